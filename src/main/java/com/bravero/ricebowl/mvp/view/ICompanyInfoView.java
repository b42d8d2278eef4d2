/*
 * View contract fed one Company and a list of its JobItem entries, plus two callbacks that each
 * receive a boolean flag for the concern and blacklist toggles.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface ICompanyInfoView extends BaseView {

    void showViewInfo(Company company);

    void showJobDatas(List<JobItem> datas);

    void addOrCancelConcern(boolean isConcern);

    void addOrRemoveBlacklist(boolean isBlack);

}
