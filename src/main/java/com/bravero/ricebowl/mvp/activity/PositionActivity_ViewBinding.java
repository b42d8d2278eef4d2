/*
 * Connects the three views that PositionActivity declares with @BindView to its fields. The
 * constructor looks each one up by id in the source view and assigns it, failing with an exception
 * if a view is missing or of another type. unbind sets those fields and the stored target to null,
 * and a second unbind call throws IllegalStateException.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.MyExpandableListView;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class PositionActivity_ViewBinding<T extends PositionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PositionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expandListView, "field 'expandListView'", MyExpandableListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tv_sub_title = null;
    target.expandListView = null;

    this.target = null;
  }
}
