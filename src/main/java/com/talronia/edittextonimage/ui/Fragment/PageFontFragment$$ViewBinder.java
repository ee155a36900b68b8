/*
 * Connects the font page's view fields to views in its layout. bind looks up each of eight views
 * by resource id, casts it to the field's type and stores it on the target. unbind sets the same
 * eight fields back to null. bind has to run before the fragment uses any of these fields.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class PageFontFragment$$ViewBinder<T extends PageFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted field name is only the label used in the
    // failure message when a view is absent or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.list_font, "field 'listFont'");
    target.listFont = finder.castView(view, R.id.list_font, "field 'listFont'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
    view = finder.findRequiredView(source, R.id.button_all, "field 'buttonAll'");
    target.buttonAll = finder.castView(view, R.id.button_all, "field 'buttonAll'");
    view = finder.findRequiredView(source, R.id.button_myfont, "field 'buttonMyFont'");
    target.buttonMyFont = finder.castView(view, R.id.button_myfont, "field 'buttonMyFont'");
    view = finder.findRequiredView(source, R.id.button_addfont, "field 'addFontButton'");
    target.addFontButton = finder.castView(view, R.id.button_addfont, "field 'addFontButton'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the layout's views, so they stay null
    // until the next bind; a field added to bind belongs here too.
    target.imageDetail = null;
    target.listFont = null;
    target.textMiddle = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.buttonAll = null;
    target.buttonMyFont = null;
    target.addFontButton = null;
  }
}
