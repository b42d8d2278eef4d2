/*
 * Shows the profile screen for a company account. On the first lazy load it asks the presenter for
 * the user info, and setUserInfo fills in the company name, nature and scale, the fan and
 * following counts, credit stars, avatar and video preview. Most other taps open a related
 * activity. After loading, it listens on the app event bus, where avatar, following-count, video
 * and name events patch the cached profile and the views in place. lazyLoad sets up both the load
 * and the bus registration, and onDestroyView undoes both, so each new view loads and registers
 * again.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.UserInfo;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.mvp.activity.AppointListActivity;
import com.bravero.ricebowl.mvp.activity.BlacklistActivity;
import com.bravero.ricebowl.mvp.activity.CommRecordActivity;
import com.bravero.ricebowl.mvp.activity.CompanyManagerActivity;
import com.bravero.ricebowl.mvp.activity.FansActivity;
import com.bravero.ricebowl.mvp.activity.FollowActivity;
import com.bravero.ricebowl.mvp.activity.FootPrintActivity;
import com.bravero.ricebowl.mvp.activity.FundManagerCoActivity;
import com.bravero.ricebowl.mvp.activity.JobActivity;
import com.bravero.ricebowl.mvp.activity.JobIntentionActivity;
import com.bravero.ricebowl.mvp.activity.SettingActivity;
import com.bravero.ricebowl.mvp.activity.VideoManagerActivity;
import com.bravero.ricebowl.mvp.activity.VideoPlayActivity;
import com.bravero.ricebowl.mvp.base.LazyFragment;
import com.bravero.ricebowl.mvp.presenter.PersonalPresenter;
import com.bravero.ricebowl.mvp.view.IPersonalView;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.squareup.otto.Subscribe;

/**
 * 类描述：个人中心-职主
 * ClassName:PersonalCoFragment
 * PackageName:com.bravero.ricebowl.mvp.fragment
 */
