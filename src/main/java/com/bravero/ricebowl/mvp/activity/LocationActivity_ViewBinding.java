/*
 * Binds a location-search screen: search box, clear icon, map view and result list, plus clicks on
 * back, clear and search. The clear icon is both a field and a click target, so it is looked up
 * once and used for both. unbind clears the four fields, detaches all three listeners and drops
 * the target, throwing if already done.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;

/**
 * Binds views and click handlers to a LocationActivity and releases them in unbind.
 */
public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  /**
   * Back and search have no activity field; these references exist only so unbind can detach their
   * listeners.
   */
  private View ivBackView;

  private View ivInputCleanView;

  private View tvSearchView;

  @UiThread
  public LocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // One lookup serves the field and the handler; the description names both so a missing view
    // reports either use.
    view = Utils.findRequiredView(source, R.id.iv_input_clean, "field 'iv_input_clean' and method 'onInputCleanClick'");
    // castView checks that the found view is an ImageView and throws with this description if not,
    // while ivInputCleanView keeps the plain View.
    target.iv_input_clean = Utils.castView(view, R.id.iv_input_clean, "field 'iv_input_clean'", ImageView.class);
    ivInputCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputCleanClick(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reflayout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search = null;
    target.iv_input_clean = null;
    target.mMapView = null;
    target.mRefreshLayout = null;

    // Listeners are removed in a different order from binding, which is harmless because each view
    // is handled on its own.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivInputCleanView.setOnClickListener(null);
    ivInputCleanView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    this.target = null;
  }
}
