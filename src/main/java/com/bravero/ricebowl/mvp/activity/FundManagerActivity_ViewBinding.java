/*
 * Wires FundManagerActivity's title bar field and its two click rows. The two row views are kept
 * in fields so that unbind can detach their listeners. Unbinding a second time throws.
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

public class FundManagerActivity_ViewBinding<T extends FundManagerActivity> implements Unbinder {
    protected T target;

    /**
     * The item_fund row. unbind needs this reference to remove its listener.
     */
    private View view2131624162;
    /**
     * The item_coupon row, kept for the same reason.
     */
    private View view2131624163;

    @UiThread
    public FundManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_fund, "method 'onFundClick'");
        view2131624162 = view;
        // DebouncingOnClickListener drops extra taps that follow closely, so a double tap does not
        // open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFundClick(v);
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

        // Removes each listener before dropping the view, so the views no longer call into the
        // target activity.
        view2131624162.setOnClickListener(null);
        view2131624162 = null;
        view2131624163.setOnClickListener(null);
        view2131624163 = null;

        this.target = null;
    }
}
