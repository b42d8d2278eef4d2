/*
 * Connects CompanyDetailActivity to its layout. The constructor finds each view by id in source,
 * casts it to the field's type where needed and assigns it to the target. For every clickable view
 * it installs a DebouncingOnClickListener that forwards to the matching handler. Each clickable
 * view is also kept in a field, so unbind can detach the listeners, null the target's view fields
 * and drop the target. After one unbind, a second call throws IllegalStateException.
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
import com.bravero.ricebowl.ui.widget.NoScrollListView;

/**
 * T lets the same binding serve CompanyDetailActivity or any subclass of it.
 */
public class CompanyDetailActivity_ViewBinding<T extends CompanyDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Being null is what marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each of these view fields holds a view that was given a click listener. They are kept only so
   * unbind can remove those listeners.
   */
  private View view2131624109;

  private View view2131624111;

  private View view2131624112;

  private View view2131624124;

  private View view2131624191;

  private View view2131624121;

  private View view2131624086;

  private View view2131624125;

  private View view2131624115;

  private View view2131624116;

  private View view2131624122;

  @UiThread
  public CompanyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a click listener.
    View view;
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", ImageView.class);
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.tv_company_intro = Utils.findRequiredViewAsType(source, R.id.tv_company_intro, "field 'tv_company_intro'", TextView.class);
    target.tv_blacklist = Utils.findRequiredViewAsType(source, R.id.tv_blacklist, "field 'tv_blacklist'", TextView.class);
    target.tv_concern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tv_concern'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.llayout_credit = Utils.findRequiredViewAsType(source, R.id.llayout_credit, "field 'llayout_credit'", LinearLayout.class);
    // tv_video and flayout_video are declared as plain View in the activity, so no type cast is
    // needed.
    target.tv_video = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // tv_home_url is both a field and a click target. It is looked up once, cast to TextView for
    // the field and stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_home_url, "field 'tv_home_url' and method 'onHomeUrlClick'");
    target.tv_home_url = Utils.castView(view, R.id.tv_home_url, "field 'tv_home_url'", TextView.class);
    view2131624116 = view;
    // The debouncing listener ignores further clicks until it is re-enabled on a later main-thread
    // pass, so a fast double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeUrlClick(p0);
      }
    });
    target.llayout_operate = Utils.findRequiredView(source, R.id.llayout_operate, "field 'llayout_operate'");
    target.llayout_bottom = Utils.findRequiredView(source, R.id.llayout_bottom, "field 'llayout_bottom'");
    // iv_share is typed as View in the activity, so the found view is assigned without castView.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onShareClick'");
    target.iv_share = view;
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // This view has only a method binding, so it goes into a listener field and not into the
    // target.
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
    view = Utils.findRequiredView(source, R.id.fl_phone, "method 'onPhoneClick'");
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onVideoPalyClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPalyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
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
    view = Utils.findRequiredView(source, R.id.tv_goto, "method 'onGotoClick'");
    view2131624115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of running into null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view reference on the activity, so it holds none of the layout once unbound.
    target.iv_company = null;
    target.iv_video_cover = null;
    target.tv_company = null;
    target.tv_company_info = null;
    target.tv_company_intro = null;
    target.tv_blacklist = null;
    target.tv_concern = null;
    target.listView = null;
    target.llayout_credit = null;
    target.tv_video = null;
    target.flayout_video = null;
    target.tv_address = null;
    target.tv_home_url = null;
    target.llayout_operate = null;
    target.llayout_bottom = null;
    target.iv_share = null;
    target.scrollView = null;

    // Removing each listener breaks the link from the view back to the target through the
    // listener. Nulling the field releases the view.
    view2131624116.setOnClickListener(null);
    view2131624116 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624109.setOnClickListener(null);
    view2131624109 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624086.setOnClickListener(null);
    view2131624086 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624115.setOnClickListener(null);
    view2131624115 = null;

    // Nulling target makes any later unbind call throw at the check above.
    this.target = null;
  }
}
