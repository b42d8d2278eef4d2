/*
 * Shows a bottom sheet with one wheel for choosing a single string. The caller fills the wheel
 * with `addDatas`, and can set a title and a starting item and attach a listener, all through
 * chained setters before `show()`. Confirm sends the centered string to the listener and
 * dismisses, while cancel only dismisses.
 */
package com.bravero.ricebowl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.WheelView;

import java.util.List;

/**
 * 自定义wheelView对话框
 */
public class MyWheelDialog extends Dialog {

    //标题
    private TextView tv_title;
    //取消按钮
    private TextView tv_cancel;
    //确定按钮
    private TextView tv_confirm;
    //滑动轮
    private WheelView wheelView;

    //接口instance
    private WheelDialogListener listener;

    /**
     * Returns `this` for chaining, and a null listener makes confirm just dismiss the sheet.
     */
    public MyWheelDialog setListener(WheelDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public MyWheelDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    public MyWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_wheel);
        // Tapping outside does not close the sheet.
        setCanceledOnTouchOutside(false);
        initView();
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
     * 初始化弹框中控件
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        wheelView = (WheelView) findViewById(R.id.wheelView);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //点击返回值
                    listener.onDialogItemChoose((String) wheelView.getCenterItem());
                }
                // The listener has already received the value before the sheet closes.
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 加入自行可变值的滚轮数据
     */
    public MyWheelDialog addDatas(List<String> dataList) {
        // Each element goes to `addData` in order, and nothing is cleared here. A null list throws
        // a NullPointerException in the for-each loop.
        for (String item : dataList) {
            wheelView.addData(item);
        }
        return this;
    }

    /**
     * The array overload behaves the same way, and a null array throws a NullPointerException in
     * the loop.
     */
    public MyWheelDialog addDatas(String[] array) {
        for (String item : array) {
            wheelView.addData(item);
        }
        return this;
    }

    /**
     * 设置标题样式
     */
    public MyWheelDialog setViewTitle(Object obj) {
        // A String is checked first, and an Integer is used as a string resource id. Other types
        // leave the title unchanged.
        if (obj instanceof String) {
            tv_title.setText((String) obj);
        } else if (obj instanceof Integer) {
            tv_title.setText((int) obj);
        }
        return this;
    }

    /**
     * 设置弹框显示中的值
     */
    public MyWheelDialog setCenterItem(String item) {
        // The item is forwarded to the wheel as it is, and `this` is returned so that `show()` can
        // follow.
        wheelView.setCenterItem(item);
        return this;
    }

    /**
     * The listener receives the centered entry as the string it was added as.
     */
    public interface WheelDialogListener {
        void onDialogItemChoose(String chooseItem);
    }

}
