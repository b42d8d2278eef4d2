/*
 * Shows a centered confirmation dialog with one message and two buttons. The setters return `this`
 * so they can be chained before `show()`. Either button calls the matching listener method when a
 * listener is set, and then dismisses the dialog.
 */
package com.bravero.ricebowl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravero.ricebowl.R;

/**
 * <p>文件描述：仿IOS效果确定弹框对话框封装类<p>
 */
public class IOSDialog extends Dialog {

    //主要信息显示
    private TextView tv_message;
    //左边按钮
    private TextView btn_left;
    //右边按钮
    private TextView btn_right;

    //接口insance
    private IOSDialogListener listener;

    /**
     * With no listener set, both buttons only dismiss the dialog.
     */
    public IOSDialog setListener(IOSDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public IOSDialog(Context context) {
        // The default theme used here is the centered scale style and not the bottom one.
        this(context, R.style.CenterScaleDialog);
    }

    public IOSDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ios);
        // Tapping outside dismisses the dialog without calling either listener method.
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
        // The dialog is centered and stretched to full width, with its decor padding cleared.
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

    /**
     * 初始化弹框各控件
     */
    private void initView() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before `dismiss`, so the dialog is still showing while it
                // executes.
                if (listener!=null){
                    listener.onLeftBtnClick();
                }
                dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onRightBtnClick();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置主要信息
     */
    public IOSDialog setMainMessage(Object obj) {
        // An Integer is used as a string resource id, and a String as plain text. A Spanned keeps
        // its styling. Any other object leaves the message unchanged.
        if (obj instanceof Integer) {
            tv_message.setText((int) obj);
        } else if (obj instanceof String) {
            tv_message.setText((String) obj);
        } else if (obj instanceof Spanned) {
            tv_message.setText((Spanned) obj);
        }
        return this;
    }

    /**
     * 设置按钮文字显示
     */
    public IOSDialog setBtnText(Object left, Object right) {
        // Each button's text is set on its own terms, so passing null or an unsupported type for
        // one side leaves that button's text as it was.
        if (left instanceof Integer) {
            btn_left.setText((int) left);
        } else if (left instanceof String) {
            btn_left.setText((String) left);
        }

        if (right instanceof Integer) {
            btn_right.setText((int) right);
        } else if (right instanceof String) {
            btn_right.setText((String) right);
        }
        return this;
    }

    /**
     * These are the button callbacks, and they are invoked only from the button clicks and never
     * from an outside tap.
     */
    public interface IOSDialogListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

}
