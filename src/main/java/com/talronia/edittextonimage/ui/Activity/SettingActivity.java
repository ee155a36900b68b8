/*
 * Sets up a settings screen on BenihActivity: getResourceLayout names the layout, and onViewReady
 * makes the toolbar, which the generated binder fills from R.id.toolbar, the action bar.
 */
package com.talronia.edittextonimage.ui.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.talronia.edittextonimage.R;

import id.zelory.benih.ui.BenihActivity;

public class SettingActivity extends BenihActivity {

    Toolbar toolbar;

    @Override protected int getResourceLayout() {
        return R.layout.dp_settings;
    }

    @Override protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
    }
}
