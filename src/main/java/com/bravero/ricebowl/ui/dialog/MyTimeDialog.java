/*
 * Bottom-anchored hour and minute picker built from two WheelViews filled with zero-padded
 * strings. The caller sets the starting values with showDialog and the user scrolls the wheels.
 * Confirm passes the centered hour and minute strings to the TimeDialogListener before dismissing,
 * and cancel just dismisses. The views and wheel data are set up in the constructor, so
 * setMainTitle and showDialog work on a dialog that has not been shown yet.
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

/**
 * <p>文件描述：仿IOS效果时间（时、分）选择弹框<p>
 */
public class MyTimeDialog extends Dialog {

    //标题
    private TextView tv_title;
    //取消按钮
    private TextView tv_cancel;
    //确定按钮
    private TextView tv_confirm;
    //小时
    private WheelView wv_hour;
    //分钟
    private WheelView wv_minu;

    //---------------------------------------------------

    //实现弹框点击确定回调接口
    private TimeDialogListener listener;

    /**
     * Optional; with no listener, confirm only dismisses the dialog.
     */
    public void setListener(TimeDialogListener listener) {
        this.listener = listener;
    }

    public MyTimeDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    public MyTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_time);
        // Because outside touches are ignored, the dialog closes only through the cancel or
        // confirm buttons or the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * 解决Android部分手机弹框对话框与屏幕出现间距
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the first show, after initView; it places the window at the bottom at full
        // screen width.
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
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        wv_hour = (WheelView) findViewById(R.id.wv_hour);
        wv_minu = (WheelView) findViewById(R.id.wv_minu);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read from the wheels at the moment of confirm. The String casts
                // hold because only String entries are ever added to either wheel.
                if (listener != null) {
                    //参数：小时，分钟
                    listener.onItemChooseClick((String) wv_hour.getCenterItem(), (String) wv_minu.getCenterItem());
                }
                // Dismisses after the callback has run, and also when no listener is set.
                dismiss();
            }
        });

        //进行初始化数据（补零）
        for (int i = 0; i <= 23; i++) {
            // Hours 0 to 23 become two-digit strings, so 7 gives "07" and 12 gives "12". The
            // minute loop below does the same for 0 to 59, giving 24 hour entries and 60 minute
            // entries.
            wv_hour.addData(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i <= 59; i++) {
            wv_minu.addData(i < 10 ? "0" + i : "" + i);
        }
    }

    /**
     * 设置标题：字符串，或者资源id
     */
    public void setMainTitle(Object obj) {
        // An Integer is taken as a string resource id and a String as literal text. Any other
        // type, or null, leaves the title unchanged.
        if (obj instanceof Integer) {
            tv_title.setText((int) obj);
        } else if (obj instanceof String) {
            tv_title.setText((String) obj);
        }
    }

    /**
     * 展示弹框
     *
     * @param hour   显示的小时
     * @param minute 显示的分钟
     */
    public void showDialog(String hour, String minute) {
        // Pass the hour and minute in the same two-digit form as the wheel entries, such as "07",
        // because the wheels hold only padded strings.
        wv_hour.setCenterItem(hour);
        wv_minu.setCenterItem(minute);
        show();
    }

    /**
     * Receives the chosen hour and minute exactly as the padded wheel strings, for example "07"
     * and "05".
     */
    public interface TimeDialogListener {
        /**
         * 点击确定按钮回调接口
         * @param hour
         * @param minute
         */
        void onItemChooseClick(String hour, String minute);
    }

}
