/*
 * Connects an address-entry activity's views to its fields and wires the location row to its click
 * handler, then undoes both in unbind. The constructor runs once on the UI thread against the
 * inflated layout; unbind must follow at most once, when the activity's views are torn down.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * Binds views and click handlers to a AddressNewActivity and releases them in unbind.
 */
public class AddressNewActivity_ViewBinding<T extends AddressNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener, since the location row has no field on the activity.
   */
  private View llayoutLocationView;

  @UiThread
  public AddressNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.item_doorplate = Utils.findRequiredView(source, R.id.item_doorplate, "field 'item_doorplate'");
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    // The quoted text only labels the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.llayout_location, "method 'onLocationClick'");
    llayoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tv_address = null;
    target.item_doorplate = null;
    target.et_address = null;

    llayoutLocationView.setOnClickListener(null);
    llayoutLocationView = null;

    this.target = null;
  }
}
