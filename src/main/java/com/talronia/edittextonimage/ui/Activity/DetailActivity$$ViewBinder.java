/*
 * Fills DetailActivity's toolbar field from the view with id toolbar, and sets it back to null on
 * unbind.
 */
package com.talronia.edittextonimage.ui.Activity;

import butterknife.ButterKnife;

import com.talronia.edittextonimage.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the layout has no such id, so the toolbar field is never
        // left null after bind.
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");

    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
    }

}
