/*
 * Wires the colour preview's views into a PageColorFragment. bind finds each required view by
 * layout id in the source and casts it into the field of the same description. These are the
 * preview image, the caption, the two action buttons, the colour picker with its opacity and
 * saturation/value bars, and two labels. unbind sets those nine fields back to null. The fragment
 * links the picker and bars and sets the label fonts through these fields, so they must be bound
 * first.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

public class PageColorFragment$$ViewBinder<T extends PageColorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
    // The picker and both bars are bound here, and setUpView later attaches the bars to the
    // picker. A layout lacking any of them makes findRequiredView fail rather than leave a null
    // field.
    view = finder.findRequiredView(source, R.id.dp_color_picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.dp_color_picker, "field 'picker'");
    view = finder.findRequiredView(source, R.id.dp_opacitybar, "field 'barOpacity'");
    target.barOpacity = finder.castView(view, R.id.dp_opacitybar, "field 'barOpacity'");
    view = finder.findRequiredView(source, R.id.dp_svbar, "field 'barSVbar'");
    target.barSVbar = finder.castView(view, R.id.dp_svbar, "field 'barSVbar'");
    view = finder.findRequiredView(source, R.id.text_opacity, "field 'txt_opacity'");
    target.txt_opacity = finder.castView(view, R.id.text_opacity, "field 'txt_opacity'");
    view = finder.findRequiredView(source, R.id.text_saturation, "field 'txt_saturation'");
    target.txt_saturation = finder.castView(view, R.id.text_saturation, "field 'txt_saturation'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's hold on the views once they are released.
    target.imageDetail = null;
    target.textMiddle = null;
    target.actionApply = null;
    target.actionCancel = null;
    target.picker = null;
    target.barOpacity = null;
    target.barSVbar = null;
    target.txt_opacity = null;
    target.txt_saturation = null;
  }
}
