/*
 * Shows a user's profile page and opens other screens when its entries are tapped. The page covers
 * the name, the info percentage, fans and follow counts, credit, avatar and the first video.
 * PersonalPresenter is asked for data in lazyLoad and answers through setUserInfo, which caches
 * the UserInfo in mBean and the first video in mVideoBean for the click handlers to check. Bus
 * events reach onSubscribeEvent only between the first lazy load and onDestroyView. They either
 * ask the presenter again or patch the follow count in place. isFirstLoad, from the LazyFragment
 * base, pairs each bus registration with one unregistration.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.UserInfo;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.mvp.activity.AppointListActivity;
import com.bravero.ricebowl.mvp.activity.BlacklistActivity;
import com.bravero.ricebowl.mvp.activity.CollectionActivity;
import com.bravero.ricebowl.mvp.activity.CommRecordActivity;
import com.bravero.ricebowl.mvp.activity.FansActivity;
import com.bravero.ricebowl.mvp.activity.FollowActivity;
import com.bravero.ricebowl.mvp.activity.FootPrintActivity;
import com.bravero.ricebowl.mvp.activity.FundManagerActivity;
import com.bravero.ricebowl.mvp.activity.JobIntentionActivity;
import com.bravero.ricebowl.mvp.activity.ResumeActivity;
import com.bravero.ricebowl.mvp.activity.SettingActivity;
import com.bravero.ricebowl.mvp.activity.VideoPlayActivity;
import com.bravero.ricebowl.mvp.base.LazyFragment;
import com.bravero.ricebowl.mvp.presenter.PersonalPresenter;
import com.bravero.ricebowl.mvp.view.IPersonalView;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.squareup.otto.Subscribe;

/**
 * Implements IPersonalView so the presenter can push profile data and messages back into this
 * fragment.
 */
