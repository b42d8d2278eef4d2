/*
 * Vertical picker that shows five rows of text and treats the middle row as selected. All rows
 * live in one LinearLayout: two blank rows, then the data (three times over when looping), then
 * two more blank rows. Because of this layout, scrolling to row r times the row height puts data
 * row r in the middle. After a touch ends, a 50 ms poll waits for scrolling to stop; onStop then
 * snaps to the nearest row, updates the selection and colors, and notifies the listener.
 */
package com.bravero.ricebowl.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示5行，中间一行为选中项；停止滚动后对齐到最近的一行
 */
public class WheelView extends ScrollView {

    //可见行数，上下各留两行空白使首尾项能滚到中间
    private static final int VISIBLE_COUNT = 5;
    /**
     * Equals 2 with five visible rows; it is both the number of blank rows at each end and the
     * offset of the middle row from the top.
     */
    private static final int OFFSET = VISIBLE_COUNT / 2;
    //循环滚动时数据重复的份数，停止后跳回中间一份
    private static final int LOOP_COPIES = 3;

    private LinearLayout mContainer;
    private List<Object> mDatas = new ArrayList<>();
    private int mItemHeight;
    //选中项在数据中的下标
    private int mSelectIndex;
    private boolean isLoop;
    private int mLastScrollY;
    //布局前设置的选中项，需在布局后滚动到位
    private boolean isScrollPending = true;

    private OnScrollStopListener listener;

    //触摸抬起后每隔50ms检查是否停止滚动
    private Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            // Scrolling counts as stopped once two checks 50 ms apart see the same scroll
            // position; until then, the check reposts itself.
            if (mLastScrollY == getScrollY()) {
                onStop();
            } else {
                mLastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each row is 40 density units tall; onMeasure fixes the view's height at five of them.
        mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        // With no data yet, this builds only the four blank rows.
        rebuild();
    }

    public void setListener(OnScrollStopListener listener) {
        this.listener = listener;
    }

    public void setIsLoop(boolean loop) {
        isLoop = loop;
        rebuild();
    }

    /**
     * 追加一项数据
     */
    public void addData(Object item) {
        int n = mDatas.size();
        mDatas.add(item);
        if (isLoop) {
            for (int c = 0; c < LOOP_COPIES; c++) {
                // Inserts the item at the end of each copy. With n old items, copy c ends at
                // OFFSET + (c+1)*n + c, which counts the c items already inserted into earlier
                // copies; for n=2 the positions are 4, 7 and 10.
                mContainer.addView(createItem(item), OFFSET + (c + 1) * n + c);
            }
        } else {
            mContainer.addView(createItem(item), OFFSET + n);
        }
        updateItems();
    }

    /**
     * 获取选中项，无数据时为null
     */
    public Object getCenterItem() {
        // Returns null only when no data has been added.
        if (mDatas.isEmpty()) return null;
        return mDatas.get(mSelectIndex);
    }

    /**
     * 选中与item相等的项，不存在则不变
     */
    public void setCenterItem(Object item) {
        // indexOf compares with equals, so when items repeat, the first equal item is the one
        // selected.
        int index = mDatas.indexOf(item);
        if (index < 0) return;
        mSelectIndex = index;
        updateItems();
        // The flag is set again because this scrollTo may run before the rows are laid out;
        // onLayout repeats the scroll once they have their size.
        isScrollPending = true;
        scrollTo(0, rowOf(mSelectIndex) * mItemHeight);
    }

    private void rebuild() {
        mContainer.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            mContainer.addView(createItem(""));
        }
        int copies = isLoop ? LOOP_COPIES : 1;
        for (int c = 0; c < copies; c++) {
            for (Object item : mDatas) {
                mContainer.addView(createItem(item));
            }
        }
        for (int i = 0; i < OFFSET; i++) {
            mContainer.addView(createItem(""));
        }
        updateItems();
    }

    private TextView createItem(Object item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(String.valueOf(item));
        return tv;
    }

    /**
     * 选中项文字加深，其余变浅
     */
    private void updateItems() {
        int n = mDatas.size();
        for (int i = OFFSET; i < mContainer.getChildCount() - OFFSET; i++) {
            // The modulo maps each row of every copy back to a data index, so in loop mode the
            // selected item is darkened in all three copies.
            boolean selected = n > 0 && (i - OFFSET) % n == mSelectIndex;
            ((TextView) mContainer.getChildAt(i)).setTextColor(selected ? 0xFF333333 : 0xFFBBBBBB);
        }
    }

    //选中项对应的行（循环时取中间一份）
    private int rowOf(int index) {
        // In loop mode the middle copy starts n rows in, so index 1 of 4 items maps to row 5.
        return isLoop ? mDatas.size() + index : index;
    }

    private void onStop() {
        if (mDatas.isEmpty()) return;
        // Example with 120 px rows: a scrollY of 250 gives 2.08, which rounds to row 2.
        int row = Math.round((float) getScrollY() / mItemHeight);
        int n = mDatas.size();
        // Loop mode reduces the row to a data index; otherwise the row is clamped to the valid
        // range 0 to n-1.
        mSelectIndex = isLoop ? row % n : Math.max(0, Math.min(row, n - 1));
        updateItems();
        if (isLoop) {
            // Every copy repeats the same data, so the instant jump into the middle copy shows the
            // same text and lets the wheel keep scrolling in both directions.
            scrollTo(0, rowOf(mSelectIndex) * mItemHeight);
        } else {
            smoothScrollTo(0, rowOf(mSelectIndex) * mItemHeight);
        }
        if (listener != null) listener.onScrollStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        // Both UP and CANCEL start polling, and any earlier poll is removed first, so only one
        // poll runs at a time.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mStopCheck);
            postDelayed(mStopCheck, 50);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly five rows, whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * VISIBLE_COUNT, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once after creation and again after each setCenterItem.
        if (isScrollPending) {
            isScrollPending = false;
            scrollTo(0, rowOf(mSelectIndex) * mItemHeight);
        }
    }

    public interface OnScrollStopListener {
        void onScrollStop();
    }
}
