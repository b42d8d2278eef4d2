/*
 * Wires FoundationActivity by finding seven views for its @BindView fields. It attaches debounced
 * click listeners that forward to onApplyClick and the three onMoney handlers. Each clicked view
 * is kept in its own field so unbind can detach its listener. tv_apply is both a bound field and a
 * click source, so it is found once and then cast. unbind clears the target's fields and removes
 * the four listeners, and it throws IllegalStateException if called twice.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class FoundationActivity_ViewBinding<T extends FoundationActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners. They are held only so unbind can remove each listener and
   * drop the view.
   */
  private View view2131624149;

  private View view2131624150;

  private View view2131624151;

  private View view2131624154;

  @UiThread
  public FoundationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for each click view in turn. Its value is copied to a dedicated field before
    // the next lookup overwrites it.
    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.view_foundation_intro = Utils.findRequiredView(source, R.id.view_foundation_intro, "field 'view_foundation_intro'");
    target.view_foundation_active = Utils.findRequiredView(source, R.id.view_foundation_active, "field 'view_foundation_active'");
    target.iv_activation = Utils.findRequiredViewAsType(source, R.id.iv_activation, "field 'iv_activation'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_tips_bottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'tv_tips_bottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'onApplyClick'");
    target.tv_apply = Utils.castView(view, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    view2131624154 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_1, "method 'onMoney1Click'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoney1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_2, "method 'onMoney2Click'");
    view2131624150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoney2Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_3, "method 'onMoney3Click'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoney3Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.view_foundation_intro = null;
    target.view_foundation_active = null;
    target.iv_activation = null;
    target.tv_tips = null;
    target.tv_tips_bottom = null;
    target.tv_apply = null;

    // Each listener is cleared before its field is nulled, because that field is the only
    // reference to the view kept here.
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;

    this.target = null;
  }
}
