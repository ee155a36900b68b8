/*
 * Wires the alignment preview's views into a PageAlignmentFragment. bind looks up each required
 * view by its layout id in the source and casts it into the matching field, and unbind clears the
 * same seven fields. The fragment's setup and click handlers dereference these fields, so bind
 * must run before them, and the fields hold null after unbind.
 */
package com.talronia.edittextonimage.ui.Fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.utilAndHelper.TextViewCustom;

public class PageAlignmentFragment$$ViewBinder<T extends PageAlignmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name is
    // the description it reports. castView then assigns the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.image_detail_font, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail_font, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.textSampleMiddle, "field 'textMiddle'");
    target.textMiddle = finder.castView(view, R.id.textSampleMiddle, "field 'textMiddle'");
    view = finder.findRequiredView(source, R.id.action_left, "field 'actionLeft'");
    target.actionLeft = finder.castView(view, R.id.action_left, "field 'actionLeft'");
    view = finder.findRequiredView(source, R.id.action_middle, "field 'actionMiddle'");
    target.actionMiddle = finder.castView(view, R.id.action_middle, "field 'actionMiddle'");
    view = finder.findRequiredView(source, R.id.action_right, "field 'actionRight'");
    target.actionRight = finder.castView(view, R.id.action_right, "field 'actionRight'");
    view = finder.findRequiredView(source, R.id.check_action, "field 'actionApply'");
    target.actionApply = finder.castView(view, R.id.check_action, "field 'actionApply'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'actionCancel'");
    target.actionCancel = finder.castView(view, R.id.cancel_action, "field 'actionCancel'");
  }

  @Override public void unbind(T target) {
    // Clearing every reference lets the views be released once the fragment no longer shows them.
    target.imageDetail = null;
    target.textMiddle = null;
    target.actionLeft = null;
    target.actionMiddle = null;
    target.actionRight = null;
    target.actionApply = null;
    target.actionCancel = null;
  }
}
