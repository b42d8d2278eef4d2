/*
 * Binds the HomeCoFragment's map, filter lists, labels, job pager and panels from source, and
 * wires eleven clickable views to the fragment's handlers through debouncing listeners. Three of
 * them, tv_user_info, view_background and rlayout_match, are also fields; the other eight are kept
 * only by the binding. unbind first nulls every target field, then removes each listener through
 * the binding's own references, and finally drops the target, so it can run only once.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bravero.ricebowl.R;

/**
 * Binds views and click handlers to a HomeCoFragment and releases them in unbind.
 */
public class HomeCoFragment_ViewBinding<T extends HomeCoFragment> implements Unbinder {
  protected T target;

  /**
   * The binding keeps its own reference to every clickable view, even those also stored on the
   * fragment, because unbind clears the fragment fields before it removes listeners.
   */
  private View llayoutResumeInfoView;

  private View tvUserInfoView;

  private View llayoutIndustryView;

  private View llayoutPaymentView;

  private View llayoutJobFunctionView;

  private View llayoutMatchDegreeView;

  private View ibtnLocationView;

  private View rlayoutMatchView;

  private View viewBackgroundView;

  private View btnNormalView;

  private View btnMatchView;

  /**
   * Each findRequiredView call throws if source lacks the id, and the message names the quoted
   * description, so the layout must contain every id below.
   */
  @UiThread
  public HomeCoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mapView comes from the AMap SDK; the binding only assigns it and calls none of its lifecycle
    // methods.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv_industry = Utils.findRequiredViewAsType(source, R.id.lv_industry, "field 'lv_industry'", ListView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    // tv_user_info is both a field and a click target, so it is found once as a View, cast to
    // TextView for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'tv_user_info' and method 'onViewUserInfoClick'");
    target.tv_user_info = Utils.castView(view, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    tvUserInfoView = view;
    // DebouncingOnClickListener ignores rapid repeat taps and passes each accepted click, with the
    // tapped view, to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewUserInfoClick(p0);
      }
    });
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.vp_jobs_tab = Utils.findRequiredViewAsType(source, R.id.vp_jobs_tab, "field 'vp_jobs_tab'", ViewPager.class);
    target.ll_tabs_point = Utils.findRequiredViewAsType(source, R.id.ll_tabs_point, "field 'll_tabs_point'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_match_degree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tv_match_degree'", TextView.class);
    // Stored as a plain View with no type check, unlike the typed lookups around it.
    target.view_resumeInfo = Utils.findRequiredView(source, R.id.view_resumeInfo, "field 'view_resumeInfo'");
    target.lv_salary = Utils.findRequiredViewAsType(source, R.id.lv_salary, "field 'lv_salary'", ListView.class);
    target.llayout_function = Utils.findRequiredViewAsType(source, R.id.llayout_function, "field 'llayout_function'", LinearLayout.class);
    // Here view_background both fills a field and dismisses through onHideDialogClick; the field
    // gets the uncast View.
    view = Utils.findRequiredView(source, R.id.view_background, "field 'view_background' and method 'onHideDialogClick'");
    target.view_background = view;
    viewBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideDialogClick(p0);
      }
    });
    // rlayout_match gets the same treatment: an uncast field plus an onMatchViewClick listener.
    view = Utils.findRequiredView(source, R.id.rlayout_match, "field 'rlayout_match' and method 'onMatchViewClick'");
    target.rlayout_match = view;
    rlayoutMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchViewClick(p0);
      }
    });
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.lv_function = Utils.findRequiredViewAsType(source, R.id.lv_function, "field 'lv_function'", ListView.class);
    target.lv_position = Utils.findRequiredViewAsType(source, R.id.lv_position, "field 'lv_position'", ListView.class);
    // From here on each view is bound only for its click, so the fragment gets no field, just the
    // handler named in the description.
    view = Utils.findRequiredView(source, R.id.llayout_resume_info, "method 'onResumeInClick'");
    llayoutResumeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeInClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_industry, "method 'onIndustryClick'");
    llayoutIndustryView = view;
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
    view = Utils.findRequiredView(source, R.id.llayout_matchDegree, "method 'onMatchDegreeClick'");
    llayoutMatchDegreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchDegreeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_location, "method 'onLocationClick'");
    ibtnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
    // btn_normal maps to the level 1 match handler and btn_match to the level 2 handler.
    view = Utils.findRequiredView(source, R.id.btn_normal, "method 'onMatchLevel1Click'");
    btnNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchLevel1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_match, "method 'onMatchLevel2Click'");
    btnMatchView = view;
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
    // target is nulled at the end of the first unbind, so a repeat call stops here before any
    // listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seventeen fragment fields are cleared first, and none of them is used again below.
    target.mapView = null;
    target.lv_industry = null;
    target.tv_user_name = null;
    target.tv_user_info = null;
    target.tv_salary = null;
    target.vp_jobs_tab = null;
    target.ll_tabs_point = null;
    target.tv_city = null;
    target.tv_match_degree = null;
    target.view_resumeInfo = null;
    target.lv_salary = null;
    target.llayout_function = null;
    target.view_background = null;
    target.rlayout_match = null;
    target.tv_industry = null;
    target.lv_function = null;
    target.lv_position = null;

    // Listeners are removed through the binding's references, which still hold the views after the
    // fragment fields were nulled; each reference is then dropped.
    llayoutResumeInfoView.setOnClickListener(null);
    llayoutResumeInfoView = null;
    tvUserInfoView.setOnClickListener(null);
    tvUserInfoView = null;
    llayoutIndustryView.setOnClickListener(null);
    llayoutIndustryView = null;
    llayoutPaymentView.setOnClickListener(null);
    llayoutPaymentView = null;
    llayoutJobFunctionView.setOnClickListener(null);
    llayoutJobFunctionView = null;
    llayoutMatchDegreeView.setOnClickListener(null);
    llayoutMatchDegreeView = null;
    ibtnLocationView.setOnClickListener(null);
    ibtnLocationView = null;
    rlayoutMatchView.setOnClickListener(null);
    rlayoutMatchView = null;
    viewBackgroundView.setOnClickListener(null);
    viewBackgroundView = null;
    btnNormalView.setOnClickListener(null);
    btnNormalView = null;
    btnMatchView.setOnClickListener(null);
    btnMatchView = null;

    // Nulling the target last is what the check at the top relies on to reject a second unbind.
    this.target = null;
  }
}
