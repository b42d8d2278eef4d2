/*
 * Connects UserInfoActivity's annotated view fields and click handlers to its inflated layout, and
 * later undoes that. The constructor looks up each required view in source and assigns ten fields.
 * It also attaches debounced click listeners to six item views, each forwarding to the matching
 * handler on the activity. unbind nulls those fields, removes the listeners and drops the target,
 * so it can run only once.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These view fields are kept only so unbind can remove the listeners it attached.
   */
  private View view2131624126;

  private View view2131624212;

  private View view2131624283;

  private View view2131624216;

  private View view2131624220;

  private View view2131624079;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type. The error message
    // names the field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RadioButton.class);
    target.rb_woman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rb_woman'", RadioButton.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tv_experience'", TextView.class);
    target.tv_marry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tv_marry'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // The local view is reused for each clickable item, and each result is also stored in its own
    // field.
    view = Utils.findRequiredView(source, R.id.item_avatar, "method 'onHeadClick'");
    view2131624126 = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_education, "method 'onEducationClick'");
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birthday, "method 'onBirthdayClick'");
    view2131624283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick(p0);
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
    view = Utils.findRequiredView(source, R.id.item_marry, "method 'onMarryClick'");
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_address, "method 'onAddressClick'");
    view2131624079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when unbind has already run, instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.et_name = null;
    target.rb_man = null;
    target.rb_woman = null;
    target.tv_education = null;
    target.tv_experience = null;
    target.tv_marry = null;
    target.tv_birthday = null;
    target.tv_address = null;
    target.iv_avatar = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // target.
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624283.setOnClickListener(null);
    view2131624283 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;
    view2131624079.setOnClickListener(null);
    view2131624079 = null;

    // Cleared last, after every field and listener has been released.
    this.target = null;
  }
}
