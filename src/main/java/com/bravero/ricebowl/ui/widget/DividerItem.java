/*
 * Draws a thin gray line under every row of a RecyclerView. It reserves that much space below each
 * row and paints a bar there, spanning the list width minus its side padding.
 */
package com.bravero.ricebowl.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 列表行之间的分割线
 */
public class DividerItem extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int mHeight;

    public DividerItem(Context context) {
        // This is one density unit, truncated and never below 1 pixel: density 0.75 gives 1 px,
        // and 2.75 gives 2 px.
        mHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint = new Paint();
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is added only below each item, so the line drawn in onDraw fills that gap instead
        // of overlapping the next row.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
