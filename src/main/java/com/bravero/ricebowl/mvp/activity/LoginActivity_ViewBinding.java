/*
 * Binds a login screen's account and password inputs, confirm button, back icon and title to the
 * activity, and routes clicks on confirm, register and forgot-password to three handlers. Confirm
 * is both a field and a click target; register and forgot-password are click-only. unbind reverses
 * all of it once and throws on a second call.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;

/**
 * Binds views and click handlers to a LoginActivity and releases them in unbind.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  private View tvLoginRegisterView;

  private View tvLoginForgetView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // Found once and then cast to TextView for the field, so the activity reaches the confirm
    // button through btn_confirm while btnConfirmView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onLoginClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    btnConfirmView = view;
    // Each debouncing listener ignores clicks that come before the main thread re-enables it, so a
    // fast double tap on confirm calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onRegister'");
    tvLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onForgetPassword'");
    tvLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassword(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_account = null;
    target.et_password = null;
    target.btn_confirm = null;
    target.iv_left = null;
    target.tv_title = null;

    // Dropping the listeners stops each view from holding the activity through its anonymous
    // listener, which captured target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvLoginRegisterView.setOnClickListener(null);
    tvLoginRegisterView = null;
    tvLoginForgetView.setOnClickListener(null);
    tvLoginForgetView = null;

    this.target = null;
  }
}
