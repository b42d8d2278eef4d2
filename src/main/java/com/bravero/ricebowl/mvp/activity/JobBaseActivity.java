/*
 * Edits the basic fields of a job being published: function, industry, salary, performance
 * percentage, benefits and headcount. Changes go into the static mTempBean, which initData copies
 * from JobPublishActivity.mBean. Confirm copies those nine fields back and closes the screen,
 * while back closes without copying, so mBean is left unchanged. Salary, performance and headcount
 * are picked in wheel dialogs built here. Function, industry, tags and benefits open other
 * screens, and the bus events JOB_CHOOSE_POST and JOB_CHOOSE_INDUSTRY refresh the matching tabs
 * from mTempBean.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.JobBean;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布职位 - 基本信息
 */
public class JobBaseActivity extends BaseActivity {

    /**
     * Working copy for this screen, static and public. It exists from initData until onDestroy
     * sets it to null.
     */
    public static JobBean mTempBean;

    @BindView(R.id.titlebar)            Titlebar  titlebar;
    @BindView(R.id.tv_tab_func)         TextView  tv_tab_func;
    @BindView(R.id.tv_tab_industry)     TextView  tv_tab_industry;
    @BindView(R.id.tv_salary)           TextView  tv_salary;
    @BindView(R.id.tv_achievement)      TextView  tv_achievement;
    @BindView(R.id.tv_people)           TextView  tv_people;

