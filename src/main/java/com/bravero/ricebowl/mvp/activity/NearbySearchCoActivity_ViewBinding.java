/*
 * Connects the views in a NearbySearchCoActivity layout to the activity's fields and sends three
 * click events to its handler methods. The constructor finds each view by id under the given
 * source view, casts it to the widget type the field expects, and keeps the three clickable views
 * in private fields. unbind is meant to run once after the constructor. It nulls the target's view
 * fields, removes the three listeners, then clears target, so a second call throws
 * IllegalStateException.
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

public class NearbySearchCoActivity_ViewBinding<T extends NearbySearchCoActivity> implements Unbinder {
  protected T target;

  private View view2131624252;

  private View view2131624237;

  private View view2131624238;

  @UiThread
  public NearbySearchCoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout or the view has another type.
    target.gv_tabs = Utils.findRequiredViewAsType(source, R.id.gv_tabs, "field 'gv_tabs'", NoScrollGridView.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", NoScrollListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The view is looked up once because it serves both the field and the click binding; castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_history_clean, "field 'tv_history_clean' and method 'onHistoryCleanClick'");
    target.tv_history_clean = Utils.castView(view, R.id.tv_history_clean, "field 'tv_history_clean'", TextView.class);
    // The reference is kept only so unbind can detach this listener later.
    view2131624252 = view;
    // The debouncing listener drops clicks that arrive before an earlier click has finished, so a
    // quick double tap calls the handler once.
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
    // tv_cancel has no field on the target, only a click handler, so only the listener and the
    // stored reference are set.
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
    // A null target means unbind has already run; the later steps would fail on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_tabs = null;
    target.lv_history = null;
    target.et_search = null;
    target.tv_history_clean = null;
    target.iv_input_clean = null;
    target.sv_search = null;
    target.mRecyclerView = null;

    // Removing each listener drops the anonymous listener's hold on target, which it captured in
    // the constructor.
    view2131624252.setOnClickListener(null);
    view2131624252 = null;
    view2131624237.setOnClickListener(null);
    view2131624237 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;

    this.target = null;
  }
}
