/*
 * Connects NearbyCoFragment's annotated fields and click methods to the views under a given root
 * view, and undoes the connection on unbind. The constructor looks up each required view by id and
 * assigns it to the target's field. For the three clickable views, it installs a
 * DebouncingOnClickListener that forwards to the matching fragment method and keeps the view so
 * unbind can detach the listener. unbind nulls every field and listener, and a second call fails
 * because target is already null.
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

public class NearbyCoFragment_ViewBinding<T extends NearbyCoFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners, set in the constructor and kept so unbind can remove them.
   */
  private View view2131624486;

  private View view2131624484;

  private View view2131624485;

  @UiThread
  public NearbyCoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lv_jobs = Utils.findRequiredViewAsType(source, R.id.lv_jobs, "field 'lv_jobs'", ListView.class);
    // flayout_jobs is both a bound field and a click source, so a single lookup serves both; the
    // description string names both for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.flayout_jobs, "field 'flayout_jobs' and method 'onFlayoutJobClick'");
    target.flayout_jobs = view;
    view2131624486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlayoutJobClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_job, "field 'tv_choose_job' and method 'onChooseJobClick'");
    target.tv_choose_job = Utils.castView(view, R.id.tv_choose_job, "field 'tv_choose_job'", TextView.class);
    view2131624484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseJobClick(p0);
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.titlebar_background = Utils.findRequiredView(source, R.id.titlebar_background, "field 'titlebar_background'");
    // iv_search has no field in the fragment, only a click method, so the view is held only here.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    view2131624485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, which would otherwise reach null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_jobs = null;
    target.flayout_jobs = null;
    target.tv_choose_job = null;
    target.tv_city = null;
    target.mRecyclerView = null;
    target.titlebar_background = null;

    view2131624486.setOnClickListener(null);
    view2131624486 = null;
    view2131624484.setOnClickListener(null);
    view2131624484 = null;
    view2131624485.setOnClickListener(null);
    view2131624485 = null;

    this.target = null;
  }
}
