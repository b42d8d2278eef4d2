/*
 * Connects UserRegistActivity to its inflated layout. The constructor looks up four views by id
 * into the activity's fields and gives three row views click listeners that call the activity's
 * click methods. It keeps those row views so that unbind can detach them. unbind clears every
 * field and listener and then the target, so a second call throws.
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

public class UserRegistActivity_ViewBinding<T extends com.bravero.ricebowl.mvp.activity.UserRegistActivity> implements Unbinder {
  protected T target;

  private View view2131624170;

  private View view2131624172;

  private View view2131624079;

  @UiThread
  public UserRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, when the id is absent or the
    // view is not of the given class.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_function, "method 'onFunctionClick'");
    view2131624170 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap starts one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_industry, "method 'onIndustryClick'");
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndustryClick(p0);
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tv_function = null;
    target.tv_industry = null;
    target.tv_address = null;

    // The listeners are removed as well as the references, so the rows stop holding listeners that
    // capture the activity.
    view2131624170.setOnClickListener(null);
    view2131624170 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624079.setOnClickListener(null);
    view2131624079 = null;

    this.target = null;
  }
}
