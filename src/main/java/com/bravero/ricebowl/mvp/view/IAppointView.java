/*
 * View contract extending BaseView that receives a list of Appoint records plus two argument-free
 * success signals.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IAppointView extends BaseView {

    void getAppointSuccess(List<Appoint> data);


    void operateAppointSuccess();

    void appointSuccess();
}
