/*
 * Binds a job-description screen's title bar, text input and tab label to the activity and sets
 * them back to null in unbind. No clicks are wired here, so any listener on these views comes from
 * the activity itself.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * Binds views and click handlers to a JobDescribeActivity and releases them in unbind.
 */
public class JobDescribeActivity_ViewBinding<T extends JobDescribeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JobDescribeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Any missing id aborts binding at that lookup.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Unbind may run once; a second call sees target null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.et_input = null;
    target.tv_tab = null;

    this.target = null;
  }
}
