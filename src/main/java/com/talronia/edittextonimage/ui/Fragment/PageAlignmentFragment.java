/*
 * Shows a half-scale copy of the picture with the caption styled as the caller passed it, lets the
 * user pick left, centre or right alignment, and returns the chosen gravity as the activity
 * result. newInstance packs the path, the caption and a properties bundle into the arguments.
 * onViewReady decodes the picture, applies those properties through setUpProperties and installs
 * the button listeners. setAlignment keeps the text gravity, the three button icons and
 * statusAligment in step. applyText reports statusAligment before closeView releases the bitmap
 * and finishes the host activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageAlignmentFragment extends BenihFragment {

    ImageView imageDetail;
    TextViewCustom textMiddle;

    ImageButton actionLeft;
    ImageButton actionMiddle;
    ImageButton actionRight;

    ImageButton actionApply;
    ImageButton actionCancel;

    /**
     * Gravity value returned by applyText. It stays 0 until setAlignment runs, so applying with no
     * "align" property and no button pressed returns 0.
     */
    private int statusAligment ;
    /**
     * Label handed to setAlignment from the incoming properties. An align value matching none of
     * the three gravities leaves it at its previous value, which is "Left" at first.
     */
    private String statusStringAligment= "Left";

    private Bitmap bmThumb;

    /**
     * properties must not be null, since setUpProperties reads from it without a check.
     */
    public static Fragment newInstance(String path,String text,Bundle properties) {
        Fragment instance = new PageAlignmentFragment();

        Bundle args = new Bundle();
        args.putString("path",path);
        args.putString("text",text);
        args.putBundle("properties",properties);
        instance.setArguments(args);

        return instance;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_align;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString("path");
        Log.e("path",path);
        android.graphics.BitmapFactory.Options options=new android.graphics.BitmapFactory.Options();
        // A sample size of 2 keeps every second pixel in each direction, so a 4000x3000 picture
        // decodes to a 2000x1500 bitmap using a quarter of the memory.
        options.inSampleSize = 2;
        setUpView(args,path,options);
        setupListener();
    }
    private void setUpView(Bundle args,String path,android.graphics.BitmapFactory.Options options){
        // decodeFile returns null when the path cannot be decoded, which leaves the image view
        // empty; closeView checks for that case.
        this.bmThumb = BitmapFactory.decodeFile(path,options);
        imageDetail.setImageBitmap(bmThumb);

        String text = args.getString("text");
        textMiddle.setText(text);

        Bundle bundle = args.getBundle("properties");
        setUpProperties(bundle);

    }
    private void setUpProperties(Bundle bundle) {
        // A missing size falls back to 30, which setTextSize applies in scaled pixels. Only an
        // explicit 0 keeps the layout's size.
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
            // Without a status no font is loaded, even if a path is given. "sdcard" reads the path
            // as a file, and any other status reads it as an asset path.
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

        // Gravity is set directly and then again through setAlignment so the icons match. For an
        // align value other than LEFT, CENTER or END, the second call applies the gravity of the
        // unchanged label.
        if (align != 0) {
            textMiddle.setGravity(align);
            Log.e("gravity",""+align);

            if (align == Gravity.LEFT) {
                statusStringAligment = "Left";
            } else if (align == Gravity.CENTER) {
                statusStringAligment = "Middle";
            } else if (align == Gravity.END) {
                statusStringAligment = "Right";
            }
            setAlignment(statusStringAligment);
        }

        if (bColor != null) {
            int color = bColor.getInt("color");
            textMiddle.setTextColor(color);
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

        actionLeft.setOnClickListener(v -> {
            setAlignment("Left");
        });

        actionMiddle.setOnClickListener(v -> {
            setAlignment("Middle");
        });

        actionRight.setOnClickListener(v -> {
            setAlignment("Right");
        });

    }

    /**
     * Each branch shows the pressed icon on the chosen button and the plain icon on the other two.
     * A status other than the three labels changes no icon but still sets both the gravity and
     * statusAligment to 0.
     */
    public void setAlignment(String status) {
        int align= 0;
        if(status.equals("Left")){
            align=Gravity.LEFT;
            actionLeft.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_left_pressed));
            actionRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_right));
            actionMiddle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_center));
        }

        else if(status.equals("Middle")){
            align=Gravity.CENTER;
            actionLeft.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_left));
            actionMiddle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_center_pressed));
            actionRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_right));
        }
        else if(status.equals("Right")){
            align=Gravity.END;
            actionLeft.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_left));
            actionMiddle.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_center));
            actionRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.align_right_pressed));
        }
        textMiddle.setGravity(align);
        statusAligment=align;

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
        // The result extra "text" carries the gravity int rather than text, for example
        // Gravity.CENTER after the middle button.
        intent.putExtra("text",statusAligment);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_ALIGN,intent);
        // setResult has to come before closeView, because closeView finishes the activity and a
        // result set afterwards would not reach the caller.
        closeView();
    }
}
