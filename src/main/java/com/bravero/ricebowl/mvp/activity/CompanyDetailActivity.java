/*
 * Shows one company's profile: the company comes either from a serialized Company in the intent
 * (preview mode, with the action bars and share button hidden) or from the presenter, which loads
 * it by id or by cid. Both paths end in showViewInfo, which stores mCompany, fills the views and
 * then asks the presenter for page 1 of the company's jobs. Those jobs come back through
 * showJobDatas and are appended to mJobItems, the list the adapter draws. Follow and blacklist
 * taps call the presenter. Its results return through addOrCancelConcern and addOrRemoveBlacklist,
 * which flip the flags on mCompany so the next tap takes the other branch.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CompanyInfoPresenter;
import com.bravero.ricebowl.mvp.view.ICompanyInfoView;
import com.bravero.ricebowl.ui.adapter.JobCompanyAdapter;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.ShareDialog;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description 工作：公司信息界面
 */

public class CompanyDetailActivity extends BaseActivity<ICompanyInfoView, CompanyInfoPresenter> implements ICompanyInfoView {

    /**
     * Filled in by CompanyDetailActivity_ViewBinding from act_company_detail and set back to null
     * when it unbinds.
     */
    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_company_info)
    TextView tv_company_info;
    @BindView(R.id.tv_company_intro)
    TextView tv_company_intro;
    @BindView(R.id.tv_blacklist)
    TextView tv_blacklist;
    @BindView(R.id.tv_concern)
    TextView tv_concern;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.llayout_credit)
    LinearLayout llayout_credit;
    @BindView(R.id.tv_video)
    View tv_video;
    @BindView(R.id.flayout_video)
    View flayout_video;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_home_url)
    TextView tv_home_url;
    @BindView(R.id.llayout_operate)
    View llayout_operate;
    @BindView(R.id.llayout_bottom)
    View llayout_bottom;
    @BindView(R.id.iv_share)
    View iv_share;
    @BindView(R.id.scrollView)
    View scrollView;

    /**
     * Replaced by a new dialog on each showLoading call and dropped again in hideLoading.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null until showViewInfo runs. Most click handlers check it first, and the follow and
     * blacklist callbacks change its flags in place.
     */
    private Company mCompany;
    private JobCompanyAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so appending to it and calling
     * notifyDataSetChanged updates the list view. The item listener also looks up jobs in it by
     * position.
     */
    private List<JobItem> mJobItems;
    private ShareDialog mShareDialog;
    /**
     * Read in initView and used in initData, so initView has to run first. When it is true, the
     * presenter loads nothing.
     */
    private boolean isPreview;

    /**
     * Sends the opposite of the current blacklist flag to the presenter. The label and the flag
     * change only when addOrRemoveBlacklist is called back.
     */
    @OnClick(R.id.llayout_blacklist)
    void onBlacklistClick(View view) {
        if (mCompany != null) {
            if (!mCompany.is_added_to_blacklist()) {
                presenter.addBlacklist(mCompany.getOwner_id());
            } else {
                presenter.removeBlacklist(mCompany.getOwner_id());
            }
        }
    }

    /**
     * Opens the report screen with the owner id, not the company id, under "id".
     */
    @OnClick(R.id.llayout_report)
    void onReportClick(View view) {
        if (mCompany != null) {
            Intent intent = new Intent(mContext, ReportActivity.class);
            intent.putExtra("id", mCompany.getOwner_id());
            startActivity(intent);
        }
    }

    /**
     * Chooses follow or unfollow from is_followed. The label changes only when addOrCancelConcern
     * is called back.
     */
    @OnClick(R.id.llayout_concern)
    void onConcernClick(View view) {
        if (mCompany != null) {
            if (!mCompany.is_followed()) {
                presenter.concern(mCompany.getOwner_id());
            } else {
                presenter.cancelConcern(mCompany.getOwner_id());
            }
        }
    }

    /**
     * A null phone list, or no company yet, only shows a toast. A non-null list adds one dialog
     * row per number, so an empty list gives a dialog with no phone rows before the cancel item.
     */
    @OnClick(R.id.fl_phone)
    void onPhoneClick(View view) {
        if (mCompany != null && mCompany.getPhones() != null) {
            //多个电话批量显示
            final ChooseItemDialog dialog = new ChooseItemDialog(mContext);
            for (final String phone : mCompany.getPhones()) {
                dialog.addItem(phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number already filled in ("tel:" +
                        // phone) and leaves the user to place the call. The dialog is then
                        // dismissed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
            dialog.showCancelItem().bulid().show();
        } else {
            ToastUtils.showToast("该公司暂无电话");
        }
    }

    @OnClick(R.id.iv_video_play)
    void onVideoPalyClick(View view) {
        // Plays the company's first video by passing its URL under "url".
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("url", mCompany.getVideos().get(0).getVideo_url());
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_share)
    void onShareClick(View view) {
        // The share dialog is created on the first tap and reused after that.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        mShareDialog.show();
    }

    @OnClick(R.id.tv_home_url)
    void onHomeUrlClick(View view) {
        String url = tv_home_url.getText().toString();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://" + url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.flayout_appoint)
    void onAppointClick(View view) {
        if (mCompany != null) {
            Intent intent = new Intent(mContext, AppointActivity.class);
            intent.putExtra("id", mCompany.getOwner_id());
            startActivity(intent);
        }
    }

    @OnClick(R.id.flayout_chat)
    void onChatClick(View view) {
        if (mCompany != null) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            // The chat screen gets an account id built from the owner id by
            // SecurityUtils.makeChatAccount, plus the company name and avatar for display.
            intent.putExtra("userId", SecurityUtils.makeChatAccount(mCompany.getOwner_id()));
            intent.putExtra("nickName", mCompany.getName());
            intent.putExtra("avatar", mCompany.getAvatar_url());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_goto)
    void onGotoClick(View view) {
        if (mCompany != null) {
            // Navigation starts only if the app with this package name is installed. Latitude and
            // longitude are turned into strings by concatenating them with "".
            if (SystemUtils.isInstallByRead("com.autonavi.minimap")) {
                SystemUtils.goToNaviActivity(this, "riceblow", null, "" + mCompany.getLatitude(), "" + mCompany.getLongitude(), "0", "2");
            } else {
                ToastUtils.showToast("请安装高德地图!");
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.act_company_detail;
    }

    @Override
    public CompanyInfoPresenter setPresenter() {
        return new CompanyInfoPresenter();
    }

    /**
     * Creates the adapter over the empty mJobItems. A tap on an item opens JobDetailActivity with
     * that job's id, and a tap on its video plays the job's first video.
     */
    @Override
    protected void initView() {
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        mJobItems = new ArrayList<>();
        mAdapter = new JobCompanyAdapter(mContext, mJobItems);
        mAdapter.setListener(new JobCompanyAdapter.OnJobItemListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                intent.putExtra("id", mJobItems.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onVideoClick(int pos) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("url", mJobItems.get(pos).getVideos().get(0).getVideo_url());
                startActivity(intent);
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        boolean is_cid = getIntent().getBooleanExtra("is_cid", false);
        // Preview mode shows the serialized "bean" extra directly and hides the operate bar, the
        // bottom bar and the share button. It also sets the scroll view's bottom margin to 0.
        if (isPreview) {
            llayout_operate.setVisibility(View.INVISIBLE);
            llayout_bottom.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            // This cast needs the scroll view's parent to be a FrameLayout. Any other parent type
            // throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            lp.bottomMargin = 0;
            scrollView.setLayoutParams(lp);
            Company company = (Company) getIntent().getSerializableExtra("bean");
            showViewInfo(company);
        } else {
            // "is_cid" decides which presenter lookup gets the "id" extra.
            if (is_cid) {
                presenter.getInfoByCid(id);
            } else {
                presenter.getInfo(id);
            }
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog only if it is still showing. The reference is always cleared.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Called for both preview and loaded data. The info line is nature and scale joined by " | ".
     * The address has every comma removed, so "A,B,C" shows as "ABC". The follow and blacklist
     * labels follow the bean's flags.
     */
    @Override
    public void showViewInfo(Company bean) {
        this.mCompany = bean;
        tv_company.setText(bean.getName());
        tv_company_info.setText(bean.getNature() + " | " + bean.getScale());
        tv_company_intro.setText(bean.getPresentation());
        //加载界面
        ImageUtils.showHeadImage(mContext, bean.getAvatar_url(), iv_company);
        ImageUtils.showCreditStart(mContext, llayout_credit, bean.getCredit());
        tv_address.setText(bean.getDoorplate().replace(",", ""));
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
        // The video cover and its views are made visible only when the list has at least one
        // video. Nothing here hides them again.
        if (bean.getVideos() != null && !bean.getVideos().isEmpty()) {
            ImageUtils.showImage(mContext, bean.getVideos().get(0).getCover_url(), iv_video_cover);
            tv_video.setVisibility(View.VISIBLE);
            flayout_video.setVisibility(View.VISIBLE);
        }
        //是否认证，未认证不显示认证图标
        if (bean.getIs_verified() != BaseConstant.VERIFIED_SUCCESS) {
            // Removes every compound drawable from the name view, so an unverified company shows
            // no icon there.
            tv_company.setCompoundDrawables(null, null, null, null);
        }
        tv_home_url.setText(bean.getHomepage_url());
        // The jobs request uses getId, not getOwner_id like the other actions. The result is
        // appended by showJobDatas.
        presenter.getJobsByCompany(mCompany.getId(), 1);
    }

    @Override
    public void addOrCancelConcern(boolean isAdd) {
        if (isAdd) {
            mCompany.setIs_followed(true);
            tv_concern.setText(R.string.concern_cancel);
            // Posts UPDATE_FOLLOW with +1 on follow and -1 on unfollow so other screens can adjust
            // a follow count without reloading.
            AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_FOLLOW, 1));
        } else {
            mCompany.setIs_followed(false);
            tv_concern.setText(R.string.concern);
            AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_FOLLOW, -1));
        }
    }

    @Override
    public void addOrRemoveBlacklist(boolean isAdd) {
        if (isAdd) {
            mCompany.setIs_added_to_blacklist(true);
            tv_blacklist.setText(R.string.blacklist_remove);
        } else {
            mCompany.setIs_added_to_blacklist(false);
            tv_blacklist.setText(R.string.blacklist_add);
        }
    }

    @Override
    public void showJobDatas(List<JobItem> list) {
        if (list != null && list.size() > 0) {
            mJobItems.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
