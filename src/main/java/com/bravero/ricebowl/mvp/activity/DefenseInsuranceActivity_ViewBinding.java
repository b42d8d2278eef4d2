/*
 * Attaches a DefenseInsuranceActivity to its layout and later detaches it. The constructor finds
 * the title bar, the two layouts and the web view by id and writes them straight into the
 * activity's fields. It then gives the confirm and cancel buttons click listeners that call back
 * into the activity. unbind undoes all of this and may run only once.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class DefenseInsuranceActivity_ViewBinding<T extends DefenseInsuranceActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button so unbind can remove its listener from that same view; the next field
   * does the same for the cancel button.
   */
  private View view2131624090;

  private View view2131624157;

  @UiThread
  public DefenseInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.llayout_operate = Utils.findRequiredView(source, R.id.llayout_operate, "field 'llayout_operate'");
    target.llayout_finish = Utils.findRequiredView(source, R.id.llayout_finish, "field 'llayout_finish'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    // ButterKnife puts the description string into its error when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view2131624090 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.llayout_operate = null;
    target.llayout_finish = null;
    target.webView = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer call
    // into the activity.
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;

    this.target = null;
  }
}
