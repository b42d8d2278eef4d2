/*
 * Connects VideoManagerActivity's titlebar field and two click handlers to the views in its
 * layout, and undoes that in unbind. The constructor looks up each view in source, failing if one
 * is absent, and wraps the handlers in debouncing listeners; the two View fields keep the clicked
 * views so unbind can clear their listeners.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class VideoManagerActivity_ViewBinding<T extends VideoManagerActivity> implements Unbinder {
  protected T target;

  private View view2131624286;

  private View view2131624287;

  @UiThread
  public VideoManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_company, "method 'onCompanyClick'");
    view2131624286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_job, "method 'onJobClick'");
    view2131624287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;

    view2131624286.setOnClickListener(null);
    view2131624286 = null;
    view2131624287.setOnClickListener(null);
    view2131624287 = null;

    this.target = null;
  }
}
