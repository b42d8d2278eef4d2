/*
 * Edits the working hours of a job being published: start time, end time, work system and
 * overtime. initData takes the WorkTime from the shared JobPublishActivity.mBean, or a new empty
 * one when that is null, and shows its four values. Each row opens a time picker or wheel picker
 * preset to the current value, and the callback writes the pick into mWorkTime and the row text.
 * Confirm hands mWorkTime to mBean.setTime before finishing; the back icon only finishes.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.WorkTime;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.dialog.MyTimeDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobTimeActivity extends BaseActivity {

    @BindView(R.id.titlebar) Titlebar titlebar;
    @BindView(R.id.tv_time_start) TextView tv_time_start;
    @BindView(R.id.tv_time_end) TextView tv_time_end;
    @BindView(R.id.tv_work_system) TextView tv_work_system;
    @BindView(R.id.tv_overtime) TextView tv_overtime;

    /**
     * Object every picker writes into; it is set in initData and is never null afterwards.
     */
    private WorkTime mWorkTime;


    @OnClick(R.id.item_time_start) void onTimeStartClick(View view){
        MyTimeDialog dialog = new MyTimeDialog(mContext);
        dialog.setMainTitle("上班时间");
        dialog.setListener(new MyTimeDialog.TimeDialogListener() {
            @Override
            public void onItemChooseClick(String hour, String minute) {
                // Stored as "hour:minute" from the two parts the dialog returns, e.g. "8" and "30"
                // give "8:30".
                mWorkTime.setStart(hour+":"+minute);
                tv_time_start.setText(hour+":"+minute);
            }
        });
        if (!TextUtils.isEmpty(mWorkTime.getStart())){
            // Splitting on the colon recovers the two parts to preselect the wheels; this needs a
            // stored value that contains a colon, since strs[1] is read.
            String[] strs = mWorkTime.getStart().split(":");
            dialog.showDialog(strs[0], strs[1]);//hour : minute
        }else {
            dialog.show();
        }

    }

    @OnClick(R.id.item_time_end) void onTimeEndClick(View view){
        MyTimeDialog dialog = new MyTimeDialog(mContext);
        dialog.setMainTitle("下班时间");
        dialog.setListener(new MyTimeDialog.TimeDialogListener() {
            @Override
            public void onItemChooseClick(String hour, String minute) {
                // The end time follows the same "hour:minute" form; nothing here checks it against
                // the start time.
                mWorkTime.setEnd(hour+":"+minute);
                tv_time_end.setText(hour+":"+minute);
            }
        });
        if (!TextUtils.isEmpty(mWorkTime.getEnd())){
            String[] strs = mWorkTime.getEnd().split(":");
            dialog.showDialog(strs[0], strs[1]);//hour : minute
        }else {
            dialog.show();
        }

    }

    @OnClick(R.id.item_work_system) void onWorkSystemClick(View view){
        String[] strs = getResources().getStringArray(R.array.work_system);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("选择工作制")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String content) {
                        mWorkTime.setDays(content);
                        tv_work_system.setText(content);
                    }
                });
        // The stored days string is handed back so the wheel opens on the previous choice.
        if (!TextUtils.isEmpty(mWorkTime.getDays())){
            dialog.setCenterItem(mWorkTime.getDays());
        }
        dialog.show();
    }

    @OnClick(R.id.item_overtime) void onOvertimeClick(View view){
        String[] strs = getResources().getStringArray(R.array.work_overtime);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("选择加班情况")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String content) {
                        mWorkTime.setOvertime(content);
                        tv_overtime.setText(content);
                    }
                });
        if (!TextUtils.isEmpty(mWorkTime.getOvertime())){
            dialog.setCenterItem(mWorkTime.getOvertime());
        }
        dialog.show();
    }

    @Override
    protected int setLayout() {
        return R.layout.act_job_time;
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
                        // The object is set back even when it was created here, so a bean that had
                        // no time gets one on confirm.
                        JobPublishActivity.mBean.setTime(mWorkTime);
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        mWorkTime = JobPublishActivity.mBean.getTime();
        // A missing time becomes an empty WorkTime, so the getters below and in the click handlers
        // work on a real object; their null values show as empty rows.
        if (mWorkTime == null)
            mWorkTime = new WorkTime();

        tv_time_start.setText(mWorkTime.getStart());
        tv_time_end.setText(mWorkTime.getEnd());
        tv_work_system.setText(mWorkTime.getDays());
        tv_overtime.setText(mWorkTime.getOvertime());
    }

}
