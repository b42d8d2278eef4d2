/*
 * Binds a phone-verification screen's back icon, title, phone and code inputs, get-code label and
 * confirm button to the activity. Two views are both fields and click targets: the get-code label
 * calls onGetCodeClick and the confirm button calls onRegisterClick. unbind clears every field and
 * listener once.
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
 * Binds views and click handlers to a PhoneVerifyActivity and releases them in unbind.
 */
public class PhoneVerifyActivity_ViewBinding<T extends PhoneVerifyActivity> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  private View tvGetCodeView;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Looked up once, so the same view becomes tv_get_code and is also kept in tvGetCodeView for
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onGetCodeClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClick(p0);
      }
    });
    // The confirm button's clicks call onRegisterClick; the lookup throws if the id is missing,
    // and the cast below throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onRegisterClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Catching a repeated unbind here, before any assignment, keeps fields from being half-cleared
    // on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_left = null;
    target.tv_title = null;
    target.et_account = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.btn_confirm = null;

    // Listeners are removed before the references are cleared, because setOnClickListener needs
    // the view still held.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;

    this.target = null;
  }
}
