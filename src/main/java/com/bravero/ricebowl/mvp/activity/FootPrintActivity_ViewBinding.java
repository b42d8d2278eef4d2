/*
 * Looks up the two views named by FootPrintActivity's @BindView fields in the given source view
 * and assigns them. findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind nulls those fields and the stored target, and a second call throws IllegalStateException.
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

public class FootPrintActivity_ViewBinding<T extends FootPrintActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FootPrintActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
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
