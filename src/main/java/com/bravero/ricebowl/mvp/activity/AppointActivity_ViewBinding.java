/*
 * Wires an AppointActivity to its layout. The constructor looks up the title bar, the success tip,
 * both panels and the date and time labels, and stores them in the activity's fields. It then
 * attaches debounced click listeners on the appoint and confirm buttons that forward to the
 * activity's handlers. The clicked views are kept so unbind can detach their listeners. unbind
 * clears every bound field and the target, and throws if called again.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class AppointActivity_ViewBinding<T extends AppointActivity> implements Unbinder {
  protected T target;

  private View view2131624087;

  private View view2131624090;

  @UiThread
  public AppointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message uses the quoted field name.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_success_tip = Utils.findRequiredViewAsType(source, R.id.tv_success_tip, "field 'tv_success_tip'", TextView.class);
    target.flayout_appoint = Utils.findRequiredViewAsType(source, R.id.flayout_appoint, "field 'flayout_appoint'", FrameLayout.class);
    target.llayout_appoint_success = Utils.findRequiredViewAsType(source, R.id.llayout_appoint_success, "field 'llayout_appoint_success'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The view is stored before its listener is set so unbind can later reach it.
    view = Utils.findRequiredView(source, R.id.tv_appoint, "method 'onAppointClick'");
    view2131624087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppointClick(p0);
      }
    });
    // btn_confirm leads to onAppointListClick, which opens the appointment list rather than
    // confirming a booking.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onAppointListClick'");
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppointListClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tv_success_tip = null;
    target.flayout_appoint = null;
    target.llayout_appoint_success = null;
    target.tv_date = null;
    target.tv_time = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    view2131624087.setOnClickListener(null);
    view2131624087 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;

    this.target = null;
  }
}
