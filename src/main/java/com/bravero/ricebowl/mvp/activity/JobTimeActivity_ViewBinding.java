/*
 * Binds the time-settings screen's views to a JobTimeActivity: the constructor looks up the title
 * bar and four text views by id and stores them in the activity's fields. It then gives each of
 * four item rows a debounced click listener that forwards to the matching activity handler. The
 * row views are kept in this object only so unbind can detach their listeners. unbind may run
 * once; it nulls everything the constructor set.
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

public class JobTimeActivity_ViewBinding<T extends JobTimeActivity> implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this to detect a second call.
     */
    protected T target;
    private View timeStartView;
    private View timeEndView;
    private View workSystemView;
    private View overtimeView;
    @UiThread
    public JobTimeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or of another type, and the quoted text
        // names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
        target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
        target.tv_work_system = Utils.findRequiredViewAsType(source, R.id.tv_work_system, "field 'tv_work_system'", TextView.class);
        target.tv_overtime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tv_overtime'", TextView.class);
        View view;

        view = Utils.findRequiredView(source, R.id.item_time_start, "method 'onTimeStartClick'");
        timeStartView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // posted reset, so a rapid double tap calls onTimeStartClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeStartClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_time_end, "method 'onTimeEndClick'");
        timeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeEndClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_work_system, "method 'onWorkSystemClick'");
        workSystemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWorkSystemClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_overtime, "method 'onOvertimeClick'");
        overtimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOvertimeClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.tv_time_start = null;
        target.tv_time_end = null;
        target.tv_work_system = null;
        target.tv_overtime = null;

        // Listeners are detached before the references are dropped, so the rows no longer hold
        // anonymous listeners that capture target.
        timeStartView.setOnClickListener(null);
        timeStartView = null;
        timeEndView.setOnClickListener(null);
        timeEndView = null;
        workSystemView.setOnClickListener(null);
        workSystemView = null;
        overtimeView.setOnClickListener(null);
        overtimeView = null;

        // Cleared last, so a second unbind throws on the check above instead of reaching the
        // already-nulled row views.
        this.target = null;
    }
}
