/*
 * Connects a PersonalCoFragment to the views of its inflated layout. The constructor looks up nine
 * views by id and stores them in the fragment's fields. It then looks up fourteen more views and
 * gives each a click listener that forwards to one handler method on the fragment. Each view that
 * gets a listener is also kept in a private field so unbind can detach it later. The fragment is
 * shared as target, and unbind may run only once; after it, the fragment's view fields are null
 * and no bound view calls into the fragment any more.
 */
package com.bravero.ricebowl.mvp.fragment;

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

public class PersonalCoFragment_ViewBinding<T extends PersonalCoFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled and whose handlers are called. unbind sets it to null,
   * and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each private View field below keeps one view that received a click listener in the
   * constructor, so unbind can remove that listener and drop the reference.
   */
  private View view2131624191;

  private View view2131624488;

  private View view2131624489;

  private View view2131624112;

  private View view2131624491;

  private View view2131624492;

  private View view2131624504;

  private View view2131624496;

  private View view2131624497;

  private View view2131624505;

  private View view2131624506;

  private View view2131624500;

  private View view2131624499;

  private View view2131624501;

  @UiThread
  public PersonalCoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each listener lookup before the view is copied into its own
    // field.
    View view;
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // tv_fans and tv_concern are bound here as fields and are looked up again below to receive
    // click listeners, so each of these views is both a field and a click target.
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_concern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tv_concern'", TextView.class);
    target.tv_company_info = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'tv_company_info'", TextView.class);
    target.llayout_start = Utils.findRequiredViewAsType(source, R.id.llayout_start, "field 'llayout_start'", LinearLayout.class);
    // Bound as plain View, so no type check is made and any view class under these ids is
    // accepted.
    target.flayout_video_none = Utils.findRequiredView(source, R.id.flayout_video_none, "field 'flayout_video_none'");
    target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSettingClick'");
    view2131624488 = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed to the handler unchanged.
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "method 'onFansClick'");
    view2131624489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_concern, "method 'onConcernClick'");
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConcernClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_history, "method 'onHistoryClick'");
    view2131624491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_activity, "method 'onActivityClick'");
    view2131624492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_post, "method 'onPostClick'");
    view2131624504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_intention, "method 'onIntentionClick'");
    view2131624496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntentionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_communicate, "method 'onCommunicateClick'");
    view2131624497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommunicateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_company_manager, "method 'onCompanyManagerClick'");
    view2131624505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyManagerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_video, "method 'onVideoClick'");
    view2131624506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_black, "method 'onBlacklistClick'");
    view2131624500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlacklistClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_appoint, "method 'onAppointClick'");
    view2131624499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppointClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_fund_manager, "method 'onFundManagerClick'");
    view2131624501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFundManagerClick(p0);
      }
    });
    // The play control is looked up by iv_play and routed to onVideoPalyClick, the name as spelled
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onVideoPalyClick'");
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPalyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on. Fragment code that reads these fields after unbind sees null.
    target.tv_company_name = null;
    target.iv_avatar = null;
    target.tv_fans = null;
    target.tv_concern = null;
    target.tv_company_info = null;
    target.llayout_start = null;
    target.flayout_video_none = null;
    target.flayout_video = null;
    target.iv_video_cover = null;

    // Each listener is removed before its field is dropped, so a view that outlives this binding
    // no longer holds a listener that refers to the target.
    view2131624488.setOnClickListener(null);
    view2131624488 = null;
    view2131624489.setOnClickListener(null);
    view2131624489 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624491.setOnClickListener(null);
    view2131624491 = null;
    view2131624492.setOnClickListener(null);
    view2131624492 = null;
    view2131624504.setOnClickListener(null);
    view2131624504 = null;
    view2131624496.setOnClickListener(null);
    view2131624496 = null;
    view2131624497.setOnClickListener(null);
    view2131624497 = null;
    view2131624505.setOnClickListener(null);
    view2131624505 = null;
    view2131624506.setOnClickListener(null);
    view2131624506 = null;
    view2131624500.setOnClickListener(null);
    view2131624500 = null;
    view2131624499.setOnClickListener(null);
    view2131624499 = null;
    view2131624501.setOnClickListener(null);
    view2131624501 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;

    // Cleared last. From here on, a second unbind fails at the null check above.
    this.target = null;
  }
}
