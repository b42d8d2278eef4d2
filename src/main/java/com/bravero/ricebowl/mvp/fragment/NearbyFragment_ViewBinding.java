/*
 * Binds NearbyFragment's annotated view fields and click handlers to views found under a given
 * source view, and undoes this in unbind. The three clickable views are kept in fields so that
 * unbind can remove their listeners.
 */
package com.bravero.ricebowl.mvp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NearbyFragment_ViewBinding<T extends NearbyFragment> implements Unbinder {
  protected T target;

  private View flayoutJobsView;

  private View tvChooseJobView;

  private View ivSearchView;

  @UiThread
  public NearbyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lv_jobs = Utils.findRequiredViewAsType(source, R.id.lv_jobs, "field 'lv_jobs'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.flayout_jobs, "field 'flayout_jobs' and method 'onFlayoutJobClick'");
    target.flayout_jobs = view;
    flayoutJobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlayoutJobClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_job, "field 'tv_choose_job' and method 'onChooseJobClick'");
    target.tv_choose_job = Utils.castView(view, R.id.tv_choose_job, "field 'tv_choose_job'", TextView.class);
    tvChooseJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseJobClick(p0);
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.titlebar_background = Utils.findRequiredView(source, R.id.titlebar_background, "field 'titlebar_background'");
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    ivSearchView = view;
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
    // A second unbind throws because target is nulled at the end. The fragment's fields are
    // cleared and the listeners removed, so this binding no longer links the fragment and its
    // views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_jobs = null;
    target.flayout_jobs = null;
    target.tv_choose_job = null;
    target.tv_city = null;
    target.mRecyclerView = null;
    target.titlebar_background = null;

    flayoutJobsView.setOnClickListener(null);
    flayoutJobsView = null;
    tvChooseJobView.setOnClickListener(null);
    tvChooseJobView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
