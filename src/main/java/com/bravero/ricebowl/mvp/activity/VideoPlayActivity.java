/*
 * Plays in full screen the video whose address arrives in the "url" extra, using a VideoView with
 * standard media controls and a back button that closes the screen. Playback starts as soon as
 * initData sets the URI, and onDestroy pauses it if it is still running.
 */
package com.bravero.ricebowl.mvp.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;

public class VideoPlayActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener {

    @BindView(R.id.videoView)
    VideoView videoView;

    private String mUrl;
    private MediaController mMediaController;

    @OnClick(R.id.img_back)
    void onBackClick(View v) {
        finish();
    }

    @Override
    protected int setLayout() {
        // Requested in setLayout, ahead of the layout being returned, so the window shows without
        // a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_video_play;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        // Callers must pass the address under "url".
        Uri uri = Uri.parse(mUrl);
        mMediaController = new MediaController(this);
        videoView.setMediaController(mMediaController);
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        videoView = null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

}
