/*
 * Binds JobActivity's title bar field and attaches click listeners on the three menu rows that
 * call its onPublishClick, onManagerClick and onRecordClick handlers. unbind clears the field,
 * removes the listeners and refuses a second call.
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

public class JobActivity_ViewBinding<T extends JobActivity> implements Unbinder {
  protected T target;

  /**
   * These fields keep the three clickable views so unbind can detach their listeners.
   */
  private View view2131624167;

  private View view2131624168;

  private View view2131624169;

  @UiThread
  public JobActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    view = Utils.findRequiredView(source, R.id.item_publish, "method 'onPublishClick'");
    view2131624167 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_manager, "method 'onManagerClick'");
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManagerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_record, "method 'onRecordClick'");
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;

    // Removing the listeners drops their references to the target, so the activity is not kept
    // alive by its views.
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;

    this.target = null;
  }
}
