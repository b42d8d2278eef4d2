/*
 * Lets the user add or edit one work-experience entry: company, job, achievement, and a start and
 * end month. initData takes a WorkExper passed in the intent under "bean" for editing, or creates
 * an empty one for adding. onConfirmClick copies the form back into that same object and asks the
 * presenter to add or update it. The presenter answers through the IWorkExperView callbacks, which
 * post the entry on AppBus and close the screen. The month pickers check each chosen month against
 * the current time and against the other month before showing it.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.WorkExper;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TextWatcherAdapter;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.WorkExperPresenter;
import com.bravero.ricebowl.mvp.view.IWorkExperView;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyDateDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.Date;

public class WorkExperActivity extends BaseActivity<IWorkExperView, WorkExperPresenter> implements IWorkExperView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.tv_time_in)
    TextView tv_time_in;
    @BindView(R.id.tv_time_out)
    TextView tv_time_out;

    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.iv_job)
    ImageView iv_job;

    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_job)
    EditText et_job;
    @BindView(R.id.et_achieve)
    EditText et_achieve;

    @BindView(R.id.tv_experience_none)
    TextView tv_experience_none;
    @BindView(R.id.tv_experience_normal)
    TextView tv_experience_normal;

    /**
     * Read inside the single shared picker listener to decide whether the chosen month goes to
     * tv_time_in or tv_time_out; showDateDialog sets it before each picker opens.
     */
    private boolean isTimeInDialog;//标识用在入离职时间点击处显示dialog
    /**
     * Decides which experience tab experienceTabChange highlights; true highlights
     * tv_experience_normal, false tv_experience_none.
     */
    private boolean isExperNormal;
    /**
     * Replaced by a new dialog on each showLoading and reset to null by hideLoading.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The one entry this screen works on; onConfirmClick fills it, addWorkExpSuccess gives it an
     * id, and both success callbacks post it on the bus.
     */
    private WorkExper mWorkExp;


    @Override
    protected int setLayout() {
        return R.layout.act_work_exper;
    }

    @Override
    public WorkExperPresenter setPresenter() {
        return new WorkExperPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_job_exper)
                .showBackIcon().setListener(new TitlebarListenerAdapter() {
            @Override
            public void onTitlebarLeftClick(View v) {
                finish();
            }
        });

        /**
         *      监听文本框的变化
         */
        et_company.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field has text; INVISIBLE keeps the icon's
                // space in the layout.
                if (s.length() > 0) {
                    iv_company.setVisibility(View.VISIBLE);
                } else {
                    iv_company.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_job.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_job.setVisibility(View.VISIBLE);
                } else {
                    iv_job.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        isExperNormal = true;

        // A null extra means add mode; otherwise the form is prefilled, and the object keeps its
        // id so confirm later updates rather than adds.
        mWorkExp = (WorkExper) getIntent().getSerializableExtra("bean");
        if (mWorkExp == null) {//添加
            mWorkExp = new WorkExper();
        } else {//编辑
            setViewData();
        }
    }

    /**
     * Copies the stored values into the form, including the two month texts that the pickers later
     * read back.
     */
    private void setViewData() {
        et_company.setText(mWorkExp.getCompany());
        et_achieve.setText(mWorkExp.getAchievement());
        et_job.setText(mWorkExp.getJob());
        tv_time_in.setText(mWorkExp.getStart_time());
        tv_time_out.setText(mWorkExp.getEnd_time());
    }

    @OnClick(R.id.tv_experience_none)
    void onExperienceNoneClick(View v) {
        isExperNormal = false;
        experienceTabChange();
    }

    @OnClick(R.id.tv_experience_normal)
    void onExperienceNormalClick(View v) {
        isExperNormal = true;
        experienceTabChange();
    }

    /**
     * setText("") also fires the afterTextChanged watcher set in initView, which hides the icon as
     * well.
     */
    @OnClick(R.id.iv_company)
    void onIvCompanyClick(View v) {
        et_company.setText("");
        iv_company.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.iv_job)
    void onIvJobClick(View v) {
        et_job.setText("");
        iv_job.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes the shown text so the picker opens at the current start month, or at today's month
     * when the field is empty.
     */
    @OnClick(R.id.llayout_time_in)
    void onTimeInClick(View v) {
        showDateDialog(true, "入职时间", tv_time_in.getText().toString());
    }

    @OnClick(R.id.llayout_time_out)
    void onTimeOutClick(View v) {
        showDateDialog(false, "离职时间", tv_time_out.getText().toString());
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(View v) {
        String startTime = tv_time_in.getText().toString();
        String endTime = tv_time_out.getText().toString();

        mWorkExp.setCompany(et_company.getText().toString());
        mWorkExp.setAchievement(et_achieve.getText().toString());
        mWorkExp.setJob(et_job.getText().toString());
        mWorkExp.setStart_time(startTime);
        mWorkExp.setEnd_time(endTime);

        // An empty or null id marks an entry that was never saved, so it is added; an entry from
        // the intent that already has an id is updated.
        if (TextUtils.isEmpty(mWorkExp.getId())) {
            presenter.addWorkExper(mWorkExp);
        } else {
            presenter.updateWorkExper(mWorkExp);
        }
    }

    /**
     * Swaps the two tabs' styles: the selected one gets white text on shape_tab_primary and the
     * other black text on shape_tab.
     */
    private void experienceTabChange() {
        if (isExperNormal) {
            tv_experience_none.setTextColor(getResources().getColor(R.color.black));
            tv_experience_none.setBackgroundResource(R.drawable.shape_tab);
            tv_experience_normal.setTextColor(getResources().getColor(R.color.white));
            tv_experience_normal.setBackgroundResource(R.drawable.shape_tab_primary);
        } else {
            tv_experience_none.setTextColor(getResources().getColor(R.color.white));
            tv_experience_none.setBackgroundResource(R.drawable.shape_tab_primary);
            tv_experience_normal.setTextColor(getResources().getColor(R.color.black));
            tv_experience_normal.setBackgroundResource(R.drawable.shape_tab);
        }
    }


    /**
     * Opens a year-month picker at time, which must be dash-separated with the year before the
     * first dash and the month after it. An empty value falls back to the current month in yyyy-MM
     * form.
     */
    private void showDateDialog(boolean flag, String mainTitle, String time) {
        this.isTimeInDialog = flag;
        final MyDateDialog dialog = new MyDateDialog(mContext);
        dialog.setMainTitle(mainTitle);
        if (time.isEmpty()) {
            time = StringUtils.formatDate(new Date(), "yyyy-MM");
        }
        String year = time.split("-")[0];
        String month = time.split("-")[1];
        dialog.showDialog(year, month);

        dialog.setListener(new MyDateDialog.DateDialogListener() {
            @Override
            public void onItemChooseClick(String y, String m, String d) {
                // The day argument is dropped; only year and month are joined with a dash, which
                // matches the yyyy-MM pattern used in the checks below.
                String date = y + "-" + m;
                if (isTimeInDialog) {
                    String timeOutStr = tv_time_out.getText().toString();
                    // A positive result from the one-argument calculateTime rejects the choice.
                    // Each rejection returns before dismiss, so the picker stays open for another
                    // pick.
                    long time = StringUtils.calculateTime("yyyy-MM", date);
                    if (time > 0) {
                        ToastUtils.showToast("请选择正确的入职时间");
                        return;
                    }
                    if (!TextUtils.isEmpty(timeOutStr)) {//离职时间不为空
                        // Compares the chosen month with the existing end month. This start branch
                        // rejects a positive result, while the end branch below makes the same
                        // call against the start month and rejects a negative one.
                        time = StringUtils.calculateTime("yyyy-MM", date, StringUtils.tranforTime("yyyy-MM", timeOutStr));
                        if (time > 0) {//离职时间小与入职时间
                            ToastUtils.showToast("请选择正确的入职时间");
                            return;
                        }
                    }
                    tv_time_in.setText(date);
                } else {
                    String timeInStr = tv_time_in.getText().toString();
                    long time = StringUtils.calculateTime("yyyy-MM", date);
                    if (time > 0) {
                        ToastUtils.showToast("请选择正确的离职时间");
                        return;
                    }
                    if (!TextUtils.isEmpty(timeInStr)) {//入职时间不为空
                        time = StringUtils.calculateTime("yyyy-MM", date, StringUtils.tranforTime("yyyy-MM", timeInStr));
                        if (time < 0) {//离职时间小与入职时间
                            ToastUtils.showToast("请选择正确的离职时间");
                            return;
                        }
                    }
                    tv_time_out.setText(date);
                }
                // Reached only after the month has passed its checks and been written to its
                // field.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog, so hideLoading can dismiss only the most recent one.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null and isShowing checks let this run safely when no dialog was shown or it was
        // already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int Errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void addWorkExpSuccess(String mWorkExpId) {
        // Stores the returned id on the entry before it is posted, so listeners receive the saved
        // entry with its id.
        mWorkExp.setId(mWorkExpId);
        // Posts the saved entry on the app bus with WORK_EXPER_ADD so other screens can refresh
        // before this one closes.
        AppBus.getInstance().post(new EventBusData(MsgConstant.WORK_EXPER_ADD, mWorkExp));
        finish();
    }

    @Override
    public void updateWorkExpSuccess() {
        // Posts the same WORK_EXPER_ADD message used for adds; the entry already carries its id
        // from the intent.
        AppBus.getInstance().post(new EventBusData(MsgConstant.WORK_EXPER_ADD, mWorkExp));
        finish();
    }
}
