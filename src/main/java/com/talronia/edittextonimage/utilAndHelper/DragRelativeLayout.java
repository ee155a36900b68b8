/*
 * A RelativeLayout that handles every touch itself instead of passing it to its children, and
 * carries a Bundle that callers can attach and read back.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout
{
    /**
     * Public, with a getter and setter as well; null until something sets it.
     */
    public Bundle bundleLayout;
    public DragRelativeLayout(Context context)
    {
        super(context);
    }
    public DragRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    public Bundle getBundleLayout()
    {
        return bundleLayout;
    }
    public void setBundleLayout(Bundle bundleLayout)
    {
        this.bundleLayout = bundleLayout;
    }
    // Take every touch event away from the children
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true on the first down event means children receive no touches at all, and
        // this layout's onTouchEvent gets the whole gesture.
        return true;
    }
}
