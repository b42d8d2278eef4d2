/*
 * Shows the fund rules page, loaded from a bundled HTML asset into a WebView, with confirm and
 * cancel buttons. Confirming opens FoundationActivity and closes this screen, so going back from
 * the fund screen skips the rules. Cancelling or the back icon just closes the screen.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class FoundationRulesActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.webView)
    WebView webView;

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View view) {
        startActivity(new Intent(mContext, FoundationActivity.class));
        // Finishing after the start leaves only the fund screen on the back stack.
        finish();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick(View view) {
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.act_foundation_rules;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle("权益维护条例")
                .showRightText(R.string.customer_service).showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // Calls only TitlebarListenerAdapter's own handler, so any behavior of the
                        // right-hand action comes from there.
                        super.onTitlebarRightClick(v);
                    }
                });
    }

    @Override
    protected void initData() {
        webView.loadUrl("file:///android_asset/h5_foundation.html");
    }
}
