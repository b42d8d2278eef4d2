/*
 * View contract fed three independent results, one Resume, one Company and a list of MapPoint
 * entries, each through its own callback.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.MapPoint;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IHomeView extends BaseView {

    void getResumeSuccess(Resume resume);

    void getCompanySuccess(Company company);

    void getDatasSuccess(List<MapPoint> datas);
}
