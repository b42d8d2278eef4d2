/*
 * Binds FundManagerCoActivity's title bar and attaches debounced click listeners to the talent
 * push and coupon rows. Both row views are kept in fields so that unbind can detach them. Calling
 * unbind twice throws IllegalStateException.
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

public class FundManagerCoActivity_ViewBinding<T extends FundManagerCoActivity> implements Unbinder {
    protected T target;

    /**
     * The item_talent_push row, kept so that unbind can remove its listener.
     */
    private View view2131624164;
    /**
     * The item_coupon row, kept for the same reason.
     */
    private View view2131624163;

    @UiThread
    public FundManagerCoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_talent_push, "method 'onTalentPushClick'");
        view2131624164 = view;
        // The debouncing listener ignores taps that come right after an accepted one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTalentPushClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_coupon, "method 'onCouponClick'");
        view2131624163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCouponClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;

        // Listeners are removed before the references are set to null, so no click can reach the
        // unbound activity.
        view2131624164.setOnClickListener(null);
        view2131624164 = null;
        view2131624163.setOnClickListener(null);
        view2131624163 = null;

        this.target = null;
    }
}
