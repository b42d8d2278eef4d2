/*
 * View contract receiving a Company, plus argument-free signals for a finished info update and an
 * Sts token fetch.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.mvp.base.BaseView;

public interface ICompanyView extends BaseView {

    void getInfoSuccess(Company company);

    void updateInfoSuccess();

    void getStsTokenSuccess();
}
