/*
 * Binds the HomeFragment's map, filter lists, company panel, job pager and match controls from
 * source, and wires eleven clickable views to its handlers through debouncing listeners.
 * view_companyInfo and iv_location are also fields; the other nine are held only by the binding.
 * unbind clears the nineteen fragment fields, then removes all eleven listeners through the
 * binding's references, then drops the target.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bravero.ricebowl.R;

/**
 * Binds views and click handlers to a HomeFragment and releases them in unbind.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Named after the layout id llayout_industy as written; the lookup below depends on that exact
   * id.
   */
  private View llayoutIndustyView;

  private View llayoutPaymentView;

  private View llayoutJobFunctionView;

  private View llayoutMatchView;

  private View ivLocationView;

  private View viewMatchView;

  /**
   * Also stored as target.view_companyInfo, but unbind nulls that field first, so this copy is
   * needed to remove the listener.
   */
  private View viewCompanyInfoView;

  private View viewFoldCompanyInfoView;

  private View llayoutCompanyInfoView;

  private View tvMatchLevel1View;

  private View tvMatchLevel2View;

  /**
   * Lookups throw for any id missing from source, so this layout must provide every id used below,
   * including the ones that are only clicked.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mapView comes from the AMap SDK; the binding only assigns it and calls none of its lifecycle
    // methods.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv_industry = Utils.findRequiredViewAsType(source, R.id.lv_industry, "field 'lv_industry'", ListView.class);
    target.lv_salary = Utils.findRequiredViewAsType(source, R.id.lv_salary, "field 'lv_salary'", ListView.class);
    target.lv_function = Utils.findRequiredViewAsType(source, R.id.lv_function, "field 'lv_function'", ListView.class);
    target.lv_position = Utils.findRequiredViewAsType(source, R.id.lv_position, "field 'lv_position'", ListView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    // Found once as a View and used both as the field value and as the click source, so the field
    // and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.view_companyInfo, "field 'view_companyInfo' and method 'onViewCompanyInfoClick'");
    target.view_companyInfo = view;
    viewCompanyInfoView = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCompanyInfoClick(p0);
      }
    });
    // Unlike the HomeCoFragment binding, view_background and rlayout_match are plain fields here
    // with no click handler; dismissal is wired to view_fold_company_info below.
    target.view_background = Utils.findRequiredView(source, R.id.view_background, "field 'view_background'");
    target.llayout_function = Utils.findRequiredViewAsType(source, R.id.llayout_function, "field 'llayout_function'", LinearLayout.class);
    target.rlayout_match = Utils.findRequiredView(source, R.id.rlayout_match, "field 'rlayout_match'");
    target.tv_match_degree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tv_match_degree'", TextView.class);
    target.vp_company_jobs = Utils.findRequiredViewAsType(source, R.id.vp_company_jobs, "field 'vp_company_jobs'", ViewPager.class);
    target.ll_jobs_point = Utils.findRequiredViewAsType(source, R.id.ll_jobs_point, "field 'll_jobs_point'", LinearLayout.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.iv_company_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_company_video_cover, "field 'iv_company_video_cover'", ImageView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.view_company_video_none = Utils.findRequiredView(source, R.id.view_company_video_none, "field 'view_company_video_none'");
    // iv_location is assigned the uncast View and also gets onLocationClick.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onLocationClick'");
    target.iv_location = view;
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
    // Each remaining view gets only a listener, and its description string names the handler it
    // calls.
    view = Utils.findRequiredView(source, R.id.llayout_industy, "method 'onIndustryClick'");
    llayoutIndustyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndustryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_payment, "method 'onPaymentClick'");
    llayoutPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_job_function, "method 'onFunctionClick'");
    llayoutJobFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    // llayout_match and view_match call different handlers, onMatchDegreeClick and
    // onMatchViewClick, even though their ids look alike.
    view = Utils.findRequiredView(source, R.id.llayout_match, "method 'onMatchDegreeClick'");
    llayoutMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchDegreeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_match, "method 'onMatchViewClick'");
    viewMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_fold_company_info, "method 'onHideDialogClick'");
    viewFoldCompanyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideDialogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_company_info, "method 'onCompanyInClick'");
    llayoutCompanyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyInClick(p0);
      }
    });
    // tv_match_level_1 and tv_match_level_2 map to the level 1 and level 2 handlers.
    view = Utils.findRequiredView(source, R.id.tv_match_level_1, "method 'onMatchLevel1Click'");
    tvMatchLevel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchLevel1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_match_level_2, "method 'onMatchLevel2Click'");
    tvMatchLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchLevel2Click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared before listeners, which is why every clickable view has its own
    // binding field.
    target.mapView = null;
    target.lv_industry = null;
    target.lv_salary = null;
    target.lv_function = null;
    target.lv_position = null;
    target.tv_industry = null;
    target.tv_city = null;
    target.view_companyInfo = null;
    target.view_background = null;
    target.llayout_function = null;
    target.rlayout_match = null;
    target.tv_match_degree = null;
    target.vp_company_jobs = null;
    target.ll_jobs_point = null;
    target.tv_company_name = null;
    target.tv_company_info = null;
    target.iv_company_video_cover = null;
    target.view_company_video_none = null;
    target.iv_location = null;

    // Each listener is removed before its reference is dropped, so no view still points back to
    // the fragment through an anonymous listener.
    llayoutIndustyView.setOnClickListener(null);
    llayoutIndustyView = null;
    llayoutPaymentView.setOnClickListener(null);
    llayoutPaymentView = null;
    llayoutJobFunctionView.setOnClickListener(null);
    llayoutJobFunctionView = null;
    llayoutMatchView.setOnClickListener(null);
    llayoutMatchView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    viewMatchView.setOnClickListener(null);
    viewMatchView = null;
    viewCompanyInfoView.setOnClickListener(null);
    viewCompanyInfoView = null;
    viewFoldCompanyInfoView.setOnClickListener(null);
    viewFoldCompanyInfoView = null;
    llayoutCompanyInfoView.setOnClickListener(null);
    llayoutCompanyInfoView = null;
    tvMatchLevel1View.setOnClickListener(null);
    tvMatchLevel1View = null;
    tvMatchLevel2View.setOnClickListener(null);
    tvMatchLevel2View = null;

    // Last step; the check at the top tests for this null target.
    this.target = null;
  }
}
