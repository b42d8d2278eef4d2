/*
 * Lets the user edit a company's name, email, nature, scale, homepage and avatar. initData fills
 * the fields from the shared CompanyManagerActivity.mCompany and requests an STS token. onSuccess
 * handles two kinds of presenter reply, told apart by isUpdateInfo. Before any save, the reply is
 * the token and builds the OSS client. After a save, it announces the new name and closes the
 * screen. The avatar path runs onHeadClick (only once the client exists) → camera or album → crop
 * → save the bitmap locally → uploadAvater with a server callback → mHandler, which updates the
 * shared model, the image and the event bus.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as its own ICommonView: the CommonPresenter from setPresenter reports back through
 * showLoading, hideLoading, showMessage and onSuccess, and the token request and the save request
 * share those callbacks.
 */
public class CompanyInfoActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {

    @BindView(R.id.titlebar)
    Titlebar          titlebar;
    @BindView(R.id.et_name)
    EditText          et_name;
    @BindView(R.id.et_email)
    EditText          et_email;
    @BindView(R.id.et_website)
    EditText          et_website;
    @BindView(R.id.tv_compy_nature)
    TextView          tv_compy_nature;
    @BindView(R.id.tv_compy_scale)
    TextView          tv_compy_scale;
    @BindView(R.id.iv_avatar)
    ImageView         iv_avatar;

    private LoadingDialog  mLoadingDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until a token reply or onRestoreInstanceState creates it; onHeadClick ignores
     * taps while it is null, so no upload can start without a client.
     */
    private OSS            oss;
    /**
     * Holds either the camera's target URI or the URI the album returned; it is the input to the
     * crop step.
     */
    private Uri            fileUri;
    /**
     * Local file the cropped bitmap was saved to; it is the upload source and gives the byte size
     * sent in the callback body.
     */
    private String         mImagePath;
    /**
     * Assigned the same object as CompanyManagerActivity.mCompany, not a copy, so values written
     * by updateInfo and the avatar handler are seen through that field too.
     */
    private Company        mCompany;
    /**
     * False until the first save; it decides how onSuccess reads a reply, and nothing sets it back
     * to false.
     */
    private boolean        isUpdateInfo;

