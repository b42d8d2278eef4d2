/*
 * Bottom-sheet dialog that shares a link to the app through the Umeng share SDK. Each of the four
 * platform buttons starts a share to its own platform and closes the dialog. The dialog registers
 * itself as the share callback and turns each outcome into a toast. The Activity passed in is kept
 * because ShareAction is built from it and the strings are read from it.
 */
package com.bravero.ricebowl.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * <p>文件描述：分享弹框，选择分享平台<p>
 */
public class ShareDialog extends Dialog implements UMShareListener {

    private Activity mActivity;

    public ShareDialog(Activity activity) {
        this(activity, R.style.BottomTranslateDialog);
    }

    public ShareDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        // Held for the lifetime of the dialog; share reads the app name and link from it and hands
        // it to ShareAction.
        mActivity = activity;
        setContentView(R.layout.dialog_share);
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
        setShareClick(R.id.tv_wechat, SHARE_MEDIA.WEIXIN);
        setShareClick(R.id.tv_wechat_circle, SHARE_MEDIA.WEIXIN_CIRCLE);
        setShareClick(R.id.tv_qq, SHARE_MEDIA.QQ);
        setShareClick(R.id.tv_qzone, SHARE_MEDIA.QZONE);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The platform is captured as a final parameter, so each button shares only to the platform
     * bound here. The dialog dismisses right away, even though the share result arrives later
     * through the callbacks.
     */
    private void setShareClick(int id, final SHARE_MEDIA platform) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(platform);
                dismiss();
            }
        });
    }

    /**
     * 分享应用链接到指定平台
     */
    private void share(SHARE_MEDIA platform) {
        // The app name serves as the share text, the web title and the end of the description; the
        // link itself comes from the server_url string resource.
        String title = mActivity.getString(R.string.app_name);
        UMWeb web = new UMWeb(mActivity.getString(R.string.server_url));
        web.setTitle(title);
        web.setDescription("找工作、招人才，就上" + title);
        // setCallback(this) routes onStart, onResult, onError and onCancel back to this dialog.
        new ShareAction(mActivity)
                .setPlatform(platform)
                .withText(title)
                .withMedia(web)
                .setCallback(this)
                .share();
    }

    /**
     * Nothing is shown when a share begins; only the three outcomes below produce a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast("分享已取消");
    }

}
