/*
 * Empty implementation of OnVideoItemListener, so callers override only the delete, play or choose
 * callbacks they use.
 */
package com.bravero.ricebowl.listener;

public class OnVideoItemAdapter implements OnVideoItemListener {
    @Override
    public void onVideoDeleteClick(int pos) {

    }

    @Override
    public void onVideoPlayClick(int pos) {

    }

    @Override
    public void onVideoChooseClick(int pos) {

    }
}
