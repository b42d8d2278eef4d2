/*
 * View contract for phone checks: either move on to password entry for a phone or show a waiting
 * state.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.mvp.base.BaseView;

public interface IPhoneVerifyView extends BaseView {
    void showPasswordView(String phone);
    void showVerifyWaiting();
}
