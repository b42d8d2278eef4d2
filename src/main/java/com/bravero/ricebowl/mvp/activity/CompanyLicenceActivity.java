/*
 * Shows the company's business licence image and lets the user replace it. initData uses the
 * licence URL cached in App.uManager.license, or fetches it first when the cache is null.
 * onSuccess treats the first reply as the licence while isGetImage is set and any later one as the
 * STS token, which builds the OSS client. A picked or photographed image is downscaled, saved
 * locally and uploaded with a server callback. On success the new URL is cached in
 * App.uManager.license and shown through mHandler.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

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
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.io.File;
import java.util.HashMap;

public class CompanyLicenceActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {

    @BindView(R.id.titlebar)
    Titlebar  titlebar;
    @BindView(R.id.iv_licence)
    ImageView iv_licence;

    /**
     * The one dialog on this screen; presenter requests and the upload both show and hide it
     * through showLoading and hideLoading.
     */
    private ProgressDialog mProgressDialog;
    private OSS            oss;
    /**
     * Camera target URI, or the album's URI once a picture is picked; it is saved across
     * recreation.
     */
    private Uri            fileUri;
    /**
     * Holds first the source file path, then the path of the downscaled copy that is uploaded.
     */
    private String         mImagePath;
    /**
     * True only between the licence request and its reply, so that onSuccess can tell that reply
     * from the token's.
     */
    private boolean        isGetImage;

    @OnClick(R.id.item_add_license)
    void onAddLicenceClick(View v) {
        // oss is created only after the token arrives, which in turn waits for the licence to be
        // loaded (a recreated screen restores it in onRestoreInstanceState).
        if (oss != null) {
            final ChooseItemDialog dialog = new ChooseItemDialog(mContext);
            dialog.addItem(R.string.take_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fileUri = ImageUtils.getImageFromCamera(CompanyLicenceActivity.this);
                    dialog.dismiss();
                }
            }).addItem(R.string.choose_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.getImageFromAlbum(CompanyLicenceActivity.this);
                    dialog.dismiss();
                }
            }).showCancelItem().bulid().show();
        }
    }

    private final int  MSG_UPDATE_LICENCE = 1;
    /**
     * Created on the activity's thread, so the licence image is set there even though the upload
     * reports from its callback.
     */
    private Handler mHandler         = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_LICENCE) {
                String imageUrl = (String) msg.obj;
                ImageUtils.showImage(mContext, imageUrl, iv_licence);
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_company_licence;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle("营业执照")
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
        // Without a cached licence, the token request waits until the licence has arrived.
        if (App.uManager.license == null) {
            isGetImage = true;
            presenter.getLicense();
        } else {
            ImageUtils.showImage(mContext, App.uManager.license, iv_licence);
            presenter.getStsToken();
        }
    }

    @Override
    public void showLoading() {
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess() {
        // Trace with no cache: getLicense, then onSuccess with isGetImage true, which clears it,
        // shows the image and asks for the token; the token's onSuccess sees false and builds the
        // client.
        if (isGetImage) {
            isGetImage = false;
            ImageUtils.showImage(mContext, App.uManager.license, iv_licence);
            presenter.getStsToken();
        } else oss = OSSUtils.createOSS(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // REQUEST_PICK_PHOTO: picked from album; otherwise the camera wrote to fileUri
            if (requestCode == BaseConstant.REQUEST_PICK_PHOTO) {
                fileUri = data.getData();
                // The scan broadcast makes the media store aware of the file at this URI.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                // getPath on a content URI from the album is no readable file path, so the picked
                // picture is copied to a local file first.
                mImagePath = ImageUtils.copyUriToLocal(mContext, fileUri);
            } else {
                // Any request code other than the album pick is taken as the camera, whose file is
                // at fileUri, set in the dialog or restored after recreation.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                mImagePath = fileUri.getPath();
            }
            showLoading();
            // Downscales to at most LICENSE_SIZE by LICENSE_SIZE and re-saves before upload,
            // instead of cropping as the info screen does.
            Bitmap bmp = ImageUtils.readBitmap(mImagePath, BaseConstant.LICENSE_SIZE, BaseConstant.LICENSE_SIZE);
            // readBitmap's result is written to a new local file; a null path means nothing was
            // saved, and the else branch reports failure.
            mImagePath = ImageUtils.saveBitmapToLocal(bmp);
            if (mImagePath != null) {
                // For example, "/storage/x/55.jpg" gives "55.jpg", which formOrderFileName turns
                // into the object key; the size is the file's length in bytes.
                String fileName = mImagePath.substring(mImagePath.lastIndexOf("/") + 1, mImagePath.length());
                uploadLicence(OSSUtils.formOrderFileName(fileName), mImagePath,
                        "" + new File(mImagePath).length());
            } else {
                ToastUtils.showToast("上传失败");
                hideLoading();
            }
        }
    }

    private void uploadLicence(final String fileName, String uploadFilePath, final String fileSize) {
        // Same upload and callback protocol as the company avatar, except that x:type comes from
        // OSSUtils.typeLicense().
        PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", OSSUtils.callBackUrl);
                put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:type", OSSUtils.typeLicense());
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                JsonObject jobj  = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int        errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    // The URL is derived from the bucket host plus key and cached as the licence
                    // the screen shows next time.
                    String imageUrl = OSSUtils.ossUrl + fileName;
                    App.uManager.license = imageUrl;
                    Message msg     = Message.obtain();
                    msg.what = MSG_UPDATE_LICENCE;
                    msg.obj = imageUrl;
                    mHandler.sendMessage(msg);
                } else ToastUtils.showToast(jobj.get("errmsg").getAsString());
            }

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientExcepion,
                                  ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera's target URI in case the activity is recreated while the camera is
        // open.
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
