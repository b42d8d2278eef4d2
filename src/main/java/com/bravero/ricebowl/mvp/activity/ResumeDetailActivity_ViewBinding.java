/*
 * Looks up the resume detail screen's views in a root view, writes them into
 * ResumeDetailActivity's non-private fields, and connects nine clickable views to its handler
 * methods. The constructor performs every lookup and listener setup. Views that receive a listener
 * are also kept privately so unbind can detach them. unbind clears the activity's fields, removes
 * each listener and then drops the target, so calling it twice throws IllegalStateException.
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

public class ResumeDetailActivity_ViewBinding<T extends ResumeDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which makes any later unbind call throw.
   */
  protected T target;

  /**
   * Of these held views, only the share icon is also stored in an activity field. The rest are
   * kept just so unbind can remove their listeners.
   */
  private View view2131624122;

  private View view2131624121;

  private View view2131624109;

  private View view2131624111;

  private View view2131624112;

  private View view2131624191;

  private View view2131624276;

  private View view2131624086;

  private View view2131624125;

  /**
   * Must run on the UI thread. Each required lookup throws if source lacks the id, or if the view
   * doesn't match the requested class. The quoted description names the field or method in that
   * error. Because fields are assigned in order, a failure partway leaves every later field null.
   */
  @UiThread
  public ResumeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.llayout_credit = Utils.findRequiredViewAsType(source, R.id.llayout_credit, "field 'llayout_credit'", LinearLayout.class);
    target.tv_blacklist = Utils.findRequiredViewAsType(source, R.id.tv_blacklist, "field 'tv_blacklist'", TextView.class);
    target.tv_concern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tv_concern'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.fl_positions = Utils.findRequiredViewAsType(source, R.id.fl_positions, "field 'fl_positions'", FlowLayout.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.lv_workexp = Utils.findRequiredViewAsType(source, R.id.lv_workexp, "field 'lv_workexp'", NoScrollListView.class);
    target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
    target.tv_video = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    target.llayout_operate = Utils.findRequiredView(source, R.id.llayout_operate, "field 'llayout_operate'");
    target.llayout_bottom = Utils.findRequiredView(source, R.id.llayout_bottom, "field 'llayout_bottom'");
    // A single lookup serves both the iv_share field and the share handler, so the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onShareClick'");
    target.iv_share = view;
    view2131624122 = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click is
    // re-enabled on the main thread. This stops a double tap from opening the share dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    // scrollView is bound as a plain View. The activity casts its layout params to
    // FrameLayout.LayoutParams in preview mode.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_blacklist, "method 'onBlacklistClick'");
    view2131624109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlacklistClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_report, "method 'onReportClick'");
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_concern, "method 'onConcernClick'");
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConcernClick(p0);
      }
    });
    // iv_video_play has no activity field. It is kept here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onVideoPalyClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPalyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flayout_phone, "method 'onPhoneClick'");
    view2131624276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flayout_appoint, "method 'onAppointClick'");
    view2131624086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppointClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flayout_chat, "method 'onChatClick'");
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick(p0);
      }
    });
  }

  /**
   * Overrides must call this method. The target null check rejects a second call before anything
   * is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_head = null;
    target.tv_user_name = null;
    target.tv_info = null;
    target.llayout_credit = null;
    target.tv_blacklist = null;
    target.tv_concern = null;
    target.tv_salary = null;
    target.fl_positions = null;
    target.tv_describe = null;
    target.lv_workexp = null;
    target.flayout_video = null;
    target.tv_video = null;
    target.iv_video_cover = null;
    target.llayout_operate = null;
    target.llayout_bottom = null;
    target.iv_share = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep
    // pointing at the activity through the anonymous listeners.
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624109.setOnClickListener(null);
    view2131624109 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624276.setOnClickListener(null);
    view2131624276 = null;
    view2131624086.setOnClickListener(null);
    view2131624086 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;

    // Clearing target last marks the bindings as released for the check at the top.
    this.target = null;
  }
}
