/*
 * Collects the user's function, industry and address by opening a picker screen for each row and
 * marking that row when the picker returns RESULT_OK. The function and industry rows also start
 * marked when earlier picks are stored in preferences. The titlebar save action moves on to the
 * main screen only when both the function and industry rows read as selected. The address goes to
 * the presenter as soon as it is picked and is not checked on save.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class UserRegistActivity extends BaseActivity<ICommonView, CommonPresenter>
    implements ICommonView {
  @BindView(R.id.titlebar) Titlebar titlebar;
  @BindView(R.id.tv_function) TextView tv_function;
  @BindView(R.id.tv_industry) TextView tv_industry;
  @BindView(R.id.tv_address) TextView tv_address;

  /**
   * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
   * picker returned.
   */
  private final int CODE_ADDR = 1;
  private final int CODE_FUNC = 2;
  private final int CODE_INDUSTRY = 3;

  @OnClick(R.id.item_function)
  void onFunctionClick(View v) {
    startActivityForResult(new Intent(mContext, FunctionActivity.class), CODE_FUNC);
  }

  @OnClick(R.id.item_industry)
  void onIndustryClick(View v) {
    startActivityForResult(new Intent(mContext, IndustryActivity.class), CODE_INDUSTRY);
  }

  @OnClick(R.id.item_address)
  void onAddressClick(View v) {
    startActivityForResult(new Intent(mContext, LocationActivity.class), CODE_ADDR);
  }

  @Override protected int setLayout() {
    return R.layout.act_user_regist;
  }

  @Override public CommonPresenter setPresenter() {
    return new CommonPresenter();
  }

  @Override protected void initView() {
    titlebar.init()
        .setTitle(R.string.title_user_regist)
        .showRightText(R.string.save)
        .setListener(new TitlebarListenerAdapter() {
          @Override public void onTitlebarRightClick(View v) {
            final String selected = getString(R.string.selected);
            // The checks run in order, so with nothing chosen only the function prompt shows. The
            // row's text is compared, not the stored data.
            if (!selected.equals(tv_function.getText().toString())) {
              ToastUtils.showToast("请选择职能");
            } else if (!selected.equals(tv_industry.getText().toString())) {
              ToastUtils.showToast("请选择行业");
            } else {
              // finish removes this screen, so pressing back on the main screen does not come back
              // here.
              startActivity(new Intent(mContext, MainActivity.class));
              finish();
            }
          }
        });
  }

  @Override protected void initData() {
    // A non-empty stored value under either key counts as an earlier pick; a null or empty value
    // leaves the row's text from the layout.
    final String functions = PreferenceUtils.load("my_functions");
    final String industries = PreferenceUtils.load("my_industries");
    if (!TextUtils.isEmpty(functions)) {
      tv_function.setText("已选择");
    }
    if (!TextUtils.isEmpty(industries)) {
      tv_industry.setText("已选择");
    }
  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void showMessage(int errno, Object msg) {
    ToastUtils.showToast(msg);
  }

  @Override public void onSuccess() {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker changes nothing.
    if (resultCode == RESULT_OK) {
      if (requestCode == CODE_ADDR) {
        final GeoPoint geoPoint = (GeoPoint) data.getSerializableExtra("bean");
        tv_address.setText(geoPoint.getAddress());
        //保存地址并更新地址
        presenter.updateMyResumeAddr(geoPoint);
      } else if (requestCode == CODE_FUNC) {
        tv_function.setText("已选择");
      } else {
        tv_industry.setText("已选择");
      }
    }
  }
}
