/*
 * Lets a user edit a company's description and location, and opens sub-screens for basic info,
 * phones, the licence and a preview. initData asks CompanyPresenter for the company by the
 * signed-in company id. getInfoSuccess stores the result in the static mCompany, fills the form
 * and splits the stored location into mGeoPoint. The sub-screens read and change that same static
 * company, so it must be loaded before they open, and onDestroy clears it. Saving copies the form
 * into mCompany and sends it through the presenter, and updateInfoSuccess then copies the
 * coordinates into the app-wide point and closes the screen.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Company;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CompanyPresenter;
import com.bravero.ricebowl.mvp.view.ICompanyView;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class CompanyManagerActivity extends BaseActivity<ICompanyView, CompanyPresenter> implements ICompanyView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_describe)
    EditText et_describe;

    /**
     * Request codes that onActivityResult uses to tell a result from the info editor apart from
     * one sent back by the address picker.
     */
    private final int REQUEST_BASE = 1;
    private final int REQUEST_ADDR = 2;
    private LoadingDialog mLoadingDialog;
    /**
     * Working copy of the location. It starts empty in initData, is filled from the loaded
     * company, and is replaced by whatever the address picker returns.
     */
    private GeoPoint mGeoPoint;

    /**
     * Static so the company screens opened from here can read and change the same object without
     * passing it in an intent. It stays null until getInfoSuccess runs.
     */
    public static Company mCompany;

    @OnClick(R.id.item_baseinfo)
    void onBaseInfoClick(View view) {
        // The info editor works on the shared company, so it is not opened before one has loaded.
        if (mCompany == null) return;
        Intent intent = new Intent(mContext, CompanyInfoActivity.class);
        startActivityForResult(intent, REQUEST_BASE);
    }

    @OnClick(R.id.item_address)
    void onAddressClick(View view) {
        Intent intent = new Intent(mContext, AddressNewActivity.class);
        // Sends the current point so the picker can start from it. The picker's result comes back
        // under the same "bean" key.
        intent.putExtra("bean", mGeoPoint);
        startActivityForResult(intent, REQUEST_ADDR);
    }

    @OnClick(R.id.item_phone)
    void onPhoneClick(View view) {
        if (mCompany == null) return;
        startActivity(new Intent(mContext, CompanyPhoneActivity.class));
    }

    @OnClick(R.id.item_licence)
    void onLicenceClick(View view) {
        // Unlike the info, phone and preview items, this one opens even before a company has
        // loaded.
        startActivity(new Intent(mContext, CompanyLicenceActivity.class));
    }

    @OnClick(R.id.tv_preview)
    void onPreviewClick(View view) {
        if (mCompany == null) return;
        Intent intent = new Intent(mContext, CompanyDetailActivity.class);
        intent.putExtra("bean", mCompany);
        // The flag marks the detail screen as a preview of the company being edited.
        intent.putExtra("isPreview", true);
        startActivity(intent);
    }


    @Override
    protected int setLayout() {
        return R.layout.act_company_manager;
    }

    @Override
    public CompanyPresenter setPresenter() {
        return new CompanyPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_company_manager)
                .showRightText("保存")
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        final String present = et_describe.getText().toString().trim();
                        // Rebuilds the address in the same "address,doorplate" form that
                        // updateInfo writes, so it can be compared as text with the stored
                        // doorplate.
                        final String addr = mGeoPoint.getAddress() + "," + mGeoPoint.getDoorplate();

                        // With no company loaded there is nothing to save. A null stored
                        // presentation counts as unchanged while the field is empty.
                        if (mCompany == null || (present.equals(mCompany.getPresentation())
                                || mCompany.getPresentation() == null && present.isEmpty())
                                && addr.equals(mCompany.getDoorplate())) {
                            finish();
                        } else {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("是否保存修改?")
                                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing yes saves instead of closing; the screen
                                            // then closes only through updateInfoSuccess.
                                            updateInfo();
                                        }
                                    })
                                    .show();
                        }

                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        updateInfo();
                    }
                });

    }

    @Override
    protected void initData() {
        mGeoPoint = new GeoPoint();
        // The reply arrives in getInfoSuccess, which sets mCompany and fills the form.
        presenter.getInfo(App.uManager.companyId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the avatar from the shared company on each return, so a change made to it while
        // another screen was in front is shown. On first start mCompany is still null, and
        // getInfoSuccess draws the avatar instead.
        if (mCompany != null) {
            ImageUtils.showHeadImage(mContext, mCompany.getAvatar_url(), iv_avatar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Once this is cleared, any company screen that reads the static company finds null
            // until a new load.
            mCompany = null;
    }

    /**
     * Copies the form into the shared company before sending it. The address is stored as
     * "address,doorplate", for example "Main St,12", which getInfoSuccess splits back apart; with
     * no address stored or picked, the stored location is sent back unchanged.
     */
    private void updateInfo() {
        if (mCompany != null) {
            mCompany.setPresentation(et_describe.getText().toString().trim());
            if (mGeoPoint.getAddress() != null) {
                mCompany.setLongitude(mGeoPoint.getLon());
                mCompany.setLatitude(mGeoPoint.getLat());
                mCompany.setDoorplate(mGeoPoint.getAddress() + "," + mGeoPoint.getDoorplate());
                mCompany.setCity(mGeoPoint.getCity());
            }

            presenter.updateInfo(mCompany);
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a fresh dialog; hideLoading dismisses it and drops the reference.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The guard makes hideLoading harmless when no dialog is showing, for example when it is
        // called twice.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void getInfoSuccess(Company bean) {
        mCompany = bean;
        et_describe.setText(bean.getPresentation());
        ImageUtils.showHeadImage(mContext, bean.getAvatar_url(), iv_avatar);
        tv_company.setText(bean.getName());

        String address = bean.getDoorplate();
        if (!TextUtils.isEmpty(address)) {
            // Expects the "address,doorplate" form written by updateInfo and splits at the last
            // comma, so a comma within the address stays; a value with no comma is all address.
            String[] addrs = address.split(",(?=[^,]*$)");
            // Example: "Main St, Block 2,12" gives the address "Main St, Block 2" and the
            // doorplate "12", while "Main St" alone gives an empty doorplate.
            mGeoPoint.setAddress(addrs[0]);
            mGeoPoint.setDoorplate(addrs.length > 1 ? addrs[1] : "");
            mGeoPoint.setLat(Double.valueOf(bean.getLatitude()));
            mGeoPoint.setLon(Double.valueOf(bean.getLongitude()));
            mGeoPoint.setCity(bean.getCity());
            // Shown with nothing between the address and the doorplate, unlike the comma-joined
            // stored form.
            tv_address.setText(mGeoPoint.getAddress() + mGeoPoint.getDoorplate());
        }
    }

    @Override
    public void updateInfoSuccess() {
        ToastUtils.showToast(R.string.msg_save_success);
        // Copies the saved coordinates into the app-wide point so that other screens see the new
        // location.
        App.geoPoint.setLon(mGeoPoint.getLon());
        App.geoPoint.setLat(mGeoPoint.getLat());
        finishDelayed();
    }

    @Override
    public void getStsTokenSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BASE:
                    // The info editor changes the shared company directly, so only the name label
                    // needs refreshing here.
                    tv_company.setText(mCompany.getName());
                    break;
                case REQUEST_ADDR:
                    // Replaces the working point as a whole; the company itself changes only when
                    // updateInfo runs.
                    mGeoPoint = (GeoPoint) data.getSerializableExtra("bean");
                    tv_address.setText(mGeoPoint.getAddress() + mGeoPoint.getDoorplate());
                    break;
                default:
                    break;
            }
        }
    }
}
