/*
 * Centered message dialog with a title, a message and one confirm button that simply dismisses it.
 * The constructor sets the layout and finds the views before returning, so setTitleAndMsg can be
 * called before show. onCreate later stretches the window to full width, and a touch outside the
 * dialog also closes it.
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

/**
 * <p>文件描述：仿IOS效果说明弹框，只有一个确定按钮<p>
 */
public class IOSMsgDialog extends Dialog {

    //标题
    private TextView tv_title;
    //说明信息
    private TextView tv_message;
    //确定按钮
    private TextView btn_confirm;

    public IOSMsgDialog(Context context) {
        this(context, R.style.CenterScaleDialog);
    }

    public IOSMsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ios_msg);
        setCanceledOnTouchOutside(true);
        // initView must come after setContentView, or findViewById would find no views to wire up.
        initView();
    }

    /**
     * 解决Android部分手机弹框对话框与屏幕出现间距
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog calls onCreate once, on the first show after construction, so these window
        // changes are applied a single time.
        super.onCreate(savedInstanceState);
        Window win = getWindow();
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置标题和说明：字符串资源id
     */
    public void setTitleAndMsg(int titleRes, int msgRes) {
        // Both arguments are string resource ids resolved by setText(int), so a plain number that
        // is not a resource fails at lookup.
        tv_title.setText(titleRes);
        tv_message.setText(msgRes);
    }

}
