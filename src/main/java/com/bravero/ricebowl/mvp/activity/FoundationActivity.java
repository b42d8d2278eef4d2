/*
 * Shows the rights-protection fund screen in one of three states, chosen from the shared
 * App.uManager.function value. 0 shows the introduction. 1 shows the inactive panel with an apply
 * button and a refund line, and any other value shows the activated panel. showView runs again on
 * first load, on onNewIntent and after tapping apply, which sets function to 2. Leaving the screen
 * resets it to 0. Each of the three price buttons opens PaymentActivity with an amount and a
 * product code.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

/**
 * 权益基金
 */
public class FoundationActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.view_foundation_intro)
    View view_foundation_intro;

    @BindView(R.id.view_foundation_active)
    View view_foundation_active;

    @BindView(R.id.iv_activation)
    ImageView iv_activation;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.tv_tips_bottom)
    TextView tv_tips_bottom;

    @BindView(R.id.tv_apply)
    TextView tv_apply;

    /**
     * The three price handlers differ only in the "money" and "product" string extras. Each amount
     * stays paired with its own product code.
     */
    @OnClick(R.id.tv_money_1)
    void onMoney1Click(View view) {
        // 99元
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("money", "99");
        intent.putExtra("product", "1100");
        startActivity(intent);
    }

    @OnClick(R.id.tv_money_2)
    void onMoney2Click(View view) {
        // 199元
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("money", "199");
        intent.putExtra("product", "1101");
        startActivity(intent);
    }

    @OnClick(R.id.tv_money_3)
    void onMoney3Click(View view) {
        // 299元
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("money", "299");
        intent.putExtra("product", "1102");
        startActivity(intent);
    }

    @OnClick(R.id.tv_apply)
    void onApplyClick(View view) {
        // 申请激活

        App.uManager.function = 2;
        // Setting function to 2 switches to the activated panel when showView runs, because it
        // treats every value other than 0 and 1 that way.
        showView();
    }


    @Override
    protected int setLayout() {
        return R.layout.act_foundation;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showView();
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle("权益保障基金")
                .showRightText(R.string.customer_service).showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        ToastUtils.showToast("联系客服");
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

        // Resets the shared value after the screen is destroyed. The next opening then starts on
        // the introduction unless something sets function beforehand.
        App.uManager.function = 0;
    }

    private void showView() {

        if (App.uManager.function == 0) {
            // 介绍
            view_foundation_intro.setVisibility(View.VISIBLE);
            view_foundation_active.setVisibility(View.GONE);

        } else {
            // 已激活、未激活
            if (App.uManager.function == 1) {
                // 申请激活
                iv_activation.setImageResource(R.drawable.ic_activation_none);
                tv_apply.setVisibility(View.VISIBLE);

                tv_tips.setText(R.string.pay_active_apply);
                // The amount in this line is fixed at 199 whichever price was chosen. fromHtml
                // turns the font tag into a blue span inside the text.
                tv_tips_bottom.setText(Html.fromHtml(String.format("权益维护保障基金%s元，<font color='blue'>点击退款</font>", "199")));

            } else {
                iv_activation.setImageResource(R.drawable.ic_activation);
                tv_apply.setVisibility(View.GONE);

                tv_tips.setText(R.string.pay_active_finish);
                tv_tips_bottom.setText(R.string.pay_active_cancel);
            }
            // Both non-intro states share the active panel. Only its icon, the apply button's
            // visibility and the two texts differ.
            view_foundation_active.setVisibility(View.VISIBLE);
            view_foundation_intro.setVisibility(View.GONE);
        }
    }
}
