/*
 * Builds a bottom list of tappable rows from queued items, with an optional cancel row. `addItem`
 * only records `ViewItem` entries. `bulid` inflates one row for each entry into `mRootView`,
 * choosing rounded top, center or bottom layouts and placing separators between rows. The calls
 * must come in order: every `addItem`, then `bulid` once, then `show`. A second `bulid` appends
 * another full set of rows, because earlier rows are never removed.
 */
package com.bravero.ricebowl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.ricebowl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：可定制数量item列表弹框<p>
 * <p>
 * 使用步骤：<p>
 * 1：创建ChooseItemDialog对象，加入构造方法<p>
 * 2：使用addItem（）方法添加列表item，最好添加完所有item后再调用bulid（）方法，否则部分显示可能会出现问题<p>
 * 3：调用所有addItem方法后再调用bulid（）进行所有view构建<p>
 * 4：使用show（）展示该对象，若要取消了则使用cancel（）方法进行取消<p>
 * <p>
 * 注意：<p>
 * 因为我们这里使用的item样式是通过内部指定的格式进行拼接成界面的，所以若header与footer资源不在同一个文件定义的话，需要在该文件中定义一样的样式出来<p>
 * <p>
 * 示例代码：<p>
 * ChooseItemDialog Dialog = new ChooseItemDialog(this);<p>
 * Dialog.addItem("N 条信息", listener, color)<p>
 * .addItem(),<p>
 * .bulid()<p>
 * .show();<p>
 */
public class ChooseItemDialog extends Dialog {

    /**
     * This is the container that `bulid` appends separators and rows to, after whatever the layout
     * already holds.
     */
    private LinearLayout mRootView;
    private TextView tv_cancel;

    /**
     * Queued items are kept in the order they were added, and they are shown only when `bulid`
     * runs.
     */
    private List<ViewItem> mItemDataList;
    /**
     * This is a color resource id and not an ARGB value, and it is resolved through `getColor`
     * each time it is used.
     */
    private int defaultTextColor = R.color.black;

    /**
     * 传递设置样式
     */
    public ChooseItemDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_choose_item);
        // Bottom gravity is set here and set again in `onCreate`, along with full width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // Tapping outside the list closes the dialog.
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * 使用默认样式
     */
    public ChooseItemDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    /**
     * 解决Android部分手机弹框对话框与屏幕出现间距
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * 初始化全部控件，创建数据
     */
    private void initView() {
        mItemDataList = new ArrayList<>();
        mRootView = (LinearLayout) findViewById(R.id.rootView);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * 展示最下面取消按钮，使用默认字体颜色
     * 若要设置，请使用showCancelItem（int textColor）方法
     */
    public ChooseItemDialog showCancelItem() {
        return showCancelItem(defaultTextColor);
    }

    /**
     * 展示最下面取消按钮，并且可指定其字体颜色
     */
    public ChooseItemDialog showCancelItem(int textColor) {
        // `textColor` must be a color resource id, since it is passed to
        // `getResources().getColor`.
        tv_cancel.setTextColor(getContext().getResources().getColor(textColor));
        tv_cancel.setVisibility(View.VISIBLE);

        // The cancel row only dismisses the dialog and calls nothing else.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * 可定制数量添加item项，参数分别为：文字，点击事件，使用默认文字颜色
     */
    public ChooseItemDialog addItem(Object title, View.OnClickListener listener) {
        return addItem(title, listener, defaultTextColor);
    }

    /**
     * 可定制数量添加item项，参数分别为：文字，点击事件，文字颜色
     * 注意：数据注入操作结束后要记得使用bulid（）方法进行上层view构建
     */
    public ChooseItemDialog addItem(Object title, View.OnClickListener listener, int textColor) {
        // The item is only stored, and nothing appears until `bulid` runs.
        ViewItem dataItem = new ViewItem(title, listener, textColor);
        mItemDataList.add(dataItem);
        return this;
    }

    /**
     * 在数据注入结束后记得使用该方法进行view构建工作
     * 包括：header，item，footer等view的创建
     */
    public ChooseItemDialog bulid() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        //创建首个头部以及尾部以及后面全部的item项
        for (int i = 0; i < mItemDataList.size(); i++) {
            ViewItem item = mItemDataList.get(i);
            TextView itemView;
            // One item gets the center layout, because neither end rule applies. Two items get top
            // and then bottom. Three items get top, center and bottom.
            if (i == 0 && mItemDataList.size() > 1) {
                //若只有一条item则不建议使用头部
                itemView = (TextView) inflater.inflate(R.layout.item_round_top, mRootView, false);
            } else if (i == mItemDataList.size() - 1 && i > 0) {
                itemView = (TextView) inflater.inflate(R.layout.item_round_bottom, mRootView, false);
            } else {
                itemView = (TextView) inflater.inflate(R.layout.item_round_center, mRootView, false);
            }
            // Every row except the first is preceded by a separator line, so n items produce n-1
            // lines.
            if (i > 0) {
                //非第一条则在顶部添加一条间隔线
                View line = inflater.inflate(R.layout.item_line, mRootView, false);
                mRootView.addView(line);
            }

            //设置内容
            if (item.title instanceof Integer) {
                itemView.setText((int) item.title);
            } else if (item.title instanceof String) {
                itemView.setText((String) item.title);
            }
            //设置点击事件
            itemView.setOnClickListener(item.listener);
            //设置字体颜色
            itemView.setTextColor(getContext().getResources().getColor(item.textColor));

            //别忘了添加上去
            mRootView.addView(itemView);
        }
        // Returns `this` so that `show()` can be chained after the build.
        return this;
    }

    /**
     * 内部对象item数据类
     */
    class ViewItem {

        /**
         * Holds the title (a String or a resource id), the click listener and the color resource
         * id until `bulid` reads them.
         */
        Object title;
        View.OnClickListener listener;
        int textColor;

        public ViewItem(Object title, View.OnClickListener listener, int textColor) {
            this.title = title;
            this.listener = listener;
            this.textColor = textColor;
        }
    }

}
