/*
 * Requests a payment order from the server for a product and pay method, then hands the raw result
 * to the view. The call runs through a MySubscriber. Its onSuccess hides the loading state shown
 * at the start. Its onRequestAgain repeats the same call with the same params map.
 */
package com.bravero.ricebowl.mvp.presenter;

import com.bravero.ricebowl.api.MySubscriber;
import com.bravero.ricebowl.api.RetrofitClient;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.view.IPaymentView;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付Presenter
 */
public class PaymentPresenter extends BasePresenter<IPaymentView> {
    private final String TAG = "PaymentPresenter";

    /**
     * 生成订单
     * @param product 产品编码(BaseConstant.PROD_CODE_*)
     * @param payMethod "wechat" 或 "alipay"
     */
    public void createPayOrder(String product, String payMethod) {
        mView.showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("product", product);
        params.put("pay_method", payMethod);

        MySubscriber subscriber = new MySubscriber(mView) {
            @Override
            public void onSuccess(ResultData data) {
                mView.hideLoading();
                // The view reads the order from data itself: a string for Alipay, an object for WeChat.
                mView.createOrderSuccess(data);
            }

            // Reuses the captured params map, so a repeated request sends exactly the same product
            // and pay_method as the first one.
            @Override
            public void onRequestAgain(MySubscriber subscriber) {
                RetrofitClient.getInstance().createPayOrder(subscriber, params);
            }
        };

        RetrofitClient.getInstance().createPayOrder(subscriber, params);
    }
}
