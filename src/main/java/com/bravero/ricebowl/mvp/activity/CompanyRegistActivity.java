/*
 * Runs the company registration form and uploads a business-licence picture to OSS. Name and email
 * are typed in, while nature and scale come from wheel dialogs. The address arrives as a GeoPoint
 * from AddressNewActivity, and the function and industry screens only mark their labels as chosen.
 * The titlebar's save button checks the form and passes a Company to presenter.addInfo;
 * updateInfoSuccess then copies the location into App.geoPoint and opens MainActivity. For the
 * licence, initData asks for an STS token, getStsTokenSuccess builds oss, and the picker result is
 * compressed, saved and uploaded. The upload callback posts the image URL to mHandler, which shows
 * it in iv_licence.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CompanyPresenter;
import com.bravero.ricebowl.mvp.view.ICompanyView;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 注册公司
 */

public class CompanyRegistActivity extends BaseActivity<ICompanyView, CompanyPresenter> implements ICompanyView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_compy_nature)
    TextView tv_compy_nature;
    @BindView(R.id.tv_compy_scale)
    TextView tv_compy_scale;
    @BindView(R.id.tv_function)
    TextView tv_function;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.iv_licence)
    ImageView iv_licence;

    @OnClick(R.id.item_address)
    void onAddressClick(View v) {
        // The chosen address comes back in onActivityResult under CODE_ADDR as a GeoPoint extra
        // named "bean".
        startActivityForResult(new Intent(mContext, AddressNewActivity.class), CODE_ADDR);
    }
    @OnClick(R.id.item_compy_nature)
    void onCompyNatureClick(View v) {
        // The picked string is written straight into tv_compy_nature, and the save handler reads
        // that text back, so the view itself holds the form value.
        String[] strs = getResources().getStringArray(R.array.company_nature);
        new MyWheelDialog(mContext).setViewTitle("公司性质").addDatas(strs).setListener(new MyWheelDialog.WheelDialogListener() {
            @Override
            public void onDialogItemChoose(String str) {
                tv_compy_nature.setText(str);
            }
        }).show();
    }
    @OnClick(R.id.item_compy_scale)
    void onCompyScaleClick(View v) {
        // Works the same way as the nature picker, with the value kept in tv_compy_scale.
        String[] strs = getResources().getStringArray(R.array.company_scale);
        new MyWheelDialog(mContext).setViewTitle("公司规模").addDatas(strs).setListener(new MyWheelDialog.WheelDialogListener() {
            @Override
            public void onDialogItemChoose(String str) {
                tv_compy_scale.setText(str);
            }
        }).show();
    }
    @OnClick(R.id.item_compy_func)
    void onFunctionClick(View v) {
        // Only RESULT_OK matters: onActivityResult sets the label to "已选择", and save compares it
        // with R.string.selected, so the literal and the resource must match.
        startActivityForResult(new Intent(mContext, FunctionActivity.class), CODE_FUNC);
    }
    @OnClick(R.id.item_compy_industry)
    void onIndustryClick(View v) {
        // Handled like the function screen, with the label kept in tv_industry.
        startActivityForResult(new Intent(mContext, IndustryActivity.class), CODE_INDUSTRY);
    }

    /*添加营业执照图片*/
    @OnClick(R.id.ic_add_licence)
    void onAddLicenceClick(View v) {
        // oss stays null until getStsTokenSuccess runs (or a recreated screen restores its state),
        // so the picker is withheld until an upload client exists.
        if(oss==null) return;
        ChooseItemDialog dialog = new ChooseItemDialog(mContext);
        dialog.addItem(R.string.take_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera result carries no Uri of its own, so the target Uri is kept here for
                // the camera branch of onActivityResult and saved across recreation.
                fileUri = ImageUtils.getImageFromCamera(CompanyRegistActivity.this);
                dialog.dismiss();
            }
        })
        .addItem(R.string.choose_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album result comes back with BaseConstant.REQUEST_PICK_PHOTO and its Uri in
                // the returned Intent.
                ImageUtils.getImageFromAlbum(CompanyRegistActivity.this);
                dialog.dismiss();
            }
        })
        .showCancelItem().bulid().show();;
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there even
     * when the OSS upload callback posts from another thread.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==MSG_UPDATE_LICENCE){
                String imageUrl = (String) msg.obj;
                ImageUtils.showImage(mContext, imageUrl, iv_licence);
            }
        }
    };

    /**
     * CODE_ADDR and MSG_UPDATE_LICENCE share the value 1 but belong to different channels (activity
     * results versus Handler messages), so they do not collide.
     */
    private final int CODE_ADDR = 1;
    private final int CODE_FUNC = 2;
    private final int CODE_INDUSTRY = 3;
    private final int MSG_UPDATE_LICENCE = 1;
    /**
     * Stays null until an address is returned; save refuses to submit while it is null, and
     * updateInfoSuccess reads it again.
     */
    private GeoPoint mGeoPoint;
    /**
     * Shared by the upload and submit dialogs; hideLoading dismisses whichever one was opened
     * last.
     */
    private ProgressDialog mProgressDialog;
    private Uri fileUri;
    /**
     * First holds the picked image's path, then the path of the compressed copy that is uploaded.
     */
    private String mImagePath;
    private OSS oss;

    @Override
    protected int setLayout() {
        return R.layout.act_company_regist;
    }

    @Override
    public CompanyPresenter setPresenter() {
        return new CompanyPresenter();
    }

    @Override
    protected void initView() {
        titlebar
            .init()
            .setTitle(R.string.title_compy_regist)
            .showRightText(R.string.save)
            .setListener(new TitlebarListenerAdapter() {
                @Override
                public void onTitlebarRightClick(View v) {
                    // Function and industry count as chosen only when their labels equal this
                    // string.
                    String selected = getString(R.string.selected);
                    String name = et_name.getText().toString().trim();
                    String email = et_email.getText().toString().trim();
                    String nature = tv_compy_nature.getText().toString();
                    String scale = tv_compy_scale.getText().toString();
                    // Name and email are trimmed, but nature and scale are checked as shown, so a
                    // label holding only spaces would pass.
                    if(TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(nature) ||
                            TextUtils.isEmpty(scale)){
                        ToastUtils.showToast("请填写完整信息");
                    }else if(!selected.equals(tv_function.getText().toString())){
                        ToastUtils.showToast("请选择职能");
                    }else if(!selected.equals(tv_industry.getText().toString())){
                        ToastUtils.showToast("请选择行业");
                    }else if(mGeoPoint==null){
                        ToastUtils.showToast("请选择公司地址");
                    }else{
                        Company company = new Company();
                        company.setName(name);
                        company.setEmail(email);
                        company.setNature(nature);
                        company.setScale(scale);
                        company.setLongitude(mGeoPoint.getLon());
                        company.setLatitude(mGeoPoint.getLat());
                        // Address and doorplate are joined with a comma, for example "X Road" and
                        // "5F" give "X Road,5F", whereas tv_address shows them with no separator.
                        company.setDoorplate(mGeoPoint.getAddress()+","+mGeoPoint.getDoorplate());
                        company.setCity(mGeoPoint.getCity());
                        presenter.addInfo(company);
                    }
                }
            });
    }

    @Override
    protected void initData() {
        // A non-empty saved value under either key means an earlier choice exists, so the label
        // starts as chosen without opening the child screen.
        String funcs = PreferenceUtils.load("my_functions");
        String industrys = PreferenceUtils.load("my_industries");
        if(!TextUtils.isEmpty(funcs)){
            tv_function.setText("已选择");
        }
        if(!TextUtils.isEmpty(industrys)){
            tv_industry.setText("已选择");
        }
        // Requesting the STS token is what eventually sets oss in getStsTokenSuccess; until then
        // (unless onRestoreInstanceState set it) the licence picker does nothing.
        presenter.getStsToken();
    }

    public void showUploadDialog() {
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    }

    @Override
    public void showLoading() {
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_submiting));
    }

    @Override
    public void hideLoading() {
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        // Cleared so that a later hideLoading call skips the dismiss.
        mProgressDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateInfoSuccess() {
        // Publishes the registered location app-wide before MainActivity starts; mGeoPoint is
        // non-null here because save required it.
        App.geoPoint.setLon(mGeoPoint.getLon());
        App.geoPoint.setLat(mGeoPoint.getLat());
        App.geoPoint.setCity(mGeoPoint.getCity());
        String name = et_name.getText().toString().trim();
        App.uManager.name = name;
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void getInfoSuccess(Company bean) {

    }

    @Override
    public void getStsTokenSuccess() {
        oss = OSSUtils.createOSS(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, camera and album included, leave the form and any earlier
        // licence untouched.
        if(resultCode!=RESULT_OK) return;
        if(requestCode==CODE_ADDR){
            mGeoPoint = (GeoPoint) data.getSerializableExtra("bean");
            tv_address.setText(mGeoPoint.getAddress()+mGeoPoint.getDoorplate());
        }
        else if(requestCode==CODE_FUNC){
            tv_function.setText("已选择");
        }else if(requestCode==CODE_INDUSTRY){
            tv_industry.setText("已选择");
        }else{
            // REQUEST_PICK_PHOTO takes the Uri from the returned Intent; any other unmatched code is
            // treated as the camera result and uses the fileUri saved when the camera was
            // launched.
            if(requestCode==BaseConstant.REQUEST_PICK_PHOTO){
                fileUri = data.getData();
                //通知相册更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                // An album Uri may be content://, which has no file path: copy the picture first.
                mImagePath = ImageUtils.copyUriToLocal(mContext, fileUri);
            }else{
                //通知相册更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                mImagePath = fileUri.getPath();
            }
            // Opened before compression; hideLoading in the null-path branch or in either upload
            // callback closes it.
            showUploadDialog();
            //压缩至 LICENSE_SIZE x LICENSE_SIZE
            Bitmap bmp = ImageUtils.readBitmap(mImagePath, BaseConstant.LICENSE_SIZE, BaseConstant.LICENSE_SIZE);
            mImagePath = ImageUtils.saveBitmapToLocal(bmp);
            if (mImagePath != null) {
                //获取文件名
                String fileName = mImagePath.substring(mImagePath.lastIndexOf("/") + 1, mImagePath.length());
                //上传至OSS
                final String newFileName = OSSUtils.formOrderFileName(fileName);
                // The size is the saved file's byte length as a decimal string, for example 20480
                // bytes gives "20480", and it is sent in the callback body.
                final String newFileSize = "" + new File(mImagePath).length();
                uploadLicence(newFileName, mImagePath, newFileSize);
            } else {
                ToastUtils.showToast("上传失败");
                hideLoading();
            }
        }
    }

    /**
     * 上传图片到阿里云上
     *
     * @param fileName
     * @param uploadFilePath
     * @param newFileSize
     */
    private void uploadLicence(final String fileName, String uploadFilePath, final String newFileSize) {
        // The object is stored in bucket "bowl-storage" under the key built from the file name.
        PutObjectRequest put = new PutObjectRequest("bowl-storage", fileName, uploadFilePath);
        put.setCallbackParam(new HashMap<String, String>() {
            {
                // With OSS upload callbacks, the OSS server posts callbackBody to callbackUrl
                // after storing the object, putting the x:type callback variable in place of
                // ${x:type}.
                put("callbackUrl", OSSUtils.callBackUrl);
                put("callbackBody", "filename=" + fileName + "&size=" + newFileSize + "&type=${x:type}");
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
                // The app server's reply to that callback is read as JSON; errno 0 means it
                // accepted the file, and any other value shows its errmsg.
                JsonObject jobj = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    // The shown URL is the OSS base URL plus the same object key that was
                    // uploaded.
                    final String imageUrl = OSSUtils.ossUrl + fileName;
                    Message msg = Message.obtain();
                    msg.what = MSG_UPDATE_LICENCE;
                    msg.obj = imageUrl;
                    mHandler.sendMessage(msg);
                } else {
                    ToastUtils.showToast(jobj.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Both exceptions may be null or set; each is checked on its own and logged, and
                // the user is told the upload failed.
                hideLoading();
                ToastUtils.showToast("上传失败");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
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
        // The camera app may cause this activity to be recreated before the result arrives, so the
        // pending camera Uri is carried in the saved state.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored Uri is the one the camera branch of onActivityResult reads as the photo
        // path.
        fileUri = savedInstanceState.getParcelable("fileUri");
        // The camera's result reaches the new instance before its token reply; the token the
        // earlier instance fetched is still held by OSSUtils.
        oss = OSSUtils.createOSS(mContext);
    }
}
