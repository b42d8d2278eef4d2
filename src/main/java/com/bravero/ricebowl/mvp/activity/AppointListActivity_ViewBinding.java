package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class AppointListActivity_ViewBinding<T extends AppointListActivity> implements Unbinder {
  protected T target;

  private View videoView;

  @UiThread
  public AppointListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reflayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    View view;
    // The click target is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.llayout_video, "method 'onVideoViewClick'");
    videoView = view;
    // DebouncingOnClickListener ignores a second click that arrives straight after the first, so
    // the ready screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.mRefreshLayout = null;

    // The listener is removed before the reference is dropped, so a later click cannot reach the
    // unbound activity.
    videoView.setOnClickListener(null);
    videoView = null;

    this.target = null;
  }
}
