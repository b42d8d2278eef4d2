/*
 * Fetches nearby listings a page at a time into an INearbyView: jobs for seekers and résumés for
 * companies. Both methods send the same three params, position_id, keyword and page, to their own
 * RetrofitClient endpoint. They parse the data text into JobItem or ResumeItem lists and let
 * onRequestAgain resend the same map.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.ResumeItem;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.INearbyView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近Presenter: 求职者看附近职位, 企业看附近求职者
 */
public class NearByPresenter extends BasePresenter<INearbyView> {
    private final String TAG = "NearByPresenter";

    /**
     * 附近的职位
     * @param postId 岗位id, "-1"为全部, 搜索时为""
     */
    public void getJobs(String postId, String keyword, int currPage) {
        Map<String, Object> params = new HashMap<>();
        // All three keys are put every time, even when keyword is empty or null, so the server
        // gets the filter exactly as the view set it. No location is added in this class.
        params.put("position_id", postId);
        params.put("keyword", keyword);
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                List<JobItem> list = GsonUtils.jsonToList(data.toDataString(), JobItem.class);
                mView.showJobList(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getNearbyJobs(subscriber, params);
            }
        };

        // showLoading is not called before this page load, while onSuccess still calls
        // hideLoading.
        RetrofitClient.getInstance().getNearbyJobs(subscriber, params);
    }

    /**
     * 附近的求职者
     * @param postId 岗位id, "-1"为全部, 搜索时为""
     */
    public void getResumes(String postId, String keyword, int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("position_id", postId);
        params.put("keyword", keyword);
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Parsed as ResumeItem rather than JobItem and passed to showResumeList, a
                // separate view callback.
                List<ResumeItem> list = GsonUtils.jsonToList(data.toDataString(), ResumeItem.class);
                mView.showResumeList(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getNearbyResumes(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getNearbyResumes(subscriber, params);
    }
}
