/*
 * ImageView that takes its width from the width spec and, when it has a drawable, sets its height
 * from the drawable's intrinsic aspect ratio. Without a drawable it measures like a plain
 * ImageView.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageViewSnapToWidth extends ImageView {

    public ProportionalImageViewSnapToWidth(Context context) {
        super(context);
    }

    public ProportionalImageViewSnapToWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageViewSnapToWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            // Multiplying first keeps integer precision: a width of 300 with a 400x200 drawable
            // gives 300*200/400 = 150. The height spec is ignored.
            int h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(w, h);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
