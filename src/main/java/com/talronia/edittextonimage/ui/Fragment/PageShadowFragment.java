/*
 * Edits the drop shadow of a sample text drawn over a half-size preview of a picture, and returns
 * the shadow settings to the hosting activity. onViewReady decodes the picture, sets the seek bar
 * ranges and the color picker, and attaches the listeners. Only then does it apply the incoming
 * text properties, so stored values pass through the seek bar listeners. The fields dx, dy, radius
 * and color hold the current shadow; the three seek bars and the color picker each update one of
 * them and redraw through setTextProperties. Apply and cancel first close the color panel if it is
 * open, and only otherwise return a result or finish the activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageShadowFragment extends BenihFragment implements ColorPicker.OnColorChangedListener {

    ImageView imageDetail;
    TextViewCustom textMiddle;
    ImageButton actionApply;
    ImageButton actionCancel;
    AppCompatSeekBar seekBarPosX;
    AppCompatSeekBar seekBarPosY;
    AppCompatSeekBar seekBarRadius;
    ColorPicker picker;
    OpacityBar barOpacity;
    SVBar barSVbar;
    View viewColor;
    LinearLayout viewLayoutColor;
    LinearLayout viewLayoutShadow;

    private Bitmap bmThumb;

    TextView txt_radius, txt_color, txt_positionX, txt_positionY, text_opacity, text_saturation;

    /**
     * Current shadow offsets and blur radius, read by every redraw and written into the result by
     * applyText.
     */
    private Float dx = 0f, dy = 0f, radius =0f;
    /**
     * Shadow color used until the properties or the picker supply another.
     */
    private Integer color =Color.parseColor("#252525");
    /**
     * True while the color panel is shown in place of the shadow controls; apply and cancel check
     * it so they close the panel first.
     */
    private boolean statusOpenViewColor = false;
    /**
     * Outline size from the incoming stroke properties; a value above 1 becomes the smallest
     * nonzero blur radius allowed.
     */
    private int stroke = 0;

    public PageShadowFragment() {
    }

    public static Fragment newInstance(String path, String text, Bundle properties){
        Fragment fragment = new PageShadowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("text", text);
        bundle.putBundle("properties", properties);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_shadow;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String path = bundle.getString("path");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        setUpView(bundle, path, options);

        setupListener();

        // Runs after setUpView and setupListener, so the seek bar ranges are already 100 and 10.
        // Each setProgress in setUpProperties that changes a bar calls its listener, which
        // rewrites the field as the bar's whole-number value: a stored posx of 12.7 becomes 12,
        // and a posradius of 15 is clamped to 10.
        setUpProperties(bundle.getBundle("properties"));

        // All six labels share one typeface loaded from the app's assets.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/hemi head bd it.ttf");
        txt_radius.setTypeface(typeFace);
        txt_color.setTypeface(typeFace);
        txt_positionX.setTypeface(typeFace);
        txt_positionY.setTypeface(typeFace);
        text_opacity.setTypeface(typeFace);
        text_saturation.setTypeface(typeFace);
    }

    private void setUpProperties(Bundle properties) {

        Bundle bundleFont;
        // A missing size falls back to 30, and a size or alignment of 0 leaves the text view as
        // laid out.
        int size = properties.getInt("size", 30);
        int align = properties.getInt("align", 0);
        Bundle bundleColor = properties.getBundle("color");
        Bundle bundleShadow = properties.getBundle("shadow");
        Bundle bundleStroke = properties.getBundle("stroke");
        float rotate = properties.getFloat("rotate");
        bundleFont  = properties.getBundle("typeface");

        if(bundleFont != null){
            String fontpath = bundleFont.getString("fontpath");
            String fontstatus = bundleFont.getString("fontstatus");
            // A font marked sdcard is loaded from a file path and any other status from the app's
            // assets; without a status the font stays unchanged.
            if(fontstatus != null) {
                if (fontstatus.equals("sdcard")) {
                    Typeface typeface = Typeface.createFromFile(fontpath);
                    textMiddle.setTypeface(typeface);
                } else {
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), fontpath);
                    textMiddle.setTypeface(typeface);
                }
            }
        }
        if(size!=0) textMiddle.setTextSize(size);
        if(align != 0) textMiddle.setGravity(align);
        if(bundleColor != null){
            // Declared as a local, so the text color does not change the shadow color field.
            int color = bundleColor.getInt("color");
            textMiddle.setTextColor(color);
        }
        if(bundleShadow != null){
            // Stored shadow values become the starting state; they are drawn at once and mirrored
            // on the bars and the swatch.
            dx = bundleShadow.getFloat("posx");
            dy = bundleShadow.getFloat("posy");
            radius = bundleShadow.getFloat("posradius");
            color = bundleShadow.getInt("color");
            textMiddle.setShadowLayer(radius, dx, dy, color);
            seekBarPosX.setProgress(dx.intValue());
            seekBarPosY.setProgress(dy.intValue());
            seekBarRadius.setProgress(radius.intValue());
            Log.e("radius", radius+"");
            viewColor.setBackgroundColor(color);
        }
        if(rotate != 0f) textMiddle.setRotation(rotate);
        if(bundleStroke != null){
            // Again locals; only the outline size is kept, in the stroke field, for the radius
            // checks.
            int color = bundleStroke.getInt("color");
            int stroke = bundleStroke.getInt("stroke");
            textMiddle.setOutlineColor(color);
            textMiddle.setOutlineSize(stroke);
            this.stroke = stroke;
        }

    }

    private void setUpView(Bundle bundle, String path, BitmapFactory.Options options) {
        bmThumb = BitmapFactory.decodeFile(path, options);

        imageDetail.setImageBitmap(bmThumb);

        String stringText = bundle.getString("text");
        textMiddle.setText(stringText);
        seekBarPosX.setProgress(0);
        seekBarPosX.setMax(100);
        seekBarPosY.setProgress(0);
        seekBarPosY.setMax(100);

        // setUpView runs before setUpProperties, so stroke still holds its initial 0 here, and
        // either branch gives the radius bar a range of 0 to 10.
        if(this.stroke > 1){
            seekBarRadius.setProgress(this.stroke);
            seekBarRadius.setMax(10);
        }else{
            seekBarRadius.setProgress(0);
            seekBarRadius.setMax(10);
        }
        // The saturation/value and opacity bars feed the wheel, so the color passed to
        // onColorChanged carries their adjustments, alpha included.
        picker.addSVBar(barSVbar);
        picker.addOpacityBar(barOpacity);
        picker.setOnColorChangedListener(this);
    }

    private void setupListener() {
        actionApply.setOnClickListener(v -> {
            applyText();
        });
        actionCancel.setOnClickListener(v -> {
            closeView();
        });
        seekBarPosX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            Integer defaultPosx = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each move sets the offset to the bar value and redraws the shadow at once, with
                // progress running from 0 to 100.
                defaultPosx =  i;
                dx = defaultPosx.floatValue();
                setTextProperties(radius, dx, dy, color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release below the maximum, the bar is set to the value it already shows, so
                // dx stays the last progress.
                if(defaultPosx < 100){
                    dx = defaultPosx.floatValue();
                    seekBarPosX.setProgress(defaultPosx);
                }
            }
        });
        seekBarPosY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            Integer defaultPosY = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                defaultPosY=  i;
                dy = defaultPosY.floatValue();
                setTextProperties(radius, dx, dy, color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(defaultPosY < 100){
                    dy = defaultPosY.floatValue();
                    seekBarPosY.setProgress(defaultPosY);
                }
            }
        });
        seekBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            Integer defaultRadius = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A nonzero radius below an outline size above 1 is raised to that size: with
                // stroke 4, dragging to 2 gives radius 4, while 0 still turns the blur off.
                if(i != 0){
                    if(stroke >1){
                        if(i < stroke){
                            defaultRadius = stroke;
                        }else{
                            defaultRadius = i;
                        }
                    }else{
                        defaultRadius = i;
                    }
                }else{
                    defaultRadius = i;
                }
                radius = defaultRadius.floatValue();
                setTextProperties(radius, dx, dy, color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A radius from 1 to 9 snaps the thumb to the value actually used, and when that
                // equals the outline size an alert explains the limit. With stroke 4, releasing at
                // 2 moves the thumb to 4 and shows the alert, as does releasing at 4; releasing at
                // 10 or 0 does neither.
                if(defaultRadius < 10 && defaultRadius != 0){
                    radius = defaultRadius.floatValue();
                    seekBarRadius.setProgress(defaultRadius);
                    if(stroke > 1){
                        if(defaultRadius == stroke) {
                            showAlert(R.string.attention, "Can't set smaller value than stroke settings");
                        }
                    }
                }
            }
        });

        // Tapping the swatch swaps the shadow controls for the color panel.
        viewColor.setOnClickListener(v -> {
            viewLayoutColor.setVisibility(View.VISIBLE);
            viewLayoutShadow.setVisibility(View.INVISIBLE);
            statusOpenViewColor = true;
        });
    }

    /**
     * Callers pass the current fields, except onColorChanged, which passes the newly picked color.
     */
    private void setTextProperties(Float radius, Float dx, Float dy, Integer color) {
        textMiddle.setShadowLayer(radius, dx, dy,color);
    }

    private void closeView() {

        // With the color panel open, cancel only returns to the shadow controls and keeps the
        // picked color.
        if(statusOpenViewColor){
            viewLayoutColor.setVisibility(View.INVISIBLE);
            viewLayoutShadow.setVisibility(View.VISIBLE);
            statusOpenViewColor = false;
        }else{
            // The preview leaves the view before its bitmap is recycled, so the exit animation
            // draws no recycled bitmap; a picture that failed to decode has no bitmap.
            imageDetail.setImageDrawable(null);
            if (bmThumb != null) bmThumb.recycle();
            getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            getActivity().finish();
        }
    }

    private void applyText(){

        if(statusOpenViewColor){
            viewLayoutColor.setVisibility(View.INVISIBLE);
            viewLayoutShadow.setVisibility(View.VISIBLE);
            statusOpenViewColor = false;
        }else{
            // These keys match those setUpProperties reads from the shadow bundle, so a result can
            // be fed back as the next screen's properties.
            Bundle bundle = new Bundle();
            bundle.putFloat("posx", dx);
            bundle.putFloat("posy", dy);
            bundle.putFloat("posradius", radius);
            bundle.putInt("color", color);
            Intent intent = new Intent();
            intent.putExtra("text", bundle);
            // The result is set before closeView finishes the activity, so the caller receives it
            // with this code.
            getActivity().setResult(StaticClass.RES_PAGE_STATUS_SHADOW, intent);
            closeView();
        }

    }

    @Override
    public void onColorChanged(int color) {
        // The field is updated first so that later seek bar moves keep the new color.
        this.color = color;

        viewColor.setBackgroundColor(color);
        setTextProperties(radius, dx, dy, color);
    }

    private void showAlert(int title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A title id of 0 or less and a null message are left out, and the OK button only
        // dismisses the dialog.
        if (title > 0) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

}
