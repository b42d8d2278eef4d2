package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.AppointPresenter;
import com.bravero.ricebowl.mvp.view.IAppointView;
import com.bravero.ricebowl.ui.adapter.AppointAdapter;
import com.bravero.ricebowl.ui.dialog.IOSDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyAppointDialog;
import com.bravero.ricebowl.ui.widget.DividerItem;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约列表页
 */

public class AppointListActivity extends BaseActivity<IAppointView, AppointPresenter> implements IAppointView,
        MyRefreshLayout.OnRefreshLayoutListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.reflayout)
    MyRefreshLayout mRefreshLayout;

    private List<Appoint> mDatas;

    private AppointAdapter mAdapter;

    private int mIndex;//item的选择位置

    private LoadingDialog mLoadingDialog;

    private Appoint mLateAppoint;//离当前时间最近的已接受预约
    private int mLateDuration;//最近的时长差值

    @OnClick(R.id.llayout_video)
    void onVideoViewClick(View view) {
        Intent intent = new Intent(mContext, AppointReadyActivity.class);
        if (mLateAppoint != null) {
            intent.putExtra("bean", mLateAppoint);
        }
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_appoint_list;
    }

    @Override
    public AppointPresenter setPresenter() {
        return new AppointPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle("预约列表")
                .showBackIcon()
                .showRightText("已失效")
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        startActivity(new Intent(mContext, AppointInvalidActivity.class));
                    }
                });

        // The page size is set, but load-more is disabled and onLoadMore is empty, so only the
        // first request fills the list.
        mRefreshLayout.setPageSize(BaseConstant.PAGE_SIZE);
        mRefreshLayout.addItemDecoration(new DividerItem(mContext));
        mRefreshLayout.setLinearLayout();
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setListener(this);
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new AppointAdapter(mContext, mDatas);
        mAdapter.setListener(new AppointAdapter.AppointItemListener() {
            @Override
            public void onLeftBtnClick(int pos) {
                mIndex = pos;
                Appoint bean = mDatas.get(pos);
                //status: (0待响应 1已接受 2拒绝 3已失效 4取消申请)
                int status = bean.getAppointment_status();
                if (status == BaseConstant.APPOINT_STATUS_WAIT) {
                    // Only APPOINT_STATUS_WAIT rows whose appointment_user_id equals the current user
                    // can be confirmed from the left button; for other rows the left button does
                    // nothing.
                    if (App.uManager.userId.equals(bean.getAppointment_user_id())) {//appointment_user_id==user_id 是自己  否则是对方
                        presenter.operateAppointments("confirm", "0", bean.getId());//同意
                    }
                } else if (status == BaseConstant.APPOINT_STATUS_CANCELING) {
                    // A pending cancellation can be accepted only by the side that did not ask for
                    // it.
                    if (!App.uManager.userId.equals(bean.getCancel_user_id()))//cancel_user_id==user_id 是自己  否则是对方
                        presenter.operateAppointments("confirm_cancel", "0", bean.getId());//接受取消
                }
            }

            @Override
            public void onRightBtnClick(int pos) {
                mIndex = pos;
                Appoint bean = mDatas.get(pos);
                //status: (0待响应 1已接受 2拒绝 3已失效 4取消申请)
                int status = bean.getAppointment_status();
                if (status == BaseConstant.APPOINT_STATUS_WAIT) {
                    // For a pending request the current user rejects outright when
                    // appointment_user_id is theirs; otherwise they are sent to the cancel dialog.
                    if (App.uManager.userId.equals(bean.getAppointment_user_id())) {//appointment_user_id==user_id 是自己  否则是对方
                        presenter.operateAppointments("reject", "0", bean.getId());
                    } else {//对方待接受,自己点拒绝
                        showCancelAppointDlg();
                    }
                } else if (status == BaseConstant.APPOINT_STATUS_SUCCESS) {//已接受,自己点拒绝
                    showCancelAppointDlg();
                } else if (status == BaseConstant.APPOINT_STATUS_FAIL) {//(自己/对方)拒绝,重新预约
                    appointAgain(bean.getId(), bean.getAppointment_user_id());
                } else if (status == BaseConstant.APPOINT_STATUS_CANCELING) {
                    if (!App.uManager.userId.equals(bean.getCancel_user_id()))//cancel_user_id==user_id 是自己  否则是对方
                        presenter.operateAppointments("reject_cancel", "0", bean.getId());//待取消,点拒绝
                }
            }
        });
        mRefreshLayout.setAdapter(mAdapter);

        requestType = 0;
        presenter.getAppointments();

        // When opened from a message, the dialog acts on the appointment id in the intent right
        // away, without waiting for the list to load.
        boolean isFromMsg = getIntent().getBooleanExtra("isFromMsg", false);
        if (isFromMsg) {
            final String appointment_id = getIntent().getStringExtra("id");//预约单id
            String action = getIntent().getStringExtra("action");
            if ("appointment".equals(action)) {
                IOSDialog iosDialog = new IOSDialog(mContext);
                iosDialog.setMainMessage("是否接受预约?").setBtnText("拒绝", "接受");
                iosDialog.setListener(new IOSDialog.IOSDialogListener() {
                    @Override
                    public void onLeftBtnClick() {
                        //拒绝
                        presenter.operateAppointments("reject", "0", appointment_id);
                    }

                    @Override
                    public void onRightBtnClick() {
                        //接受
                        presenter.operateAppointments("confirm", "0", appointment_id);
                    }
                }).show();
            } else if ("appointment_apply_cancel".equals(action)) {
                IOSDialog iosDialog = new IOSDialog(mContext);
                iosDialog.setMainMessage("是否同意取消预约?").setBtnText("拒绝", "同意");
                iosDialog.setListener(new IOSDialog.IOSDialogListener() {
                    @Override
                    public void onLeftBtnClick() {
                        //拒绝
                        presenter.operateAppointments("reject_cancel", "0", appointment_id);
                    }

                    @Override
                    public void onRightBtnClick() {
                        //同意
                        presenter.operateAppointments("confirm_cancel", "0", appointment_id);
                    }
                }).show();
            }
        }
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
                        // 月 and 日 from the chosen day are turned into the year-month-day form the
                        // request expects.
                        String time = (year + "-" + day + " " + hour + ":" + minu).replace("月", "-").replace("日", "");
                        presenter.sendAppointments(id, time, user_id);
                    }
                }).show();
            }
        });
        dialog.show();
    }

    //提示取消预约
    private void showCancelAppointDlg() {
        Spanned msg = Html.fromHtml("取消预约请先与对方进行协商，<font color='red'>若强制取消会扣除个人信息分</font>，请选择您要进行的操作!");
        IOSDialog iosDialog = new IOSDialog(mContext);
        iosDialog.setMainMessage(msg).setBtnText("强制取消", "协商取消");
        iosDialog.setListener(new IOSDialog.IOSDialogListener() {
            @Override
            public void onLeftBtnClick() {
                //强制取消

                presenter.operateAppointments("cancel", "1", mDatas.get(mIndex).getId());

            }

            @Override
            public void onRightBtnClick() {
                //协商取消
                presenter.operateAppointments("cancel", "0", mDatas.get(mIndex).getId());
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        requestType = 0;
        presenter.getAppointments();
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
        mRefreshLayout.loadingCompleted(false);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void appointSuccess() {
        // Unlike the invalid list, success here reloads the whole list from the server instead of
        // removing the row locally.
        mRefreshLayout.refresh();
    }

    @Override
    public void getAppointSuccess(List<Appoint> list) {
        if (requestType == 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);

        //找出离当前时间最近的已接受预约
        mLateDuration = 0;
        // The nearest accepted appointment is worked out again after every load, so a list with no
        // APPOINT_STATUS_SUCCESS entries leaves it null and the video screen opens without a "bean"
        // extra.
        mLateAppoint = null;
        long currTime = new Date().getTime();
        for (Appoint bean : mDatas) {
            if (bean.getAppointment_status() == BaseConstant.APPOINT_STATUS_SUCCESS) {//有已接受的
                if (mLateAppoint == null) {
                    mLateAppoint = bean;
                    // calculateTime gives a millisecond difference between the accepted time and
                    // now; it is cut to seconds and made positive, so both past and future
                    // appointments count by distance.
                    long time = StringUtils.calculateTime("yyyy-MM-dd HH:mm:ss", mLateAppoint.getTime(), currTime);
                    mLateDuration = (int) (time / 1000);
                    mLateDuration = Math.abs(mLateDuration);
                } else {
                    long time = StringUtils.calculateTime("yyyy-MM-dd HH:mm:ss", bean.getTime(), currTime);
                    // Made positive like mLateDuration, so past and future candidates compare by
                    // distance.
                    int duration = Math.abs((int) (time / 1000));
                    if (duration < mLateDuration) {//比较谁更近
                        mLateAppoint = bean;
                        mLateDuration = (int) (StringUtils.calculateTime("yyyy-MM-dd HH:mm:ss",
                                mLateAppoint.getTime(), currTime) / 1000);
                        mLateDuration = Math.abs(mLateDuration);
                    }
                }
            }
        }
        mRefreshLayout.loadingCompleted(true);
    }

    @Override
    public void operateAppointSuccess() {
        mRefreshLayout.refresh();
    }

}
