/*
 * Lets the user pick one expected industry from a list loaded from preferences, with the entry
 * matching JobBaseActivity.mTempBean's industry id marked at start. Taps keep at most one item
 * selected. Confirming copies the selected item, or empty strings, into mTempBean, posts
 * JOB_CHOOSE_INDUSTRY on AppBus and closes.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.adapter.IndustrySelectAdapter;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择期望行业页面
 * **/
public class ChooseIndustryActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.listView)
    NoScrollListView listView;

    private IndustrySelectAdapter mAdapter;
    private List<Industry> mDatas;

    @Override
    protected int setLayout() {
        return R.layout.act_industry_choose;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_choose_industry)
                .showBackIcon()
                .showRightText(R.string.confirm)
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        onConfirmClick();
                    }
                });
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new IndustrySelectAdapter(mContext, mDatas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Tapping the selected item clears it; tapping another clears all and selects that
                // one, so at most one stays selected.
                Industry bean = mDatas.get(pos);
                if(bean.isSelected()) {
                    bean.setSelected(false);
                } else {
                    for(Industry industry : mDatas) {
                        industry.setSelected(false);
                    }

                    bean.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // The preferences list is the only source; nothing is fetched, as this page has no
        // presenter.
        showListView(PreferenceUtils.loadMyIndustries());
    }

    /**
     * Appends to mDatas, which initData must have created first; the selected flag of every item
     * is then reset from mTempBean's industry id, so only a matching id starts selected.
     */
    public void showListView(List<Industry> list) {
        mDatas.addAll(list);

        // 获取选中的行业
        for(Industry bean : mDatas) {
            if(bean.getId().equals(JobBaseActivity.mTempBean.getIndustry_id())) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 确认点击
     * **/
    private void onConfirmClick() {
        // Takes the first selected item; the click handler keeps that to at most one.
        boolean isChoose = false;
        for(Industry bean : mDatas) {
            if(bean.isSelected()) {
                // 存储临时期望行业
                JobBaseActivity.mTempBean.setIndustry_id(bean.getId());
                JobBaseActivity.mTempBean.setIndustry_name(bean.getName());
                isChoose = true;
                break;
            }
        }

        if(!isChoose) {
            // Nothing selected clears any earlier industry choice.
            JobBaseActivity.mTempBean.setIndustry_id("");
            JobBaseActivity.mTempBean.setIndustry_name("");
        }

        // EventBus发布通知更新行业描述
        AppBus.getInstance().post(new EventBusData(MsgConstant.JOB_CHOOSE_INDUSTRY));

        finish();
    }
}
