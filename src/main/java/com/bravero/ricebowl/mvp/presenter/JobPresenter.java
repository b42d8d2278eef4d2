/*
 * Manages the user's posted jobs. It lists them, lists the publish record of deleted jobs and
 * lists a company's jobs page by page. It also changes a job's state: delete, permanent delete,
 * take down, put up or restore. Each method builds a params map and sends it through
 * RetrofitClient, with a MySubscriber bound to the IJobView whose onRequestAgain resends the
 * identical map. The three list loads all end in showListDatas, so the callback alone does not
 * tell the view which list arrived. The state changes end in deleteJobSuccess, in
 * activeOrInActiveSuccess with a flag, or in restoreJobSuccess.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.ParamManager;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IJobView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位管理Presenter: 我的职位, 发布记录, 公司全部职位, 上下架, 删除, 恢复
 */
public class JobPresenter extends BasePresenter<IJobView> {
    private final String TAG = "JobPresenter";

    /**
     * 获取我发布的职位(含已下架)
     */
    public void getMyJobs() {
        // No page number is sent, unlike getJobsByCompany, and showLoading is not called. The
        // empty map is still captured so a retry sends the same request.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                List<JobItem> list = GsonUtils.jsonToList(data.toDataString(), JobItem.class);
                mView.showListDatas(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getMyJobs(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getMyJobs(subscriber, params);
    }

    /**
     * 获取发布记录(已删除的职位)
     */
    public void getMyJobsRecord() {
        // Same shape as getMyJobs, but sent to the publish-record endpoint; results land in the
        // same showListDatas callback.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                List<JobItem> list = GsonUtils.jsonToList(data.toDataString(), JobItem.class);
                mView.showListDatas(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getMyJobsRecord(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getMyJobsRecord(subscriber, params);
    }

    /**
     * 获取公司的全部职位
     */
    public void getJobsByCompany(String cId, int currPage) {
        // These are the same filter keys as JobDetailPresenter.getRecomdJobs, but the caller
        // supplies the page, so currPage 2 asks for the second page of this company's jobs.
        Map<String, Object> params = new HashMap<>();
        params.put("filter_type", "company");
        params.put("filter_id", cId);
        params.put("embed", "videos");
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                List<JobItem> list = GsonUtils.jsonToList(data.toDataString(), JobItem.class);
                // The presenter keeps no page state; the view gets only this page's items and
                // tracks currPage itself.
                mView.showListDatas(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getJobs(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getJobs(subscriber, params);
    }

    /**
     * 删除职位(进入发布记录)
     */
    public void deleteJobs(String id) {
        mView.showLoading();

        // The job id goes to RetrofitClient as its own argument, and the map stays empty.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Soft delete and permanent delete both report deleteJobSuccess, so the callback
                // alone does not say which one ran.
                mView.deleteJobSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().deleteJobs(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().deleteJobs(subscriber, params, id);
    }

    /**
     * 彻底删除发布记录
     */
    public void deleteJobsRecord(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.deleteJobSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                // deleteJobsForce, instead of deleteJobs, is the only difference from the soft
                // delete above; the arguments are the same.
                RetrofitClient.getInstance().deleteJobsForce(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().deleteJobsForce(subscriber, params, id);
    }

    /**
     * 下架职位
     */
    public void jobsInactivating(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // Taking down, putting up and restoring put the id in the map under ParamManager.ID,
        // instead of passing it separately as the two delete calls do.
        params.put(ParamManager.ID, id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // false reports the job as taken down; jobsActivating reports true through the
                // same callback.
                mView.activeOrInActiveSuccess(false);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().jobsInactivating(subscriber, params);
            }
        };

        RetrofitClient.getInstance().jobsInactivating(subscriber, params);
    }

    /**
     * 上架职位
     */
    public void jobsActivating(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put(ParamManager.ID, id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // true reports the job as live again; the view updates from this flag rather than
                // from response data.
                mView.activeOrInActiveSuccess(true);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().jobsActivating(subscriber, params);
            }
        };

        RetrofitClient.getInstance().jobsActivating(subscriber, params);
    }

    /**
     * 恢复发布记录中的职位
     */
    public void jobsRestoring(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put(ParamManager.ID, id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Restore has its own callback, separate from the delete and state-change
                // callbacks, so the view can tell a restored record apart.
                mView.restoreJobSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().jobsRestoring(subscriber, params);
            }
        };

        RetrofitClient.getInstance().jobsRestoring(subscriber, params);
    }
}
