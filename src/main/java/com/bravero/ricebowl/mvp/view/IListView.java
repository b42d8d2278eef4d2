/*
 * View contract receiving list data as a raw String, plus a removal success signal.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.mvp.base.BaseView;

public interface IListView extends BaseView {

     void getDatasSuccess(String data);

     void removeDataSuccess();
}
