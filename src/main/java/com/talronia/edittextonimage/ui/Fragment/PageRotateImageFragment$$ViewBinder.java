/*
 * Binds the preview ImageView of PageRotateImageFragment by resource id through ButterKnife, and
 * clears it again on unbind.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class PageRotateImageFragment$$ViewBinder<T extends PageRotateImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails here with the quoted field name in the
    // error.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imagePreview'");
    target.imagePreview = finder.castView(view, R.id.imageView, "field 'imagePreview'");
  }

  @Override public void unbind(T target) {
    target.imagePreview = null;
  }
}
