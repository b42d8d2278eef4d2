/*
 * Bottom-sheet dialog that asks the user to pick a registration role before signing up. The
 * constructor inflates the layout and wires the three buttons, and onCreate then stretches the
 * window along the bottom of the screen. Either role button stores the role through App.setRole,
 * notifies the optional listener and closes the dialog; cancel only closes it.
 */
package com.bravero.ricebowl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;

/**
 * <p>文件描述：注册前选择身份（求职者或企业）的弹框<p>
 */
public class RegisterDialog extends Dialog {

    //接口instance
    private IRegisterDialogListener listener;

    public void setListener(IRegisterDialogListener listener) {
        this.listener = listener;
    }

    public RegisterDialog(Context context) {
        this(context, R.style.BottomTranslateDialog);
    }

    /**
     * The content view must be set before initView, because initView looks up the buttons by id in
     * that layout.
     */
    public RegisterDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_register);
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
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog sit flush
        // against both side edges and the bottom of the screen.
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
        findViewById(R.id.tv_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRole(BaseConstant.ROLE_PERSONAL);
            }
        });
        findViewById(R.id.tv_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseRole(BaseConstant.ROLE_COMPANY);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 记录注册身份后回调
     */
    private void chooseRole(int role) {
        // The role is stored before the listener runs, so onItemClick can read the chosen role
        // from App; with no listener set, the dialog only closes.
        App.setRole(role);
        if (listener != null) {
            listener.onItemClick();
        }
        dismiss();
    }

    /**
     * The callback carries no arguments; the chosen role has to be read back from App.
     */
    public interface IRegisterDialogListener {
        void onItemClick();
    }

}
