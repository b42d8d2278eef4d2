/*
 * Lets the user attach at most one video to the job being published, editing the shared
 * JobPublishActivity.mBean. initData copies the first stored video into mVideoBean and shows its
 * cover. The add button starts VideoJobActivity in choose mode, and onActivityResult takes the
 * returned bean; delete clears it after a confirmation dialog. Nothing reaches mBean until the
 * title bar's confirm, which writes a list of zero or one video, while back discards the edits.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.VideoPresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写职位信息
 */

public class JobVideoActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;
    @BindView(R.id.flayout_video)
    View flayout_video;

    /**
     * The single video held on this screen, or null; it drives both the one-video limit and what
     * confirm writes back.
     */
    private VideoBean mVideoBean;
    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    public final int REQUEST_VIDEO = 10;

    @OnClick(R.id.iv_video_add)
    void onAddVideoClick(View view) {
        // A held video blocks a second pick; the user must delete it first.
        if(mVideoBean!=null) {
            ToastUtils.showToast("职位介绍最多添加1个视频");
        } else {
            Intent intent = new Intent(mContext, VideoJobActivity.class);
            intent.putExtra("isChooseVideo", true);
            startActivityForResult(intent, REQUEST_VIDEO);
        }
    }

    @OnClick(R.id.iv_video_delete)
    void onDeleteVideoClick(View view) {
        if(mVideoBean!=null) {
            new AlertDialog.Builder(mContext).setMessage("确定删除该视频?")
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the local copy and its frame change here; mBean keeps the video
                            // until confirm.
                            mVideoBean = null;
                            flayout_video.setVisibility(View.GONE);
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.iv_video_play)
    void onVideoPalyClick(View view) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // The player receives the held video's URL under the key url.
        intent.putExtra("url", mVideoBean.getVideo_url());
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_job_video;
    }

    @Override
    public VideoPresenter setPresenter() {
        return new VideoPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
            .setTitle(R.string.title_post_publish)
            .showRightText(R.string.confirm)
            .showBackIcon()
            .setListener(new TitlebarListenerAdapter() {
                @Override
                public void onTitlebarLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitlebarRightClick(View v) {
                    // With no video held (none chosen, or the shown one deleted), the shared bean
                    // gets an empty video list.
                    List<VideoBean> videos = new ArrayList<>();
                    if(mVideoBean!=null){
                        videos.add(mVideoBean);
                    }
                    // Replaces mBean's video list as a whole rather than appending to it.
                    JobPublishActivity.mBean.setVideos(videos);
                    finish();
                }
            });
    }

    @Override
    protected void initData() {
        // Only the first stored video is shown; with a null or empty list the video frame keeps
        // the visibility it has in the layout.
        List<VideoBean> videos = JobPublishActivity.mBean.getVideos();
        if(videos!=null && videos.size()>0) {
            mVideoBean = videos.get(0);
            flayout_video.setVisibility(View.VISIBLE);
            ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_VIDEO&&resultCode==RESULT_OK) {
            // Reached only on RESULT_OK for this request; the picker's chosen VideoBean is read as
            // a Serializable under bean and replaces mVideoBean.
            mVideoBean = (VideoBean)data.getSerializableExtra("bean");
            flayout_video.setVisibility(View.VISIBLE);
            ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
        }
    }
}
