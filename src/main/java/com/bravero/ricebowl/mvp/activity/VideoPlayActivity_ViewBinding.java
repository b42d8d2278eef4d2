/*
 * Assigns the VideoPlayActivity's videoView field from source and routes img_back clicks to
 * onBackClick through a debouncing listener. unbind nulls videoView, removes the back listener and
 * drops the target; calling it twice throws.
 */
package com.bravero.ricebowl.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;

/**
 * Binds views and click handlers to a VideoPlayActivity and releases them in unbind.
 */
public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * img_back is bound only for its click handler, so the binding keeps the view in order to clear
   * the listener later.
   */
  private View imgBackView;

  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity holds no reference to the VideoView.
    target.videoView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
