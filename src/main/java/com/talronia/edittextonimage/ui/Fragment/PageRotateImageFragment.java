/*
 * Shows a picture decoded at half size in a preview, turns it a quarter turn on each tap, and
 * returns the chosen angle to the hosting activity when the menu's done item is pressed.
 * newInstance packs the file path and the start angle into the arguments and keeps the menu in a
 * static field, which setupListener later reads, so newInstance must run before the view is ready.
 * onViewReady decodes the file, shows it at the start angle and wires the tap and menu handlers.
 * applyImage then sets the result, and closeView finishes the activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageRotateImageFragment extends BenihFragment {

    ImageView imagePreview;

    /**
     * Static, so it is shared by every instance and holds the menu handed to the latest
     * newInstance call.
     */
    private static Menu menu;

    private Bitmap bmThumb;

    /**
     * Current angle in degrees, where 360 stands for upright; onViewReady replaces it with the
     * argument value.
     */
    private Float rotation = 360f;

    public PageRotateImageFragment() {

    }

    public static Fragment newInstance(String path, Float rotation, Menu menu){
        Fragment fragment = new PageRotateImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putFloat("imagerotate", rotation);
        fragment.setArguments(bundle);
        PageRotateImageFragment.menu = menu;
        return  fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_image_rotate;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String path = bundle.getString("path");
        rotation = bundle.getFloat("imagerotate");
        Log.e("status rotate start", rotation+"");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels; a 4000x3000 file becomes
        // 2000x1500.
        options.inSampleSize = 2;
        setUpView(path, options, rotation);

        setupListener();

    }

    private void setUpView(String pathBitmap, BitmapFactory.Options options, Float rotationImage) {
         bmThumb = BitmapFactory.decodeFile(pathBitmap, options);
        imagePreview.setImageBitmap(bmThumb);
        setRotated(rotationImage);
    }

    private void setupListener() {
        imagePreview.setOnClickListener(v -> {
            rotateImage();
        });
        MenuItem done = menu.findItem(R.id.doneAdd);
        done.setOnMenuItemClickListener(item -> {
            applyImage();
            return true;
        });
    }

    /**
     * Steps the angle 360, 90, 180, 270 and back to 360, redrawing after each step.
     */
    private void rotateImage() {
        if(rotation.equals(360f)){

            Float plus = 90f;
            Log.e("rotate 90f", plus+"");
            rotation = plus;
            setRotated(plus);
        }else if(rotation.equals(90f)){
            Float add = rotation + 90;
            Log.e("rotate 180f", add+"");
            rotation = add;
            setRotated(add);
        }else if(rotation.equals(180f)){
            Float add = rotation + 90;
            Log.e("rotate 270f", add+"");
            rotation = add;
            setRotated(add);
        }else if(rotation.equals(270f)){
            Float add = rotation + 90;
            Log.e("rotate 360f", add+"");
            rotation = add;
            setRotated(add);
        }
    }

    /**
     * Each call rotates the unrotated bmThumb by the absolute angle, so turns don't accumulate; at
     * 90 degrees a 2000x1500 bitmap yields 1500x2000. A failed decode leaves bmThumb null, and
     * then nothing is drawn.
     */
    private void setRotated(float rotate) {
        if (bmThumb == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap result = Bitmap.createBitmap(bmThumb, 0, 0, bmThumb.getWidth(), bmThumb.getHeight(), matrix, true);
        imagePreview.setImageBitmap(result);
    }

    private void closeView(){
        // The preview leaves the view before its bitmap is recycled, so the exit animation
        // draws no recycled bitmap; a picture that failed to decode has no bitmap.
        imagePreview.setImageDrawable(null);
        if (bmThumb != null) bmThumb.recycle();
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        getActivity().finish();
    }

    /**
     * Hands the angle back as a float extra under the key "text", so the receiving code must read
     * it as a float.
     */
    private boolean applyImage(){
        Log.e("status rotate finish", rotation+"");
        Intent intent = new Intent();
        intent.putExtra("text", rotation);
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_ROTATE_IMAGE, intent);
        closeView();
        return true;
    }

}
