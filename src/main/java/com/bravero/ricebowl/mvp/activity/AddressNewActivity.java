/*
 * Lets the user set a company address. The address comes from a GeoPoint passed in under "bean" or
 * picked on LocationActivity, and the house number is typed into a text field. The picker receives
 * the current point and returns a new one through onActivityResult, which replaces the held point
 * and refreshes the address text. The title bar's confirm button writes the typed house number
 * into the point and returns it as an OK result, or shows a toast when no point has been chosen
 * yet.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.GeoPoint;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

public class AddressNewActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.item_doorplate)
    View item_doorplate;

    @BindView(R.id.et_address)
    EditText et_address;

    /**
     * Null until a point arrives through the starting intent or the picker, and the confirm action
     * depends on it being set.
     */
    private GeoPoint mGeoPoint; //位置信息

    @OnClick(R.id.llayout_location)
    void onLocationClick(View view){
        Intent intent = new Intent(mContext, LocationActivity.class);
        // The current point, which may be null, is passed so the picker can start from it.
        intent.putExtra("bean", mGeoPoint);
        // Request code 0 is the only request this screen starts, so onActivityResult does not
        // check it.
        startActivityForResult(intent, 0);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_address_new;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_company_addr_new)
                .showBackIcon()
                .showRightText("确定")
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View view) {
                        if (mGeoPoint != null){
                            Intent intent = new Intent();
                            // The typed doorplate is copied in only at confirm time, so text
                            // entered after returning from the picker is kept.
                            mGeoPoint.setDoorplate(et_address.getText().toString());
                            intent.putExtra("bean", mGeoPoint);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else {
                            ToastUtils.showToast(R.string.msg_addr_select);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Fills both fields when the caller passes an existing address; with no extra the screen
        // starts empty.
        mGeoPoint = (GeoPoint) getIntent().getSerializableExtra("bean");
        if (mGeoPoint != null){
            tv_address.setText(mGeoPoint.getAddress());
            et_address.setText(mGeoPoint.getDoorplate());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            // Only the address label is refreshed here. The doorplate field keeps what the user
            // typed, and confirm copies it into the new point.
            mGeoPoint = (GeoPoint) data.getSerializableExtra("bean");
            tv_address.setText(mGeoPoint.getAddress());
        }
    }

}
