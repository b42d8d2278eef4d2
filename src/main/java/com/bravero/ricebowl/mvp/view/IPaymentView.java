/*
 * View contract that receives the ResultData handed back after an order is created.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.mvp.base.BaseView;

public interface IPaymentView extends BaseView {

    void createOrderSuccess(ResultData data);

}
