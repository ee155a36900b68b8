package com.talronia.edittextonimage.ui.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

/** EN: This is a code generated when you want to use Butter Knife.
 * ID: Ini adalah "code" yang dihasilkan ketika akan menggunakan Butter Knife. */
public class SettingActivity$$ViewBinder<T extends com.talronia.edittextonimage.ui.Activity.SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the layout has no view with this id, so the toolbar id must stay
    // in dp_settings.
    View view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the reference on unbind keeps the activity from holding the view after it is gone.
    target.toolbar = null;
  }
}
