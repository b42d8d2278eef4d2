/*
 * Lays children out left to right and starts a new row when the next child would pass the right
 * padding edge, with a fixed gap between children and between rows. onMeasure walks the visible
 * children to find the widest row and the summed row heights. onLayout repeats the same wrap rule
 * to place them, so both passes must keep that rule in step. Both passes also rely on every child
 * carrying margin layout params.
 */
package com.bravero.ricebowl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    //子控件之间的水平、垂直间距
    private int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eight density units, used both as the horizontal gap between children and the vertical
        // gap between rows.
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing ever wraps, so all children stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and add no gap.
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than the whole row on a row of its own,
            // instead of opening an empty row before it. Example with maxWidth 300, gap 24 and
            // three children 120 wide: 120 fits; then 120+24+120=264 fits; then 264+24+120=408
            // does not, so the third child opens the second row.
            if (lineWidth > 0 && lineWidth + mSpacing + cw > maxWidth) {
                //换行
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + mSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is never closed inside the loop, so it is added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size under an AT_MOST spec and replaces it with the given
        // size under an EXACTLY spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the gap after the previous child, so this matches the measure
            // test. In the example above, x is the left padding plus 288, and 288+120 passes the
            // 300 limit, so the child wraps.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                //换行
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * These four overrides make every child carry MarginLayoutParams, which onMeasure and onLayout
     * cast to without checking.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
