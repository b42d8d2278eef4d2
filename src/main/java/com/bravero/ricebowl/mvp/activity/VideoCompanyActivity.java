/*
 * Shows the company's introduction videos and lets the user record, upload and delete one through
 * object storage. At start-up the presenter is asked for an STS token. Only when the token arrives
 * is the OSS client built and the list fetched, so the add action does nothing before then. A
 * recording is written to a file chosen before the camera starts and is uploaded with a server
 * callback. The video id the server returns is then used to upload a frame of the video as its
 * cover. Only after the cover succeeds is the list redrawn and other screens notified, and one
 * progress dialog spans both uploads.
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
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.OnVideoItemListener;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.VideoPresenter;
import com.bravero.ricebowl.mvp.view.IVideoView;
import com.bravero.ricebowl.ui.adapter.VideoAdapter;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCompanyActivity extends BaseActivity<IVideoView, VideoPresenter>
    implements IVideoView, OnVideoItemListener {
  @BindView(R.id.titlebar) Titlebar titlebar;
  @BindView(R.id.listView) ListView listView;

  /**
   * Owner id sent with the "company" type when fetching videos.
   */
  private final String VIDEO_ID = "me";
  private List<VideoBean> mDatas;
  private VideoAdapter mAdapter;
  private final int REQUEST_VIDEO = 1;
  /**
   * Null until getStsTokenSuccess or a restore creates it; onAddClick checks it, and both upload
   * methods use it.
   */
  private OSS oss;
  /**
   * The file the camera records into, set before the camera starts; it is kept in the instance
   * state so it survives the activity being recreated.
   */
  private Uri fileUri;
  /**
   * Held only so hideLoading can dismiss it; null whenever no upload dialog is open.
   */
  private ProgressDialog mProgressDialog;

  @OnClick(R.id.item_add)
  void onAddClick(View v) {
    if (oss != null) {
      // The limit counts entries already in the list, so it depends on the fetch started in
      // getStsTokenSuccess.
      if (mDatas.size() >= BaseConstant.MAX_VIDEO_COMP_COUNT) {
        ToastUtils.showToast("公司介绍最多上传1个视频");
      } else {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
          fileUri = Uri.fromFile(FileUtils.createMediaFile());
        } catch (IOException e) {
          e.printStackTrace();
          // Without a file to record into, the camera is not started.
          return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // EXTRA_VIDEO_QUALITY is read as an int, 0 for low and 1 for high.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The limit is in seconds, as MediaStore defines EXTRA_DURATION_LIMIT.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        startActivityForResult(intent, REQUEST_VIDEO);
      }
    }
  }

  @Override protected int setLayout() {
    return R.layout.act_video_list;
  }

  @Override public VideoPresenter setPresenter() {
    return new VideoPresenter();
  }

  @Override protected void initView() {
    titlebar.init()
            .setTitle(R.string.title_video_company)
            .showBackIcon()
            .setListener(new TitlebarListenerAdapter() {
              @Override public void onTitlebarLeftClick(View v) {
                finish();
              }
            });
  }

  @Override protected void initData() {
    mDatas = new ArrayList<>();
    mAdapter = new VideoAdapter(mContext, mDatas);
    mAdapter.setListener(this);
    listView.setAdapter(mAdapter);
    presenter.getStsToken(); //获取STS Token
  }

  @Override public void onVideoDeleteClick(final int pos) {
    new AlertDialog.Builder(mContext)
        .setMessage("确定删除该视频?")
        .setNegativeButton(getString(R.string.cancel), null)
        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            // The id is read when the user confirms, using the position captured when the dialog
            // opened.
            final String id = mDatas.get(pos).getId();
            presenter.deleteVideo(id);
          }
        })
        .show();
  }

  @Override public void onVideoPlayClick(int pos) {
    Intent intent = new Intent(mContext, VideoPlayActivity.class);
    intent.putExtra("url", mDatas.get(pos).getVideo_url());
    startActivity(intent);
  }

  @Override public void onVideoChooseClick(int pos) {

  }

  @Override public void showLoading() {

  }

  public void showSubmitDialog() {
    mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    // Back can close the dialog, but the upload keeps running, and the later hideLoading calls
    // then find nothing showing.
    mProgressDialog.setCancelable(true);
  }

  @Override public void hideLoading() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
    mProgressDialog = null;
  }

  @Override public void showMessage(int errno, Object msg) {
    ToastUtils.showToast(msg);
  }

  @Override public void getStsTokenSuccess() {
    oss = OSSUtils.createOSS(mContext); //创建OSS实例
    presenter.getVideos(VIDEO_ID, "company");
  }

  @Override public void showVideoList(List<VideoBean> list) {
    // The list is replaced rather than merged, so a repeated fetch leaves no duplicates.
    mDatas.clear();
    mDatas.addAll(list);
    mAdapter.notifyDataSetChanged();
  }

  @Override public void deleteVideoSuccess() {
    // Clears every entry, not just the one at the deleted position.
    mDatas.clear();
    mAdapter.notifyDataSetChanged();
    //post event
    AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_VIDEO_DEL));
  }

  private void uploadVideo(final String fileName, final String uploadFilePath, final String fileSize) {
    // The object is stored under the key fileName in the bucket, with the local file at
    // uploadFilePath as its content.
    PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
      @Override public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        LogUtils.showLogE("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
      }
    });
    put.setCallbackParam(new HashMap<String, String>() {{
      put("callbackUrl", OSSUtils.callBackUrl);
      // OSS fills ${x:type} from the callback vars below before it calls callbackUrl. For fileName
      // "a.mp4" and size "2048" the server receives filename=a.mp4&size=2048 plus that type value.
      put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
    }});
    put.setCallbackVars(new HashMap<String, String>() {{
      put("x:type", OSSUtils.typeCompVideo());
    }});

    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The body is the callback server's JSON reply: errno 0 means accepted and data holds the
        // new video id; otherwise errmsg holds the reason.
        final JsonObject jobj = new JsonParser()
            .parse(result.getServerCallbackReturnBody())
            .getAsJsonObject();
        final int errno = jobj.get("errno").getAsInt();
        if (errno == 0) {
          final String videoId = jobj.get("data").getAsString();
          //NOTE:保存封面到本地并添加到数据列表，再去上传该封面
          final Uri uri = saveCover(uploadFilePath);
          //将Uri转换为路径
          final String path = uri.getPath();
          // Keeps the text after the last slash, so ".../c1.jpg" gives "c1.jpg". With no slash,
          // lastIndexOf returns -1 and the whole path is kept.
          final String name = path.substring(path.lastIndexOf("/") + 1, path.length());
          VideoBean bean = new VideoBean();
          bean.setId(videoId);
          bean.setVideo_url(OSSUtils.ossUrl + fileName);
          // The bean has no cover URL yet; uploadCover's callback fills it in. The dialog stays
          // open here and is closed by uploadCover's callbacks.
          mDatas.add(bean);
          //上传封面
          uploadCover(OSSUtils.formVideoCoverName(name), path, "" + new File(path).length(), videoId);
        } else {
          hideLoading();
          ToastUtils.showToast(jobj.get("errmsg").getAsString());
        }
      }

      @Override public void onFailure(PutObjectRequest request, ClientException clientExcepion,
          ServiceException serviceException) {
        // Either exception may be null, depending on whether the failure was local or came from
        // the service, hence the separate checks.
        hideLoading();
        ToastUtils.showToast("上传失败");
        if (clientExcepion != null) clientExcepion.printStackTrace();
        if (serviceException != null) LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
      }
    });
  }

  /**
   * Takes a frame of the video at path, writes it to a file and asks the media scanner to index
   * that file. The returned Uri uses the file scheme, so its getPath gives the local path.
   */
  private Uri saveCover(final String path) {
    final Bitmap bmp = FileUtils.getVideoCover(path);
    //建立Uri并保存视频截图文件
    final Uri uri = Uri.fromFile(FileUtils.saveVideoCover(bmp));
    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)); //发送广播实时更新
    return uri;
  }

  private void uploadCover(final String fileName, final String uploadFilePath, final String fileSize,
      final String videoId) {
    PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
    put.setCallbackParam(new HashMap<String, String>() {{
      put("callbackUrl", OSSUtils.callBackUrl);
      put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
    }});
    put.setCallbackVars(new HashMap<String, String>() {{
      // The type value is built from the video id returned by the video upload just before.
      put("x:type", OSSUtils.typeVideoCover(videoId));
    }});
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override
      public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The dialog closes before the reply is parsed, so it ends whether the cover is accepted
        // or rejected.
        hideLoading();
        final JsonObject jobj = new JsonParser()
            .parse(result.getServerCallbackReturnBody())
            .getAsJsonObject();
        final int errno = jobj.get("errno").getAsInt();
        if (errno == 0) {
          ToastUtils.showToast(R.string.msg_wait_verify);
          // OSS callbacks run off the main thread; the list is redrawn on it.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              //更新封面url
              mDatas.get(0).setCover_url(OSSUtils.ossUrl + fileName);
              mAdapter.notifyDataSetChanged();
              // UPDATE_VIDEO_ADD tells other screens about the new video; UPDATE_VIDEO_DEL is
              // posted after a delete.
              AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_VIDEO_ADD, mDatas.get(0)));
            }
          });
        } else {
          ToastUtils.showToast(jobj.get("errmsg").getAsString());
        }
      }

      @Override
      public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        hideLoading();
        ToastUtils.showToast("上传失败");
        if (clientExcepion != null) clientExcepion.printStackTrace();
        if (serviceException != null) LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result Intent is not read. The recording is found through fileUri, set in onAddClick or
    // restored after the activity was recreated.
    if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
      showSubmitDialog();
      //更新本地视频库并发送广播实时更新
      sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
      final String path = fileUri.getPath();
      final String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
      //1.上传公司视频
      uploadVideo(OSSUtils.formVideoFileName(fileName), path, "" + new File(path).length());
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps fileUri if the activity is destroyed while the camera app is in front, so
    // onActivityResult can still find the recording.
    outState.putParcelable("fileUri", fileUri);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    fileUri = savedInstanceState.getParcelable("fileUri");
    // The camera's result reaches the new instance before its token reply; the token the earlier
    // instance fetched is still held by OSSUtils.
    oss = OSSUtils.createOSS(mContext);
  }
}
