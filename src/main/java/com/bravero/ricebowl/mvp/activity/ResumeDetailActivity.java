/*
 * Shows one person's resume with actions on it: follow, blacklist, report, call, appoint, chat,
 * share and video playback. initData picks the source. With isPreview set, a Resume passed in the
 * intent is shown directly and the action bars are hidden. Otherwise PersonInfoPresenter loads it
 * by id or by uid. The presenter answers through the IPersonInfoView methods: showViewInfo stores
 * the result in mResume and fills the views, and the toggle callbacks flip flags on mResume and
 * the button labels.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.PersonInfoPresenter;
import com.bravero.ricebowl.mvp.view.IPersonInfoView;
import com.bravero.ricebowl.ui.adapter.WorkExperAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.ShareDialog;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class ResumeDetailActivity extends BaseActivity<IPersonInfoView, PersonInfoPresenter>
    implements IPersonInfoView {

  @BindView(R.id.iv_user_head)
  ImageView iv_user_head;
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;
  @BindView(R.id.tv_info)
  TextView tv_info;
  @BindView(R.id.llayout_credit)
  LinearLayout llayout_credit;
  @BindView(R.id.flayout_video)
  View flayout_video;
  @BindView(R.id.iv_video_cover)
  ImageView iv_video_cover;
  @BindView(R.id.tv_blacklist)
  TextView tv_blacklist;
  @BindView(R.id.tv_concern)
  TextView tv_concern;
  @BindView(R.id.tv_salary)
  TextView tv_salary;
  @BindView(R.id.fl_positions)
  FlowLayout fl_positions;
  @BindView(R.id.tv_describe)
  TextView tv_describe;
  @BindView(R.id.lv_workexp)
  NoScrollListView lv_workexp;
  @BindView(R.id.tv_video)
  View tv_video;
  @BindView(R.id.llayout_operate)
  View llayout_operate;
  @BindView(R.id.llayout_bottom)
  View llayout_bottom;
  @BindView(R.id.iv_share)
  View iv_share;
  @BindView(R.id.scrollView)
  View scrollView;

  private WorkExperAdapter mWorkExperAdapter;
  private LoadingDialog mLoadingDialog;
  /**
   * Null until showViewInfo runs. Most click handlers check it for null before acting.
   */
  private Resume mResume;
  /**
   * Created on the first share click and reused for later clicks.
   */
  private ShareDialog mShareDialog;
  /**
   * Read from the intent in initData and decides whether the action bars are shown.
   */
  private boolean isPreview;

  @OnClick(R.id.iv_back)
  void onBackClick(View view) {
    finish();
  }

  @OnClick(R.id.iv_share)
  void onShareClick(View view) {
    if (mShareDialog == null) {
      mShareDialog = new ShareDialog(this);
    }
    mShareDialog.show();
  }

  /**
   * Picks add or remove from the flag held in mResume. The flag and the label change only later,
   * when the presenter calls addOrRemoveBlacklist.
   */
  @OnClick(R.id.llayout_blacklist)
  void onBlacklistClick(View view) {
    if (mResume != null) {
      if (!mResume.is_added_to_blacklist()) {
        presenter.addBlacklist(mResume.getUser_id());
      } else {
        presenter.removeBlacklist(mResume.getUser_id());
      }
    }
  }

  @OnClick(R.id.llayout_report)
  void onReportClick(View view) {
    if (mResume != null) {
      Intent intent = new Intent(mContext, ReportActivity.class);
      intent.putExtra("id", mResume.getUser_id());
      startActivity(intent);
    }
  }

  /**
   * Picks follow or unfollow from is_followed. The state changes only when the presenter calls
   * addOrCancelConcern back.
   */
  @OnClick(R.id.llayout_concern)
  void onConcernClick(View view) {
    if (mResume != null) {
      if (!mResume.is_followed()) {
        presenter.concern(mResume.getUser_id());
      } else {
        presenter.cancelConcern(mResume.getUser_id());
      }
    }
  }

  @OnClick(R.id.iv_video_play)
  void onVideoPalyClick(View view) {
    Intent intent = new Intent(mContext, VideoPlayActivity.class);
    intent.putExtra("url", mResume.getVideos().get(0).getVideo_url());
    startActivity(intent);
  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in, so no call permission is needed and
   * the user still places the call.
   */
  @OnClick(R.id.flayout_phone)
  void onPhoneClick(View view) {
    if (mResume != null) {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      Uri data = Uri.parse("tel:" + mResume.getTelephone());
      intent.setData(data);
      startActivity(intent);
    }
  }

  @OnClick(R.id.flayout_appoint)
  void onAppointClick(View view) {
    if (mResume != null) {
      Intent intent = new Intent(mContext, AppointActivity.class);
      intent.putExtra("id", mResume.getUser_id());
      startActivity(intent);
    }
  }

  /**
   * The chat user id comes from passing the resume's user id through
   * SecurityUtils.makeChatAccount. The name and avatar url travel as extras.
   */
  @OnClick(R.id.flayout_chat)
  void onChatClick(View view) {
    if (mResume != null) {
      Intent intent = new Intent(mContext, ChatActivity.class);
      intent.putExtra("userId", SecurityUtils.makeChatAccount(mResume.getUser_id()));
      intent.putExtra("nickName", mResume.getName());
      intent.putExtra("avatar", mResume.getAvatar_url());
      startActivity(intent);
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.act_resume_detail;
  }

  @Override
  public PersonInfoPresenter setPresenter() {
    return new PersonInfoPresenter();
  }

  @Override
  protected void initView() {
  }

  /**
   * Both boolean extras default to false when absent. isPreview is checked before is_uid. With
   * is_uid true, id goes to getResumeByUid, and otherwise it goes to getResume.
   */
  @Override
  protected void initData() {
    String id = getIntent().getStringExtra("id");
    boolean is_uid = getIntent().getBooleanExtra("is_uid", false);
    isPreview = getIntent().getBooleanExtra("isPreview", false);

    // The operate row is hidden with INVISIBLE, which keeps its space. The bottom bar and share
    // icon use GONE, and the scroll view's bottom margin is set to 0. The cast needs scrollView's
    // parent to be a FrameLayout.
    if (isPreview) {
      llayout_operate.setVisibility(View.INVISIBLE);
      llayout_bottom.setVisibility(View.GONE);
      iv_share.setVisibility(View.GONE);
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
      lp.bottomMargin = 0;
      scrollView.setLayoutParams(lp);
      // Preview makes no presenter call. The serialized Resume from the intent is shown as given.
      Resume resume = (Resume) getIntent().getSerializableExtra("bean");
      showViewInfo(resume);
    } else if (is_uid) {
      presenter.getResumeByUid(id);
    } else {
      presenter.getResume(id);
    }
  }

  /**
   * Each call creates a new dialog. hideLoading dismisses only the one currently referenced, then
   * clears the reference.
   */
  @Override
  public void showLoading() {
    mLoadingDialog = new LoadingDialog(mContext);
    mLoadingDialog.show();
  }

  @Override
  public void hideLoading() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
    mLoadingDialog = null;
  }

  /**
   * errno is not used, and msg is passed to the toast as is.
   */
  @Override
  public void showMessage(int errno, Object msg) {
    ToastUtils.showToast(msg);
  }

  /**
   * Presenter callback after a blacklist request. isAdd true means the user is now blacklisted, so
   * the label offers removal. mResume is set here because onBlacklistClick sends the request only
   * when it is non-null.
   */
  @Override
  public void addOrRemoveBlacklist(boolean isAdd) {
    if (isAdd) {
      mResume.setIs_added_to_blacklist(true);
      tv_blacklist.setText(R.string.blacklist_remove);
    } else {
      mResume.setIs_added_to_blacklist(false);
      tv_blacklist.setText(R.string.blacklist_add);
    }
  }

  /**
   * Updates the follow flag and label the same way, then posts UPDATE_FOLLOW on AppBus with 1
   * after following or -1 after unfollowing.
   */
  @Override
  public void addOrCancelConcern(boolean isAdd) {
    if (isAdd) {
      mResume.setIs_followed(true);
      tv_concern.setText(R.string.concern_cancel);
      // 通知关注变化
      AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_FOLLOW, 1));
    } else {
      mResume.setIs_followed(false);
      tv_concern.setText(R.string.concern);
      // 通知关注变化
      AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_FOLLOW, -1));
    }
  }

  /**
   * bean must be non-null because its getters are called at once. The fields are set in place, so
   * calling this again replaces the texts but adds to the position tabs.
   */
  @Override
  public void showViewInfo(Resume bean) {
    mResume = bean;
    tv_user_name.setText(bean.getName());
    ImageUtils.showHeadImage(mContext, bean.getAvatar_url(), iv_user_head);
    ImageUtils.showCreditStart(mContext, llayout_credit, bean.getCredit());

    String birthday = bean.getBirthdate();
    String ageStr = "年龄保密";

    // The age text keeps the placeholder when birthdate is empty or calculateAge returns a
    // negative value. For example, a computed age of 25 gives "25岁 | " followed by sex and
    // experience.
    if (!TextUtils.isEmpty(birthday)) {
      int age = StringUtils.calculateAge(birthday);
      if (age >= 0) {
        ageStr = age + "岁";
      }
    }
    tv_info.setText(ageStr + " | " + bean.getSex() + " | " + bean.getExp_requirement());

    if (!bean.is_followed()) {
      tv_concern.setText(R.string.concern);
    } else {
      tv_concern.setText(R.string.concern_cancel);
    }

    if (!bean.is_added_to_blacklist()) {
      tv_blacklist.setText(R.string.blacklist_add);
    } else {
      tv_blacklist.setText(R.string.blacklist_remove);
    }

    tv_describe.setText(bean.getPresentation());

    // The salary goes through StringUtils.formatMomey and gets a K suffix.
    tv_salary.setText(StringUtils.formatMomey(bean.getSalary()) + "K");

    // Each position is inflated from item_tab with attachToRoot false, so the FlowLayout's layout
    // params apply. It is then added explicitly, and existing children are kept.
    LayoutInflater inflater = LayoutInflater.from(mContext);
    if (bean.getPositions() != null) {
      for (Position p : bean.getPositions()) {
        TextView tv = (TextView) inflater.inflate(R.layout.item_tab, fl_positions, false);
        tv.setText(p.getName());
        fl_positions.addView(tv);
      }
    }

    // Only the first video's cover is shown. The video label and frame become visible only when at
    // least one video exists, and otherwise keep their layout visibility.
    if (bean.getVideos() != null && bean.getVideos().size() > 0) {
      ImageUtils.showImage(mContext, bean.getVideos().get(0).getCover_url(), iv_video_cover);
      tv_video.setVisibility(View.VISIBLE);
      flayout_video.setVisibility(View.VISIBLE);
    }

    // With no work experience list, no adapter is set on lv_workexp.
    if (bean.getWork_exps() != null) {
      mWorkExperAdapter = new WorkExperAdapter(mContext, bean.getWork_exps());
      lv_workexp.setAdapter(mWorkExperAdapter);
    }
  }
}
