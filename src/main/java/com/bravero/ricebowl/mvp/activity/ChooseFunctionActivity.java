/*
 * Lets the user pick one expected position from groups of functions loaded from preferences and
 * shown in an expandable list. The adapter reads two lists: mDatas holds every group, while
 * mChildDatas holds only the positions of the group last opened and is refilled on each group
 * switch, so one group is open at a time. Selection is single across all groups and kept in
 * mPosition. Confirming writes it, or empty strings, into JobBaseActivity.mTempBean, posts
 * JOB_CHOOSE_POST on AppBus and closes.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.adapter.PositionAdapter;
import com.bravero.ricebowl.ui.widget.MyExpandableListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择期望职能页面
 * **/
public class ChooseFunctionActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.expandListView)
    MyExpandableListView expandListView;

    private PositionAdapter mAdapter;
    private List<Function> mDatas;
    private List<Position> mChildDatas; // 子集合数据
    /**
     * Starts at -1 so the first group click always counts as a switch.
     */
    private int mCurrIndex = -1; // 当前展开组的索引
    private boolean mIsGroupOpen; // 当前组展开状态
    private Position mPosition; // 选中的职能

    @Override
    protected int setLayout() {
        return R.layout.act_function_choose;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_choose_function)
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

        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int pos, long id) {
                Function bean = mDatas.get(pos);
                if (mCurrIndex != pos) { // 切换
                    // 1.重新填充子集合数据
                    mChildDatas.clear();
                    mChildDatas.addAll(bean.getPositions());
                    mAdapter.notifyDataSetChanged();

                    // 2.打开新的一组，关闭上一组
                    expandListView.expandGroup(pos);
                    // On the first switch this collapses index -1, since no group was open yet.
                    expandListView.collapseGroup(mCurrIndex);

                    mIsGroupOpen = true;
                } else { // 同一组
                    if (mIsGroupOpen) {
                        expandListView.collapseGroup(pos);
                    } else {
                        expandListView.expandGroup(pos);
                    }
                    // Same group clicked again: it opens or closes by the flag rather than by
                    // asking the list.
                    mIsGroupOpen = !mIsGroupOpen;
                }
                mCurrIndex = pos;

                // Returning true consumes the click so the list does not also run its own expand
                // or collapse.
                return true;
            }
        });

        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // childPosition indexes mChildDatas, which matches the group being shown because
                // it was refilled when that group opened.
                Position position = mChildDatas.get(childPosition);
                if(position.isSelected()) { // 已选中则取消
                    position.setSelected(false);
                    // Tapping the selected position again leaves nothing chosen.
                    mPosition = null;
                } else {
                    // 取消所有item状态，只能选中一个
                    for(Function func : mDatas) {
                        for(Position post : func.getPositions()) {
                            post.setSelected(false);
                        }
                    }

                    position.setSelected(true);
                    mPosition = position;
                }

                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mDatas = new ArrayList<>();
        mChildDatas = new ArrayList<>();
        mAdapter = new PositionAdapter(mContext, mDatas, mChildDatas);
        expandListView.setAdapter(mAdapter);
        expandListView.setGroupIndicator(null);

        // Selection starts empty; the current choice in mTempBean is not marked here.
        List<Function> funcs = PreferenceUtils.loadMyFunctions();
        mDatas.addAll(funcs);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 确认点击
     * **/
    private void onConfirmClick() {
        if(mPosition != null) {
            // 存储临时期望职能
            JobBaseActivity.mTempBean.setPosition_id(mPosition.getId());
            JobBaseActivity.mTempBean.setTitle(mPosition.getName());
        } else {
            // With no pick, the earlier choice in mTempBean is cleared.
            JobBaseActivity.mTempBean.setPosition_id("");
            JobBaseActivity.mTempBean.setTitle("");
        }

        //EventBus发布通知更新职能描述
        AppBus.getInstance().post(new EventBusData(MsgConstant.JOB_CHOOSE_POST));

        finish();
    }
}
