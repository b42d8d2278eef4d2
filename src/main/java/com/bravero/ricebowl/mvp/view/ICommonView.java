/*
 * Minimal view contract extending BaseView with a single argument-free success callback.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.mvp.base.BaseView;

public interface ICommonView extends BaseView {
    void onSuccess();
}
