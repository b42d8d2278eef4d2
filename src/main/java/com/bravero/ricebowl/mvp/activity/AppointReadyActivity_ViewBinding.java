/*
 * Binds an appointment screen's title bar, container views and date, time and name labels to the
 * activity, and routes the video button's clicks to onStartVideoClick. The activity holds these
 * views only between construction and unbind; after unbind every bound field is null again.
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

/**
 * Binds views and click handlers to a AppointReadyActivity and releases them in unbind.
 */
public class AppointReadyActivity_ViewBinding<T extends AppointReadyActivity> implements Unbinder {
  protected T target;

  private View btnVideoView;

  /**
   * Each lookup throws if its id is absent under source, so a layout missing any of these views
   * fails here rather than on first use.
   */
  @UiThread
  public AppointReadyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.llayout_appoint = Utils.findRequiredView(source, R.id.llayout_appoint, "field 'llayout_appoint'");
    target.flayout_none = Utils.findRequiredView(source, R.id.flayout_none, "field 'flayout_none'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_appoint_name = Utils.findRequiredViewAsType(source, R.id.tv_appoint_name, "field 'tv_appoint_name'", TextView.class);
    target.tv_appoint_time = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tv_appoint_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "method 'onStartVideoClick'");
    btnVideoView = view;
    // The debouncing listener drops any click that arrives before the main thread runs its posted
    // re-enable step, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartVideoClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.llayout_appoint = null;
    target.flayout_none = null;
    target.tv_tips = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_appoint_name = null;
    target.tv_appoint_time = null;

    // Removing the listener breaks the path from the button back to the activity through the
    // anonymous class, which captures target.
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;

    this.target = null;
  }
}
