/*
 * Shows a bottom sheet with two wheels for choosing an age range. The constructor inflates the
 * layout, finds the views and fills both wheels with the same ages. `showDialog` centers the given
 * values and then shows the sheet. Confirm sends the two centered strings to the optional listener
 * and dismisses the sheet, while cancel only dismisses it.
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
 * <p>文件描述：仿IOS效果选择弹框对话框封装类<p>
 */
public class AgeDialog extends Dialog {

    //标题
    private TextView tv_title;
    //取消按钮
    private TextView tv_cancel;
    //确定按钮
    private TextView tv_confirm;
    //左边年龄
    private WheelView wv_min;
    //右边年龄
    private WheelView wv_max;

    //---------------------------------------------------

    //实现弹框点击确定回调接口
    private AgeDialogListener listener;

    /**
     * The listener may stay null, in which case confirm only dismisses the sheet.
     */
    public void setListener(AgeDialogListener listener) {
        this.listener = listener;
    }

    public AgeDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    public AgeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be set before `initView`, because `findViewById` only finds views after
        // the content view is inflated.
        setContentView(R.layout.dialog_age);
        // Tapping outside does not close the sheet, so the user has to use cancel or confirm.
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
        // The window is pinned to the bottom and its decor padding is cleared, so the width of
        // MATCH_PARENT reaches both screen edges.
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
        wv_min = (WheelView) findViewById(R.id.wv_min);
        wv_max = (WheelView) findViewById(R.id.wv_max);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The listener runs before `dismiss`, so it still reads the wheels as the user left them.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //参数：最小年龄，最大年龄
                    listener.onItemChooseClick((String) wv_min.getCenterItem(), (String) wv_max.getCenterItem());
                }
                dismiss();
            }
        });

        //进行初始化数据
        for (int i = 18; i <= 60; i++) {
            // The entries are unpadded decimal strings, "18" through "60", which makes 43 of them.
            wv_min.addData(i + "");
        }
        // This wheel gets the same 43 entries, and nothing links it to the other one. The listener
        // receives whatever each wheel has centered, in the order min, max.
        for (int i = 18; i <= 60; i++) {
            wv_max.addData(i + "");
        }
    }

    /**
     * 设置标题：字符串，或者资源id
     */
    public void setMainTitle(Object obj) {
        // An Integer is used as a string resource id, and a String is used as text. Any other type
        // leaves the title unchanged.
        if (obj instanceof Integer) {
            tv_title.setText((int) obj);
        } else if (obj instanceof String) {
            tv_title.setText((String) obj);
        }
    }

    /**
     * 展示弹框
     *
     * @param min 显示的最小年龄
     * @param max 显示的最大年龄
     */
    public void showDialog(String min, String max) {
        // The arguments must match an entry exactly, for example "30" and not "030".
        wv_min.setCenterItem(min);
        wv_max.setCenterItem(max);
        // `show` is called only after both wheels are centered, so the sheet opens on the
        // requested values.
        show();
    }

    /**
     * The listener receives the ages as the wheel strings, such as "25", and not as numbers.
     */
    public interface AgeDialogListener{
        /**
         * 点击确定按钮回调接口
         * @param min
         * @param max
         */
        void onItemChooseClick(String min, String max);
    }

}
