/*
 * Edits the basic profile of the resume shared through ResumeActivity.mResume and uploads a new
 * avatar to OSS. initData copies the resume into the form and asks the presenter for an STS token.
 * The presenter's single onSuccess then either builds the OSS client, before any save, or, once
 * updateInfo has set isUpdateInfo, announces the saved resume and closes. An avatar goes through
 * onActivityResult: pick or capture, crop, save the cropped bitmap locally, upload it with a
 * server callback, and hand the resulting URL to mHandler. Pressing back compares the form with
 * the resume and asks about saving only when something differs.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyDateDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

/**
 * @desc: 个人信息界面
 */

public class UserInfoActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rb_man)
    RadioButton rb_man;
    @BindView(R.id.rb_woman)
    RadioButton rb_woman;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_experience)
    TextView tv_experience;
    @BindView(R.id.tv_marry)
    TextView tv_marry;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    /**
     * Request code for LocationActivity. onActivityResult tests it before the photo codes, and any
     * code that matches none of them is treated as the crop result.
     */
    private final int REQUEST_ADDR = 1;
    /**
     * Assigned the same object as ResumeActivity.mResume in initData, so the setters in updateInfo
     * change that shared resume directly.
     */
    private Resume mResume;
    /**
     * Stays false until updateInfo runs. onSuccess uses it to tell the save reply apart from the
     * token reply.
     */
    private boolean isUpdateInfo;
    /**
     * Null when the resume has no doorplate and no location has been picked. In that case
     * updateInfo leaves the resume's address, coordinates and city as they are.
     */
    private GeoPoint mGeoPoint;

    /**
     * Holds the camera target or the picked image so the crop step can read it. It is saved with
     * the instance state so it survives the activity being recreated.
     */
    private Uri fileUri;
    private LoadingDialog mLoadingDialog;
    private ProgressDialog mProgressDialog;
    private String mImagePath;
    /**
     * Null until the token reply or a restore builds it. While it is null, onHeadClick opens no
     * picker.
     */
    private OSS oss;
    private final int MSG_UPDATE_AVATAR = 0x01;
    /**
     * Created while the activity is constructed, so it runs messages on the main thread rather
     * than on the upload callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_AVATAR) {
                String imageUrl = (String) msg.obj;
                // Written through ResumeActivity.mResume, which is the same object as mResume, so
                // a later save also sends the new URL.
                ResumeActivity.mResume.setAvatar_url(imageUrl);
                ImageUtils.showImage(mContext, imageUrl, iv_avatar);
                // UPDATE_RESUME is the same code onSuccess posts after a save; this overload also
                // carries the new image URL.
                AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME, imageUrl));
            }
        }
    };

    @OnClick(R.id.item_avatar)
    void onHeadClick(View v) {
        if(oss == null){
            return;
        }
        
        final ChooseItemDialog dialog = new ChooseItemDialog(mContext);
        dialog.addItem(R.string.take_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera writes to this Uri, and it is kept because the camera result
                        // (REQUEST_CAPTURE_CAMERA) returns no data Uri to crop.
                        fileUri = ImageUtils.getImageFromCamera(UserInfoActivity.this);
                        dialog.dismiss();
                    }
                })
                .addItem(R.string.choose_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.getImageFromAlbum(UserInfoActivity.this);
                        dialog.dismiss();
                    }
                })
                .showCancelItem()
                .bulid().show();
    }

    @OnClick(R.id.item_education)
    void onEducationClick(View v) {
        // setCenterItem below passes the current text, so the wheel opens on the value already
        // chosen.
        String[] strs = getResources().getStringArray(R.array.job_education);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("学历要求")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_education.setText(str);
                    }
                });
        dialog.setCenterItem(tv_education.getText().toString());
        dialog.show();
    }

    @OnClick(R.id.item_birthday)
    void onBirthdayClick(View v) {
        final MyDateDialog dialog = new MyDateDialog(mContext);
        dialog.setMainTitle("出生日期");
        dialog.showDayWheel();
        // The text is read as year-month-day split on '-'. When it is empty, today's date is used,
        // so "1990-05-12" gives "1990", "05" and "12".
        String date = tv_birthday.getText().toString();
        if (date.isEmpty()) {
            date = StringUtils.formatDate(new Date(), "yyyy-MM-dd");
        }
        String year = date.split("-")[0];
        String month = date.split("-")[1];
        String day = date.split("-")[2];
        dialog.showDialog(year, month, day);
        dialog.setListener(new MyDateDialog.DateDialogListener() {
            @Override
            public void onItemChooseClick(String y, String m, String d) {
                // Written back in the same dash-separated form so the next open can split it
                // again.
                tv_birthday.setText(y + "-" + m + "-" + d);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.item_experience)
    void onExperienceClick(View v) {
        String[] strs = getResources().getStringArray(R.array.job_experience);
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("工作经验")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_experience.setText(str);
                    }
                });
        dialog.setCenterItem(tv_experience.getText().toString());
        dialog.show();
    }

    @OnClick(R.id.item_marry)
    void onMarryClick(View v) {
        String[] strs = {"已婚", "未婚"};
        MyWheelDialog dialog = new MyWheelDialog(mContext);
        dialog.setViewTitle("婚姻状况")
                .addDatas(strs)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String str) {
                        tv_marry.setText(str);
                    }
                });
        dialog.setCenterItem(tv_marry.getText().toString());
        dialog.show();
    }

    @OnClick(R.id.item_address)
    void onAddressClick(View v) {
        Intent intent = new Intent(mContext, LocationActivity.class);
        // Passes the current point, which may be null, so LocationActivity can start from it.
        intent.putExtra("bean", mGeoPoint);
        startActivityForResult(intent, REQUEST_ADDR);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_user_info;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .showBackIcon()
                .setTitle("个人信息")
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        String name = et_name.getText().toString().trim();
                        // Built the same way as in updateInfo, so the comparison matches what a
                        // save would store.
                        String sex = rb_man.isChecked() ? "男" : "女";
                        String birthday = tv_birthday.getText().toString();
                        String edu = tv_education.getText().toString();
                        String exp = tv_experience.getText().toString();
                        String marry = tv_marry.getText().toString();
                        // no address chosen yet: compare against the stored one
                        String addr = mGeoPoint != null ? mGeoPoint.getAddress() : mResume.getDoorplate();

                        // All seven values must match the stored ones to leave without asking. A
                        // null stored field makes equals false and brings up the dialog.
                        // TextUtils.equals is used for the address because either side may be
                        // null.
                        if (name.equals(mResume.getName())
                                && sex.equals(mResume.getSex())
                                && birthday.equals(mResume.getBirthdate())
                                && edu.equals(mResume.getEdu_requirement())
                                && exp.equals(mResume.getExp_requirement())
                                && marry.equals(mResume.getMarriage_requirement())
                                && TextUtils.equals(addr, mResume.getDoorplate())) {
                            finish();
                        } else {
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
                                    // Saving does not close the screen here; the activity finishes
                                    // only through finishDelayed in onSuccess.
                                    updateInfo();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // The right button saves straight away without the change check.
                        updateInfo();
                    }
                });
    }

    @Override
    protected void initData() {
        mResume = ResumeActivity.mResume;
        String name = mResume.getName();
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
            // Puts the cursor after the existing name.
            et_name.setSelection(name.length());
        }

        // A stored sex other than these two values leaves both buttons as the layout sets them.
        if (mResume.getSex().equals("男")) {
            rb_man.setChecked(true);
            rb_woman.setChecked(false);
        } else if (mResume.getSex().equals("女")) {
            rb_man.setChecked(false);
            rb_woman.setChecked(true);
        }

        tv_birthday.setText(mResume.getBirthdate());
        tv_education.setText(mResume.getEdu_requirement());
        tv_experience.setText(mResume.getExp_requirement());
        tv_marry.setText(mResume.getMarriage_requirement());

        ImageUtils.showHeadImage(mContext, mResume.getAvatar_url(), iv_avatar);
        String address = mResume.getDoorplate();
        if (!TextUtils.isEmpty(address)) {
            // Rebuilt from the stored fields so an unchanged address is saved back as it was. The
            // coordinate strings are parsed, so "31.23" becomes 31.23.
            mGeoPoint = new GeoPoint();
            mGeoPoint.setAddress(address);
            mGeoPoint.setLat(Double.valueOf(mResume.getLatitude()));
            mGeoPoint.setLon(Double.valueOf(mResume.getLongitude()));
            mGeoPoint.setCity(mResume.getCity());
            tv_address.setText(address);
        }

        // The reply comes back through onSuccess while isUpdateInfo is still false, which builds
        // oss.
        presenter.getStsToken();
    }

    private void updateInfo() {
        // Set before the presenter call so the reply is handled as a save, not as a token.
        isUpdateInfo = true;
        mResume.setName(et_name.getText().toString().trim());
        mResume.setSex(rb_man.isChecked() ? "男" : "女");
        mResume.setBirthdate(tv_birthday.getText().toString());
        mResume.setEdu_requirement(tv_education.getText().toString());
        mResume.setExp_requirement(tv_experience.getText().toString());
        mResume.setMarriage_requirement(tv_marry.getText().toString());
        if (mGeoPoint != null) {
            mResume.setDoorplate(mGeoPoint.getAddress());
            // String concatenation of the double, so 31.23 is stored as "31.23".
            mResume.setLatitude("" + mGeoPoint.getLat());
            mResume.setLongitude("" + mGeoPoint.getLon());
            mResume.setCity(mGeoPoint.getCity());
        }

        presenter.updateResumeBaseInfo(mResume);
    }

    private void uploadAvater(final String fileName, String uploadFilePath, final String fileSize) {
        // fileName is the object key in OSSUtils.bucketName, and uploadFilePath is the local file
        // that is sent.
        PutObjectRequest put = new PutObjectRequest(OSSUtils.bucketName, fileName, uploadFilePath);

        //oss服务器端上传完成后的回调
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", OSSUtils.callBackUrl);
                // After storing the object, OSS posts this body to callbackUrl, with ${x:type}
                // replaced by the x:type value set below. For a 20480-byte file the body reads
                // filename=<key>&size=20480&type=<type>.
                put("callbackBody", "filename=" + fileName + "&size=" + fileSize + "&type=${x:type}");
            }
        });

        //自定义参数
        put.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:type", OSSUtils.typeUserAvatar());
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                // The body is the callback server's reply, read as JSON. errno 0 means success;
                // otherwise errmsg is shown.
                JsonObject jobj = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    //文件路径
                    String imageUrl = OSSUtils.ossUrl + fileName;

                    // The views are not touched from this callback; the URL is passed to mHandler
                    // instead.
                    Message msg = Message.obtain();
                    msg.what = MSG_UPDATE_AVATAR;
                    msg.obj = imageUrl;
                    mHandler.sendMessage(msg);
                } else {
                    //上传失败
                    ToastUtils.showToast(jobj.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Also dismisses the ProgressDialog opened by showSubmitDialog before the upload.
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

    public void showSubmitDialog() {
        // Kept apart from mLoadingDialog, but hideLoading closes and clears both.
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and overwrites the earlier reference.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing for a dialog that is null or already hidden, and always resets both fields
        // to null.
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
        // The error code is ignored; only the message is shown.
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSuccess() {
        // The presenter reports both the token request and the save through this one method, told
        // apart by isUpdateInfo.
        if (isUpdateInfo) {
            AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME));
            ToastUtils.showToast(R.string.msg_save_success);
            // Tells the caller a save happened before the delayed finish.
            setResult(RESULT_OK);
            finishDelayed();
        } else {
            // Token reply: only now is oss built, which lets onHeadClick open the picker.
            oss = OSSUtils.createOSS(mContext);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a capture that outlives the activity would return with no Uri to crop.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely, so no upload dialog is shown for them.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADDR) {
                // The chosen point replaces any stored one and is saved by updateInfo.
                mGeoPoint = (GeoPoint) data.getSerializableExtra("bean");
                tv_address.setText(mGeoPoint.getAddress());
            } else if (requestCode == BaseConstant.REQUEST_PICK_PHOTO) {
                // The album returns the picked image's Uri in the result data.
                fileUri = data.getData();
                // Both sources go through the same crop with size AVATER_SIZE, and its result
                // arrives in the final branch.
                ImageUtils.cropRowPhoto(this, fileUri, BaseConstant.AVATER_SIZE);
            } else if (requestCode == BaseConstant.REQUEST_CAPTURE_CAMERA) {
                ImageUtils.cropRowPhoto(this, fileUri, BaseConstant.AVATER_SIZE);
            } else {
                // The upload dialog opens first. It is closed by the upload callbacks or by the
                // failure branches below.
                showSubmitDialog();
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bmp = extras.getParcelable("data");
                    mImagePath = ImageUtils.saveBitmapToLocal(bmp);
                    if (null != mImagePath) {
                        // The name is the part of the path after the last '/', so "/a/b/123.jpg"
                        // gives "123.jpg". The key comes from formAvatarFileName, and the size is
                        // the file's byte length as a decimal string.
                        String fileName = mImagePath.substring(mImagePath.lastIndexOf("/") + 1, mImagePath.length());
                        uploadAvater(OSSUtils.formAvatarFileName(fileName), mImagePath, "" + new File(mImagePath).length());
                    } else {
                        ToastUtils.showToast("上传失败");
                        hideLoading();
                    }
                } else {
                    ToastUtils.showToast("上传失败");
                    hideLoading();
                }
            }
        }
    }

}
