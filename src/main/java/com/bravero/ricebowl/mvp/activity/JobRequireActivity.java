/*
 * Edits the candidate requirements of a job being published: education, age range, work
 * experience, distance and marital status. initData copies the five values from the shared
 * JobPublishActivity.mBean into a private RequestBean and shows them. Each row click opens a
 * picker preset to the current value, and the picker's callback updates both the RequestBean and
 * the row text. Only the title bar's confirm writes all five values back to mBean before
 * finishing; the back icon finishes without writing, so picks made here are dropped.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.dialog.AgeDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JobRequireActivity extends BaseActivity {

    @BindView(R.id.titlebar) Titlebar titlebar;
    @BindView(R.id.tv_education) TextView tv_education;//学历
    @BindView(R.id.tv_age) TextView tv_age;//年龄
    @BindView(R.id.tv_experience) TextView tv_experience;//工作经验
    @BindView(R.id.tv_distance) TextView tv_distance;//距离
    @BindView(R.id.tv_marry) TextView tv_marry;//婚姻状况

    /**
     * Working copy of the five requirements, created in initData; every click handler reads and
     * writes it, so it must exist before any row can be tapped.
     */
    private RequestBean mTempBean;


    @OnClick(R.id.item_education) void onEducationClick(View view){
        // The stored string is handed to setCenterItem the next time this picker opens, so the
        // wheel starts on the previous pick.
        String[] strs = getResources().getStringArray(R.array.work_education);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("学历要求")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String content) {
                        mTempBean.education = content;
                        tv_education.setText(content);
                    }
                });
        if (!TextUtils.isEmpty(mTempBean.education)){//将当前学历作为中间选项
            dialog.setCenterItem(mTempBean.education);
        }
        dialog.show();
    }

    @OnClick(R.id.item_age) void onAgeClick(View view){
        AgeDialog dialog = new AgeDialog(mContext);
        dialog.setMainTitle("年龄范围");
        dialog.setListener(new AgeDialog.AgeDialogListener() {
            @Override
            public void onItemChooseClick(String minTime, String maxTime) {
                // Values are compared as strings. A pair is rejected with a toast when min sorts
                // after max, and an equal pair such as 25 and 25 is kept.
                if (minTime.compareTo(maxTime) >= 1){
                    ToastUtils.showToast("请选择正确的年龄区间");
                }else {
                    // Stored as "min-max", e.g. 20 and 30 give "20-30", while the row shows
                    // "20-30岁"; the dash form is what the split below relies on.
                    mTempBean.age = minTime + "-" + maxTime;
                    tv_age.setText(minTime + "-" + maxTime + "岁");
                }
            }
        });
        if (!TextUtils.isEmpty(mTempBean.age)){
            // Splitting "20-30" on the dash gives ["20", "30"] to preselect the two wheels; this
            // needs a stored value that contains a dash, since strs[1] is read.
            String[] strs = mTempBean.age.split("-");
            dialog.showDialog(strs[0], strs[1]);
        }else {
            dialog.show();
        }
    }

    @OnClick(R.id.item_experience) void onExperienceClick(View view){
        String[] strs = getResources().getStringArray(R.array.work_experience);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("工作经验")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String content) {
                        mTempBean.experience = content;
                        tv_experience.setText(content);
                    }
                });
        if (!TextUtils.isEmpty(mTempBean.experience)){//将当前选择项作为中间选项
            dialog.setCenterItem(mTempBean.experience);
        }
        dialog.show();
    }

    @OnClick(R.id.item_distance) void onRangeClick(View view){
        // Distance choices are 1 to 10 in steps of one, then 15 to 50 in steps of five, which is
        // 18 entries in all, as plain number strings without a unit.
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            list.add(""+i);
        }
        for (int i = 15; i <= 50; i+=5){
            list.add(""+i);
        }
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("距离要求")
                .addDatas(list)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String content) {
                        // Only the bare number is stored; the km suffix is added for display only.
                        mTempBean.distance = content;
                        tv_distance.setText(content+"km");
                    }
                });
        if (!TextUtils.isEmpty(mTempBean.distance)){//将当前选择作为中间选项
            dialog.setCenterItem(mTempBean.distance);
        }
        dialog.show();
    }

    @OnClick(R.id.item_marry) void onMarryClick(View view){
        String[] strs = getResources().getStringArray(R.array.marry);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("婚姻状况")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String content) {
                        mTempBean.marry = content;
                        tv_marry.setText(content);
                    }
                });
        if (!TextUtils.isEmpty(mTempBean.marry)){//将当前选择作为中间的选中项
            dialog.setCenterItem(mTempBean.marry);
        }
        dialog.show();
    }

    @Override
    protected int setLayout() {
        return R.layout.act_job_require;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_post_publish)
                .showRightText(R.string.confirm)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                    @Override
                    public void onTitlebarRightClick(View v) {
                        // Confirm copies all five values into the shared bean at once, including
                        // any that are still null from the bean itself, then closes.
                        JobPublishActivity.mBean.setEdu_requirement(mTempBean.education);
                        JobPublishActivity.mBean.setAge_requirement(mTempBean.age);
                        JobPublishActivity.mBean.setExp_requirement(mTempBean.experience);
                        JobPublishActivity.mBean.setDistance_requirement(mTempBean.distance);
                        JobPublishActivity.mBean.setMarriage_requirement(mTempBean.marry);
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        mTempBean = new RequestBean();
        mTempBean.education = JobPublishActivity.mBean.getEdu_requirement();
        mTempBean.age = JobPublishActivity.mBean.getAge_requirement();
        mTempBean.experience = JobPublishActivity.mBean.getExp_requirement();
        mTempBean.distance = JobPublishActivity.mBean.getDistance_requirement();
        mTempBean.marry = JobPublishActivity.mBean.getMarriage_requirement();

        // Stored values are shown as they are, so the age and distance rows lack the 岁 and km
        // suffixes until a new value is picked.
        tv_education.setText(mTempBean.education);
        tv_age.setText(mTempBean.age);
        tv_experience.setText(mTempBean.experience);
        tv_distance.setText(mTempBean.distance);
        tv_marry.setText(mTempBean.marry);
    }

    /**
     * Plain holder for the edited values; its fields stay null until they are loaded from the
     * shared bean or picked.
     */
    class RequestBean {
        String education;//学历
        String age;//年龄
        String experience;//经验
        String distance;//距离
        String marry;//婚姻
    }

}
