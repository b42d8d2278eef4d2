/*
 * Binds JobIntentionActivity's title bar, salary row and salary text. Debouncing listeners route
 * clicks on the payment, function and industry rows to onPaymentClick, onFunctionClick and
 * onIndustryClick. The three clickable views are kept in private fields so unbind can remove their
 * listeners. unbind then nulls the bound fields and the target, and a repeated call throws
 * IllegalStateException.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobIntentionActivity_ViewBinding<T extends JobIntentionActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the views that got listeners, in the same order as the constructor,
   * and are used only by unbind.
   */
  private View view2131624206;

  private View view2131624170;

  private View view2131624172;

  @UiThread
  public JobIntentionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    // One lookup serves both the item_payment field and its click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.item_payment, "field 'item_payment' and method 'onPaymentClick'");
    target.item_payment = view;
    view2131624206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick(p0);
      }
    });
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    // item_function and item_industry are bound only for clicks and have no field on the target.
    view = Utils.findRequiredView(source, R.id.item_function, "method 'onFunctionClick'");
    view2131624170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_industry, "method 'onIndustryClick'");
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndustryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.item_payment = null;
    target.tv_salary = null;

    // The constructor set all three fields or threw, so none can be null here.
    view2131624206.setOnClickListener(null);
    view2131624206 = null;
    view2131624170.setOnClickListener(null);
    view2131624170 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    this.target = null;
  }
}
