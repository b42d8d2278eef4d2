/*
 * Binds a phone-list screen's title bar and list view to the activity and sends add-phone clicks
 * to onPhoneAddClick; unbind clears both fields and the listener.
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
 * Binds views and click handlers to a CompanyPhoneActivity and releases them in unbind.
 */
public class CompanyPhoneActivity_ViewBinding<T extends CompanyPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The add control is bound only for its click, so this reference exists just to let unbind
   * detach it.
   */
  private View tvPhoneAddView;

  @UiThread
  public CompanyPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_add, "method 'onPhoneAddClick'");
    tvPhoneAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneAddClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying to a local first lets the null check and all clearing act on one value before the
    // field itself is reset last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.listView = null;

    tvPhoneAddView.setOnClickListener(null);
    tvPhoneAddView = null;

    this.target = null;
  }
}
