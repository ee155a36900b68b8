/*
 * TextView that can paint a stroked outline behind its text. draw first paints the text layout in
 * stroke style with the outline colour, then switches back to fill style and the current text
 * colour and lets TextView draw as usual. Both passes are shifted right by outlineSize, and
 * onMeasure widens the view by the same amount. Each setter stores its value and triggers a
 * redraw, and the size setter also triggers a new layout. By default the outline is on, 0 wide and
 * fully transparent.
 */
package com.talronia.edittextonimage.utilAndHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView {

    private static final int DEFAULT_OUTLINE_SIZE = 0;
    /**
     * Alpha is 0 in this ARGB value, so the default outline cannot be seen even though
     * outlineState starts true.
     */
    private static final int DEFAULT_OUTLINE_COLOR = Color.parseColor("#00FFFFFF");
    private static final boolean DEFAULT_OUTLINE_STATE = true;
    private int gravityValue;

    public int getGravityValue() {
        return gravityValue;
    }

    public void setGravityValue(int gravityValue) {
        this.gravityValue = gravityValue;
    }

    private int outlineColor;
    private int outlineSize;
    private boolean outlineState;

    /**
     * Every constructor chains to the three-argument one, so init runs whichever constructor is
     * used.
     */
    public TextViewCustom(Context context) {
        this(context, null);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        outlineColor = DEFAULT_OUTLINE_COLOR;
        outlineSize = DEFAULT_OUTLINE_SIZE;
        outlineState = DEFAULT_OUTLINE_STATE;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        invalidate();
    }

    public int getOutlineSize() {
        return outlineSize;
    }

    public void setOutlineSize(int outlineSize) {
        this.outlineSize = outlineSize;
        // The text is drawn shifted by the outline size, so the width is measured again with it
        requestLayout();
        invalidate();
    }

    public boolean getOutlineState() {
        return outlineState;
    }

    public void setOutlineState(boolean outlineState) {
        this.outlineState = outlineState;
        invalidate();
    }

    // Draws the stroked outline first, then the filled text shifted by the outline size
    public void draw(Canvas canvas) {
        if (outlineState) {
            // These calls change the TextView's shared paint, so the fill pass below must reset
            // colour and style, or TextView's own drawing would use the stroke settings.
            getPaint().setColor(outlineColor);
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(outlineSize);
            getPaint().setAntiAlias(true);
            getPaint().setStrokeCap(Paint.Cap.ROUND);

            canvas.save();
            // getLayout is drawn directly, so the compound padding that TextView normally applies
            // is added by hand, plus outlineSize to line up with the fill pass. getLayout is null
            // until the text has been laid out.
            canvas.translate(getCompoundPaddingLeft() + outlineSize, getCompoundPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
        }

        getPaint().setColor(getCurrentTextColor());
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setAntiAlias(true);
        getPaint().setStrokeCap(Paint.Cap.ROUND);

        canvas.save();
        // Everything TextView draws, including the background, moves right as well. With
        // outlineSize 4, both passes start 4 px to the right of the padding.
        canvas.translate(outlineSize, 0);
            super.draw(canvas);
        canvas.restore();


    }

    @Override
    public boolean onSetAlpha(int alpha) {
        // outlineColor is left unchanged here, so the outline keeps its own alpha while the text
        // fades.
        setTextColor(getTextColors().withAlpha(alpha));
        setHintTextColor(getHintTextColors().withAlpha(alpha));
        setLinkTextColor(getLinkTextColors().withAlpha(alpha));
        if (getBackground() != null) {
            getBackground().setAlpha(alpha);
        }
        // Returning true tells the framework that the view has applied the alpha itself.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measure outlineSize: the text is drawn shifted by it; the padding is already measured
        setMeasuredDimension(getMeasuredWidth() + outlineSize, getMeasuredHeight());
    }



}
