/*
 * A preview screen for choosing the outline width and colour of a text drawn over a downsampled
 * picture, which returns both to the hosting activity. It switches between two panels: a stroke
 * panel with a width seek bar and a colour swatch, and a colour panel with a ColorPicker plus
 * saturation/value and opacity bars. statusColorView records which panel is open. Seek-bar moves
 * and picker changes both write the shared fields stroke and colorStroke and redraw the outline
 * through setTextProperties. Apply and cancel first close the colour panel if it is open;
 * otherwise apply returns width and colour in a Bundle, and both paths release the thumbnail and
 * finish the activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageStrokeFragment extends BenihFragment implements ColorPicker.OnColorChangedListener{



    ImageView imageDetail;
    TextViewCustom textMiddle;
    AppCompatSeekBar seekBarSizeStroke;
    ImageButton actionApply;
    ImageButton actionCancel;
    LinearLayout viewStroke;
    LinearLayout viewColor;
    View colorViewSample;


    /**
     * Kept in a field so that closeView can recycle it when the screen ends.
     */
    private Bitmap bmThumb;

    ColorPicker picker;
    OpacityBar barOpacity;
    SVBar barSVbar;
    TextView txt_color;
    TextView text_opacity;
    TextView text_saturation;

    /**
     * True while the colour panel is visible. Apply and cancel check it and close that panel
     * instead of leaving the screen.
     */
    private boolean statusColorView = false;
    /**
     * Outline colour returned on apply. It starts at this default until the properties or the
     * picker change it.
     */
    private Integer  colorStroke = Color.parseColor("#252525");
    /**
     * Outline width returned on apply. It is updated on every seek-bar move.
     */
    private Integer stroke = 0;



    public static Fragment newInstance(String path, String text, Bundle properties) {
        Fragment fragment = new PageStrokeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("text", text);
        bundle.putBundle("properties", properties);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_stroke;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle   = getArguments();
        String path     = bundle.getString("path");

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Halves the width and height, so a 4000x3000 photo decodes to 2000x1500.
        opt.inSampleSize = 2;

        // The listener exists before setUpProperties calls setProgress, so that call also passes
        // through onProgressChanged. By then colorStroke already holds the incoming colour, so the
        // outline is drawn with it.
        setUpView(bundle, path, opt);
        setupListener();
        Bundle bundles = getArguments().getBundle("properties");
        setUpProperties(bundles);

        // Gives the three picker labels a fixed font shipped in the assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/hemi head bd it.ttf");
        txt_color.setTypeface(typeface);
        text_opacity.setTypeface(typeface);
        text_saturation.setTypeface(typeface);
    }


    /**
     * Applies the stored text style to the preview. Unlike the other steps, the stroke step also
     * seeds the fields that apply returns.
     */
    private void setUpProperties(Bundle properties) {
        int fontSize = properties.getInt("size", 30);
        int fontAlign = properties.getInt("align", 0);
        Bundle fontColor = properties.getBundle("color");
        Bundle fontShadow = properties.getBundle("shadow");
        Bundle fontStroke = properties.getBundle("stroke");
        float fontRotate = properties.getFloat("rotate");
        Bundle bundleFont = properties.getBundle("typeface");

        // A status of "sdcard" loads the font from a file path, and any other non-null status
        // loads it from the assets. A null status keeps the default typeface.
        if(bundleFont != null){
            String pathfont = bundleFont.getString("fontpath");
            String fontStatus = bundleFont.getString("fontstatus");

            if(fontStatus != null){
                Typeface typeface;
                if(fontStatus.equals("sdcard")){
                    typeface = Typeface.createFromFile(pathfont);
                }
                else{
                    AssetManager asset = getActivity().getAssets();
                    typeface = Typeface.createFromAsset(asset, pathfont);
                }
                textMiddle.setTypeface(typeface);

            }
        }


        // The size is only applied for display; this screen has no size control.
        if(fontSize!=0)
        {
            textMiddle.setTextSize(fontSize);

        }

        if(fontAlign!=0)
        {
            // A nonzero value is used directly as gravity flags.
            textMiddle.setGravity(fontAlign);

        }

        if(fontColor != null){
            int color = fontColor.getInt("color");
            textMiddle.setTextColor(color);
        }

        // Missing shadow keys read as 0.
        if(fontShadow != null){
            Float fontShadowX = fontShadow.getFloat("posx");
            Float fontShadowY = fontShadow.getFloat("posy");
            Float fontShadowRadius = fontShadow.getFloat("posradius");
            Integer fontShadowColor = fontShadow.getInt("color");

            textMiddle.setShadowLayer(fontShadowRadius, fontShadowX, fontShadowY, fontShadowColor);
        }

        if(fontRotate != 0){
            textMiddle.setRotation(fontRotate);
        }

        if(fontStroke!=null)
        {

            // Missing keys read as 0, so the width starts at 0 and the colour at 0, which is fully
            // transparent.
            colorStroke = fontStroke.getInt("color");
            stroke = fontStroke.getInt("stroke");

            textMiddle.setOutlineColor(colorStroke);
            textMiddle.setOutlineSize(stroke);
            // The seek bar's maximum is 20, so a larger stored width shows as full scale.
            seekBarSizeStroke.setProgress(stroke);
            // The swatch shows the current outline colour; tapping it opens the colour panel.
            colorViewSample.setBackgroundColor(colorStroke);
        }

    }

    /**
     * Closes the colour panel if it is open; otherwise ends the whole screen.
     */
    private void closeView() {

        if(statusColorView){
            viewColor.setVisibility(View.INVISIBLE);
            viewStroke.setVisibility(View.VISIBLE);
            statusColorView = false;
        }
        else {
            // The preview leaves the view before its bitmap is recycled, so the exit animation
            // draws no recycled bitmap; a picture that failed to decode has no bitmap.
            imageDetail.setImageDrawable(null);
            if (bmThumb != null) bmThumb.recycle();
            getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            getActivity().finish();
        }

    }

    private void applyText() {
        // The picker has already applied the colour live, so in the colour panel apply only
        // returns to the stroke panel.
        if(statusColorView){
            viewColor.setVisibility(View.INVISIBLE);
            viewStroke.setVisibility(View.VISIBLE);
            statusColorView = false;
        }
        else {

            // The receiver reads this Bundle from the extra keyed "text" and takes "stroke" and
            // "color" out of it, together with result code RES_PAGE_STATUS_STROKE.
            Bundle bundle = new Bundle();
            bundle.putInt("stroke", stroke);
            bundle.putInt("color", colorStroke);

            Intent intent = new Intent();
            intent.putExtra("text", bundle);
            getActivity().setResult(StaticClass.RES_PAGE_STATUS_STROKE, intent);
            closeView();
        }
    }

    private void setUpView(Bundle bundle, String path, BitmapFactory.Options opt) {
        // The result is null if the file cannot be decoded; closeView checks for that before
        // recycling.
        bmThumb   = BitmapFactory.decodeFile(path, opt);
        imageDetail.setImageBitmap(bmThumb);

        String text = bundle.getString("text");
        textMiddle.setText(text);

        seekBarSizeStroke.setProgress(0);
        seekBarSizeStroke.setMax(20);

        // Linking the bars lets them adjust the picker's colour, and registering this fragment
        // routes every change to onColorChanged.
        picker.addSVBar(barSVbar);
        picker.addOpacityBar(barOpacity);
        picker.setOnColorChangedListener(this);
    }

    /**
     * The outline colour is read from colorStroke rather than from color; every caller passes that
     * same field.
     */
    private void setTextProperties(int color, int size){

        textMiddle.setOutlineColor(colorStroke);
        textMiddle.setOutlineSize(size);
    }

    private void setupListener() {

        seekBarSizeStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            Integer currentStroke = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                currentStroke = progress;
                // stroke follows every move, not just the release, so apply always returns the
                // width currently shown.
                stroke = progress;

                setTextProperties(colorStroke, stroke);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The release sets the progress back to the value it already holds.
                if(currentStroke < 100){

                    stroke = currentStroke;
                    seekBarSizeStroke.setProgress(currentStroke);
                }
            }
        });


        actionApply.setOnClickListener((view)->{

            applyText();
        });

        actionCancel.setOnClickListener((view) -> {

            closeView();
        });

        // Tapping the swatch switches to the colour panel and marks it open, so the next apply or
        // cancel returns here.
        colorViewSample.setOnClickListener((view) -> {
            statusColorView = true;
            viewColor.setVisibility(View.VISIBLE);
            viewStroke.setVisibility(View.INVISIBLE);

        });

    }

    /**
     * Gets the picker's colour as an ARGB int, including changes made through the two bars, and
     * applies it to the swatch and the outline at once.
     */
    @Override
    public void onColorChanged(int i) {
        colorStroke = i;
        colorViewSample.setBackgroundColor(colorStroke);
        setTextProperties(colorStroke, stroke);
    }
}
