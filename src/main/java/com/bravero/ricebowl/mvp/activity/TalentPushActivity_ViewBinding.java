/*
 * Binds TalentPushActivity's title bar, refresh layout and bottom button to its fields. Clicks on
 * the bottom button go to onDeleteClick through a debouncing listener. unbind clears all three
 * fields and detaches that listener, and it throws if called a second time.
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
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class TalentPushActivity_ViewBinding<T extends TalentPushActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the bottom button's click listener.
   */
  private View view2131624233;

  @UiThread
  public TalentPushActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reflayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    // Looked up once and used both as the btn_bottom field and as the click source for
    // onDeleteClick.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btn_bottom' and method 'onDeleteClick'");
    target.btn_bottom = Utils.castView(view, R.id.btn_bottom, "field 'btn_bottom'", TextView.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of touching listener fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.mRefreshLayout = null;
    target.btn_bottom = null;

    view2131624233.setOnClickListener(null);
    view2131624233 = null;

    this.target = null;
  }
}
