/*
 * Shows a bottom picker for an appointment time within about one month of now. The day, hour and
 * minute wheels wrap around and start on the current moment, which is read once at construction.
 * Confirm rebuilds a full date string from the wheels and the stored year and month, then parses
 * it with `StringUtils.calculateTime`. It accepts the choice only when the result, taken as
 * milliseconds, is at least 15 minutes. On success it calls the listener and dismisses, and
 * otherwise it shows a toast and stays open.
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
public class MyAppointDialog extends Dialog {

    //标题
    private TextView tv_title;
    //取消按钮
    private TextView tv_cancel;
    //确定按钮
    private TextView tv_confirm;
    //选择日期
    private WheelView wv_day;
    //小时
    private WheelView wv_hour;
    //分钟
    private WheelView wv_minu;
    //当前年份
    private int mYear;
    //当前月份
    private int mMonth;

    //---------------------------------------------------

    //实现弹框点击确定回调接口
    private AppointDialogListener listener;

    /**
     * With no listener set, a valid confirm only dismisses the dialog.
     */
    public void setListener(AppointDialogListener listener) {
        this.listener = listener;
    }

    public MyAppointDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    public MyAppointDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_appoint);
        // Tapping outside closes the dialog without any callback.
        setCanceledOnTouchOutside(true);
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
        wv_day = (WheelView) findViewById(R.id.wv_day);
        wv_hour = (WheelView) findViewById(R.id.wv_hour);
        wv_minu = (WheelView) findViewById(R.id.wv_minu);
        //设置循环滑动
        wv_day.setIsLoop(true);
        // With looping turned on, scrolling past the last entry wraps to the first, for example
        // from hour "23" to "00".
        wv_hour.setIsLoop(true);
        wv_minu.setIsLoop(true);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels hold strings, so these casts match what `initDay` and the loops below
                // added.
                String day = (String) wv_day.getCenterItem();
                String hour = (String) wv_hour.getCenterItem();
                String minu = (String) wv_minu.getCenterItem();
                // The text is built as year + "年" + day + hour + ":" + minute + ":00". The day
                // entries already contain "月" and "日" to fit the pattern. A January entry listed
                // in December lies in the next year.
                int year = (mMonth == 12 && day.startsWith("1月")) ? mYear + 1 : mYear;
                // For a day entry of month M and day D, hour "09" and minute "07", the parsed text
                // is year + "年" + "M月D日" + "09:07:00".
                long time = StringUtils.calculateTime("yyyy年MM月dd日HH:mm:ss", year + "年" + day + hour + ":" + minu + ":00");
                // Integer division drops the remainder, so 14 minutes and 59 seconds becomes 14
                // and is rejected.
                long result = time / 1000 / 60;
                if ((int) result < 15) {
                    ToastUtils.showToast("预约时间须大于当前时间15分钟");
                } else {
                    if (listener != null) {
                        //参数：年份，日期, 小时:分钟
                        listener.onItemChooseClick(year + "", day, hour, minu);
                    }
                    // The dialog closes only on success, and a rejected time leaves it open for
                    // another choice.
                    dismiss();
                }
            }
        });

        //设置默认显示样式
        Calendar cal = Calendar.getInstance();
        // The current moment is read once, so a dialog that stays open across midnight keeps the
        // old day list and year.
        mYear = cal.get(Calendar.YEAR);
        // `Calendar.MONTH` counts from zero, and the added 1 gives months 1–12. These are the
        // numbers used in the day entries and in the December check on confirm.
        int month = mMonth = cal.get(Calendar.MONTH) + 1;
        int currDay = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minu = cal.get(Calendar.MINUTE);

        //进行初始化时间数据
        initDay(mYear, month, currDay);
        // The hours are zero-padded, "00" to "23", so they match the padded string that is
        // centered below.
        for (int i = 0; i <= 23; i++) {
            String result = i < 10 ? "0" + i : "" + i;
            wv_hour.addData(result);
        }
        // The minutes are zero-padded, "00" to "59", and they follow the same padding rule as the
        // hours.
        for (int i = 0; i <= 59; i++) {
            String result = i < 10 ? "0" + i : "" + i;
            wv_minu.addData(result);
        }
        //设置默认的时候与分钟（与滚轮数据一样补零）
        wv_hour.setCenterItem(hour < 10 ? "0" + hour : "" + hour);
        // Both wheels start at the current hour and minute, padded in the same way the entries
        // were built.
        wv_minu.setCenterItem(minu < 10 ? "0" + minu : "" + minu);
    }

    /**
     * 设置标题：字符串，或者资源id
     */
    public void setMainTitle(Object obj) {
        // An Integer is used as a string resource id and a String as text, and any other type is
        // ignored.
        if (obj instanceof Integer) {
            tv_title.setText((int) obj);
        } else if (obj instanceof String) {
            tv_title.setText((String) obj);
        }
    }

    /**
     * 设置日期数据
     */
    private void initDay(int year, int month, int day) {
        //获取本月最大天数
        int maxDay = StringUtils.computingDay(year, month);
        //加入本月从今天起的日期
        for (int i = day; i <= maxDay; i++) {
            // The entries are unpadded, so month 3 and day 5 become "3月5日". This is the form the
            // confirm handler concatenates and tests with `startsWith("1月")`.
            wv_day.addData(month + "月" + i + "日");
        }
        //加入第二个月的时间
        int nextMonth = ((month == 12) ? 1 : (month + 1));
        // The second loop stops at today's day number, or at the end of a shorter next month, so
        // the wheel covers about one month from today.
        for (int i = 1; i <= Math.min(day, StringUtils.computingDay(year, nextMonth)); i++) {
            // If today is the 31st of month 1, this adds "1月31日" and then "2月1日" up to February's
            // length, because `Math.min` limits the loop to that month's size.
            wv_day.addData(nextMonth + "月" + i + "日");
        }
        //最后增加一个默认值
        wv_day.setCenterItem(month + "月" + day + "日");
    }

    /**
     * The year comes as a decimal string. The day comes in the "M月D日" wheel form, and the hour and
     * minute are two-digit strings.
     */
    public interface AppointDialogListener {
        /**
         * 点击确定按钮回调接口
         *
         * @param year
         * @param day
         * @param hour
         * @param minute
         */
        void onItemChooseClick(String year, String day, String hour, String minute);
    }

}
