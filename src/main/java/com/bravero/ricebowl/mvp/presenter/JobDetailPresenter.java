/*
 * Drives the job detail screen: it fetches one job by id, fetches other jobs of the same company
 * as recommendations, and adds the job to or removes it from the user's collections. Every method
 * hands RetrofitClient a MySubscriber bound to the IJobDetailView. Its onSuccess either parses the
 * data text with GsonUtils or just signals success, and its onRequestAgain resends with the same
 * id or params. Adding and removing report through one view callback, told apart by a boolean.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.JobDetail;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IJobDetailView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位详情Presenter: 详情, 同公司推荐职位, 收藏
 */
public class JobDetailPresenter extends BasePresenter<IJobDetailView> {
    private final String TAG = "JobDetailPresenter";

    /**
     * 获取职位详情
     */
    public void getJobDetail(String id) {
        mView.showLoading();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The data text is parsed into a single JobDetail object, not a list, and the view
                // gets whatever GsonUtils returns.
                JobDetail bean = GsonUtils.jsonToBean(data.toDataString(), JobDetail.class);
                mView.showViewInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                // Resends with the same job id captured from the outer call.
                RetrofitClient.getInstance().getJobsDetail(subscriber, id);
            }
        };

        RetrofitClient.getInstance().getJobsDetail(subscriber, id);
    }

    /**
     * 获取同公司的推荐职位
     */
    public void getRecomdJobs(String companyId) {
        // Unlike the other methods here, this one does not call showLoading. The filter keys ask
        // the general jobs endpoint for this company's jobs only, with their videos embedded.
        Map<String, Object> params = new HashMap<>();
        params.put("filter_type", "company");
        params.put("filter_id", companyId);
        params.put("embed", "videos");
        // Only the first page is requested, so at most one page of recommendations reaches the
        // view however many jobs the company has.
        params.put("page", 1);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                List<JobItem> list = GsonUtils.jsonToList(data.toDataString(), JobItem.class);
                mView.showRecomdJobs(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getJobs(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getJobs(subscriber, params);
    }

    /**
     * 收藏职位
     */
    public void collectJob(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // Adding sends the job id in the params under job_id, while removal passes the id straight
        // to RetrofitClient. Both end in addOrRemoveCollectSuccess, with true meaning added.
        params.put("job_id", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.addOrRemoveCollectSuccess(true);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addCollections(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addCollections(subscriber, params);
    }

    /**
     * 取消收藏
     */
    public void removeCollectJob(String id) {
        mView.showLoading();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // false tells the view the job is no longer collected.
                mView.addOrRemoveCollectSuccess(false);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeCollections(subscriber, id);
            }
        };

        RetrofitClient.getInstance().removeCollections(subscriber, id);
    }
}
