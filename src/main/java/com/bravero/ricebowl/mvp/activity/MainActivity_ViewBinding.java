/*
 * Connects MainActivity to its layout: the two tab TextViews are found in source and stored in the
 * target's fields, and the nearby, personal and home views get click listeners that call the
 * matching handlers. The clicked views are kept so unbind can detach their listeners and clear the
 * target's fields; a second unbind throws.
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

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * These are held only so unbind can remove their listeners.
   */
  private View nearByView;
  private View personalView;
  private View homeView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;

    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_frg_nearby, "field 'tv_frg_nearby' and method 'onNearByClick'");
    target.tv_frg_nearby = Utils.castView(view, R.id.tv_frg_nearby, "field 'tv_frg_nearby'", TextView.class);
    nearByView = view;

    // The debouncing listener filters rapid repeat clicks before doClick reaches the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onNearByClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_frg_personal, "field 'tv_frg_personal' and method 'onPersonalClick'");
    target.tv_frg_personal = Utils.castView(view, R.id.tv_frg_personal, "field 'tv_frg_personal'", TextView.class);
    personalView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onPersonalClick(p0);
      }
    });

    // item_home gets only a click listener; no field of the target is set for it.
    view = Utils.findRequiredView(source, R.id.item_home, "method 'onHomeClick'");
    homeView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onHomeClick(p0);
      }
    });
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_frg_nearby = null;
    target.tv_frg_personal = null;

    nearByView.setOnClickListener(null);
    nearByView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    homeView.setOnClickListener(null);
    homeView = null;

    // A null target marks the bindings as cleared, which the check at the top of unbind relies on.
    this.target = null;

  }
}
