/*
 * Binds JobVideoActivity's title bar, cover image and video frame by id, and routes debounced
 * clicks on the add, delete and play icons to the activity's handlers. The three icon views are
 * held here only so unbind can remove their listeners. unbind clears the activity fields and these
 * references, and it throws if called twice.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.ui.widget.Titlebar;

public class JobVideoActivity_ViewBinding<T extends JobVideoActivity> implements Unbinder {
    protected T target;
    private View addVideoView;
    private View deleteVideoView;
    private View videoPlayView;
    @UiThread
    public JobVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
        target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
        // Bound as a plain View, since the activity only toggles its visibility.
        target.flayout_video = Utils.findRequiredView(source, R.id.flayout_video, "field 'flayout_video'");
        View view;

        view = Utils.findRequiredView(source, R.id.iv_video_add, "method 'onAddVideoClick'");
        addVideoView = view;
        // The debouncing listener drops rapid repeat taps, so one double tap does not start the
        // picker activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddVideoClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_video_delete, "method 'onDeleteVideoClick'");
        deleteVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteVideoClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onVideoPalyClick'");
        videoPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoPalyClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebar = null;
        target.iv_video_cover = null;
        target.flayout_video = null;

        // Removing the listeners first keeps the icon views from holding listeners that capture
        // the activity.
        addVideoView.setOnClickListener(null);
        addVideoView = null;
        deleteVideoView.setOnClickListener(null);
        deleteVideoView = null;
        videoPlayView.setOnClickListener(null);
        videoPlayView = null;

        // Nulling target last makes a repeat call fail fast on the check above.
        this.target = null;
    }
}
