/*
 * Loads a company's profile and job list for an ICompanyInfoView, and toggles blacklist and follow
 * state toward a user. Each method fills a params map, wraps the view in a MySubscriber and sends
 * the RetrofitClient call; onRequestAgain repeats that call with the same map and id. Profile
 * responses are parsed into a Company and job responses into a JobItem list before they reach the
 * view. The four toggle methods show the server message and then report the new state as true or
 * false.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.ICompanyInfoView;
import com.bravero.ricebowl.utils.data.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInfoPresenter extends BasePresenter<ICompanyInfoView> {
    private final String TAG = "CompanyInfoPresenter";

    /**
     * 展示公司详情信息
     */
    public void getInfo(String id) {
        mView.showLoading();

        // The company is looked up by the id passed as a separate argument to getCompanyInfo, so
        // the params map stays empty.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                Company bean = GsonUtils.jsonToBean(data.toDataString(), Company.class);
                mView.showViewInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getCompanyInfo(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().getCompanyInfo(subscriber, params, id);
    }


    /**
     * 展示公司详情信息 (以 user 参数查询)
     */
    public void getInfoByCid(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // Here the value goes into the params under user and the overload of getCompanyInfo
        // without an id argument is called, so the lookup is by user rather than by id as in
        // getInfo.
        params.put("user", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                Company bean = GsonUtils.jsonToBean(data.toDataString(), Company.class);
                mView.showViewInfo(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getCompanyInfo(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getCompanyInfo(subscriber, params);
    }


    /**
     * 展示公司所有工作
     */
    public void getJobsByCompany(String cId, int currPage) {
        // Requests one page of jobs filtered to this company with videos embedded; currPage is
        // sent unchanged as page, so the caller tracks paging. No loading indicator is shown
        // first, although onSuccess calls hideLoading.
        Map<String, Object> params = new HashMap<>();
        params.put("filter_type", "company");
        params.put("filter_id", cId);
        params.put("embed", "videos");
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();

                // Only the list for the requested page is parsed and passed to showJobDatas.
                List<JobItem> list = GsonUtils.jsonToList(data.toDataString(), JobItem.class);
                mView.showJobDatas(list);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getJobs(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getJobs(subscriber, params);
    }


    /**
     * 拉黑
     */
    public void addBlacklist(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // Adding sends the user id in the params map as user_id, while removeBlacklist sends an
        // empty map and passes the id as a separate argument. The same split holds between concern
        // and cancelConcern.
        params.put("user_id", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                // true tells the view the user is now blacklisted; removeBlacklist passes false to
                // the same callback.
                mView.addOrRemoveBlacklist(true);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addBlacklist(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addBlacklist(subscriber, params);
    }


    /**
     * 解除拉黑
     */
    public void removeBlacklist(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.addOrRemoveBlacklist(false);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeBlacklist(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().removeBlacklist(subscriber, params, id);
    }


    /**
     * 关注
     */
    public void concern(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", id);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                // Follow state goes to addOrCancelConcern, true here and false after cancelConcern
                // succeeds.
                mView.addOrCancelConcern(true);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addFollowings(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addFollowings(subscriber, params);
    }


    /**
     * 取消关注
     */
    public void cancelConcern(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.addOrCancelConcern(false);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeFollowings(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().removeFollowings(subscriber, params, id);
    }

}
