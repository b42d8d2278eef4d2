/*
 * Connects JobRequireActivity to its layout. The constructor finds the title bar and the five
 * value TextViews by id and stores them in the activity's fields, then attaches a click listener
 * to each of the five row containers that forwards to the matching handler. unbind reverses this
 * by nulling the activity fields and by detaching and dropping the five row views. The constructor
 * must run before the activity touches any bound field, and unbind may run only once.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobRequireActivity_ViewBinding<T extends JobRequireActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the education row's listener; the other four view fields do the
   * same for the age, experience, distance and marriage rows.
   */
  private View view2131624212;

  private View view2131624214;

  private View view2131624216;

  private View view2131624218;

  private View view2131624220;

  @UiThread
  public JobRequireActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tv_experience'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_marry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tv_marry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_education, "method 'onEducationClick'");
    view2131624212 = view;
    // DebouncingOnClickListener drops a second click that follows too quickly, so a double tap
    // opens one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_age, "method 'onAgeClick'");
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_experience, "method 'onExperienceClick'");
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExperienceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_distance, "method 'onRangeClick'");
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRangeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_marry, "method 'onMarryClick'");
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tv_education = null;
    target.tv_age = null;
    target.tv_experience = null;
    target.tv_distance = null;
    target.tv_marry = null;

    // Listeners are removed before the references are dropped, so the row views no longer hold the
    // anonymous listeners that capture target.
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;

    this.target = null;
  }
}