public class PersonalCoFragment extends LazyFragment<IPersonalView, PersonalPresenter> implements IPersonalView {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.llayout_start)
    LinearLayout llayout_start;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_info)
    TextView tv_company_info;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_concern)
    TextView tv_concern;
    /**
     * Video preview panel and its empty-state counterpart; setUserInfo and the video events always
     * make one of the two visible and hide the other.
     */
    @BindView(R.id.flayout_video)
    View flayout_video;
    @BindView(R.id.flayout_video_none)
    View flayout_video_none;
    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;
    /**
     * Profile last received from the presenter; it stays null until setUserInfo runs, and bus
     * events are ignored until then.
     */
    private UserInfo mBean;
    /**
     * Video used for the preview, taken from the company's first video or from a video-add event;
     * the play tap does nothing while it is null.
     */
    private VideoBean mVideoBean;

    @OnClick(R.id.iv_setting)
    void onSettingClick(View v) {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @OnClick(R.id.tv_fans)
    void onFansClick(View v) {
        startActivity(new Intent(mContext, FansActivity.class));
    }

    @OnClick(R.id.tv_concern)
    void onConcernClick(View v) {
        startActivity(new Intent(mContext, FollowActivity.class));
    }

    @OnClick(R.id.llayout_history)
    void onHistoryClick(View v) {
        startActivity(new Intent(mContext, FootPrintActivity.class));
    }

    @OnClick(R.id.llayout_activity)
    void onActivityClick(View v) {
        // Shows a toast instead of opening a screen.
        ToastUtils.showToast("功能暂未开放");
    }

    @OnClick(R.id.llayout_post)
    void onPostClick(View v) {
        startActivity(new Intent(mContext, JobActivity.class));
    }

    @OnClick(R.id.llayout_intention)
    void onIntentionClick(View v) {
        startActivity(new Intent(mContext, JobIntentionActivity.class));
    }

    @OnClick(R.id.llayout_communicate)
    void onCommunicateClick(View v) {
        startActivity(new Intent(mContext, CommRecordActivity.class));
    }

    @OnClick(R.id.llayout_company_manager)
    void onCompanyManagerClick(View v) {
        startActivity(new Intent(mContext, CompanyManagerActivity.class));
    }

    @OnClick(R.id.llayout_video)
    void onVideoClick(View v) {
        startActivity(new Intent(mContext, VideoManagerActivity.class));
    }

    @OnClick(R.id.llayout_black)
    void onBlacklistClick(View v) {
        startActivity(new Intent(mContext, BlacklistActivity.class));
    }

    @OnClick(R.id.llayout_appoint)
    void onAppointClick(View v) {
        startActivity(new Intent(mContext, AppointListActivity.class));
    }

    @OnClick(R.id.llayout_fund_manager)
    void onFundManagerClick(View v) {
        startActivity(new Intent(mContext, FundManagerCoActivity.class));
    }

    @OnClick(R.id.iv_play)
    void onVideoPalyClick(View v) {
        if (mVideoBean != null) {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("url", mVideoBean.getVideo_url());
            startActivity(intent);
        }
    }

    public static PersonalCoFragment newInstance() {
        return new PersonalCoFragment();
    }

    @Override
    protected int setLayout() {
        return R.layout.frg_personal_co;
    }

    @Override
    public PersonalPresenter setPresenter() {
        return new PersonalPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isFirstLoad) {
            isFirstLoad = false;
            presenter.getUserInfo();
            // Registered here, after the first lazy load of each view, and unregistered when that
            // view is destroyed.
            AppBus.getInstance().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isFirstLoad is false only after lazyLoad has registered this fragment, so unregister is
        // skipped otherwise; setting it back to true lets the next view load the profile again.
        if (!isFirstLoad) {
            AppBus.getInstance().unregister(this);
            isFirstLoad = true;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void setUserInfo(UserInfo bean) {
        mBean = bean;

        // Showing the profile also writes the company id into the app-wide user manager.
        App.uManager.companyId = mBean.getOwns_company().getId();

        tv_company_name.setText(mBean.getOwns_company().getName());
        tv_company_info.setText(mBean.getOwns_company().getNature() + " | " + mBean.getOwns_company().getScale());
        // Each count is shown as its label, a space and the number from the follow stats.
        tv_fans.setText(getString(R.string.person_fans) + " " + mBean.getFollowable_stats().getFollowedbys());
        tv_concern.setText(getString(R.string.person_concenr) + " " + mBean.getFollowable_stats().getFollowings());
        ImageUtils.showCreditStart(mContext, llayout_start, mBean.getCredit());
        ImageUtils.showHeadImage(mContext, mBean.getOwns_company().getAvatar_url(), iv_avatar);
        // The first video, if there is one, becomes the preview and its panel replaces the
        // empty-state panel; a null or empty list shows the empty panel instead.
        if(mBean.getOwns_company().getVideos() != null && mBean.getOwns_company().getVideos().size() > 0) {
            mVideoBean = mBean.getOwns_company().getVideos().get(0);
            ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
            flayout_video.setVisibility(View.VISIBLE);
            flayout_video_none.setVisibility(View.GONE);
        }else {
            flayout_video_none.setVisibility(View.VISIBLE);
            flayout_video.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onSubscribeEvent(final EventBusData data) {
        // Events are dropped until a profile has arrived, since each branch edits mBean as well as
        // the views.
        if(mBean != null) {
            if (data.getMsgType() == MsgConstant.UPDATE_AVATAR) {
                mBean.getOwns_company().setAvatar_url(data.getMsgStr());
                ImageUtils.showHeadImage(mContext, data.getMsgStr(), iv_avatar);
            }else if(data.getMsgType() == MsgConstant.UPDATE_FOLLOW){
                // msgInt is a change added to the stored following count; e.g. 5 followings and a
                // change of -1 update both mBean and the label to 4.
                int count = mBean.getFollowable_stats().getFollowings();
                count += data.getMsgInt();
                mBean.getFollowable_stats().setFollowings(count);
                tv_concern.setText(getString(R.string.person_concenr) + " " + count);
            }else if(data.getMsgType() == MsgConstant.UPDATE_VIDEO_ADD){
                // The posted object becomes the preview video, so a later play tap uses its URL.
                mVideoBean = (VideoBean) data.getMsgObj();
                ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
                flayout_video.setVisibility(View.VISIBLE);
                flayout_video_none.setVisibility(View.GONE);
            }else if(data.getMsgType() == MsgConstant.UPDATE_VIDEO_DEL){
                flayout_video_none.setVisibility(View.VISIBLE);
                flayout_video.setVisibility(View.GONE);
            }else if(data.getMsgType() == MsgConstant.UPDATE_NAME){
                // The new name is stored in mBean and shown in the company name view.
                mBean.setName(data.getMsgStr());
                tv_company_name.setText(data.getMsgStr());
            }
        }
    }
}
