/*
 * Connects WorkExperActivity's view fields and click handlers to the inflated layout, and
 * disconnects them on unbind. The constructor looks up each required view in source, casts it into
 * the target's field, and gives each clickable view a DebouncingOnClickListener that forwards to
 * the matching handler. The clickable views are also kept in this object's own fields so unbind
 * can detach their listeners after the target's fields are nulled.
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

/**
 * Holds the target only until unbind, which sets it to null, so a second unbind throws.
 */
public class WorkExperActivity_ViewBinding<T extends WorkExperActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven fields keeps a view that received a click listener, so unbind can remove
   * it. Three of them (llayout_time_in, llayout_time_out, btn_confirm) have no matching field in
   * the activity.
   */
  private View view2131624104;

  private View view2131624294;

  private View view2131624290;

  private View view2131624291;

  private View view2131624295;

  private View view2131624297;

  private View view2131624090;

  @UiThread
  public WorkExperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the view is absent or of the wrong type; the description string
    // names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_time_in = Utils.findRequiredViewAsType(source, R.id.tv_time_in, "field 'tv_time_in'", TextView.class);
    target.tv_time_out = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'tv_time_out'", TextView.class);
    // Views that are both a field and a click target are found once, then cast, so one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.iv_company, "field 'iv_company' and method 'onIvCompanyClick'");
    target.iv_company = Utils.castView(view, R.id.iv_company, "field 'iv_company'", ImageView.class);
    view2131624104 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCompanyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_job, "field 'iv_job' and method 'onIvJobClick'");
    target.iv_job = Utils.castView(view, R.id.iv_job, "field 'iv_job'", ImageView.class);
    view2131624294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvJobClick(p0);
      }
    });
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.et_job = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'et_job'", EditText.class);
    target.et_achieve = Utils.findRequiredViewAsType(source, R.id.et_achieve, "field 'et_achieve'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_experience_none, "field 'tv_experience_none' and method 'onExperienceNoneClick'");
    target.tv_experience_none = Utils.castView(view, R.id.tv_experience_none, "field 'tv_experience_none'", TextView.class);
    view2131624290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceNoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience_normal, "field 'tv_experience_normal' and method 'onExperienceNormalClick'");
    target.tv_experience_normal = Utils.castView(view, R.id.tv_experience_normal, "field 'tv_experience_normal'", TextView.class);
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceNormalClick(p0);
      }
    });
    // Bound only for clicks; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.llayout_time_in, "method 'onTimeInClick'");
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeInClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_time_out, "method 'onTimeOutClick'");
    view2131624297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeOutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree.
    target.titlebar = null;
    target.tv_time_in = null;
    target.tv_time_out = null;
    target.iv_company = null;
    target.iv_job = null;
    target.et_company = null;
    target.et_job = null;
    target.et_achieve = null;
    target.tv_experience_none = null;
    target.tv_experience_normal = null;

    // Clearing each listener releases the anonymous listeners, which capture target.
    view2131624104.setOnClickListener(null);
    view2131624104 = null;
    view2131624294.setOnClickListener(null);
    view2131624294 = null;
    view2131624290.setOnClickListener(null);
    view2131624290 = null;
    view2131624291.setOnClickListener(null);
    view2131624291 = null;
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    view2131624297.setOnClickListener(null);
    view2131624297 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;

    this.target = null;
  }
}
