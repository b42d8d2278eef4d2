/*
 * Shows a bottom date picker with a year wheel running from 1970 to the current year, a
 * zero-padded month wheel and a fixed 31-entry day wheel. `showDayWheel` must be called before
 * showing the picker if the day matters. It makes the day wheel visible and registers this class
 * for scroll-stop events, which clamp the day to the chosen month's length. `showDialog` centers
 * the wheels and shows the picker. Confirm reports to the listener but never dismisses the picker,
 * so the caller has to close it.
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
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.Calendar;

/**
 * <p>文件描述：仿IOS效果选择弹框对话框封装类<p>
 */
public class MyDateDialog extends Dialog implements WheelView.OnScrollStopListener {

    //标题
    private TextView tv_title;
    //取消按钮
    private TextView tv_cancel;
    //确定按钮
    private TextView tv_confirm;
    //年
    private WheelView wv_year;
    //月
    private WheelView wv_month;
    //日
    private WheelView wv_day;

    //是否显示“具体到天”数据
    private boolean isShowDayWheel;
    //当前年份
    private int mCurrYear;

    //---------------------------------------------------

    //实现弹框点击确定回调接口
    private DateDialogListener listener;

    /**
     * With no listener set, confirm does nothing at all, not even dismiss.
     */
    public void setListener(DateDialogListener listener) {
        this.listener = listener;
    }

    public MyDateDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    public MyDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_date);
        // Tapping outside does not close the picker.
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
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        wv_year = (WheelView) findViewById(R.id.wv_year);
        wv_month = (WheelView) findViewById(R.id.wv_month);
        wv_day = (WheelView) findViewById(R.id.wv_day);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler has no `dismiss` call, so the picker stays open after a successful
                // callback.
                if (listener != null) {

                    // When the day wheel is shown, the current year, which is the last year entry,
                    // is refused with a toast. Without the day wheel, the day argument is an empty
                    // string.
                    if (isShowDayWheel) {
                        int year = Integer.valueOf((String) wv_year.getCenterItem());
                        if (year == mCurrYear) {
                            ToastUtils.showToast("请选择正确的出生年份");
                        } else {
                            //参数：年份，月份，日期
                            listener.onItemChooseClick((String) wv_year.getCenterItem(), (String) wv_month.getCenterItem(),
                                    (String) wv_day.getCenterItem());
                        }
                    } else {
                        //参数：年份，月份，日期
                        listener.onItemChooseClick((String) wv_year.getCenterItem(), (String) wv_month.getCenterItem(),
                                "");
                    }
                }
            }
        });

        //进行初始化数据
        Calendar cal = Calendar.getInstance();
        // The current year is stored so that confirm can refuse it later.
        mCurrYear = cal.get(Calendar.YEAR);
        // The years are unpadded, from "1970" up to the current year inclusive.
        for (int i = 1970; i <= mCurrYear; i++) {
            wv_year.addData(i + "");
        }
        // The months are two-digit strings, "01" to "12", so callers must pass month values in the
        // same form, such as "03".
        for (int i = 1; i <= 12; i++) {
            String result = i < 10 ? "0" + i : "" + i;
            wv_month.addData(result);
        }
        // The day list is always "01" to "31", whatever the month, and `isOutOfMaxDay` corrects
        // impossible days after scrolling.
        for (int i = 1; i <= 31; i++) {
            String result = i < 10 ? "0" + i : "" + i;
            wv_day.addData(result);
        }
    }

    /**
     * 是否显示到天数字轮
     */
    public void showDayWheel() {
        // The flag also switches confirm to send the day and to reject the current year.
        isShowDayWheel = true;
        wv_day.setVisibility(View.VISIBLE);
        //添加监听回调
        wv_year.setListener(this);
        wv_month.setListener(this);
        wv_day.setListener(this);
    }

    /**
     * 判断从最新中选择的日期是否超过最大天数
     */
    private void isOutOfMaxDay() {
        // This assumes the centered year is a numeric string, which all of the entries are.
        int year = Integer.valueOf((String) wv_year.getCenterItem());

        String monthStr = (String) wv_month.getCenterItem();
        // The strings are compared as text. "09" sorts before "10" and becomes "9", while "10" to
        // "12" are left as they are.
        if (monthStr.compareTo("10") < 0) {
            //若月份小于10则去掉0
            monthStr = monthStr.replace("0", "");
        }
        int month = Integer.valueOf(monthStr);

        //获取该月最大天数
        int maxDay = StringUtils.computingDay(year, month);

        // The day string follows the same text comparison as the month, so "05" becomes "5" and
        // "10" to "31" are unchanged.
        String dayStr = (String) wv_day.getCenterItem();
        if (dayStr.compareTo("10") < 0) {
            //若日期小于10则去掉0
            dayStr = dayStr.replace("0", "");
        }
        int currDay = Integer.valueOf(dayStr);
        // For year 2001 and month "02", with day "31" selected, maxDay is 28, so the wheel moves
        // to "28". Any clamped value is 28 or more and needs no padding.
        if (currDay > maxDay) {
            //超过最大天数则调整到最后一天
            wv_day.setCenterItem(maxDay + "");
        }
    }

    /**
     * 设置标题：字符串，或者资源id
     */
    public void setMainTitle(Object obj) {
        if (obj instanceof Integer) {
            tv_title.setText((int) obj);
        } else if (obj instanceof String) {
            tv_title.setText((String) obj);
        }
    }

    /**
     * override监听方法，当WheelView停止滚动后的回调
     */
    @Override
    public void onScrollStop() {
        // Any of the three wheels can trigger this after its scroll stops, and each time the day
        // is checked against the current year and month.
        isOutOfMaxDay();
    }

    /**
     * 展示弹框，默认第一个日期
     *
     * @param year  显示年份
     * @param month 显示月份
     */
    public void showDialog(String year, String month) {
        // The day defaults to "01", which exists in every month, so no clamping is needed.
        showDialog(year, month, "01");
    }

    /**
     * 展示弹框
     *
     * @param year  显示年份
     * @param month 显示月份
     * @param day   显示天数
     */
    public void showDialog(String year, String month, String day) {
        // The values must match the entries exactly. The year is unpadded, and the month and day
        // are two digits, such as "1990", "03" and "07".
        wv_year.setCenterItem(year);
        wv_month.setCenterItem(month);
        wv_day.setCenterItem(day);
        show();
    }


    /**
     * The listener receives the wheel strings as they are, and the day is empty when the day wheel
     * is not in use.
     */
    public interface DateDialogListener {
        /**
         * 点击确定按钮回调接口
         *
         * @param year
         * @param month
         * @param day
         */
        void onItemChooseClick(String year, String month, String day);
    }

}
