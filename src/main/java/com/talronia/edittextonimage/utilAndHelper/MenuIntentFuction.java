/*
 * Starts DetailActivity for a result from MainActivity, putting the page status and image path
 * under StaticClass keys and playing the anim_in/anim_out transition. The request code returns to
 * MainActivity with the result. goPage also sends text and a Bundle, and goPageRotate sends a
 * rotation value.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.content.Intent;
import android.os.Bundle;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.ui.Activity.DetailActivity;
import com.talronia.edittextonimage.ui.Activity.MainActivity;

public class MenuIntentFuction {
    /**
     * request_code is an Integer that is unboxed when passed to startActivityForResult, so null
     * throws NullPointerException.
     */
    public static void goPage(MainActivity mainActivity, String pageStatus, String uri, Integer request_code, String txtInput, Bundle np) {
        Intent intent = new Intent(mainActivity, DetailActivity.class);
        intent.putExtra(StaticClass.GET_PAGE_STATUS, pageStatus);
        intent.putExtra(StaticClass.GET_PATH_IMAGE, uri);
        intent.putExtra(StaticClass.GET_TEXT, txtInput);
        intent.putExtra(StaticClass.GET_BUNDLE, np);
        mainActivity.startActivityForResult(intent, request_code);
        // Called straight after the start so that the custom animation replaces the default one
        // for this launch.
        mainActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    public static void goPageRotate(MainActivity mainActivity, String pageStatus, String uri, Integer request_code, Float rotate) {
        Intent intent = new Intent(mainActivity, DetailActivity.class);
        intent.putExtra(StaticClass.GET_PAGE_STATUS, pageStatus);
        intent.putExtra(StaticClass.GET_PATH_IMAGE, uri);
        intent.putExtra(StaticClass.GET_ROTATE_IMAGE, rotate);
        mainActivity.startActivityForResult(intent, request_code);
        mainActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
