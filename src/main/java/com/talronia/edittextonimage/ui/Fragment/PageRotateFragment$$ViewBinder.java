/*
 * Connects the rotate page's six view fields to its layout. bind finds each view by resource id
 * and casts it to its field's type, and unbind sets them back to null.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class PageRotateFragment$$ViewBinder<T extends PageRotateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
    // This seek bar drives the text's rotation even though its id and field name speak of font
    // size; the label bound next shows the angle.
    view = finder.findRequiredView(source, R.id.seekbarSizeFont, "field 'seekBarSizeFont'");
    target.seekBarSizeFont = finder.castView(view, R.id.seekbarSizeFont, "field 'seekBarSizeFont'");
    view = finder.findRequiredView(source, R.id.text_size_rotate_and_size, "field 'textSize'");
    target.textSize = finder.castView(view, R.id.text_size_rotate_and_size, "field 'textSize'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is reset here, so a field added to bind needs a matching line here.
    target.imageDetail = null;
    target.textMiddle = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.seekBarSizeFont = null;
    target.textSize = null;
  }
}
