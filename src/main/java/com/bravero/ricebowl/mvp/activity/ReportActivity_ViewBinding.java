/*
 * Wires ReportActivity's three @BindView fields and its @OnClick confirm handler. The constructor
 * finds each view by id in the source view and routes clicks on the confirm button through a
 * DebouncingOnClickListener to onConfirmClick. unbind clears the fields, removes that click
 * listener and drops the target; calling it twice throws IllegalStateException.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button so that unbind can detach its listener.
   */
  private View view2131624090;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.et_describe = null;
    target.radioGroup = null;

    // Removing the listener stops clicks from reaching a target whose bindings have been cleared.
    view2131624090.setOnClickListener(null);
    view2131624090 = null;

    this.target = null;
  }
}
