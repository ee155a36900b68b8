/*
 * Shows a scaled-down preview of the picture with the text over it, lets the user turn the text
 * from 0 to 360 degrees with a slider, and hands the chosen angle back to the calling activity.
 * onViewReady reads the arguments that newInstance stores, loads the preview and wires the
 * listeners. Only after that does it replay the saved text properties, so a restored angle passes
 * through the slider listener. The angle to return lives in statusRotation, which is set from the
 * saved properties or when a drag ends, and applyText puts it in the result before finishing the
 * activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

public class PageRotateFragment extends BenihFragment {

    ImageView imageDetail;
    TextViewCustom textMiddle;
    TextView textSize;
    ImageButton actionApply;
    ImageButton actionCancel;
    AppCompatSeekBar seekBarSizeFont;

    /**
     * Angle handed back by Apply; it stays 0 when no rotation was saved and the slider is never
     * released.
     */
    private Float statusRotation = 0f;

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_size_rotate;
    }

    /**
     * @param path is a filepath to selected image
     * @param text is a text to be displayed inside image
     * @param properties is a object of bundle
     * @return a basic fragment.
     */
    public static Fragment newInstance(String path, String text, Bundle properties){
        // The three values go into the arguments bundle, and onViewReady reads them back under the
        // same keys.
        Fragment fragment = new PageRotateFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("text", text);
        args.putBundle("properties", properties);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle b = getArguments();
        String data = b.getString("path");
        Log.e("path", data);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 keeps every eighth pixel in each direction, so a 4000 x 3000 photo
        // decodes to a 500 x 375 preview.
        options.inSampleSize = 8;

        setUpView(b, data, options);
        setupListener();

        // This runs after setUpView raised the slider's maximum to 360, so restoring an angle such
        // as 200 is not clamped to the default maximum of 100.
        setUpProperties(b.getBundle("properties"));
    }

    /**
     * @param b bundle object
     */
    private void setUpProperties(Bundle b) {
        // A missing size gives 30, while a stored 0 leaves the view's own size; absent align and
        // rotate give 0, which the checks below skip.
        int size = b.getInt("size", 30);
        int align = b.getInt("align", 0);
        Bundle color = b.getBundle("color");
        Bundle shadow = b.getBundle("shadow");
        Bundle stroke = b.getBundle("stroke");
        Float rotation = b.getFloat("rotate");
        Bundle typeface = b.getBundle("typeface");
        if (typeface != null) {
            String fontpath = typeface.getString("fontpath");
            String fontstatus = typeface.getString("fontstatus");
            if (fontstatus != null) {
                if (fontstatus.equals("sdcard")) {
                    textMiddle.setTypeface(Typeface.createFromFile(fontpath));
                } else {
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontpath));
                }
            }
        }

        if (size != 0) {
            textMiddle.setTextSize(size);
        }

        if (align != 0) {
            textMiddle.setGravity(align);
        }

        if (color != null) {
            int colorText = color.getInt("color");
            textMiddle.setTextColor(colorText);
        }

        if (shadow != null) {
            Float posx = shadow.getFloat("posx");
            Float posy = shadow.getFloat("posy");
            Float posradius = shadow.getFloat("posradius");
            Integer shadowColor = shadow.getInt("color");

            textMiddle.setShadowLayer(posradius, posx, posy, shadowColor);
        }

        // A restored rotation moves the slider and label and is what Apply returns until the
        // user drags.
        if (rotation != 0) {
            statusRotation = rotation;
            textMiddle.setRotation(rotation);
            // The listener is already set, so this call also fires onProgressChanged, which turns
            // the text to the whole angle: a saved 45.7 shows as 45 on screen while statusRotation
            // keeps 45.7.
            seekBarSizeFont.setProgress(rotation.intValue());
            textSize.setText(rotation.intValue() + "°");
        }

        if (stroke != null) {
            int strokeColor = stroke.getInt("color");
            int newStroke = stroke.getInt("stroke");

            textMiddle.setOutlineColor(strokeColor);
            textMiddle.setOutlineSize(newStroke);
        }
    }

    /**
     * @param b bundle
     * @param data is the file path of image
     * @param options is an object of BitmapFactory.Options
     */
    private void setUpView(Bundle b, String data, BitmapFactory.Options options) {
        Bitmap bmThumb = BitmapFactory.decodeFile(data, options);
        imageDetail.setImageBitmap(bmThumb);

        String text = b.getString("text");
        textMiddle.setText(text);
        // statusRotation is still 0 here, so the label starts at 0° and setUpProperties updates it
        // later if an angle was saved.
        textSize.setText(statusRotation.intValue() + "°");

        seekBarSizeFont.setProgress(0);
        seekBarSizeFont.incrementProgressBy(1);
        seekBarSizeFont.setMax(360);
    }

    /**
     * Set up all listener
     */
    private void setupListener() {
        actionApply.setOnClickListener(view-> applyText());
        actionCancel.setOnClickListener(view-> closeView());

        seekBarSizeFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last angle the slider reported, kept in the listener so the release handler can
            // store it.
            int currentRotation = 0;
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // progress runs from 0 to 360 because of the maximum set in setUpView.
                currentRotation = progress;

                textMiddle.setRotation(currentRotation);
                textSize.setText(currentRotation + "°");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Every release, the maximum 360 included, keeps the value the text shows.
                statusRotation = Float.valueOf(currentRotation);
                seekBarSizeFont.setProgress(currentRotation);
            }
        });
    }

    /**
     * finish current activity.
     */
    private void closeView() {
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        getActivity().finish();
    }

    /**
     * Return the chosen rotation and finish current activity.
     */
    private void applyText() {
        Intent intent = new Intent();
        // The angle goes back as a Float extra under the key "text", paired with the rotate page's
        // result code.
        intent.putExtra("text", statusRotation);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_ROTATE, intent);

        closeView();
    }

}
