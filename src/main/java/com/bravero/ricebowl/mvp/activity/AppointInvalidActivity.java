package com.bravero.ricebowl.mvp.activity;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.listener.MyItemClickListener;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.AppointPresenter;
import com.bravero.ricebowl.mvp.view.IAppointView;
import com.bravero.ricebowl.ui.adapter.AppointInvalidAdapter;
import com.bravero.ricebowl.ui.dialog.IOSDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyAppointDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约失效页
 */

public class AppointInvalidActivity extends BaseActivity<IAppointView, AppointPresenter> implements IAppointView,
        MyRefreshLayout.OnRefreshLayoutListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private List<Appoint> mDatas;

    private AppointInvalidAdapter mAdapter;

    private int mIndex;//item的选择位置

    private LoadingDialog mLoadingDialog;

    @Override
    protected int setLayout() {
        return R.layout.act_list;
    }

    @Override
    public AppointPresenter setPresenter() {
        return new AppointPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle("已失效预约")
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });

        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        // Only one full list is loaded, so paging is switched off and onLoadMore does nothing.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setListener(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new AppointInvalidAdapter(mContext, mDatas);
        mAdapter.setListener(new MyItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // mIndex is remembered so appointSuccess can remove this row once the presenter
                // reports the re-booking succeeded.
                mIndex = pos;
                Appoint bean = mDatas.get(pos);
                appointAgain(bean.getId(), bean.getAppointment_user_id());//重新预约
            }
        });
        mRefreshLayout.setAdapter(mAdapter);

        showLoading();
        // requestType 0 marks a full reload, so getAppointSuccess clears the old rows before
        // adding the new ones.
        requestType = 0;
        presenter.getAppointments(true);
    }

    private void appointAgain(final String id, final String user_id) {
        MyAppointDialog dialog = new MyAppointDialog(mContext);
        dialog.setMainTitle("选择预约时间");
        dialog.setListener(new MyAppointDialog.AppointDialogListener() {
            @Override
            public void onItemChooseClick(final String year, final String day, final String hour, final String minu) {
                Spanned msg = Html.fromHtml("您预约的时间为" + "<font color='red'>" + day
                        + "</font>" + "的" + "<font color='red'>" + hour + ":" + minu + "</font>" + ",确定预约吗?");
                IOSDialog iosDialog = new IOSDialog(mContext);
                iosDialog.setMainMessage(msg);
                iosDialog.setListener(new IOSDialog.IOSDialogListener() {
                    @Override
                    public void onLeftBtnClick() {
                    }

                    @Override
                    public void onRightBtnClick() {
                        // The dialog's day text holds 月 and 日, so replacing them gives
                        // year-month-day; a year of 2024 with day 3月5日 and 09:30 becomes "2024-3-5
                        // 09:30".
                        String time = (year + "-" + day + " " + hour + ":" + minu).replace("月", "-").replace("日", "");
                        presenter.sendAppointments(id, time, user_id);
                    }
                }).show();
            }
        });
        dialog.show();
    }

    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getAppointments(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The refresh indicator is stopped on every request end, including failures, not just on
        // success.
        mRefreshLayout.loadingCompleted(false);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // A new LoadingDialog is created on each showLoading, so the field is cleared here to drop
        // the dismissed one.
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void appointSuccess() {
        // This removes the row chosen in the last item click; if another click changed mIndex
        // before the reply came back, a different row is removed.
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
        ToastUtils.showToast(R.string.appoint_success);
    }

    @Override
    public void getAppointSuccess(List<Appoint> list) {
        // Any other requestType appends to the current rows instead of replacing them.
        if (requestType == 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void operateAppointSuccess() {

    }

}
