/*
 * Edits the company's phone numbers on a copy. initData copies the phones from
 * CompanyManagerActivity's static company, which must already be loaded, into mDatas, and a
 * StringAdapter shows that list. The add button's dialog appends a number and a long press's
 * dialog removes one. The title bar's save sends the whole list through CommonPresenter. Only
 * onSuccess writes the list back to the shared company and closes, so leaving with back drops the
 * edits.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.CommonPresenter;
import com.bravero.ricebowl.mvp.view.ICommonView;
import com.bravero.ricebowl.ui.adapter.StringAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyPhoneActivity extends BaseActivity<ICommonView, CommonPresenter> implements ICommonView {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.listView)
    ListView listView;

    private StringAdapter mAdapter;
    /**
     * The same list object the adapter displays, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<String> mDatas;
    private LoadingDialog mLoadingDialog;

    @OnClick(R.id.tv_phone_add)
    void onPhoneAddClick(View view) {
        // The cap is checked when the dialog is opened, not when a number is confirmed.
        if (mDatas.size() >= BaseConstant.MAX_PHONE_COUNT) {
            ToastUtils.showToast("电话号码最多不能超过5个");
        } else {
            // Inflated without a parent, because the dialog supplies the container through
            // setView.
            View viewInput = LayoutInflater.from(mContext).inflate(R.layout.view_input, null);
            final EditText et_phone = (EditText) viewInput.findViewById(R.id.et_input);
            et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
            // Input is limited to the phone keypad and 11 characters. The confirm handler only
            // rejects an empty value, so duplicates and short numbers are added as typed.
            et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.add_phone))
                    .setView(viewInput)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String phone = et_phone.getText().toString();
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showToast("号码不能为空!");
                            } else {
                                addPhoneItem(phone);
                            }
                        }
                    });
            builder.show();
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.act_company_phone;
    }

    @Override
    public CommonPresenter setPresenter() {
        return new CommonPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_company_phone)
                .showRightText(R.string.save)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // Sends the whole edited list. The shared company changes only if
                        // onSuccess is called.
                        presenter.updateCompanyPhone(mDatas);
                    }
                });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定删除该电话?")
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mDatas.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                builder.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the company that CompanyManagerActivity loaded; that screen opens this one only
        // once the company is non-null.
        if (CompanyManagerActivity.mCompany.getPhones() != null) {
            // Works on a copy of the company's list, so additions and removals reach the shared
            // company only when the save succeeds.
            mDatas = new ArrayList<>(CompanyManagerActivity.mCompany.getPhones());
        } else {
            mDatas = new ArrayList<>();
        }

        mAdapter = new StringAdapter(mContext, mDatas);
        listView.setAdapter(mAdapter);
    }

    /**
     * 添加一个电话号码到列表
     */
    private void addPhoneItem(String phone) {
        mDatas.add(phone);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Each call creates a fresh dialog; hideLoading dismisses it and drops the reference.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The guard makes hideLoading harmless when no dialog is showing.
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
    public void onSuccess() {
        // Hands the saved list to the company, which keeps its old list until then.
        CompanyManagerActivity.mCompany.setPhones(mDatas);
        ToastUtils.showToast(R.string.msg_save_success);
        // Closes only after a successful save; a failed save stays open with the edits kept.
        finishDelayed();
    }
}
