/*
 * Lists the job videos stored on the server for the fixed owner id "me", records new ones with the
 * camera and uploads them to OSS, and lets the user delete, play or, when opened for a result,
 * pick one. initData asks the presenter for an STS token; getStsTokenSuccess then builds the OSS
 * client and requests the list, which arrives in showVideoList. Recording needs that client and
 * room under the cap; onActivityResult uploads the video, whose server callback returns a video id
 * that uploadCover attaches to a frame saved from the file, and the list is then reloaded. fileUri
 * and mIndex carry state from a request to its later reply.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.OnVideoItemListener;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.VideoPresenter;
import com.bravero.ricebowl.mvp.view.IVideoView;
import com.bravero.ricebowl.ui.adapter.VideoAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoJobActivity extends BaseActivity<IVideoView, VideoPresenter> implements IVideoView,
        OnVideoItemListener {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.listView)
    ListView listView;

    private LoadingDialog mLoadingDialog;
    /**
     * True when the caller started this screen for a result; only then does tapping a video offer
     * to pick it.
     */
    private boolean isChooseVideo;
    private VideoAdapter mAdapter;
    private List<VideoBean> mDatas;
    /**
     * Count checked against the upload cap; lowered by one on each confirmed delete and replaced
     * by the list size on each reload.
     */
    private int videoCount;
    /**
     * Camera output file of the recording in progress; read back in onActivityResult and kept
     * across recreation through the saved instance state.
     */
    private Uri fileUri;
    /**
     * Null until the STS token reply arrives, so the add button does nothing before then.
     */
    private OSS oss;
    /**
     * Owner id sent with the type "job" on both list requests.
     */
    private final String VIDEO_ID = "me";
    private final int REQUEST_VIDEO = 1;
    private ProgressDialog mProgressDialog;
    /**
     * Position confirmed in the delete dialog; deleteVideoSuccess removes this position, so it
     * must still point at the same row when the reply comes.
     */
    private int mIndex;


    @OnClick(R.id.btn_add)
    void onAddClick(View view) {
        if(oss == null){
            return;
        }
        // The cap of MAX_VIDEO_JOB_COUNT counts videoCount, which starts at 1 and is reset from the
        // server list size in showVideoList.
        if (videoCount >= BaseConstant.MAX_VIDEO_JOB_COUNT) {
            ToastUtils.showToast("职位介绍最多上传10个视频");
            return;
        }
        // Asks a camera app to record into fileUri; its result returns to onActivityResult under
        // REQUEST_VIDEO.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            // If creating the file fails, no camera is started, so none records to a null or
            // earlier output.
            File file = FileUtils.createMediaFile();
            fileUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The quality extra is an int: 1 is high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The limit is in seconds, so a recording stops after one minute.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_video_list;
    }

    @Override
    public VideoPresenter setPresenter() {
        return new VideoPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_video_job)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        isChooseVideo = getIntent().getBooleanExtra("isChooseVideo", false);
        videoCount = 1;
        mDatas = new ArrayList<>();
        mAdapter = new VideoAdapter(mContext, mDatas);
        mAdapter.setListener(this);
        listView.setAdapter(mAdapter);
        // The OSS client and the first list load are created only in getStsTokenSuccess, after
        // this token reply.
        presenter.getStsToken();
    }

    @Override
    public void onVideoDeleteClick(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定删除该视频?");
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stored only once the user confirms, so cancelling leaves the earlier index as it
                // was.
                mIndex = pos;
                String id = mDatas.get(pos).getId();
                presenter.deleteVideo(id);
            }
        });
        builder.show();
    }

    @Override
    public void onVideoPlayClick(int pos) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("url", mDatas.get(pos).getVideo_url());
        startActivity(intent);
    }

    @Override
    public void onVideoChooseClick(final int pos) {
        // In plain browsing mode a tap does nothing.
        if (!isChooseVideo) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("确定选择该视频?");
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                // The caller reads the VideoBean back under the key "bean".
                intent.putExtra("bean", mDatas.get(pos));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void showLoading() {
        // Replaces any earlier reference; hideLoading dismisses whichever dialog is current.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    public void showSubmitDialog() {
        // Shown while a recording uploads; it stays up through the cover upload and closes on
        // either upload's failure, on a rejected video, or when the cover upload answers.
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    }

    @Override
    public void hideLoading() {
        // Both dialogs are dismissed and nulled, so extra calls do nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        // The error number is ignored; only the message is shown.
        ToastUtils.showToast(msg);
    }

    @Override
    public void getStsTokenSuccess() {
        // Created only after the token reply, and the list is requested only once the client
        // exists.
        oss = OSSUtils.createOSS(mContext);
        presenter.getVideos(VIDEO_ID, "job");
    }

    @Override
    public void showVideoList(List<VideoBean> list) {
        // Keeps the count that the cap of MAX_VIDEO_JOB_COUNT uses in step with the server list.
        videoCount = list.size();
        mDatas.clear();
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteVideoSuccess() {
        // Example: with 4 videos the count drops to 3, which lets the add button record again if
        // the cap had been reached.
        videoCount--;
        mDatas.remove(mIndex);
        mAdapter.notifyDataSetChanged();
    }

    private void uploadVideo(final String fileName, final String uploadFilePath, final String fileSize) {
        // Uploads the local file at uploadFilePath to the bucket "bowl-storage" under the object
        // name fileName.
        PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", OSSUtils.callBackUrl);
            // OSS fills ${x:type} from the callback var set below, so for fileName "v.mp4" and
            // size "2048" the server receives filename=v.mp4&size=2048&type= followed by the job
            // video type.
            put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
        }});
        put.setCallbackVars(new HashMap<String, String>() {{
            put("x:type", OSSUtils.typeJobVideo());
        }});
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The server's callback reply is JSON with errno, plus data holding the new video
                // id, or errmsg on rejection.
                JsonObject jobj = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    String videoId = jobj.get("data").getAsString();

                    //Save bitmap and upload
                    Uri uri = saveCover(uploadFilePath);
                    String path = uri.getPath();
                    // The cover's file name is the last path segment, e.g. /a/b/c.jpg gives c.jpg.
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                    // The loading dialog stays up here; the cover upload's callbacks close it.
                    uploadCover(OSSUtils.formVideoCoverName(name), path, ""+new File(path).length(), videoId);
                } else {
                    // A rejected video ends here, with no cover upload and no reload.
                    hideLoading();
                    ToastUtils.showToast(jobj.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
                }
            }
        });
    }

    private Uri saveCover(String path) {
        // Takes a frame from the recorded file, writes it to a new file and tells the media
        // scanner about it, returning that file's Uri.
        Bitmap bmp = FileUtils.getVideoCover(path);
        File file = FileUtils.saveVideoCover(bmp);
        Uri uri = Uri.fromFile(file);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }

    private void uploadCover(final String fileName, final String uploadFilePath, final String fileSize, final String videoId) {
        PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", OSSUtils.callBackUrl);
            put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
        }});
        put.setCallbackVars(new HashMap<String, String>() {{
            // The type carries videoId, tying the cover to the video the first upload created.
            put("x:type", OSSUtils.typeVideoCover(videoId));
        }});
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Dismissed before the reply is read, so it closes whatever the server answers.
                hideLoading();
                JsonObject jobj = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    // OSS callbacks run off the main thread; the reload shows its dialog on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.getVideos(VIDEO_ID, "job");
                        }
                    });
                    ToastUtils.showToast(R.string.msg_wait_verify);
                } else {
                    ToastUtils.showToast(jobj.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed recording uploads nothing.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            showSubmitDialog();
            // Lets the gallery see the new recording.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            String path = fileUri.getPath();
            // The last path segment, e.g. /x/VID_1.mp4 gives VID_1.mp4, is the base of the object
            // name; the size is sent as a decimal count of bytes.
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            uploadVideo(OSSUtils.formVideoFileName(fileName), path, ""+new File(path).length());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run while this activity is destroyed; without the saved Uri the
        // returned result would have no file to upload.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("fileUri");
        // The camera's result reaches the new instance before its token reply; the token the
        // earlier instance fetched is still held by OSSUtils.
        oss = OSSUtils.createOSS(mContext);
    }

}
