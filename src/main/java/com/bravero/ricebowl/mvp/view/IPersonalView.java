/*
 * View contract with one callback that hands a UserInfo object to the view.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.UserInfo;
import com.bravero.ricebowl.mvp.base.BaseView;

public interface IPersonalView extends BaseView {

    void setUserInfo(UserInfo userInfo);
}
