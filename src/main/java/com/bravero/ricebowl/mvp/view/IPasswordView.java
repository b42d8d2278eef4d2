/*
 * View contract with separate argument-free success signals for registration and for password
 * reset.
 */
package com.bravero.ricebowl.mvp.view;

import com.bravero.ricebowl.mvp.base.BaseView;

public interface IPasswordView extends BaseView {

    void registerSuccess();
    void resetPasswordSuccess();
}
