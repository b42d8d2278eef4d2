/*
 * Groups one-off account, resume and company update requests behind an ICommonView. Every method
 * follows one pattern: fill a params map, wrap the view in a MySubscriber, and hand both to the
 * matching RetrofitClient call, whose onRequestAgain repeats that call with the captured map.
 * getStsToken and getLicense also write shared state, OSSUtils.ossBean and App.uManager.license,
 * and they do so before calling onSuccess. Only report, feedback, updateSalary,
 * updateCompanyBaseInfo, updateCompanyPhone and updateResumeBaseInfo call showLoading before
 * sending.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.bean.OSSBean;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPresenter extends BasePresenter<ICommonView> {
    private final String TAG = "CommonPresenter";

    /**
     * 举报
     */
    public void report(String reported_id, String type, String body) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("reported_id", reported_id);
        params.put("type", type);
        params.put("body", body);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The response data is read as a string and shown with its errno before onSuccess,
                // so the view sees the message first; feedback and updateSalary follow the same
                // order.
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().report(subscriber, params);
            }
        };

        RetrofitClient.getInstance().report(subscriber, params);
    }


    /**
     * 反馈
     */
    public void feedback(String body) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("body", body);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().feedback(subscriber, params);
            }
        };

        RetrofitClient.getInstance().feedback(subscriber, params);
    }


    /**
     * 更新期望薪资
     */
    public void updateSalary(String salary) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("salary", salary);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.showMessage(data.getErrno(), data.getData().getAsString());
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateSalary(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateSalary(subscriber, params);
    }


    /**
     * 申请sts token
     */
    public void getStsToken() {
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                // The token response is parsed into an OSSBean and stored in the static
                // OSSUtils.ossBean before the view is notified, so code reacting to onSuccess can
                // already read it. CompanyPresenter.getStsToken writes the same field.
                OSSUtils.ossBean = GsonUtils.jsonToBean(data.toDataString(), OSSBean.class);
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getStsToken(subscriber);
            }
        };

        RetrofitClient.getInstance().getStsToken(subscriber);
    }


    /**
     * 切换推送开关
     */
    public void changePushStatus() {
        Map<String, Object> params = new HashMap<>();
        // The only field sent is action, with the fixed value switch; no on or off value is
        // passed.
        params.put("action", "switch");

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().changePushStatus(subscriber, params);
            }
        };

        RetrofitClient.getInstance().changePushStatus(subscriber, params);
    }


    /**
     * 更新简历地址信息
     */
    public void updateMyResumeAddr(GeoPoint geoPoint) {
        // Copies the point's longitude, latitude, address (sent as doorplate) and city into the
        // same updateMyResume request that updateResumeBaseInfo uses. This request carries only
        // these four location fields.
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", geoPoint.getLon());
        params.put("latitude", geoPoint.getLat());
        params.put("doorplate", geoPoint.getAddress());
        params.put("city", geoPoint.getCity());

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateMyResume(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateMyResume(subscriber, params);
    }


    /**
     * 获取许可证
     */
    public void getLicense() {
        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                // The license is kept on App.uManager as the raw string from the response data,
                // replacing any earlier value.
                App.uManager.license = data.getData().getAsString();
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().getLicense(subscriber);
            }
        };

        RetrofitClient.getInstance().getLicense(subscriber);
    }


    /**
     * 更新公司基本信息
     */
    public void updateCompanyBaseInfo(Company bean) {
        mView.showLoading();

        // Sends name, email, nature, scale and homepage_url through updateCompanyInfo without any
        // completeness check. CompanyPresenter.addInfo, by contrast, validates its fields first.
        Map<String, Object> params = new HashMap<>();
        params.put("name", bean.getName());
        params.put("email", bean.getEmail());
        params.put("nature", bean.getNature());
        params.put("scale", bean.getScale());
        params.put("homepage_url", bean.getHomepage_url());

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateCompanyInfo(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateCompanyInfo(subscriber, params);
    }


    /**
     * 更新公司电话信息
     */
    public void updateCompanyPhone(List<String> phones) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        // The whole list is turned into one JSON string by GsonUtils.toJson and sent as a single
        // phones field. It goes through the same updateCompanyInfo call used for the base info,
        // and an empty list is still sent.
        params.put("phones", GsonUtils.toJson(phones));

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateCompanyInfo(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateCompanyInfo(subscriber, params);
    }


    /**
     * 更新简历基本信息
     */
    public void updateResumeBaseInfo(Resume resume) {
        mView.showLoading();

        // Sends ten resume fields in one updateMyResume request, including the location fields
        // that updateMyResumeAddr also sets. Each value is put exactly as its getter returns it.
        Map<String, Object> params = new HashMap<>();
        params.put("name", resume.getName());
        params.put("sex", resume.getSex());
        params.put("birthdate", resume.getBirthdate());
        params.put("edu_requirement", resume.getEdu_requirement());
        params.put("exp_requirement", resume.getExp_requirement());
        params.put("marriage_requirement", resume.getMarriage_requirement());
        params.put("longitude", resume.getLongitude());
        params.put("latitude", resume.getLatitude());
        params.put("doorplate", resume.getDoorplate());
        params.put("city", resume.getCity());


        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                mView.onSuccess();
            }

            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().updateMyResume(subscriber, params);
            }
        };

        RetrofitClient.getInstance().updateMyResume(subscriber, params);
    }

}
