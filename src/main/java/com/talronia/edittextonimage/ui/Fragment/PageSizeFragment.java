/*
 * A preview screen where the user picks a text size over a downsampled copy of a picture, then
 * hands the size back to the hosting activity. newInstance packs the image path, the text and a
 * style Bundle into the arguments. onViewReady decodes the image, sets the text, wires the
 * listeners and then applies the stored style (typeface, size, alignment, colour, shadow,
 * rotation, outline) to the preview. Dragging the seek bar resizes the preview live, and releasing
 * it commits the size to fontSize. Apply returns fontSize as the result and finishes the activity;
 * cancel finishes without setting a result.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageSizeFragment extends BenihFragment {

    ImageView imageDetail;
    TextViewCustom textMiddle;
    TextView textSize;
    AppCompatSeekBar seekBarSizeFont;
    ImageButton actionApply;
    ImageButton actionCancel;

    /**
     * Size reported on apply. It is set from the properties when their size is nonzero, and from
     * the seek bar each time a drag ends.
     */
    private Integer fontSize = 0;


    /**
     * properties must be non-null, because setUpProperties reads from it without a null check.
     */
    public static Fragment newInstance(String path, String text, Bundle properties) {
        Fragment fragment = new PageSizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("text", text);
        bundle.putBundle("properties", properties);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getResourceLayout() {
        return R.layout.dp_preview_size_rotate;
    }

    @Override protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle   = getArguments();
        String path     = bundle.getString("path");

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes at 1/8 of the width and height, so a 4000x3000 photo becomes 500x375, which is
        // 1/64 of the pixels. That is enough for a backdrop.
        opt.inSampleSize = 8;


        // setUpView sets the seek bar's maximum to 100 before setUpProperties moves it. The
        // listener is registered first, so the setProgress call in setUpProperties also passes
        // through onProgressChanged and updates the label.
        setUpView(bundle, path, opt);
        setupListener();
        Bundle propBundle = bundle.getBundle("properties");
        setUpProperties(propBundle);

    }




    private void setUpProperties(Bundle properties) {
        // A missing "size" key gives 30. Only an explicit 0 skips the size step below.
        int fontSize = properties.getInt("size", 30);
        int fontAlign = properties.getInt("align", 0);
        Bundle fontColor = properties.getBundle("color");
        Bundle fontShadow = properties.getBundle("shadow");
        Bundle fontStroke = properties.getBundle("stroke");
        float fontRotate = properties.getFloat("rotate");
        Bundle bundleFont = properties.getBundle("typeface");

        // A status of "sdcard" loads the font from a file path; any other non-null status loads it
        // from the app's assets. A null bundle or a null status keeps the default typeface.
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


        if(fontSize!=0)
        {
            textMiddle.setTextSize(fontSize);
            this.fontSize = fontSize;
            // The label and the seek bar are synced to the incoming size, so the screen opens
            // showing the current value.
            textSize.setText(this.fontSize + "px");
            seekBarSizeFont.setProgress(fontSize);
        }

        // A nonzero value is passed straight to setGravity as gravity flags; 0 keeps the layout's
        // gravity.
        if(fontAlign!=0)
        {
            textMiddle.setGravity(fontAlign);
        }

        if(fontColor != null){
            int color = fontColor.getInt("color");
            textMiddle.setTextColor(color);
        }

        // Keys missing from the shadow bundle read as 0, so a partial bundle gives a zero offset
        // or radius.
        if(fontShadow != null){
            Float fontShadowX = fontShadow.getFloat("posx");
            Float fontShadowY = fontShadow.getFloat("posy");
            Float fontShadowRadius = fontShadow.getFloat("posradius");
            Integer fontShadowColor = fontShadow.getInt("color");

            // setShadowLayer takes the radius first, then the x and y offsets, then the colour.
            textMiddle.setShadowLayer(fontShadowRadius, fontShadowX, fontShadowY, fontShadowColor);
        }

        if(fontRotate != 0){
            textMiddle.setRotation(fontRotate);
        }

        // The outline is only shown here for preview; this screen does not change it or return it.
        if(fontStroke!=null)
        {

            int color = fontStroke.getInt("color");
            int strokewidth = fontStroke.getInt("stroke");

            textMiddle.setOutlineColor(color);
            textMiddle.setOutlineSize(strokewidth);


        }




    }




    /**
     * Both the apply path and the cancel button end the screen here.
     */
    private void closeView() {
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        getActivity().finish();
    }

    private void applyText() {

        Intent intent   = new Intent();
        // The extra is keyed "text" but holds the Integer size, so the receiver must read it as an
        // int under that key with result code RES_PAGE_STATUS_SIZE.
        intent.putExtra("text", fontSize);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_SIZE, intent);
        closeView();
    }

    private void setUpView(Bundle bundle, String path, BitmapFactory.Options opt) {
        Bitmap bitmap   = BitmapFactory.decodeFile(path, opt);
        imageDetail.setImageBitmap(bitmap);

        String text = bundle.getString("text");
        textMiddle.setText(text);

        // Gives the seek bar a range of 0 to 100. setUpProperties later moves it to the stored
        // size.
        seekBarSizeFont.setProgress(0);
        seekBarSizeFont.incrementProgressBy(1);
        seekBarSizeFont.setMax(100);
    }

    private void setupListener() {

        seekBarSizeFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the latest progress between move callbacks and the release callback.
            int currentSize = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
               // Each move resizes the preview and updates the label immediately, but it does not
               // touch fontSize.
               currentSize = progress;
                textMiddle.setTextSize(currentSize);
                textSize.setText(currentSize + "px");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Only a release commits the size, so fontSize keeps the value from the last
                // completed drag.
                if(currentSize <= 100) {
                    fontSize = currentSize;
                    seekBarSizeFont.setProgress(currentSize);
                }
            }
        });


        // Apply sends the committed size back; cancel just closes.
        actionApply.setOnClickListener((view)->{

            applyText();
        });

        actionCancel.setOnClickListener((view) -> {

            closeView();
        });

    }
}
