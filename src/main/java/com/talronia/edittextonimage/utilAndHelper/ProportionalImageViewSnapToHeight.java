/*
 * ImageView that takes its height from the height spec and, when it has a drawable, sets its width
 * from the drawable's intrinsic aspect ratio. Without a drawable it measures like a plain
 * ImageView.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProportionalImageViewSnapToHeight extends ImageView {
    public ProportionalImageViewSnapToHeight(Context context) {
        super(context);
    }

    public ProportionalImageViewSnapToHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionalImageViewSnapToHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int h = View.MeasureSpec.getSize(heightMeasureSpec);
            // Multiplying before dividing keeps integer precision: a height of 300 with a 400x200
            // drawable gives 300*400/200 = 600. The width spec is ignored, so the result can be
            // wider than the parent.
            int w = h * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            setMeasuredDimension(w, h);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
