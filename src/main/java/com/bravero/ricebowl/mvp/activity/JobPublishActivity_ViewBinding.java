/*
 * Wires JobPublishActivity to its layout. The titlebar field is assigned, and six item rows plus
 * the confirm button each get a click listener that forwards to the matching handler on the
 * target. Each clicked view is kept in its own field so unbind can remove its listener. The
 * constructor must run before any click can reach the activity, and unbind undoes both the field
 * and every listener.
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

public class JobPublishActivity_ViewBinding<T extends JobPublishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the six view fields below serve the same purpose.
   */
  private View baseItemView;
  private View workTimeItemView;
  private View requireItemView;
  private View functionItemView;
  private View describeItemView;
  private View videoItemView;
  private View confirmButtonView;

  @UiThread
  public JobPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    View view;
    // findRequiredView throws if the layout has no view with this id, naming the handler method in
    // the message.
    view = Utils.findRequiredView(source, R.id.item_base, "method 'onBaseClick'");
    baseItemView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a runnable
    // posted to the view re-enables them, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is captured as final, so this listener keeps calling the activity until unbind
        // removes it.
        target.onBaseClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_work_time, "method 'onWorkTimeClick'");
    workTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWorkTimeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_require, "method 'onRequireClick'");
    requireItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRequireClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_function, "method 'onFunctionClick'");
    functionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFunctionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_describe, "method 'onDescribeClick'");
    describeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDescribeClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_video, "method 'onVideoClick'");
    videoItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoClick(clickedView);
      }
    });
    // The confirm button triggers onConfirmClick, which submits mBean.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;

    // Removing each listener stops the anonymous listeners, which hold target, from reaching the
    // activity after unbind.
    baseItemView.setOnClickListener(null);
    baseItemView = null;
    workTimeItemView.setOnClickListener(null);
    workTimeItemView = null;
    requireItemView.setOnClickListener(null);
    requireItemView = null;
    functionItemView.setOnClickListener(null);
    functionItemView = null;
    describeItemView.setOnClickListener(null);
    describeItemView = null;
    videoItemView.setOnClickListener(null);
    videoItemView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // Nulled last, so the guard above rejects any later call.
    this.target = null;
  }
}
