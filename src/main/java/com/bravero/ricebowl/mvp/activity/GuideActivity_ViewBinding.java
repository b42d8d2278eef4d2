/*
 * Binds a single view pager to the activity's viewPager field and clears it in unbind; there are
 * no click handlers.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;

/**
 * Binds views and click handlers to a GuideActivity and releases them in unbind.
 */
public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ViewPager, naming the
    // field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