    @OnClick(R.id.item_compy_nature)
    void onCompyNatureClick(View v) {
        String[] strs = getResources().getStringArray(R.array.company_nature);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("公司性质")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_compy_nature.setText(str);
                    }
                });
        // Centres the wheel on the value now shown, so reopening the picker starts there; a choice
        // only changes the label, and the model is written on save.
        dialog.setCenterItem(tv_compy_nature.getText().toString());
        dialog.show();
    }

    @OnClick(R.id.item_compy_scale)
    void onCompyScaleClick(View v) {
        String[] strs = getResources().getStringArray(R.array.company_scale);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("公司规模")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_compy_scale.setText(str);
                    }
                });
        // Same picker as for nature, fed from the company_scale array; the chosen text is compared
        // and saved as shown, without trimming.
        dialog.setCenterItem(tv_compy_scale.getText().toString());
        dialog.show();
    }

    @OnClick(R.id.item_avatar)
    void onHeadClick(View v) {
        // Taps do nothing until the token reply has produced an OSS client.
        if (oss != null) {
            final ChooseItemDialog dialog = new ChooseItemDialog(mContext);
            dialog.addItem(R.string.take_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera result carries no URI of its own, so the target URI is kept here
                    // for the REQUEST_CAPTURE_CAMERA branch.
                    fileUri = ImageUtils.getImageFromCamera(CompanyInfoActivity.this);
                    dialog.dismiss();
                }
            }).addItem(R.string.choose_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.getImageFromAlbum(CompanyInfoActivity.this);
                    dialog.dismiss();
                }
            }).showCancelItem().bulid().show();
        }
    }


    private final int  MSG_UPDATE_AVATAR = 1;
    /**
     * Built with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on that thread's looper; the upload callback hands the finished URL over through it
     * instead of touching the views itself.
     */
    private Handler mHandler         = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_AVATAR) {
                String imageUrl = (String) msg.obj;
                // Writes the URL onto the shared company model and posts UPDATE_AVATAR with it on
                // AppBus, so subscribers elsewhere can show the new picture.
                CompanyManagerActivity.mCompany.setAvatar_url(imageUrl);
                ImageUtils.showImage(mContext, imageUrl, iv_avatar);
                AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_AVATAR, imageUrl));
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_company_info;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        // The right-hand save text saves at once; the back icon first runs the unsaved-changes
        // check below.
        titlebar.init()
                .setTitle("公司信息")
                .showBackIcon()
                .showRightText(R.string.save)
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        // Name, email and homepage are trimmed, while nature and scale are
                        // compared as shown. A null name, email, nature or scale on the model
                        // never equals a field's text, so the dialog appears even with nothing
                        // edited; for example, with a null email and an empty field,
                        // "".equals(null) is false.
                        String name     = et_name.getText().toString().trim();
                        String email    = et_email.getText().toString().trim();
                        String nature   = tv_compy_nature.getText().toString();
                        String scale    = tv_compy_scale.getText().toString();
                        String home_url = et_website.getText().toString().trim();
                        // A null homepage on the model counts as unchanged while the field is empty,
                        // because setText(null) leaves the field empty and the trimmed text would
                        // never equal null.
                        if (name.equals(mCompany.getName())
                                && email.equals(mCompany.getEmail())
                                && nature.equals(mCompany.getNature())
                                && scale.equals(mCompany.getScale())
                                && (home_url.equals(mCompany.getHomepage_url()) ||
                                mCompany.getHomepage_url() == null && home_url.isEmpty())) {
                            finish();
                        } else {
                            // "No" leaves without saving; "Yes" calls updateInfo, and the screen
                            // then closes only when the presenter reports success.
                            new AlertDialog.Builder(mContext)
                                    .setMessage("是否保存修改?")
                                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateInfo();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // Saves without comparing, even when nothing changed.
                        updateInfo();
                    }
                });
    }

    @Override
    protected void initData() {
        // Requires CompanyManagerActivity.mCompany to be set before this screen opens, since every
        // field is read from it without a null check.
        mCompany = CompanyManagerActivity.mCompany;
        et_name.setText(mCompany.getName());
        et_email.setText(mCompany.getEmail());
        tv_compy_nature.setText(mCompany.getNature());
        tv_compy_scale.setText(mCompany.getScale());
        et_website.setText(mCompany.getHomepage_url());
        ImageUtils.showHeadImage(mContext, mCompany.getAvatar_url(), iv_avatar);
        // Its reply reaches onSuccess while isUpdateInfo is still false, which is how it is read
        // as the token.
        presenter.getStsToken();
    }

    private void updateInfo() {
        // The flag is set before the request so its reply is taken as a save; the edited values go
        // onto the shared model before they are sent.
        isUpdateInfo = true;
        mCompany.setName(et_name.getText().toString().trim());
        mCompany.setEmail(et_email.getText().toString().trim());
        mCompany.setNature(tv_compy_nature.getText().toString());
        mCompany.setScale(tv_compy_scale.getText().toString());
        mCompany.setHomepage_url(et_website.getText().toString().trim());
        presenter.updateCompanyBaseInfo(mCompany);
    }

    public void showSubmitDialog() {
        // A separate progress dialog for the avatar upload; hideLoading dismisses it along with
        // the presenter's LoadingDialog.
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    }

    @Override
    public void showLoading() {
        // A new dialog is made on every call.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Clearing both references means a second hideLoading call, from the presenter or the
        // upload callback, does nothing.
        mLoadingDialog = null;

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
        // A save reply posts UPDATE_NAME with the saved name, returns RESULT_OK and closes after a
        // delay; otherwise the reply is the token and the client is built from it.
        if (isUpdateInfo) {
            AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_NAME, mCompany
                    .getName()));
            ToastUtils.showToast(R.string.msg_save_success);
            setResult(RESULT_OK);
            finishDelayed();
        } else oss = OSSUtils.createOSS(mContext);
    }

    private void uploadAvater(final String fileName, String uploadFilePath, final String fileSize) {
        // The object key is the formed file name, and the local path is the file that gets
        // uploaded.
        PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
        // After storing the object, OSS POSTs callbackBody to callbackUrl, with ${x:type} replaced
        // by the x:type variable below; for key k and a 20480-byte file the body is
        // "filename=k&size=20480&type=" plus that value.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", OSSUtils.callBackUrl);
                put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:type", OSSUtils.typeCompAvatar());
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                // The app server's answer to that callback comes back here and must be a JSON
                // object with errno; when errno is not 0, errmsg is shown.
                JsonObject jobj  = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int        errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    // The public URL is the bucket host plus the key; it goes to the handler
                    // rather than being applied here.
                    String imageUrl = OSSUtils.ossUrl + fileName;
                    Message msg     = Message.obtain();
                    msg.what = MSG_UPDATE_AVATAR;
                    msg.obj = imageUrl;
                    mHandler.sendMessage(msg);
                } else ToastUtils.showToast(jobj.get("errmsg").getAsString());
            }

            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientExcepion,
                                  ServiceException serviceException) {
                // Failures dismiss the dialog, tell the user and log.
                hideLoading();
                ToastUtils.showToast("上传失败");
                // ClientException covers local or network problems, and ServiceException carries
                // the error code OSS returned; either may be null.
                if (clientExcepion != null) clientExcepion.printStackTrace();
                if (serviceException != null)
                    LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // REQUEST_PICK_PHOTO: picked from album, REQUEST_CAPTURE_CAMERA: taken with camera,
            // otherwise: cropped result
            if (requestCode == BaseConstant.REQUEST_PICK_PHOTO) {
                // The album's URI is cropped in place of a camera file.
                fileUri = data.getData();
                // Both sources are cropped to AVATER_SIZE before upload; the crop result comes back
                // under another request code.
                ImageUtils.cropRowPhoto(this, fileUri, BaseConstant.AVATER_SIZE);
            } else if (requestCode == BaseConstant.REQUEST_CAPTURE_CAMERA) {
                ImageUtils.cropRowPhoto(this, fileUri, BaseConstant.AVATER_SIZE);
            } else {
                // This branch handles the crop result. The progress dialog opens first, so the
                // failure path below can close it through hideLoading.
                showSubmitDialog();
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bmp = extras.getParcelable("data");
                    mImagePath = ImageUtils.saveBitmapToLocal(bmp);
                    if (mImagePath != null) {
                        // The text after the last "/" is the bare file name; for example,
                        // "/storage/x/1234.jpg" gives "1234.jpg", which formAvatarFileName turns
                        // into the key. The size is the file's length in bytes as a decimal
                        // string.
                        String fileName = mImagePath.substring(mImagePath.lastIndexOf("/") + 1,
                                mImagePath.length());
                        uploadAvater(OSSUtils.formAvatarFileName(fileName), mImagePath,
                                "" + new File(mImagePath).length());
                        // Returning here skips the failure toast below; the progress dialog is
                        // closed later by the upload callback.
                        return;
                    }
                }
                ToastUtils.showToast("上传失败");
                hideLoading();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may recreate the activity while it is in front; saving fileUri lets the
        // REQUEST_CAPTURE_CAMERA branch still find the photo.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("fileUri");
        // The crop result can reach the new instance before its token reply; the token the
        // earlier instance fetched is still held by OSSUtils.
        oss = OSSUtils.createOSS(mContext);
    }
}
