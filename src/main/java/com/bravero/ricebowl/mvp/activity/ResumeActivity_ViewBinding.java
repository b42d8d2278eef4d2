/*
 * Looks up the resume-editing screen's views in a root view, stores them in a ResumeActivity's
 * non-private fields, and sends clicks on ten views to that activity's handler methods. The
 * constructor does every lookup and listener setup at once. Each view that gets a listener is also
 * kept in a private field so unbind can detach it later. unbind clears the activity's fields,
 * removes each listener it set and then drops the target, so it works once and a second call
 * throws.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * The type bound lets this binder accept ResumeActivity or any subclass, and the bound fields are
 * written directly on that instance.
 */
public class ResumeActivity_ViewBinding<T extends ResumeActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can reach them again. The base info text also
   * reaches the activity separately as tv_baseinfo.
   */
  private View view2131624137;

  private View view2131624264;

  private View view2131624267;

  private View view2131624270;

  private View view2131624142;

  private View view2131624232;

  private View view2131624231;

  private View view2131624191;

  private View view2131624271;

  private View view2131624272;

  /**
   * Must run on the UI thread. Each findRequiredView call throws if source has no view with that
   * id, and the typed variant also throws if the view has another class. The quoted string names
   * the field or method in that error. A missing id stops binding at that line and leaves every
   * later field unset.
   */
  @UiThread
  public ResumeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.sc_private = Utils.findRequiredViewAsType(source, R.id.sc_private, "field 'sc_private'", SwitchCompat.class);
    target.lv_workexp = Utils.findRequiredViewAsType(source, R.id.lv_workexp, "field 'lv_workexp'", NoScrollListView.class);
    target.flowlayout_key = Utils.findRequiredViewAsType(source, R.id.flowlayout_key, "field 'flowlayout_key'", FlowLayout.class);
    target.line_key = Utils.findRequiredView(source, R.id.line_key, "field 'line_key'");
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.tv_describe_count = Utils.findRequiredViewAsType(source, R.id.tv_describe_count, "field 'tv_describe_count'", TextView.class);
    target.tv_baseinfo = Utils.findRequiredViewAsType(source, R.id.tv_baseinfo, "field 'tv_baseinfo'", TextView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    // tv_baseinfo is looked up a second time for its click handler after being stored as a field
    // above. Both lookups search the same source by the same id, so they find the same view.
    view = Utils.findRequiredView(source, R.id.tv_baseinfo, "method 'onBaseInfoClick'");
    view2131624137 = view;
    // DebouncingOnClickListener ignores a click that comes before an earlier debounced click has
    // been re-enabled on the main thread, so a fast double tap reaches the handler once. The
    // anonymous class calls through the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBaseInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience, "method 'onJobExperienceClick'");
    view2131624264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobExperienceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_key, "method 'onKeywordClick'");
    view2131624267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeywordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_distance, "method 'onDistanceClick'");
    view2131624270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDistanceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_resume, "method 'onResumePreviewClick'");
    view2131624142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumePreviewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_add, "method 'onVideoAddClick'");
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoAddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onVideoDeleteClick'");
    view2131624231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_play, "method 'onVideoPalyClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPalyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_resume_excellent, "method 'onResumeExcellentClick'");
    view2131624271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeExcellentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_resume_help, "method 'onResumeHelpClick'");
    view2131624272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeHelpClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.sc_private = null;
    target.lv_workexp = null;
    target.flowlayout_key = null;
    target.line_key = null;
    target.tv_distance = null;
    target.et_describe = null;
    target.tv_describe_count = null;
    target.tv_baseinfo = null;
    target.iv_user_head = null;
    target.flayout_video = null;
    target.iv_video_cover = null;

    // Each held view loses its listener before its reference is dropped. Nulling only the field
    // would leave the view's listener still pointing at the activity.
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624264.setOnClickListener(null);
    view2131624264 = null;
    view2131624267.setOnClickListener(null);
    view2131624267 = null;
    view2131624270.setOnClickListener(null);
    view2131624270 = null;
    view2131624142.setOnClickListener(null);
    view2131624142 = null;
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
    view2131624231.setOnClickListener(null);
    view2131624231 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624271.setOnClickListener(null);
    view2131624271 = null;
    view2131624272.setOnClickListener(null);
    view2131624272 = null;

    // Clearing target last is what makes the next unbind call fail on the check above.
    this.target = null;
  }
}
