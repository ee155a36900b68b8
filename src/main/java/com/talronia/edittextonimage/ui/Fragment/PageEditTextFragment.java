/*
 * Lets the user edit the caption over a half-scale preview of the picture and returns the edited
 * string when a done item in the host's menu is tapped. newInstance stores the path and caption as
 * arguments and keeps the menu in a static field, which setUpListener later searches for that
 * item. editTextSample sets the result, releases the bitmap and finishes the activity.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.StaticClass;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageEditTextFragment extends BenihFragment {

    ImageView imageDetail;
    AppCompatEditText editText;

    /**
     * Static, so it is shared by all instances. The menu from the latest newInstance call is the
     * one searched, and it must contain R.id.doneAdd by the time the view is ready.
     */
    private static Menu menu;

    private Bitmap bmThumb;

    public static Fragment newInstance(String path, String text, Menu menu, Bundle properties) {
        Fragment instance = new PageEditTextFragment();

        Bundle args = new Bundle();
        args.putString("path",path);
        args.putString("text",text);
        args.putBundle("properties",properties);
        PageEditTextFragment.menu = menu;
        instance.setArguments(args);

        return instance;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_edittext;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString("path");
        android.graphics.BitmapFactory.Options options=new android.graphics.BitmapFactory.Options();
        options.inSampleSize = 2;
        setUpView(args,path,options);
        setUpListener();

    }

    private void setUpListener() {
        MenuItem menuItem = menu.findItem(R.id.doneAdd);
        menuItem.setOnMenuItemClickListener(item -> editTextSample());
    }

    private void setUpView(Bundle args,String path,android.graphics.BitmapFactory.Options options){
        this.bmThumb = BitmapFactory.decodeFile(path,options);
        imageDetail.setImageBitmap(bmThumb);

        String text = args.getString("text");
        editText.setText(text);
        // The field gets focus before showSoftInput so the keyboard request targets it.
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private boolean editTextSample() {
        Intent intent = new Intent();
            // The extra "text" holds the full edited string, returned with result code
            // RES_PAGE_STATUS_EDIT.
            intent.putExtra("text", getText());
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_EDIT,intent);
        // The preview leaves the view before its bitmap is recycled, so the exit animation
        // draws no recycled bitmap; a picture that failed to decode has no bitmap.
        imageDetail.setImageDrawable(null);
        if (bmThumb != null) bmThumb.recycle();
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        getActivity().finish();
        // Returning true marks the menu click as handled.
        return true;
    }

    private String getText() {
        return editText.getText().toString();
    }

}
