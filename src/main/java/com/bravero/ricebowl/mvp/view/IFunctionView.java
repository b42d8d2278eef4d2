/*
 * View contract that is handed a list of Function items and told when an add-or-update finishes.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IFunctionView extends BaseView {

    void showListView(List<Function> datas);

    void addOrUpdateSuccess();
}
