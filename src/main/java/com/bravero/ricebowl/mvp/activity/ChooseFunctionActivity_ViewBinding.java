/*
 * Butter Knife binding for ChooseFunctionActivity: the constructor looks up the title bar and
 * expandable list in the source view and stores them in the activity's fields, failing if either
 * is missing, and unbind clears them.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.MyExpandableListView;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class ChooseFunctionActivity_ViewBinding<T extends ChooseFunctionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseFunctionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expandListView, "field 'expandListView'", MyExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.expandListView = null;

    this.target = null;
  }
}
