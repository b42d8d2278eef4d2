/*
 * View contract that is handed a list of Industry items and told when an add-or-update finishes.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IIndustryView extends BaseView {

    void showListView(List<Industry> datas);

    void addOrUpdateSuccess();
}
