/*
 * Lists coupons in a MyRefreshLayout backed by CouponAdapter over mDatas, with pull-to-refresh and
 * load-more both turned off. initData fills the list locally with ten strings, "0" to "9", and
 * ends loading without a request. requestType marks whether the next result replaces the list (0)
 * or is appended to it (1): getDatasSuccess clears on 0 and appends on both, showing a "none" or
 * "no more" toast when the result is empty.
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

public class CouponActivity extends BaseActivity<IListView, ListPresenter> implements IListView, MyRefreshLayout.OnRefreshLayoutListener {

	@BindView(R.id.titlebar)
	Titlebar titlebar;
	@BindView(R.id.reflayout)
	MyRefreshLayout mRefreshLayout;

	
	private CouponAdapter mAdapter;
	/**
	 * The adapter is given this same list, so changes to it appear once the adapter is told the
	 * data changed.
	 */
	private List<String> mDatas;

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
		titlebar.init().setTitle(R.string.fund_coupon)
			.showBackIcon()
			.setListener(new TitlebarListenerAdapter() {
				@Override
				public void onTitlebarLeftClick(View v) {
					finish();
				}
			});
		mRefreshLayout.addItemDecoration(new DividerItem(mContext)); //分割线
		mRefreshLayout.setLinearLayout(); //线性布局
		mRefreshLayout.setListener(this); //多功能监听器
		mRefreshLayout.setPullRefreshEnable(false); //设置是否能够下拉刷新
		mRefreshLayout.setLoadMoreEnable(false); //设置是否能够上拉加载更多
	}

	@Override
	protected void initData() {
		mDatas = new ArrayList<String>();
		mAdapter = new CouponAdapter(mContext, mDatas);
		mRefreshLayout.setAdapter(mAdapter);
		// Marks the first fill as a replace, so an empty getDatasSuccess result would toast
		// msg_data_none rather than msg_data_nomore.
		requestType = 0;
		for(int i=0; i<10; i++){
			mDatas.add(i+"");
		}
		// The ten items are added after setAdapter, so the adapter must be told the data changed
		// before they appear.
		mAdapter.notifyDataSetChanged();
		mRefreshLayout.loadingCompleted(false);
	}
	
	@Override
	public void onRefresh() {
		// Only the mode flag changes here; no request is started.
		requestType = 0;
	}

	@Override
	public void onLoadMore() {
		requestType = 1;
	}

	@Override
	public void showLoading() {

	}
	
	@Override
	public void hideLoading() {
		// Ending the loading state is all there is to do here, because showLoading is empty.
		mRefreshLayout.loadingCompleted(false);
	}

	@Override
	public void showMessage(int errno, Object msg){
		ToastUtils.showToast(msg);
	}
	
	@Override
	public void getDatasSuccess(String dataStr) {
		List<String> list = new ArrayList<String>();
		if (list.isEmpty()) {
			// An empty result gives msg_data_none on a refresh (requestType 0) and msg_data_nomore
			// on a load-more (1).
			int id = requestType==0 ? R.string.msg_data_none : R.string.msg_data_nomore;
			ToastUtils.showToast(id);
		}
		// A refresh replaces the list contents, while a load-more leaves them and appends.
		if(requestType==0){
			mDatas.clear();
		}
		mDatas.addAll(list);
		mRefreshLayout.loadingCompleted(true);
	}

	@Override
	public void removeDataSuccess() {
		
	}
}
