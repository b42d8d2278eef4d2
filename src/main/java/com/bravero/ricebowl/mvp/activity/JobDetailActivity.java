/*
 * Shows one job posting: its title, pay, company, requirements, welfare, working hours, an
 * optional video and other jobs from the same company. initData picks the data source. In preview
 * mode the JobDetail arrives serialized in the intent and is rendered at once. Otherwise the id
 * goes to JobDetailPresenter, which calls back showViewInfo, and that method requests
 * recommendations and renders the detail. Both paths fill mJobDetail, which the click handlers
 * read to open chat, appointment, company, more-jobs or navigation screens, or to toggle
 * collection.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobDetail;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.JobDetailPresenter;
import com.bravero.ricebowl.mvp.view.IJobDetailView;
import com.bravero.ricebowl.ui.adapter.JobRecomdAdapter;
import com.bravero.ricebowl.ui.dialog.IOSMsgDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才职位详情页面
 */
public class JobDetailActivity extends BaseActivity<IJobDetailView, JobDetailPresenter>
        implements IJobDetailView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.tv_job_name)
    TextView tv_job_name;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.tv_quantity)
    TextView tv_quantity;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_perf_salary)
    TextView tv_perf_salary;
    @BindView(R.id.tv_job_company)
    TextView tv_job_company;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_requirement)
    TextView tv_requirement;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_company_info)
    TextView tv_company_info;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.fl_request)
    FlowLayout fl_request;
    @BindView(R.id.fl_welfare)
    FlowLayout fl_welfare;
    @BindView(R.id.fl_worktime)
    FlowLayout fl_worktime;
    @BindView(R.id.lv_recomd_jobs)
    NoScrollListView lv_recomd_jobs;
    @BindView(R.id.tv_recomd_jobs)
    TextView tv_recomd_jobs;

    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;
    @BindView(R.id.flayout_video)
    View flayout_video;

    @BindView(R.id.llayout_start)
    LinearLayout llayout_start;

    /**
     * Stays null until the detail arrives from the presenter or from the preview extra, so click
     * handlers that read it do nothing before that.
     */
    private JobDetail mJobDetail;
    /**
     * Both lists are created in initData before either path can reach setTabDatas, which only
     * appends to them.
     */
    private List<String> mRequestDatas;
    private List<String> mWorktimeDatas;
    /**
     * Kept so the item click listener can map a tapped position back to that job's id.
     */
    private List<JobItem> mRecomdJobs;
    /**
     * Holds only the dialog from the latest showLoading call.
     */
    private LoadingDialog mLoadingDialog;
    private boolean isPreview;

    @OnClick(R.id.tv_company)
    void onCompanyClick(View v) {
        // The company page is opened and this screen finished, so going back from the company page
        // skips this detail.
        if (mJobDetail != null) {
            Intent intent = new Intent(mContext, CompanyDetailActivity.class);
            intent.putExtra("id", mJobDetail.getCompany().getId());
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.iv_video_play)
    void onVideoPalyClick(View v) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // Plays the first entry in the videos list, the same one whose cover setViewDatas shows.
        intent.putExtra("url", mJobDetail.getVideos().get(0).getVideo_url());
        startActivity(intent);
    }

    @OnClick(R.id.flayout_collect)
    void onCollectClick(View v) {
        if (mJobDetail != null) {
            String id = mJobDetail.getId();
            // Chooses remove or add from the local flag; addOrRemoveCollectSuccess updates that
            // flag only after the presenter reports success.
            if (mJobDetail.is_collected()) {
                presenter.removeCollectJob(id);
            } else {
                presenter.collectJob(id);
            }
        }
    }

    @OnClick(R.id.tv_appoint)
    void onAppointClick(View v) {
        if (mJobDetail != null) {
            Intent intent = new Intent(mContext, AppointActivity.class);
            intent.putExtra("id", mJobDetail.getHr_id());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_chat)
    void onChatClick(View v) {
        if (mJobDetail != null) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            // The chat peer id is derived from the HR id with makeChatAccount, while the company
            // name and avatar are what the chat shows for that peer.
            intent.putExtra("userId", SecurityUtils.makeChatAccount(mJobDetail.getHr_id()));
            intent.putExtra("nickName", mJobDetail.getCompany().getName());
            intent.putExtra("avatar", mJobDetail.getCompany().getAvatar_url());
            startActivity(intent);
        }
    }

    @OnClick(R.id.rlayout_more)
    void onMoreJobsClick(View v) {
        if (mJobDetail != null) {
            Intent intent = new Intent(mContext, JobMoreActivity.class);
            // Passes the company id and the company's city, so JobMoreActivity lists that
            // company's other jobs.
            intent.putExtra("id", mJobDetail.getCompany_id());
            intent.putExtra("city", mJobDetail.getCompany().getCity());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_goto)
    void onGotoClick(View v) {
        if (mJobDetail != null) {
            // Navigation needs the map app's package installed; otherwise only a toast asks the
            // user to install it.
            if (SystemUtils.isInstallByRead("com.autonavi.minimap")) {
                // The company's latitude and longitude are turned into strings by concatenating
                // them with an empty string.
                SystemUtils.goToNaviActivity(this, "riceblow", null, mJobDetail.getCompany().getLatitude() + "", mJobDetail.getCompany().getLongitude() + "", "0", "2");
            } else {
                ToastUtils.showToast("请安装高德地图!");
            }
        }
    }

    @OnClick(R.id.rlayout_salary)
    void onSalaryClick(View v) {
        // Shows a fixed explanation from string resources; it needs no job data, so there is no
        // mJobDetail check.
        IOSMsgDialog dialog = new IOSMsgDialog(mContext);
        dialog.setTitleAndMsg(R.string.job_salary, R.string.job_salary_illu);
        dialog.show();
    }

    @OnClick(R.id.rlayout_salary_perf)
    void onPerfSalaryClick(View v) {
        IOSMsgDialog dialog = new IOSMsgDialog(mContext);
        dialog.setTitleAndMsg(R.string.job_salary_pref, R.string.job_salary_pref_illu);
        dialog.show();
    }

    @Override
    protected int setLayout() {
        return R.layout.act_job_detail;
    }

    @Override
    public JobDetailPresenter setPresenter() {
        return new JobDetailPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_job_detail).showBackIcon().setListener(new TitlebarListenerAdapter() {
            @Override
            public void onTitlebarLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mRequestDatas = new ArrayList<>();
        mWorktimeDatas = new ArrayList<>();

        // Preview mode defaults to false, so a plain launch loads the detail by id.
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        if (isPreview) {
            // Preview mode expects a serialized JobDetail under "bean" and never calls the
            // presenter, so no recommendations load.
            mJobDetail = (JobDetail) getIntent().getSerializableExtra("bean");
            setViewDatas();
        } else {
            String id = getIntent().getStringExtra("id");
            presenter.getJobDetail(id);
        }
    }

    private void setViewDatas() {
        tv_job_name.setText(mJobDetail.getTitle());
        tv_industry.setText(mJobDetail.getIndustry_name());
        // Wraps the count, so a quantity of 3 shows as "(3名)".
        tv_quantity.setText("(" + mJobDetail.getQuantity() + "名)");
        tv_date.setText(mJobDetail.getUpdated_at());
        tv_salary.setText(mJobDetail.getSalary());
        tv_perf_salary.setText(mJobDetail.getPerformance_salary());
        tv_job_company.setText(mJobDetail.getCompany().getName());
        // Removes every comma from the doorplate, so "A,B,C" displays as "ABC".
        tv_address.setText(mJobDetail.getCompany().getDoorplate().replace(",", ""));
        tv_requirement.setText(mJobDetail.getRequirement());
        tv_describe.setText(mJobDetail.getPresentation());

        ImageUtils.showHeadImage(mContext, mJobDetail.getCompany().getAvatar_url(), iv_company);
        tv_company.setText(mJobDetail.getCompany().getName());
        // Joins nature and scale with a bar, giving text such as "X | Y".
        tv_company_info.setText(mJobDetail.getCompany().getNature() + " | " + mJobDetail.getCompany().getScale());
        ImageUtils.showCreditStart(mContext, llayout_start, mJobDetail.getCompany().getCredit(), false);
        // The verified badge stays only when the status is VERIFIED_SUCCESS; for any other value
        // the compound drawables are cleared.
        if (mJobDetail.getCompany().getIs_verified() != BaseConstant.VERIFIED_SUCCESS) {
            tv_company.setCompoundDrawables(null, null, null, null);
        }
        setTabDatas();
        // The video frame is shown only when at least one video exists; otherwise it keeps its
        // layout visibility.
        if (mJobDetail.getVideos() != null && mJobDetail.getVideos().size() > 0) {
            flayout_video.setVisibility(View.VISIBLE);
            ImageUtils.showImage(mContext, mJobDetail.getVideos().get(0).getCover_url(), iv_video_cover);
        }
        // The label names the action the next tap performs: remove when collected, add otherwise.
        if (mJobDetail.is_collected()) {
            tv_collect.setText("取消收藏");
        } else {
            tv_collect.setText("收藏职位");
        }
    }

    private void setTabDatas() {
        // Chips go in a fixed order: experience, age, distance, education, marriage. A distance of
        // 5, for example, becomes "距离5km内".
        mRequestDatas.add(mJobDetail.getExp_requirement() + "工作经验");
        mRequestDatas.add(mJobDetail.getAge_requirement() + "岁");
        mRequestDatas.add("距离" + mJobDetail.getDistance_requirement() + "km内");
        mRequestDatas.add(mJobDetail.getEdu_requirement() + "学历");
        // The marriage requirement is added as it comes, with no suffix.
        mRequestDatas.add(mJobDetail.getMarriage_requirement());
        for (String str : mRequestDatas) {
            TextView tv = new TextView(mContext);
            tv.setText(str);
            tv.setTextColor(getResources().getColor(R.color.grey_6a));
            fl_request.addView(tv);
        }

        // Welfare is optional; when it is null the welfare row gets no chips.
        if (mJobDetail.getWelfare() != null) {
            for (String str : mJobDetail.getWelfare()) {
                TextView tv = new TextView(mContext);
                tv.setText(str);
                tv.setTextColor(getResources().getColor(R.color.grey_6a));
                fl_welfare.addView(tv);
            }
        }

        // Start and end are joined with a dash, so "09:00" and "18:00" become "09:00-18:00"; the
        // days and overtime values follow as separate chips.
        mWorktimeDatas.add(mJobDetail.getTime().getStart() + "-" + mJobDetail.getTime().getEnd());
        mWorktimeDatas.add(mJobDetail.getTime().getDays());
        mWorktimeDatas.add(mJobDetail.getTime().getOvertime());
        for (String str : mWorktimeDatas) {
            TextView tv = new TextView(mContext);
            tv.setText(str);
            tv.setTextColor(getResources().getColor(R.color.grey_6a));
            fl_worktime.addView(tv);
        }
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and replaces the reference, so hideLoading can dismiss only
        // the latest one.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Cleared so that a repeated hideLoading does nothing.
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        // The error number is not used; only the message reaches the toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showViewInfo(JobDetail bean) {
        // Stored before the other calls, because setViewDatas and every click handler read this
        // field.
        mJobDetail = bean;
        // Recommendations are requested only on this presenter path, keyed by the posting's
        // company id.
        presenter.getRecomdJobs(mJobDetail.getCompany_id());
        setViewDatas();
    }

    @Override
    public void addOrRemoveCollectSuccess(boolean isAdd) {
        // Keeps the local flag in step with the server, so the next collect tap calls the opposite
        // presenter method.
        if (isAdd) {
            mJobDetail.setIs_collected(true);
            tv_collect.setText("取消收藏");
        } else {
            mJobDetail.setIs_collected(false);
            tv_collect.setText("收藏职位");
        }
    }

    @Override
    public void showRecomdJobs(List<JobItem> list) {
        // A null or empty list leaves the recommendation header and list in their layout
        // visibility.
        if (list != null && !list.isEmpty()) {
            mRecomdJobs = list;
            JobRecomdAdapter adapter = new JobRecomdAdapter(mContext, mRecomdJobs);
            lv_recomd_jobs.setAdapter(adapter);
            lv_recomd_jobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    // Opens the tapped job's detail and finishes this one, so detail screens don't
                    // pile up on the back stack.
                    intent.putExtra("id", mRecomdJobs.get(pos).getId());
                    startActivity(intent);
                    finish();
                }
            });
            tv_recomd_jobs.setVisibility(View.VISIBLE);
            lv_recomd_jobs.setVisibility(View.VISIBLE);
        }
    }

}
