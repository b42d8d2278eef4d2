/*
 * View contract with a single argument-free callback signalling that login succeeded.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.mvp.base.BaseView;

public interface ILoginView extends BaseView {

    void loginSuccess();
}
