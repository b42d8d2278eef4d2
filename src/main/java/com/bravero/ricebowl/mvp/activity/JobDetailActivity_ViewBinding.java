/*
 * Connects the job detail screen's views and click handlers to a JobDetailActivity. The
 * constructor looks up each view by id under source, stores it in the matching field of the
 * target, and gives nine views debouncing click listeners that call the target's handler methods.
 * Those nine views are also kept in private fields so that unbind can remove their listeners.
 * unbind then nulls every bound field and the target, so it works once per binding, and a second
 * call throws IllegalStateException.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobDetailActivity_ViewBinding<T extends JobDetailActivity> implements Unbinder {
  /**
   * The activity being filled in. It is non-null from construction until unbind, and unbind checks
   * it to detect a repeated call.
   */
  protected T target;

  /**
   * Each of the nine view fields below holds one view that got a click listener in the
   * constructor. They exist only so unbind can detach those listeners, and they are nulled there.
   */
  private View view2131624198;

  private View view2131624191;

  private View view2131624202;

  private View view2131624086;

  private View view2131624125;

  private View view2131624192;

  private View view2131624115;

  private View view2131624185;

  private View view2131624188;

  /**
   * Must run on the UI thread. Each Utils.findRequired* call throws when its id is missing under
   * source, and the quoted description names the field or method in the error. A layout without
   * any one of these ids therefore fails here rather than at first use.
   */
  @UiThread
  public JobDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.fl_request = Utils.findRequiredViewAsType(source, R.id.fl_request, "field 'fl_request'", FlowLayout.class);
    target.fl_welfare = Utils.findRequiredViewAsType(source, R.id.fl_welfare, "field 'fl_welfare'", FlowLayout.class);
    target.fl_worktime = Utils.findRequiredViewAsType(source, R.id.fl_worktime, "field 'fl_worktime'", FlowLayout.class);
    target.tv_job_name = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tv_job_name'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_perf_salary = Utils.findRequiredViewAsType(source, R.id.tv_perf_salary, "field 'tv_perf_salary'", TextView.class);
    target.tv_job_company = Utils.findRequiredViewAsType(source, R.id.tv_job_company, "field 'tv_job_company'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_requirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tv_requirement'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    // Uses findRequiredView without a type, so flayout_video is a plain View and no cast is
    // checked.
    target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    target.llayout_start = Utils.findRequiredViewAsType(source, R.id.llayout_start, "field 'llayout_start'", LinearLayout.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.tv_recomd_jobs = Utils.findRequiredViewAsType(source, R.id.tv_recomd_jobs, "field 'tv_recomd_jobs'", TextView.class);
    target.lv_recomd_jobs = Utils.findRequiredViewAsType(source, R.id.lv_recomd_jobs, "field 'lv_recomd_jobs'", NoScrollListView.class);
    // tv_company was already bound as a field above. This second lookup returns the same view so
    // it can also receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'onCompanyClick'");
    view2131624198 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap calls onCompanyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick(p0);
      }
    });
    // iv_video_play has no field on the target. It is looked up only to route its clicks to
    // onVideoPalyClick.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onVideoPalyClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPalyClick(p0);
      }
    });
    // The collect handler is attached to flayout_collect, while the collect label tv_collect is
    // bound separately as a field.
    view = Utils.findRequiredView(source, R.id.flayout_collect, "method 'onCollectClick'");
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appoint, "method 'onAppointClick'");
    view2131624086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppointClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onChatClick'");
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick(p0);
      }
    });
    // Clicks on rlayout_more go to onMoreJobsClick. The recommended list itself is bound above as
    // lv_recomd_jobs.
    view = Utils.findRequiredView(source, R.id.rlayout_more, "method 'onMoreJobsClick'");
    view2131624192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreJobsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto, "method 'onGotoClick'");
    view2131624115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoClick(p0);
      }
    });
    // Two separate salary rows have two handlers: rlayout_salary goes to onSalaryClick and
    // rlayout_salary_perf goes to onPerfSalaryClick.
    view = Utils.findRequiredView(source, R.id.rlayout_salary, "method 'onSalaryClick'");
    view2131624185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_salary_perf, "method 'onPerfSalaryClick'");
    view2131624188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPerfSalaryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once into a local, so the null check and all the clearing below act on the
    // same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned, so the activity keeps no references to these
    // views after unbind.
    target.titlebar = null;
    target.fl_request = null;
    target.fl_welfare = null;
    target.fl_worktime = null;
    target.tv_job_name = null;
    target.tv_quantity = null;
    target.tv_date = null;
    target.tv_salary = null;
    target.tv_perf_salary = null;
    target.tv_job_company = null;
    target.tv_address = null;
    target.tv_requirement = null;
    target.tv_describe = null;
    target.tv_company = null;
    target.tv_company_info = null;
    target.iv_company = null;
    target.flayout_video = null;
    target.iv_video_cover = null;
    target.llayout_start = null;
    target.tv_collect = null;
    target.tv_industry = null;
    target.tv_recomd_jobs = null;
    target.lv_recomd_jobs = null;

    // Each listener is removed before its holder is dropped. All nine fields are non-null here
    // because the constructor either set every one of them or threw.
    view2131624198.setOnClickListener(null);
    view2131624198 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624086.setOnClickListener(null);
    view2131624086 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624192.setOnClickListener(null);
    view2131624192 = null;
    view2131624115.setOnClickListener(null);
    view2131624115 = null;
    view2131624185.setOnClickListener(null);
    view2131624185 = null;
    view2131624188.setOnClickListener(null);
    view2131624188 = null;

    // Done last. From here on a second unbind hits the IllegalStateException above.
    this.target = null;
  }
}