public class PersonalFragment extends LazyFragment<IPersonalView, PersonalPresenter>
    implements IPersonalView {

  /**
   * The bound fields below are filled when the view is bound and set to null again when it is
   * unbound, so code must touch them only while the view exists.
   */
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R.id.tv_resume_precent)
  TextView tv_resume_precent;
  @BindView(R.id.iv_avatar)
  ImageView iv_avatar;
  @BindView(R.id.tv_fans)
  TextView tv_fans;
  @BindView(R.id.tv_concern)
  TextView tv_concern;
  @BindView(R.id.llayout_start)
  LinearLayout llayout_start;
  @BindView(R.id.flayout_video_none)
  View flayout_video_none;
  @BindView(R.id.flayout_video)
  View flayout_video;
  @BindView(R.id.iv_video_cover)
  ImageView iv_video_cover;
  /**
   * Set from the first entry of the video list in setUserInfo. It stays null until a user with at
   * least one video arrives, and onVideoPalyClick checks it before doing anything.
   */
  private VideoBean mVideoBean;
  /**
   * Last UserInfo passed to setUserInfo. While it is null, onIntentionClick does nothing and
   * onSubscribeEvent ignores every event.
   */
  private UserInfo mBean;

  public static PersonalFragment newInstance() {
    return new PersonalFragment();
  }

  @Override
  protected int setLayout() {
    return R.layout.frg_personal;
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
    // Both flags must hold, so the user info request and the bus registration happen once per
    // view. Registering a second time would fail on the bus.
    if (isPrepared && isFirstLoad) {
      isFirstLoad = false;
      presenter.getUserInfo();
      AppBus.getInstance().register(this);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregisters only what the lazy load registered, and lets the next view load and register
    // again.
    if (!isFirstLoad) {
      AppBus.getInstance().unregister(this);
      isFirstLoad = true;
    }
  }

  @OnClick(R.id.iv_setting)
  void onSettingClick(View view) {
    startActivity(new Intent(mContext, SettingActivity.class));
  }

  @OnClick(R.id.llayout_fans)
  void onFansClick(View view) {
    startActivity(new Intent(mContext, FansActivity.class));
  }

  @OnClick(R.id.llayout_concern)
  void onConcernClick(View view) {
    startActivity(new Intent(mContext, FollowActivity.class));
  }

  @OnClick(R.id.llayout_history)
  void onHistoryClick(View view) {
    startActivity(new Intent(mContext, FootPrintActivity.class));
  }

  /**
   * Shows a fixed notice that the feature is not open yet, instead of opening a screen.
   */
  @OnClick(R.id.llayout_activity)
  void onActivityClick(View view) {
    ToastUtils.showToast("功能暂未开放");
  }

  @OnClick(R.id.item_resume)
  void onResumeClick(View view) {
    startActivity(new Intent(mContext, ResumeActivity.class));
  }

  @OnClick(R.id.item_intention)
  void onIntentionClick(View view) {
    // Without a loaded profile the tap does nothing. The intent carries no extras either way.
    if (mBean != null) {
      startActivity(new Intent(mContext, JobIntentionActivity.class));
    }
  }

  @OnClick(R.id.item_communicate)
  void onCommunicateClick(View view) {
    startActivity(new Intent(mContext, CommRecordActivity.class));
  }

  @OnClick(R.id.item_blacklist)
  void onBlacklistClick(View view) {
    startActivity(new Intent(mContext, BlacklistActivity.class));
  }

  @OnClick(R.id.item_collection)
  void onCollectionClick(View view) {
    startActivity(new Intent(mContext, CollectionActivity.class));
  }

  @OnClick(R.id.item_appoint)
  void onAppointClick(View view) {
    startActivity(new Intent(mContext, AppointListActivity.class));
  }

  @OnClick(R.id.item_foundation)
  void onFoundationClick(View view) {
    startActivity(new Intent(mContext, FundManagerActivity.class));
  }

  /**
   * Keeps this exact spelling because the binding calls the handler by this name.
   */
  @OnClick(R.id.iv_video_play)
  void onVideoPalyClick(View view) {
    // Does nothing until a video has been stored. The player receives the video's URL under the
    // extra key "url".
    if (mVideoBean != null) {
      Intent intent = new Intent(mContext, VideoPlayActivity.class);
      intent.putExtra("url", mVideoBean.getVideo_url());
      startActivity(intent);
    }
  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showLoading() {

  }

  /**
   * errno is ignored; only msg is shown.
   */
  @Override
  public void showMessage(int errno, Object msg) {
    ToastUtils.showToast(msg);
  }

  @Override
  public void setUserInfo(UserInfo bean) {
    mBean = bean;
    tv_user_name.setText(bean.getName());
    // Appends a percent sign to the raw number, so 80 is shown as "80%".
    tv_resume_precent.setText(bean.getInfo_percentage() + "%");
    // Shows the label from resources, a space, then the count; with 12 fans the text is the label
    // followed by " 12".
    tv_fans.setText(getString(R.string.person_fans) + " " + bean.getFollowable_stats().getFollowedbys());
    tv_concern.setText(getString(R.string.person_concenr) + " " + bean.getFollowable_stats().getFollowings());
    // Removes children from the last index down to 1 and keeps child 0, so repeated calls don't
    // pile up old content before showCreditStart fills the layout from the credit. With 4 children
    // the loop removes indices 3, 2 and 1; with 0 or 1 child it removes nothing. Going backwards
    // keeps the remaining indices valid while views are removed.
    int count = llayout_start.getChildCount();
    for (int i = (count - 1); i > 0; i--) {
      llayout_start.removeViewAt(i);
    }
    ImageUtils.showCreditStart(mContext, llayout_start, bean.getCredit());
    ImageUtils.showHeadImage(mContext, bean.getAvatar_url(), iv_avatar);
    // A non-empty list shows the first video's cover and hides the placeholder. A null or empty
    // list shows the placeholder instead. Either way the two frames end up with opposite
    // visibility.
    if (bean.getVideos() != null && bean.getVideos().size() > 0) {
      mVideoBean = bean.getVideos().get(0);
      ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
      flayout_video.setVisibility(View.VISIBLE);
      flayout_video_none.setVisibility(View.GONE);
    } else {
      flayout_video_none.setVisibility(View.VISIBLE);
      flayout_video.setVisibility(View.GONE);
    }
  }

  /**
   * Invoked by the bus only while this fragment is registered, which is after the first lazyLoad
   * and before onDestroyView. Events that arrive before the first profile is loaded are dropped.
   */
  @Subscribe
  public void onSubscribeEvent(EventBusData data) {
    if (mBean != null) {
      // UPDATE_RESUME reloads the whole profile. UPDATE_FOLLOW changes the follow count locally by
      // msgInt, which can be negative. For example, 5 followings plus -1 shows 4.
      if (data.getMsgType() == MsgConstant.UPDATE_RESUME) {
        presenter.getUserInfo();
      } else if (data.getMsgType() == MsgConstant.UPDATE_FOLLOW) {
        int count = mBean.getFollowable_stats().getFollowings();
        count += data.getMsgInt();
        mBean.getFollowable_stats().setFollowings(count);
        tv_concern.setText(getString(R.string.person_concenr) + " " + count);
      }
    }
  }

}
