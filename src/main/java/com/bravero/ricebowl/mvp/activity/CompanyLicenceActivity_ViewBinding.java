/*
 * Binds the licence screen's views and its click handler onto a CompanyLicenceActivity. The
 * constructor finds the title bar and licence image in the given root view and stores them in the
 * activity's fields. It then wires the add-licence item to the activity's onAddLicenceClick.
 * unbind reverses all of this and can run only once, because it clears the same target it checks.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class CompanyLicenceActivity_ViewBinding<T extends CompanyLicenceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener that was set on the add-licence item.
   */
  private View icAddLicenceView;

  @UiThread
  public CompanyLicenceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.iv_licence = Utils.findRequiredViewAsType(source, R.id.iv_licence, "field 'iv_licence'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_add_license, "method 'onAddLicenceClick'");
    icAddLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLicenceClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.iv_licence = null;

    icAddLicenceView.setOnClickListener(null);
    icAddLicenceView = null;

    this.target = null;
  }
}
