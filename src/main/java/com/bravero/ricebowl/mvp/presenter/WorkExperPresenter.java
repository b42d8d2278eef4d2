/*
 * Adds or edits a work-experience entry for an IWorkExperView. Both methods require company, job,
 * achievement, start time and end time to be non-empty, and show one incomplete-data message if
 * any is missing. Only then are those five fields sent through RetrofitClient. Adding hands the
 * server's new id to the view, while updating sends the entry id as a separate argument and
 * reports plain success. Each subscriber's onRequestAgain resends the same captured map.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.WorkExper;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IWorkExperView;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作经验Presenter
 */
public class WorkExperPresenter extends BasePresenter<IWorkExperView> {
    private final String TAG = WorkExperPresenter.class.getSimpleName();

    public WorkExperPresenter() {
    }

    /**
     * 添加工作经验
     * @param bean
     */
    public void addWorkExper(WorkExper bean) {
        // isEmpty is called on each getter directly, so a null field throws NullPointerException
        // instead of reaching the message, and all five fields must be set.
        if (bean.getCompany().isEmpty() || bean.getJob().isEmpty() || bean.getAchievement().isEmpty()
                || bean.getStart_time().isEmpty() || bean.getEnd_time().isEmpty()) {
            mView.showMessage(ErrorCode.FAIL, R.string.msg_date_notcomplete);
        } else {
            mView.showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("company", bean.getCompany());
            params.put("job", bean.getJob());
            params.put("achievement", bean.getAchievement());
            params.put("start_time", bean.getStart_time());
            params.put("end_time", bean.getEnd_time());
            MySubscriber subscriber = new MySubscriber(mView) {
                @Override
                public void onSuccess(ResultData data) {
                    mView.hideLoading();
                    // 服务端返回新增工作经验的id
                    String id = data.getData().getAsInt() + "";
                    mView.addWorkExpSuccess(id);
                }

                @Override
                public void onRequestAgain(MySubscriber subscriber) {
                    RetrofitClient.getInstance().addWorkExp(subscriber, params);
                }
            };
            RetrofitClient.getInstance().addWorkExp(subscriber, params);
        }
    }

    /**
     * 修改工作经验
     * @param bean
     */
    public void updateWorkExper(WorkExper bean) {
        if (bean.getCompany().isEmpty() || bean.getJob().isEmpty() || bean.getAchievement().isEmpty()
                || bean.getStart_time().isEmpty() || bean.getEnd_time().isEmpty()) {
            mView.showMessage(ErrorCode.FAIL, R.string.msg_date_notcomplete);
        } else {
            mView.showLoading();
            // The id is not part of the validation above and is passed to updateWorkExp as its own
            // argument, not inside the map.
            final String id = bean.getId();
            Map<String, Object> params = new HashMap<>();
            params.put("company", bean.getCompany());
            params.put("job", bean.getJob());
            params.put("achievement", bean.getAchievement());
            params.put("start_time", bean.getStart_time());
            params.put("end_time", bean.getEnd_time());
            MySubscriber subscriber = new MySubscriber(mView) {
                @Override
                public void onSuccess(ResultData data) {
                    mView.hideLoading();
                    mView.updateWorkExpSuccess();
                }

                @Override
                public void onRequestAgain(MySubscriber subscriber) {
                    RetrofitClient.getInstance().updateWorkExp(subscriber, params, id);
                }
            };
            RetrofitClient.getInstance().updateWorkExp(subscriber, params, id);
        }
    }
}
