/*
 * Binds FunctionActivity's four @BindView fields from its layout and clears them again on unbind.
 * Each lookup needs the view to exist under that id and be of the stated class.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class FunctionActivity_ViewBinding<T extends FunctionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FunctionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the view is absent or
        // of the wrong type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.listView = null;
        target.flowlayout = null;
        target.tv_count = null;

        this.target = null;
    }
}
