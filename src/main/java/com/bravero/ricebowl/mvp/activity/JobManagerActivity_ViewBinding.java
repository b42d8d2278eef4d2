/*
 * Binds JobManagerActivity's title bar and refresh layout by id from the source view, with no
 * click handlers. unbind nulls both fields and the target; a second call throws
 * IllegalStateException because the target is already null.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobManagerActivity_ViewBinding<T extends JobManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JobManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    // The layout id reflayout is bound to the field mRefreshLayout; the description string names
    // the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reflayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
