/*
 * View contract for WorkExper entries; the add callback carries a String id, the update callback
 * carries nothing.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.mvp.base.BaseView;

public interface IWorkExperView extends BaseView {
    void addWorkExpSuccess(String id);

    void updateWorkExpSuccess();
}
