/*
 * Binds a VideoCompanyActivity's titlebar and listView fields to views found in source, and sends
 * debounced clicks on item_add to onAddClick. unbind undoes both and may run once per binding,
 * because a second call throws.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * Binds views and click handlers to a VideoCompanyActivity and releases them in unbind.
 */
public class VideoCompanyActivity_ViewBinding<T extends VideoCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * The activity has no field for item_add, so this reference is what lets unbind detach its
   * listener.
   */
  private View itemAddView;

  @UiThread
  public VideoCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.item_add, "method 'onAddClick'");
    itemAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and failing here stops released views from being
    // touched a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.listView = null;

    itemAddView.setOnClickListener(null);
    itemAddView = null;

    this.target = null;
  }
}
