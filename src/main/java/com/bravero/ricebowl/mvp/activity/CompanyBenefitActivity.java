/*
 * Edits the welfare entry of the job being composed, kept in the static JobBaseActivity.mTempBean
 * as two values: an insurance option and an accommodation option. Each option row opens a
 * MyWheelDialog filled from a string-array resource and writes the picked value into its TextView.
 * initData copies any existing welfare list into the two TextViews. The confirm button writes them
 * back as a new two-element list and closes the screen, while the back button closes without
 * writing.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利待遇
 */

public class CompanyBenefitActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.tv_insurance)
    TextView tv_insurance;
    @BindView(R.id.tv_accommodation)
    TextView tv_accommodation;

    @OnClick(R.id.item_insurance)
    void onInsuranceClick(View v) {
        String[] strs = getResources().getStringArray(R.array.benefit_insurance);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("选择五险一金")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_insurance.setText(str);
                    }
                });
        // Preselects the current value so the wheel reopens on the last choice. This is skipped
        // while the text is still empty.
        String str = tv_insurance.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            dialog.setCenterItem(str);
        }
        dialog.show();
    }

    @OnClick(R.id.item_accommodation)
    void onAccomClick(View v) {
        String[] strs = getResources().getStringArray(R.array.benefit_accommodation);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("选择食宿")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_accommodation.setText(str);
                    }
                });
        String str = tv_accommodation.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            dialog.setCenterItem(str);
        }
        dialog.show();
    }

    @Override
    protected int setLayout() {
        return R.layout.act_company_benefit;
    }

    @Override
    public BasePresenter setPresenter() {
        // Returns null because this screen only edits shared in-memory data and sends no requests.
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_company_benefit)
                .showBackIcon()
                .showRightText("确定")
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        String insurance = tv_insurance.getText().toString();
                        String accommodation = tv_accommodation.getText().toString();

                        // Order matters: initData reads index 0 as insurance and any later index
                        // as accommodation. Empty strings are stored for options that were never
                        // picked.
                        List<String> list = new ArrayList<>();
                        list.add(insurance);
                        list.add(accommodation);

                        JobBaseActivity.mTempBean.setWelfare(list);
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        List<String> list = JobBaseActivity.mTempBean.getWelfare();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only index 0 goes to insurance, and every later item overwrites accommodation.
                // For example, a three-item list shows item 0 and item 2.
                if (i == 0) {
                    tv_insurance.setText(list.get(i));
                } else {
                    tv_accommodation.setText(list.get(i));
                }
            }
        }
    }
}
