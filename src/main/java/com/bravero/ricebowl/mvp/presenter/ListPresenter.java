/*
 * Serves several list screens that share one IListView: fans, followed users, the blacklist, visit
 * history and collected jobs. Each of these is fetched by page, and all but fans have a matching
 * remove action. Fetches hand the raw data text to getDatasSuccess without parsing, leaving the
 * item type to the view, and removals end in removeDataSuccess. Every call pairs RetrofitClient
 * with a MySubscriber whose onRequestAgain resends with the same captured page map or id.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用列表Presenter: 粉丝, 关注, 黑名单, 足迹, 收藏; 列表数据原样交给界面解析
 */
public class ListPresenter extends BasePresenter<IListView> {
    private final String TAG = "ListPresenter";

    /**
     * 粉丝列表
     */
    public void getFans(int currPage) {
        Map<String, Object> params = new HashMap<>();
        // Only the page number is sent; the page counter lives in the caller.
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The list is passed on as JSON text because one view serves several item types;
                // parsing is left to the view.
                mView.getDatasSuccess(data.toDataString());
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getFans(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getFans(subscriber, params);
    }

    /**
     * 关注列表
     */
    public void getConcern(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.getDatasSuccess(data.toDataString());
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getFollowings(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getFollowings(subscriber, params);
    }

    /**
     * 取消关注
     */
    public void cancelConcern(String id) {
        mView.showLoading();

        // The target id goes to RetrofitClient as its own argument, while the map stays empty.
        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The data field is read as a plain string and shown with the server's errno. This
                // requires data to be a JSON primitive, because Gson's getAsString throws on an
                // object or array.
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                // The view is told of the removal only after the message has been shown.
                mView.removeDataSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeFollowings(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().removeFollowings(subscriber, params, id);
    }

    /**
     * 黑名单列表
     */
    public void getBlacklist(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.getDatasSuccess(data.toDataString());
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getBlacklist(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getBlacklist(subscriber, params);
    }

    /**
     * 移出黑名单
     */
    public void removeBlacklist(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Same order as cancelConcern, message first and then removal, with the same
                // requirement that data be a string-like value.
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.removeDataSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeBlacklist(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().removeBlacklist(subscriber, params, id);
    }

    /**
     * 足迹(访问记录)列表
     */
    public void getVisitRecord(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.getDatasSuccess(data.toDataString());
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getVisitRecord(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getVisitRecord(subscriber, params);
    }

    /**
     * 删除足迹, id为"all"时清空
     */
    public void removeVisit(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // Any id, including the clear-all value, goes to deleteVisitRecord unchanged.
                // Unlike the follow and blacklist removals, no server message is shown.
                mView.removeDataSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().deleteVisitRecord(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().deleteVisitRecord(subscriber, params, id);
    }

    /**
     * 收藏列表
     */
    public void getCollection(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currPage);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.getDatasSuccess(data.toDataString());
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getCollections(subscriber, params);
            }
        };

        RetrofitClient.getInstance().getCollections(subscriber, params);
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
                // This is the same request as JobDetailPresenter.removeCollectJob, but it reports
                // through removeDataSuccess instead of a collect flag.
                mView.removeDataSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().removeCollections(subscriber, id);
            }
        };

        RetrofitClient.getInstance().removeCollections(subscriber, id);
    }
}
