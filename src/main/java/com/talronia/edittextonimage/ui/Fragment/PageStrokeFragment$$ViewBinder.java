/*
 * Connects the fourteen view fields of PageStrokeFragment to views in its layout by resource id,
 * and clears them again. bind finds each view with findRequiredView and casts it to the field's
 * type. The fields cover the preview image and text, the stroke seek bar, the apply and cancel
 * buttons, the two switchable panels, the colour swatch, the colour picker with its two bars, and
 * three labels. unbind sets every field back to null. The fragment uses these fields from
 * onViewReady onward, so bind must come first.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class PageStrokeFragment$$ViewBinder<T extends com.talronia.edittextonimage.ui.Fragment.PageStrokeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field from the quoted description.
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.seekbarSizeStroke, "field 'seekBarSizeStroke'");
    target.seekBarSizeStroke = finder.castView(view, R.id.seekbarSizeStroke, "field 'seekBarSizeStroke'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
    view = finder.findRequiredView(source, R.id.view_layout_stroke, "field 'viewStroke'");
    target.viewStroke = finder.castView(view, R.id.view_layout_stroke, "field 'viewStroke'");
    view = finder.findRequiredView(source, R.id.view_change_color, "field 'viewColor'");
    target.viewColor = finder.castView(view, R.id.view_change_color, "field 'viewColor'");
    // The swatch field is a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.colorView, "field 'colorViewSample'");
    target.colorViewSample = view;
    // The picker and its saturation/value and opacity bars are bound as separate views; the
    // fragment joins them in setUpView.
    view = finder.findRequiredView(source, R.id.dp_color_picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.dp_color_picker, "field 'picker'");
    view = finder.findRequiredView(source, R.id.dp_opacitybar, "field 'barOpacity'");
    target.barOpacity = finder.castView(view, R.id.dp_opacitybar, "field 'barOpacity'");
    view = finder.findRequiredView(source, R.id.dp_svbar, "field 'barSVbar'");
    target.barSVbar = finder.castView(view, R.id.dp_svbar, "field 'barSVbar'");
    // These three labels get a font from the assets in onViewReady.
    view = finder.findRequiredView(source, R.id.text_color, "field 'txt_color'");
    target.txt_color = finder.castView(view, R.id.text_color, "field 'txt_color'");
    view = finder.findRequiredView(source, R.id.text_opacity, "field 'text_opacity'");
    target.text_opacity = finder.castView(view, R.id.text_opacity, "field 'text_opacity'");
    view = finder.findRequiredView(source, R.id.text_saturation, "field 'text_saturation'");
    target.text_saturation = finder.castView(view, R.id.text_saturation, "field 'text_saturation'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same fourteen fields that bind sets, so no view stays referenced after
    // unbinding.
    target.imageDetail = null;
    target.textMiddle = null;
    target.seekBarSizeStroke = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.viewStroke = null;
    target.viewColor = null;
    target.colorViewSample = null;
    target.picker = null;
    target.barOpacity = null;
    target.barSVbar = null;
    target.txt_color = null;
    target.text_opacity = null;
    target.text_saturation = null;
  }
}
