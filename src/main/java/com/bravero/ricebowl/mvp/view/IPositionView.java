/*
 * View contract with one callback that supplies the view a list of Position entries.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.mvp.base.BaseView;

import java.util.List;

public interface IPositionView  extends BaseView {

    void showListView(List<Position> datas);
}
