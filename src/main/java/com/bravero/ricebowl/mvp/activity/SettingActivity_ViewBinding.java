/*
 * Binds SettingActivity's views to its fields and click methods, and releases them in unbind. The
 * constructor looks up each view by id in the given source view; a required view that is missing
 * or of the wrong type makes the lookup fail. It keeps the clickable views in private fields and
 * attaches debouncing listeners that forward to the activity's annotated handlers. unbind nulls
 * the activity's fields and detaches every listener. It may run only once, because a second call
 * finds target null and throws.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View view2131624277;

  private View view2131624278;

  private View view2131624279;

  private View view2131624280;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    // One lookup serves both the sc_openpush field and the onPushStatusClick handler, so the view
    // is found once and then cast to SwitchCompat.
    view = Utils.findRequiredView(source, R.id.sc_openpush, "field 'sc_openpush' and method 'onPushStatusClick'");
    target.sc_openpush = Utils.castView(view, R.id.sc_openpush, "field 'sc_openpush'", SwitchCompat.class);
    view2131624277 = view;
    // The debouncing listener filters rapid repeated clicks before they reach the activity. This
    // works alongside the activity's own isLoading guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushStatusClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onAboutClick'");
    view2131624278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onFeedbackClick'");
    view2131624279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogoutClick'");
    view2131624280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.sc_openpush = null;

    view2131624277.setOnClickListener(null);
    view2131624277 = null;
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
    view2131624279.setOnClickListener(null);
    view2131624279 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;

    // Clearing target is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
