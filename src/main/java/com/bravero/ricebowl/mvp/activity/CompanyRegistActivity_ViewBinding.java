/*
 * Connects CompanyRegistActivity's annotated fields and click handlers to views found in the
 * source view. The constructor looks up each required view, assigns the typed fields, and for each
 * clickable row installs a debouncing listener that calls the activity's matching method. The
 * clickable views are kept so unbind can later detach their listeners and clear every reference it
 * set. Bindings must be created once and unbound once; a second unbind throws.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class CompanyRegistActivity_ViewBinding<T extends CompanyRegistActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * This field and the five like it hold the views that got click listeners, so unbind can remove
   * exactly those listeners.
   */
  private View view2131624079;

  private View view2131624130;

  private View view2131624132;

  private View view2131624144;

  private View view2131624146;

  private View view2131624136;

  @UiThread
  public CompanyRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing or the view has another type, and the message names
    // the field; a layout without any of these ids therefore cannot be bound.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_compy_nature = Utils.findRequiredViewAsType(source, R.id.tv_compy_nature, "field 'tv_compy_nature'", TextView.class);
    target.tv_compy_scale = Utils.findRequiredViewAsType(source, R.id.tv_compy_scale, "field 'tv_compy_scale'", TextView.class);
    target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.iv_licence = Utils.findRequiredViewAsType(source, R.id.iv_licence, "field 'iv_licence'", ImageView.class);
    // Click-only views are looked up untyped, since only setOnClickListener is needed, and the
    // message names the handler method.
    view = Utils.findRequiredView(source, R.id.item_address, "method 'onAddressClick'");
    view2131624079 = view;
    // ButterKnife's debouncing listener drops a repeat click that comes before the first one is
    // handled, so a quick double tap does not start two child screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_compy_nature, "method 'onCompyNatureClick'");
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompyNatureClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_compy_scale, "method 'onCompyScaleClick'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompyScaleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_compy_func, "method 'onFunctionClick'");
    view2131624144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_compy_industry, "method 'onIndustryClick'");
    view2131624146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndustryClick(p0);
      }
    });
    // The licence button gets the same debounced forwarding; onAddLicenceClick itself does nothing
    // until oss exists.
    view = Utils.findRequiredView(source, R.id.ic_add_licence, "method 'onAddLicenceClick'");
    view2131624136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLicenceClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the first call clears target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.titlebar = null;
    target.et_name = null;
    target.et_email = null;
    target.tv_address = null;
    target.tv_compy_nature = null;
    target.tv_compy_scale = null;
    target.tv_function = null;
    target.tv_industry = null;
    target.iv_licence = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity through the handlers.
    view2131624079.setOnClickListener(null);
    view2131624079 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
    view2131624136.setOnClickListener(null);
    view2131624136 = null;

    this.target = null;
  }
}
