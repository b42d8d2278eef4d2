/*
 * Binds JobTabActivity's title bar, flow layout and counter by id, and routes clicks on the
 * add-tag row to onAddTabClick through a listener that drops rapid repeat clicks. unbind nulls
 * those fields and detaches the row listener, and it throws if called a second time.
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
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobTabActivity_ViewBinding<T extends JobTabActivity> implements Unbinder {
  protected T target;

  /**
   * Add-tag row, kept only so unbind can remove its listener.
   */
  private View view2131624222;

  @UiThread
  public JobTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_tab, "method 'onAddTabClick'");
    view2131624222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.flowlayout = null;
    target.tv_count = null;

    view2131624222.setOnClickListener(null);
    view2131624222 = null;

    this.target = null;
  }
}
