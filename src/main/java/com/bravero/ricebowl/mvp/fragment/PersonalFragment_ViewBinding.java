/*
 * Connects a PersonalFragment to its inflated layout. Nine views are looked up by id into the
 * fragment's fields. Thirteen more lookups each get a click listener that forwards to one of the
 * fragment's handlers. Views with listeners are kept in private fields so unbind can detach them.
 * The binding and the fragment share state through target and the fragment's view fields, and
 * unbind may run once, after which those fields are null.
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

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps a view that got a click listener, so unbind can remove
   * that listener and release the view.
   */
  private View view2131624191;

  private View view2131624488;

  private View view2131624489;

  private View view2131624112;

  private View view2131624491;

  private View view2131624492;

  private View view2131624493;

  private View view2131624496;

  private View view2131624497;

  private View view2131624500;

  private View view2131624498;

  private View view2131624499;

  private View view2131624501;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each listener lookup before being copied into its own field.
    View view;
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_resume_precent = Utils.findRequiredViewAsType(source, R.id.tv_resume_precent, "field 'tv_resume_precent'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // tv_fans and tv_concern are only fields here. Taps on fans and follows go to the llayout_fans
    // and llayout_concern containers bound below.
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_concern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tv_concern'", TextView.class);
    target.llayout_start = Utils.findRequiredViewAsType(source, R.id.llayout_start, "field 'llayout_start'", LinearLayout.class);
    // Bound as plain View, with no type check, so any view class under these ids is accepted.
    target.flayout_video_none = Utils.findRequiredView(source, R.id.flayout_video_none, "field 'flayout_video_none'");
    target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSettingClick'");
    view2131624488 = view;
    // The debouncing listener drops further clicks that arrive before the first one is handled, so
    // one fast double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged.
        target.onSettingClick(p0);
      }
    });
    // The fans and follow handlers are bound to their containers, not to the count text views, so
    // a tap anywhere in the container triggers them.
    view = Utils.findRequiredView(source, R.id.llayout_fans, "method 'onFansClick'");
    view2131624489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick(p0);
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
    // Each item_ lookup ties one menu row to its handler. A row missing from the layout stops
    // binding with an exception.
    view = Utils.findRequiredView(source, R.id.item_resume, "method 'onResumeClick'");
    view2131624493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intention, "method 'onIntentionClick'");
    view2131624496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntentionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_communicate, "method 'onCommunicateClick'");
    view2131624497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommunicateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_blacklist, "method 'onBlacklistClick'");
    view2131624500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlacklistClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_collection, "method 'onCollectionClick'");
    view2131624498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_appoint, "method 'onAppointClick'");
    view2131624499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppointClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_foundation, "method 'onFoundationClick'");
    view2131624501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoundationClick(p0);
      }
    });
    // The play button id iv_video_play leads to onVideoPalyClick, the name as spelled on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onVideoPalyClick'");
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

    // Nulling the view fields lets the old view tree be collected while the fragment object lives
    // on. Fragment code that uses them afterwards sees null, for example a late setUserInfo.
    target.tv_user_name = null;
    target.tv_resume_precent = null;
    target.iv_avatar = null;
    target.tv_fans = null;
    target.tv_concern = null;
    target.llayout_start = null;
    target.flayout_video_none = null;
    target.flayout_video = null;
    target.iv_video_cover = null;

    // Each listener is cleared before its field is dropped, so a view that outlives the binding no
    // longer refers to the target through a listener.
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
    view2131624493.setOnClickListener(null);
    view2131624493 = null;
    view2131624496.setOnClickListener(null);
    view2131624496 = null;
    view2131624497.setOnClickListener(null);
    view2131624497 = null;
    view2131624500.setOnClickListener(null);
    view2131624500 = null;
    view2131624498.setOnClickListener(null);
    view2131624498 = null;
    view2131624499.setOnClickListener(null);
    view2131624499 = null;
    view2131624501.setOnClickListener(null);
    view2131624501 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;

    // Cleared last, so any later unbind call fails at the null check above.
    this.target = null;
  }
}
