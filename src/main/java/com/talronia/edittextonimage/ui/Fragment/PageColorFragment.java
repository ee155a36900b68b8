/*
 * Previews the caption over a half-scale copy of the picture while a colour picker recolours it
 * live, then returns the picked colour as the activity result. newInstance stores the path, the
 * caption and the properties as arguments. onViewReady decodes the picture, links the picker's
 * bars, applies the properties and installs the Apply and Cancel listeners. statusColor is shared
 * state: the incoming colour sets it, each picker change overwrites it, and applyText packs it
 * into the result before closeView releases the bitmap and finishes the activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageColorFragment extends BenihFragment implements ColorPicker.OnColorChangedListener {

    ImageView imageDetail;
    TextViewCustom textMiddle;

    ImageButton actionApply;
    ImageButton actionCancel;

    ColorPicker picker;
    OpacityBar barOpacity;
    SVBar barSVbar;

    TextView txt_opacity;
    TextView txt_saturation;

    /**
     * White is returned only if neither the properties nor the picker supply a colour.
     */
    private int statusColor = Color.WHITE ;

    private Bitmap bmThumb;

    public static Fragment newInstance(String path, String text, Bundle properties) {
        Fragment instance = new PageColorFragment();

        Bundle args = new Bundle();
        args.putString("path",path);
        args.putString("text",text);
        args.putBundle("properties",properties);
        instance.setArguments(args);

        return instance;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_color;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString("path");
        Log.e("path",path);
        android.graphics.BitmapFactory.Options options=new android.graphics.BitmapFactory.Options();
        // Sampling by 2 halves both width and height, so a 3000x2000 picture decodes to 1500x1000.
        options.inSampleSize = 2;
        setUpView(args,path,options);
        setupListener();
    }
    private void setUpView(Bundle args,String path,android.graphics.BitmapFactory.Options options){
        this.bmThumb = BitmapFactory.decodeFile(path,options);
        imageDetail.setImageBitmap(bmThumb);

        String text = args.getString("text");
        textMiddle.setText(text);

        // Attaching the bars lets them adjust the picker's colour, and the listener routes every
        // change to onColorChanged.
        picker.addSVBar(barSVbar);
        picker.addOpacityBar(barOpacity);
        picker.setOnColorChangedListener(this);
        picker.setShowOldCenterColor(false);

        Bundle bundle = args.getBundle("properties");
        setUpProperties(bundle);

        // Both value labels share one typeface read from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/hemi head bd it.ttf");
        txt_opacity.setTypeface(typeface);
        txt_saturation.setTypeface(typeface);
    }
    /**
     * A missing size becomes 30, and only an explicit 0 keeps the layout size. A zero align or
     * rotation is skipped, and each sub-bundle is applied only when present. The bundle itself
     * must not be null.
     */
    private void setUpProperties(Bundle bundle) {
        int size = bundle.getInt("size",30);
        int align = bundle.getInt("align",0);
        Bundle bColor = bundle.getBundle("color");
        Bundle bshadow = bundle.getBundle("shadow");
        Bundle bstroke = bundle.getBundle("stroke");
        float brotate = bundle.getFloat("rotate");
        Bundle bfont = bundle.getBundle("typeface");

        if (bfont != null){
            String path = bfont.getString("fontpath");
            String status = bfont.getString("fontstatus");
            // A font is loaded only when a status is present. "sdcard" treats the path as a file,
            // and any other status treats it as an asset path.
            if(status != null)	{
                if(status.equals("sdcard")){
                    Typeface typeface =Typeface.createFromFile(path);
                    textMiddle.setTypeface(typeface);
                }
                else{
                    Typeface typeface =Typeface.createFromAsset(getActivity().getAssets(),path);
                    textMiddle.setTypeface(typeface);
                }
            }

        }

        if(size!= 0){ textMiddle.setTextSize(size); }

        if (align != 0) { textMiddle.setGravity(align); }

        if (bColor != null) {
            int color = bColor.getInt("color");
            textMiddle.setTextColor(color);
            // Seeding statusColor with the incoming colour means that Apply without touching the
            // picker returns the caption's current colour rather than white.
            this.statusColor = color;
        }

        if (bshadow != null) {

            Float sx = bshadow.getFloat("posx");
            Float sy = bshadow.getFloat("posy");
            Float sr = bshadow.getFloat("posradius");
            Integer sc = bshadow.getInt("color");
            textMiddle.setShadowLayer(sr, sx, sy,sc);
        }

        if (brotate != 0.0f) {
            textMiddle.setRotation(brotate);
        }

        if (bstroke != null) {
            int sc = bstroke.getInt("color");
            int ss = bstroke.getInt("stroke");
            textMiddle.setOutlineColor(sc);
            textMiddle.setOutlineSize(ss);
        }
    }

    private void setupListener() {
        actionApply.setOnClickListener(v -> applyText());
        actionCancel.setOnClickListener(v -> closeView());
    }

    private void closeView() {
        // The preview leaves the view before its bitmap is recycled, so the exit animation
        // draws no recycled bitmap; a picture that failed to decode has no bitmap.
        imageDetail.setImageDrawable(null);
        if (bmThumb != null) bmThumb.recycle();
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        getActivity().finish();
    }

    private void applyText(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("color",statusColor);
        // The colour goes into a Bundle under "color", and that Bundle is stored as the "text"
        // extra with result code RES_PAGE_STATUS_COLOR.
        intent.putExtra("text",bundle);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_COLOR,intent);
        // setResult comes first because closeView finishes the activity.
        closeView();
    }

    @Override
    public void onColorChanged(int color) {
        this.statusColor=color;
        textMiddle.setTextColor(color);
    }
}
