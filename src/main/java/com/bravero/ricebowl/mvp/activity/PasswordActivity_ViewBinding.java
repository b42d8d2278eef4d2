/*
 * Binds a password screen's back icon, title, prompt label, password and confirm-password inputs
 * and confirm button to the activity, and sends confirm clicks to onConfirmClick. unbind nulls all
 * six fields and the listener, and throws if run twice.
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
 * Binds views and click handlers to a PasswordActivity and releases them in unbind.
 */
public class PasswordActivity_ViewBinding<T extends PasswordActivity> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  @UiThread
  public PasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_conf = Utils.findRequiredViewAsType(source, R.id.et_password_conf, "field 'et_password_conf'", EditText.class);
    // The confirm button is looked up once for two uses; the description text covers both the
    // field and the handler in any error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirmClick'");
    // The field is typed TextView, so the button must be a TextView or subclass, or this cast
    // throws.
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_left = null;
    target.tv_title = null;
    target.tv_password = null;
    target.et_password = null;
    target.et_password_conf = null;
    target.btn_confirm = null;

    // btnConfirmView and target.btn_confirm point at one view; the field was cleared above, and
    // this reference is cleared after its listener is removed.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
