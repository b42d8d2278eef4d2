/*
 * Shows a coupon list titled fund_coupon in a MyRefreshLayout. Pull-to-refresh and load-more are
 * both turned off. initData gives CouponAdapter the same list object that mDatas holds, then fills
 * it with the strings "0" through "9" and notifies the adapter. requestType records whether the
 * last request was a refresh (0) or a load-more (1); getDatasSuccess uses it to pick the toast
 * text and to decide whether to replace or append rows.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.ListPresenter;
import com.bravero.ricebowl.mvp.view.IListView;
import com.bravero.ricebowl.ui.adapter.CouponAdapter;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:消费明细列表
 */
public class PaymentListActivity extends BaseActivity<IListView, ListPresenter> implements IListView, MyRefreshLayout.OnRefreshLayoutListener {
  @BindView(R.id.titlebar)Titlebar titlebar;
  @BindView(R.id.reflayout)MyRefreshLayout mRefreshLayout;//刷新布局

  /**
   * The adapter holds this same list, so changes to it appear after the adapter is notified.
   */
  private List<String> mDatas;
  private CouponAdapter mAdapter;

  @Override
  protected int setLayout() {
    return R.layout.act_list;
  }

  @Override
  public ListPresenter setPresenter() {
    return new ListPresenter();
  }

  @Override
  protected void initView() {
    titlebar.init().setTitle(R.string.fund_coupon).showBackIcon().setListener(new TitlebarListenerAdapter() {
      @Override
      public void onTitlebarLeftClick(View view) {
        finish();
      }
    });

    //初始化刷新控件
    mRefreshLayout.addItemDecoration(new DividerItem(mContext));
    mRefreshLayout.setLinearLayout();
    mRefreshLayout.setListener(this);
    // With both gestures disabled, onRefresh and onLoadMore are not expected to fire from the
    // user's pull.
    mRefreshLayout.setPullRefreshEnable(false);
    mRefreshLayout.setLoadMoreEnable(false);
    mRefreshLayout.loadingCompleted(false);
  }

  @Override
  protected void initData() {
    mDatas = new ArrayList<>();
    mAdapter = new CouponAdapter(mContext, mDatas);
    mRefreshLayout.setAdapter(mAdapter);

    // The first fill counts as a refresh.
    requestType = 0;
    for (int i=0; i<10; i++) {
      mDatas.add(""+i);
    }
    // Without this call the adapter would not redraw the ten added rows.
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onRefresh() {
    // 0 marks the next result as a full replacement.
    requestType = 0;
  }

  @Override
  public void onLoadMore() {
    // 1 marks the next result as a page to append.
    requestType = 1;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {
    mRefreshLayout.loadingCompleted(false);
  }

  @Override
  public void showMessage(int i, Object resId) {
    ToastUtils.showToast(resId);
  }

  @Override
  public void removeDataSuccess() {

  }

  @Override
  public void getDatasSuccess(String responseData) {
    List<String> mDatasPage = new ArrayList<>();
    if(mDatasPage.isEmpty()) {
      // A refresh with no data shows msg_data_none, and a load-more with no data shows
      // msg_data_nomore.
      ToastUtils.showToast(requestType == 0 ? R.string.msg_data_none : R.string.msg_data_nomore);
    }
    // Only a refresh clears the old rows; a load-more keeps them and appends.
    if(requestType == 0) {
      mDatas.clear();
    }
    mDatas.addAll(mDatasPage);
    mRefreshLayout.loadingCompleted(true);
  }
}
