package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * Copies the two views from the inflated layout into the activity's fields and clears them again
 * on unbind.
 */
public class AppointInvalidActivity_ViewBinding<T extends AppointInvalidActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppointInvalidActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reflayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.mRefreshLayout = null;

    // Dropping the target makes any later unbind call throw.
    this.target = null;
  }
}
