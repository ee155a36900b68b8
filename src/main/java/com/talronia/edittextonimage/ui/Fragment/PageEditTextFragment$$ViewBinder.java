/*
 * Binds the edit preview's image and text input into a PageEditTextFragment by layout id, failing
 * if either is absent. unbind nulls both so the fragment keeps no view after they are released.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class PageEditTextFragment$$ViewBinder<T extends PageEditTextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.text_input, "field 'editText'");
    target.editText = finder.castView(view, R.id.text_input, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.imageDetail = null;
    target.editText = null;
  }
}
