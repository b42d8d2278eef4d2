/*
 * Connects an AboutActivity to its views. The constructor finds the title bar and assigns it to
 * the activity's field, then attaches click listeners to the help and guide rows that forward to
 * the activity's handlers. The two clicked views are kept in fields so unbind can remove their
 * listeners. unbind then clears the title bar field and the target, and can succeed only once.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131624076;

  private View view2131624077;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a Titlebar, and the
    // quoted string names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    view = Utils.findRequiredView(source, R.id.item_help, "method 'onHelpClick'");
    view2131624076 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guide, "method 'onGuideClick'");
    view2131624077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideClick(p0);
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

    // Removing the listeners means the views no longer hold callbacks that reach the activity.
    view2131624076.setOnClickListener(null);
    view2131624076 = null;
    view2131624077.setOnClickListener(null);
    view2131624077 = null;

    this.target = null;
  }
}
