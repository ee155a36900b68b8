/*
 * Connects the shadow screen's widgets to the fields of PageShadowFragment through ButterKnife.
 * bind looks up each view by its resource id in the given source and casts it to the field's type.
 * unbind clears the same nineteen fields, so the fragment holds no views after its layout is gone.
 * Any field added to the fragment needs a matching line in both methods.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class PageShadowFragment$$ViewBinder<T extends PageShadowFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a view missing from the layout makes findRequiredView fail at
   * once, and the quoted field name is the description ButterKnife puts in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first four views are the preview image, the sample text and the apply and cancel
    // buttons.
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
    // The three seek bars drive the shadow's x offset, y offset and blur radius in the fragment's
    // listeners.
    view = finder.findRequiredView(source, R.id.seekbarSizePosX, "field 'seekBarPosX'");
    target.seekBarPosX = finder.castView(view, R.id.seekbarSizePosX, "field 'seekBarPosX'");
    view = finder.findRequiredView(source, R.id.seekbarSizePosY, "field 'seekBarPosY'");
    target.seekBarPosY = finder.castView(view, R.id.seekbarSizePosY, "field 'seekBarPosY'");
    view = finder.findRequiredView(source, R.id.seekbarSizeRadius, "field 'seekBarRadius'");
    target.seekBarRadius = finder.castView(view, R.id.seekbarSizeRadius, "field 'seekBarRadius'");
    // picker, barOpacity and barSVbar are the color wheel and its two bars, which the fragment
    // links together in setUpView.
    view = finder.findRequiredView(source, R.id.dp_color_picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.dp_color_picker, "field 'picker'");
    view = finder.findRequiredView(source, R.id.dp_opacitybar, "field 'barOpacity'");
    target.barOpacity = finder.castView(view, R.id.dp_opacitybar, "field 'barOpacity'");
    view = finder.findRequiredView(source, R.id.dp_svbar, "field 'barSVbar'");
    target.barSVbar = finder.castView(view, R.id.dp_svbar, "field 'barSVbar'");
    view = finder.findRequiredView(source, R.id.colorView, "field 'viewColor'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.viewColor = view;
    // viewLayoutColor and viewLayoutShadow are the two panels the fragment swaps between when the
    // color swatch is tapped.
    view = finder.findRequiredView(source, R.id.view_change_color, "field 'viewLayoutColor'");
    target.viewLayoutColor = finder.castView(view, R.id.view_change_color, "field 'viewLayoutColor'");
    view = finder.findRequiredView(source, R.id.view_layout_shadow, "field 'viewLayoutShadow'");
    target.viewLayoutShadow = finder.castView(view, R.id.view_layout_shadow, "field 'viewLayoutShadow'");
    // The six labels below receive a custom typeface in onViewReady.
    view = finder.findRequiredView(source, R.id.text_radius, "field 'txt_radius'");
    target.txt_radius = finder.castView(view, R.id.text_radius, "field 'txt_radius'");
    view = finder.findRequiredView(source, R.id.text_color, "field 'txt_color'");
    target.txt_color = finder.castView(view, R.id.text_color, "field 'txt_color'");
    view = finder.findRequiredView(source, R.id.text_positionX, "field 'txt_positionX'");
    target.txt_positionX = finder.castView(view, R.id.text_positionX, "field 'txt_positionX'");
    view = finder.findRequiredView(source, R.id.text_positionY, "field 'txt_positionY'");
    target.txt_positionY = finder.castView(view, R.id.text_positionY, "field 'txt_positionY'");
    view = finder.findRequiredView(source, R.id.text_opacity, "field 'text_opacity'");
    target.text_opacity = finder.castView(view, R.id.text_opacity, "field 'text_opacity'");
    view = finder.findRequiredView(source, R.id.text_saturation, "field 'text_saturation'");
    target.text_saturation = finder.castView(view, R.id.text_saturation, "field 'text_saturation'");
  }

  /**
   * Sets each field bound above back to null in the same order, and must cover every field that
   * bind assigns.
   */
  @Override public void unbind(T target) {
    target.imageDetail = null;
    target.textMiddle = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.seekBarPosX = null;
    target.seekBarPosY = null;
    target.seekBarRadius = null;
    target.picker = null;
    target.barOpacity = null;
    target.barSVbar = null;
    target.viewColor = null;
    target.viewLayoutColor = null;
    target.viewLayoutShadow = null;
    target.txt_radius = null;
    target.txt_color = null;
    target.txt_positionX = null;
    target.txt_positionY = null;
    target.text_opacity = null;
    target.text_saturation = null;
  }
}
