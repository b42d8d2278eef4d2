/*
 * ButterKnife binder for CompanyBenefitActivity. It assigns the titlebar and both value TextViews,
 * then wires the two option rows to onInsuranceClick and onAccomClick through debouncing
 * listeners, which ignore a click that follows the previous one too closely. The row views are
 * kept in fields so unbind can detach their listeners, and unbind clears everything and may run
 * only once.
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
import com.bravero.ricebowl.ui.widget.Titlebar;

public class CompanyBenefitActivity_ViewBinding<T extends CompanyBenefitActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners attached in the constructor.
   */
  private View itemInsuranceView;
  private View itemAccommodationView;

  @UiThread
  public CompanyBenefitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_insurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tv_insurance'", TextView.class);
    target.tv_accommodation = Utils.findRequiredViewAsType(source, R.id.tv_accommodation, "field 'tv_accommodation'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_insurance, "method 'onInsuranceClick'");
    itemInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_accommodation, "method 'onAccomClick'");
    itemAccommodationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccomClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tv_insurance = null;
    target.tv_accommodation = null;

    // Removing the listeners stops a late click from calling into the activity after its views are
    // released.
    itemInsuranceView.setOnClickListener(null);
    itemInsuranceView = null;
    itemAccommodationView.setOnClickListener(null);
    itemAccommodationView = null;

    this.target = null;
  }
}
