/*
 * Wires the two ImageView fields of VideoAdapter.ItemViewHolder to views looked up by id in the
 * row, and clears them again on unbind. The constructor needs both ids present with ImageView type
 * or it throws. unbind works once: it nulls target afterwards, so a second call throws
 * IllegalStateException.
 */
package com.bravero.ricebowl.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravero.ricebowl.R;

public class VideoAdapter$ItemViewHolder_ViewBinding<T extends VideoAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_video_play = null;
    target.iv_video_cover = null;

    this.target = null;
  }
}