    @Override
    protected int setLayout() {
        return R.layout.act_job_base;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_post_publish)
                .showBackIcon()
                .showRightText(R.string.confirm)
                .setListener(new TitlebarListenerAdapter() {
                                        @Override
                                        public void onTitlebarLeftClick(View v) {
                                            finish();
                                        }

                                        @Override
                                        public void onTitlebarRightClick(View v) {
                                            // Confirm copies each field back to the shared mBean,
                                            // then finishes.
                                            JobPublishActivity.mBean.setPosition_id(mTempBean.getPosition_id());
                                            JobPublishActivity.mBean.setTitle(mTempBean.getTitle());
                                            JobPublishActivity.mBean.setIndustry_id(mTempBean.getIndustry_id());
                                            JobPublishActivity.mBean.setIndustry_name(mTempBean.getIndustry_name());
                                            JobPublishActivity.mBean.setTags(mTempBean.getTags());
                                            JobPublishActivity.mBean.setSalary(mTempBean.getSalary());
                                            JobPublishActivity.mBean.setPerformance_salary(mTempBean.getPerformance_salary());
                                            JobPublishActivity.mBean.setWelfare(mTempBean.getWelfare());
                                            JobPublishActivity.mBean.setQuantity(mTempBean.getQuantity());
                                            finish();
                                        }
                                    }

                );
    }

    @Override
    protected void initData() {

        // A fresh bean receives mBean's current values, so edits stay separate from mBean until
        // confirm.
        mTempBean = new JobBean();
        mTempBean.setPosition_id(JobPublishActivity.mBean.getPosition_id());
        mTempBean.setTitle(JobPublishActivity.mBean.getTitle());

        mTempBean.setIndustry_id(JobPublishActivity.mBean.getIndustry_id());
        mTempBean.setIndustry_name(JobPublishActivity.mBean.getIndustry_name());

        // Tags and welfare references are shared with mBean, not copied; the child screens edit
        // copies and replace them only on confirm.
        mTempBean.setTags(JobPublishActivity.mBean.getTags());
        mTempBean.setSalary(JobPublishActivity.mBean.getSalary());
        mTempBean.setPerformance_salary(JobPublishActivity.mBean.getPerformance_salary());
        mTempBean.setWelfare(JobPublishActivity.mBean.getWelfare());
        mTempBean.setQuantity(JobPublishActivity.mBean.getQuantity());

        // The tabs are filled before registering for events.
        setViewData();

        // Registration comes last, after mTempBean is ready for the event handler to read.
        AppBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTempBean = null;

        AppBus.getInstance().unregister(this);
    }

    private void setViewData() {
        // A tab is shown only when its text is non-empty, and otherwise keeps its layout
        // visibility.
        if(!TextUtils.isEmpty(mTempBean.getTitle())) {
            tv_tab_func.setText(mTempBean.getTitle());
            tv_tab_func.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(mTempBean.getIndustry_name())) {
            tv_tab_industry.setText(mTempBean.getIndustry_name());
            tv_tab_industry.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_tab_func)
    void onFunctionClick(View v){
        startActivity(new Intent(mContext,ChooseFunctionActivity.class));
    }

    @OnClick(R.id.tv_tab_industry)
    void onIndustryClick(View v){
        startActivity(new Intent(mContext,ChooseIndustryActivity.class));
    }

    @OnClick(R.id.tv_tab_job)
    void onJobTabClick(View v){
        startActivity(new Intent(mContext,JobTabActivity.class));
    }

    @OnClick(R.id.item_salary)
    void onSalaryClick(View v){
        List<String> list = new ArrayList<String>();
        // Salary steps from 2000 to 20000 by 500, giving 37 entries.
        for(int i = 2000;i<=20000; i=i+500){
            list.add(""+i);
        }

        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("最低薪酬")
                .addDatas(list)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String s) {
                        mTempBean.setSalary(s);
                        tv_salary.setText(s);
                    }
                });

        // An existing value centers the wheel on it, while an empty value leaves the wheel at its
        // default position.
        if(!TextUtils.isEmpty(mTempBean.getSalary())){
            dialog.setCenterItem(mTempBean.getSalary());
        }

        dialog.show();
    }

    @OnClick(R.id.item_achievement)
    void onAchievementClick(View v) {
        List<String> list = new ArrayList<String>();
        // The values are 0, 10 and so on up to 100, which is 11 entries, stored without the
        // percent sign.
        for(int i = 0;i<=10; i++){
            list.add(""+i*10);
        }

        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("最低绩效(%)")
                .addDatas(list)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String s) {
                        mTempBean.setPerformance_salary(s);
                        // The percent sign is added only to the label, not to the stored value.
                        tv_achievement.setText(s+"%");
                    }
                });

        if(!TextUtils.isEmpty(mTempBean.getPerformance_salary())){
            dialog.setCenterItem(mTempBean.getPerformance_salary());
        }

        dialog.show();
    }

    @OnClick(R.id.item_company_benefits)
    void onCompyBenefitsClick(View v) {
        startActivity(new Intent(mContext,CompanyBenefitActivity.class));
    }

    @OnClick(R.id.item_people)
    void onPeopleClick(View v){
        List<String> list = new ArrayList<String>();

        // The list holds 1 to 10, then 15 to 100 in steps of 5, then a final entry for more than
        // 100, giving 29 entries.
        for(int i = 1;i<=10; i++){
            list.add(""+i);
        }
        for(int i = 15;i<=100; i=i+5){
            list.add(""+i);
        }
        list.add("100以上");

        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("招聘人数")
                .addDatas(list)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String s) {
                        mTempBean.setQuantity(s);
                        tv_people.setText(s);
                    }
                });

        if(!TextUtils.isEmpty(mTempBean.getQuantity())){
            dialog.setCenterItem(mTempBean.getQuantity());
        }

        dialog.show();
    }

    /**
     * The tab is refreshed from mTempBean, since only the event's message type is read here.
     */
    @Subscribe
    public void onSubscribeEvent(EventBusData data) {
        // JOB_CHOOSE_POST follows a function choice and JOB_CHOOSE_INDUSTRY an industry choice. A
        // null id hides the tab, which clears the label when the choice is removed.
        if(data.getMsgType() == MsgConstant.JOB_CHOOSE_POST) {
            if(mTempBean.getPosition_id() != null) {
                tv_tab_func.setText(mTempBean.getTitle());
                tv_tab_func.setVisibility(View.VISIBLE);
            }else{
                tv_tab_func.setVisibility(View.GONE);
            }
        }else if(data.getMsgType() == MsgConstant.JOB_CHOOSE_INDUSTRY) {
            if(mTempBean.getIndustry_id() != null) {
                tv_tab_industry.setText(mTempBean.getIndustry_name());
                tv_tab_industry.setVisibility(View.VISIBLE);
            }else{
                tv_tab_industry.setVisibility(View.GONE);
            }
        }
    }

}
