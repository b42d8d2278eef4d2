/*
 * Shows the position-insurance explanation from a bundled HTML asset in a WebView, with no
 * presenter. Confirm hides the operate panel and shows the finish panel in its place; cancel and
 * the titlebar back icon both close the screen.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;

/*职位保险说明*/
public class DefenseInsuranceActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.llayout_operate)
    View llayout_operate;
    @BindView(R.id.llayout_finish)
    View llayout_finish;

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View v){
        // The two panels swap, so after confirming only the finish panel is visible; nothing is
        // sent or saved.
        llayout_operate.setVisibility(View.GONE);
        llayout_finish.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.btn_cancel)
    void onCancelClick(View v){
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.act_illustrate_insurance;
    }

    @Override
    public BasePresenter setPresenter() {
        // The screen does not load anything through a presenter, so there is none to supply.
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle("职位保险")
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        // The page comes from the app's assets folder, so it loads without a network connection.
        webView.loadUrl("file:///android_asset/illustrate_insurance.html");
    }

}
