/*
 * Connects PaymentActivity's title bar, amount text and two payment-option icons to its fields,
 * and routes clicks on the two icons and the pay button to onWxPayClick, onAlPayClick and
 * onPayClick. The constructor looks up each view by id under source and keeps the three clickable
 * views in private fields. unbind nulls the target's fields, detaches those three listeners and
 * clears target, so a second call throws IllegalStateException.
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

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  private View view2131624256;

  private View view2131624257;

  private View view2131624258;

  @UiThread
  public PaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    // The single lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_wxplay, "field 'iv_wxplay' and method 'onWxPayClick'");
    target.iv_wxplay = Utils.castView(view, R.id.iv_wxplay, "field 'iv_wxplay'", ImageView.class);
    // The reference is kept so unbind can remove the listener.
    view2131624256 = view;
    // Rapid repeat clicks are debounced, so a double tap toggles the WeChat option only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxPayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alplay, "field 'iv_alplay' and method 'onAlPayClick'");
    target.iv_alplay = Utils.castView(view, R.id.iv_alplay, "field 'iv_alplay'", ImageView.class);
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlPayClick(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // btn_play has no field on the target, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onPayClick'");
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard stops a second unbind from reaching the listener removal below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.iv_wxplay = null;
    target.iv_alplay = null;
    target.tv_money = null;

    // Detaching the listeners drops their captured reference to target.
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;

    this.target = null;
  }
}
