/*
 * Drives a company's own profile screen through an ICompanyView: loading the profile, creating it
 * after a local completeness check, updating its location and presentation, and fetching an OSS
 * STS token. Each request pairs a params map with a MySubscriber whose onRequestAgain repeats the
 * same call. Creating a company stores the returned id in App.uManager.companyId, and the token is
 * parsed into the static OSSUtils.ossBean, so both are set by the time the matching view callback
 * runs.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.OSSBean;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.ICompanyView;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;

import java.util.HashMap;
import java.util.Map;

public class CompanyPresenter extends BasePresenter<ICompanyView> {
    private final String TAG = "CompanyPresenter";

    /**
     * 展示公司信息
     */
    public void getInfo(String id) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                Company bean = GsonUtils.jsonToBean(data.toDataString(), Company.class);
                mView.getInfoSuccess(bean);
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getCompanyInfo(subscriber, params, id);
            }
        };

        RetrofitClient.getInstance().getCompanyInfo(subscriber, params, id);
    }

    /**
     * 新增公司信息
     */
    public void addInfo(Company bean) {
        // The check runs before showLoading, so an incomplete form only shows a message and never
        // shows a loading state or sends a request.
        if(!checkInfoValid(bean)) return;

        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("name", bean.getName());
        params.put("email", bean.getEmail());
        params.put("nature", bean.getNature());
        params.put("scale", bean.getScale());
        params.put("longitude", bean.getLongitude());
        params.put("latitude", bean.getLatitude());
        params.put("doorplate", bean.getDoorplate());
        params.put("city", bean.getCity());

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The response data is taken as the new company id and saved on
                // App.uManager.companyId before updateInfoSuccess, the same callback that
                // updateInfo uses.
                String comId = data.getData().getAsString();
                App.uManager.companyId = comId;
                mView.updateInfoSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().addCompanyInfo(subscriber, params);
            }
        };

        RetrofitClient.getInstance().addCompanyInfo(subscriber, params);
    }


    /**
     * 更新公司信息
     */
    public void updateInfo(Company bean) {
        mView.showLoading();

        // Sends only the location fields and presentation, with no checkInfoValid call; name,
        // email, nature and scale are not part of this request.
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", bean.getLongitude());
        params.put("latitude", bean.getLatitude());
        params.put("doorplate", bean.getDoorplate());
        params.put("city", bean.getCity());
        params.put("presentation", bean.getPresentation());

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.updateInfoSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateCompanyInfo(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateCompanyInfo(subscriber, params);
    }


    private boolean checkInfoValid(Company bean) {
        // Fails when any of name, email, nature, scale or doorplate is an empty string; longitude,
        // latitude and city are not checked. For example, a bean with name filled in but email set
        // to "" returns false and the view gets the fill-in message.
        if(bean.getName().isEmpty() || bean.getEmail().isEmpty() || bean.getNature().isEmpty() ||
                bean.getScale().isEmpty() || bean.getDoorplate().isEmpty()) {
            // ErrorCode.FAIL is passed as the error code for this local validation message.
            mView.showMessage(ErrorCode.FAIL, "请填写完整信息");
            return false;
        }
        return true;
    }


    /**
     * 申请sts token
     */
    public void getStsToken() {
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                OSSUtils.ossBean = GsonUtils.jsonToBean(data.toDataString(), OSSBean.class);
                mView.getStsTokenSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getStsToken(subscriber);
            }
        };

        RetrofitClient.getInstance().getStsToken(subscriber);
    }

}
