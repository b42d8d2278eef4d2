/*
 * Loads a job for editing and submits a job form, new or edited, through the same addJob request.
 * getJobDetail fills the IJobPublishView with a parsed JobDetail. addJob flattens a JobDetail into
 * form params, with the private put helper skipping nulls, and posts it with a MySubscriber whose
 * onRequestAgain resends the same map. Whether the request edits an existing job rests on the id
 * field being present in the bean.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.JobDetail;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IJobPublishView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布职位Presenter: 读取要编辑的职位, 发布(有id时为修改)
 */
public class JobPublishPresenter extends BasePresenter<IJobPublishView> {
    private final String TAG = "JobPublishPresenter";

    /**
     * 获取要编辑的职位
     */
    public void getJobDetail(String id) {
        mView.showLoading();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // This is the same detail request as JobDetailPresenter uses, but the parsed bean
                // goes to the publish view.
                JobDetail bean = GsonUtils.jsonToBean(data.toDataString(), JobDetail.class);
                mView.showViewInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getJobsDetail(subscriber, id);
            }
        };

        RetrofitClient.getInstance().getJobsDetail(subscriber, id);
    }

    /**
     * 发布职位
     */
    public void addJob(JobDetail bean) {
        // The draft is null while the job being edited has not loaded yet.
        if (bean == null) return;

        mView.showLoading();

        // Only the parts filled in are sent (a form map may not hold null); lists and the work
        // time go as JSON text, like phones and search_banned_words elsewhere.
        Map<String, Object> params = new HashMap<>();
        // A null id leaves the key out entirely, so a new job sends no id field. For example, an
        // edited job with id "12" sends id=12 along with every other filled field.
        put(params, "id", bean.getId());
        put(params, "title", bean.getTitle());
        put(params, "position_id", bean.getPosition_id());
        put(params, "industry_id", bean.getIndustry_id());
        put(params, "industry_name", bean.getIndustry_name());
        // put takes only strings, so salary and quantity go in exactly as the bean holds them,
        // with no number formatting here.
        put(params, "salary", bean.getSalary());
        put(params, "performance_salary", bean.getPerformance_salary());
        put(params, "quantity", bean.getQuantity());
        // Tags, welfare, time and videos are not plain strings, so they bypass put and are
        // serialized to JSON only when non-null. An empty but non-null list is still sent.
        if (bean.getTags() != null) params.put("tags", GsonUtils.toJson(bean.getTags()));
        if (bean.getWelfare() != null) params.put("welfare", GsonUtils.toJson(bean.getWelfare()));
        if (bean.getTime() != null) params.put("time", GsonUtils.toJson(bean.getTime()));
        put(params, "edu_requirement", bean.getEdu_requirement());
        put(params, "age_requirement", bean.getAge_requirement());
        put(params, "exp_requirement", bean.getExp_requirement());
        put(params, "distance_requirement", bean.getDistance_requirement());
        put(params, "marriage_requirement", bean.getMarriage_requirement());
        put(params, "requirement", bean.getRequirement());
        put(params, "presentation", bean.getPresentation());
        if (bean.getVideos() != null) params.put("videos", GsonUtils.toJson(bean.getVideos()));

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The response data is ignored; only success is signalled to the view.
                mView.addJobSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addJob(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addJob(subscriber, params);
    }

    /**
     * Skips null values so absent fields are left out instead of stored as null in the map. Empty
     * strings still pass through and are sent.
     */
    private void put(Map<String, Object> params, String key, String value) {
        if (value != null) params.put(key, value);
    }
}
