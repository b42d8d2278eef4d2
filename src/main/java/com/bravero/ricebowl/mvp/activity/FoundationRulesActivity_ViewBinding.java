/*
 * Binds a rules page's title bar and web view to the activity and wires two buttons, confirm and
 * cancel, to their handlers. Both buttons are kept in fields so unbind can remove their listeners;
 * unbind throws if run a second time.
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

/**
 * Binds views and click handlers to a FoundationRulesActivity and releases them in unbind.
 */
public class FoundationRulesActivity_ViewBinding<T extends FoundationRulesActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the confirm button; view2131624157 below holds the cancel button.
   */
  private View view2131624090;

  private View view2131624157;

  @UiThread
  public FoundationRulesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The local view is reused for each button, so its value is saved to the matching field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view2131624090 = view;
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.webView = null;

    // Each saved button has its listener removed before its reference is dropped, so neither keeps
    // the activity reachable.
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;

    this.target = null;
  }
}
