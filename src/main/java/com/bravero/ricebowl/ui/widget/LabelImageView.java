/*
 * Image view that draws its content description as white, centered 12sp text on top of the image,
 * after the image itself is drawn.
 */
package com.bravero.ricebowl.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 带字的图片按钮：占位图上居中写出 android:contentDescription 的字（白色），
 * 用于代码当作 ImageView 使用、图本身不说明用途的按钮
 */
public class LabelImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // The baseline is offset so the text is centered vertically. With a height of 100,
            // ascent -30 and descent 8, the baseline lands at 61, so the glyphs span 31 to 69
            // around the middle at 50.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - fm.ascent - fm.descent) / 2f, mPaint);
        }
    }
}
