/*
 * Menu screen with two rows, one opening talent push and one opening coupons, and the same title
 * bar as FundManagerActivity, whose right text opens the payment list. There is no presenter.
 * showView runs on first load and on each new Intent, but its body is empty, so neither call
 * changes what is shown.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class FundManagerCoActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @OnClick(R.id.item_talent_push)
    void onTalentPushClick(View v) {
        startActivity(new Intent(mContext, TalentPushActivity.class));
    }
    @OnClick(R.id.item_coupon)
    void onCouponClick(View v) {
        startActivity(new Intent(mContext, CouponActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.act_fund_manager_co;
    }

    @Override
    public BasePresenter setPresenter() {
        // Returning null means BaseActivity gets no presenter for this screen.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed for reused instances, which get onNewIntent instead of a new initData call.
        showView();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.fund_manager)
                .showRightText(R.string.fund_transt_detail)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        startActivity(new Intent(mContext, PaymentListActivity.class));
                    }
                });
    }

    @Override
    protected void initData() {
        showView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showView() {

    }


}
