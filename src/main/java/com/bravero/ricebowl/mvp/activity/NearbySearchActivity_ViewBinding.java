/*
 * Connects NearbySearchActivity to its layout: it looks up each bound view by id, casts it into
 * the activity's field, and attaches click listeners that forward to onHistoryCleanClick,
 * onInputCleanClick and onBackClick. unbind reverses this by clearing the fields and listeners. It
 * may be called only once; a second call throws IllegalStateException.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.NoScrollGridView;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NearbySearchActivity_ViewBinding<T extends NearbySearchActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners are kept so that unbind can detach those listeners.
   */
  private View view2131624252;

  private View view2131624237;

  private View view2131624238;

  @UiThread
  public NearbySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the quoted text names
    // the field or method in the error message.
    target.gv_tabs = Utils.findRequiredViewAsType(source, R.id.gv_tabs, "field 'gv_tabs'", NoScrollGridView.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", NoScrollListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_history_clean, "field 'tv_history_clean' and method 'onHistoryCleanClick'");
    target.tv_history_clean = Utils.castView(view, R.id.tv_history_clean, "field 'tv_history_clean'", TextView.class);
    view2131624252 = view;
    // The debouncing listener drops taps that arrive in quick succession before calling the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryCleanClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_clean, "field 'iv_input_clean' and method 'onInputCleanClick'");
    target.iv_input_clean = Utils.castView(view, R.id.iv_input_clean, "field 'iv_input_clean'", ImageView.class);
    view2131624237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputCleanClick(p0);
      }
    });
    target.sv_search = Utils.findRequiredView(source, R.id.sv_search, "field 'sv_search'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    // The cancel view has no field; it is looked up only to receive the back handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBackClick'");
    view2131624238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_tabs = null;
    target.lv_history = null;
    target.et_search = null;
    target.tv_history_clean = null;
    target.iv_input_clean = null;
    target.sv_search = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the listeners.
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624237.setOnClickListener(null);
    view2131624237 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;

    this.target = null;
  }
}
