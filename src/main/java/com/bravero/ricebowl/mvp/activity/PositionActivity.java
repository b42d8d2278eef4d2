/*
 * Lets the user pick positions grouped under the sub-functions of one function passed in as the
 * "bean" extra, within two limits: at most maxCount functions holding selections overall and at
 * most five positions per function. Selections are shared with FunctionActivity through its static
 * mSelectDatas list. initData copies that list into mTempDatas and marks the positions already
 * saved, the list listeners toggle Position flags and per-function counts, and onConfirmClick
 * writes this page's results back into mSelectDatas and returns RESULT_OK. Only one group's
 * positions are shown at a time, through the single mChildDatas list the adapter reads.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.PositionPresenter;
import com.bravero.ricebowl.ui.adapter.PositionAdapter;
import com.bravero.ricebowl.ui.widget.MyExpandableListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位选择页面
 */

public class PositionActivity extends BaseActivity{

    @BindView(R.id.titlebar) Titlebar titlebar;
    @BindView(R.id.tv_sub_title) TextView tv_sub_title;
    @BindView(R.id.expandListView) MyExpandableListView expandListView;
    /**
     * Positions of the currently opened group only; refilled on each switch of group and read by
     * the adapter for whichever group is expanded.
     */
    private List<Position> mChildDatas;
    /**
     * Sub-functions of the passed function, one per list group.
     */
    private List<Function> mDatas;
    /**
     * Functions that currently hold at least one selected position, matched with indexOf, so
     * membership depends on Function equality.
     */
    private List<Function> mTempDatas;
    private PositionAdapter mAdapter;
    //当前组的索引
    private int mCurrIndex = -1;
    //当前一级分类下的数据是否展开
    private boolean mIsGroupOpen;
    private Function mFunction;
    //用于计算当前已选数目
    private int selectCount;
    /**
     * Upper limit on selectCount, taken from the "maxCount" extra; it defaults to 0 when the extra
     * is absent.
     */
    private int maxCount;

    @Override
    protected int setLayout() {
        return R.layout.act_position;
    }

    @Override
    public PositionPresenter setPresenter() {
        return new PositionPresenter();
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_choose_post)
                .showBackIcon()
                .showRightText(R.string.confirm)
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View view) {
                        onConfirmClick();
                    }
                });

        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long l) {
                Function bean = mDatas.get(position);
                //当前分组与上一次分组不一致
                if (mCurrIndex != position) {
                    // Refills the list in place so the adapter, which holds the same list, shows
                    // the new group's positions.
                    mChildDatas.clear();
                    mChildDatas.addAll(bean.getPositions());
                    mAdapter.notifyDataSetChanged();
                    expandListView.expandGroup(position);
                    // Collapses the previous group after expanding the new one, so only one group
                    // stays open.
                    expandListView.collapseGroup(mCurrIndex);
                    mIsGroupOpen = true;
                } else {//当前分组与上次一致，判断是否展开
                    if (mIsGroupOpen) expandListView.collapseGroup(position);
                    else expandListView.expandGroup(position);
                    mIsGroupOpen = !mIsGroupOpen;
                }
                mCurrIndex = position;
                // Returning true consumes the click, so the list does not toggle the group itself
                // on top of the manual expand and collapse.
                return true;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The clicked child belongs to the group at mCurrIndex, since mChildDatas only
                // holds that group's positions.
                Function function = mDatas.get(mCurrIndex);
                int index = mTempDatas.indexOf(function);
                // Refuses only a selection that would add a new function once the limit is
                // reached; for example, with maxCount 3 and selectCount 3, a tap inside a function
                // already in mTempDatas still toggles, while a tap in any other function shows the
                // toast.
                if (selectCount >= maxCount && index == -1){
                    ToastUtils.showToast("最多只能选择" + maxCount + "个职能");
                }else {
                    Position position = mChildDatas.get(childPosition);
                    int childCount = function.getSelectChildCount();
                    if (position.isSelected()){
                        position.setSelected(false);
                        childCount -= 1;
                    }else {
                        // Unselecting is always allowed; a sixth selection in one function is
                        // refused and nothing changes.
                        if (childCount >= 5){
                            ToastUtils.showToast("最多只能选择5个岗位");
                            return true;
                        }
                        position.setSelected(true);
                        childCount += 1;
                    }
                    function.setSelectChildCount(childCount);
                    // Keeps mTempDatas and selectCount in step with the counts: a function leaves
                    // the set when its last position is cleared and joins it when its first
                    // position is picked.
                    if (index != -1 && childCount <= 0){
                        mTempDatas.remove(index);
                        --selectCount;
                    }else if (index == -1 && childCount > 0){
                        mTempDatas.add(function);
                        ++selectCount;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        maxCount = getIntent().getIntExtra("maxCount", 0);
        // Starts from the caller's count of functions already chosen; the child-click listener
        // then adjusts it as functions gain or lose selections.
        selectCount = getIntent().getIntExtra("selectCount", 0);
        mFunction = (Function) getIntent().getSerializableExtra("bean");

        mDatas = new ArrayList<>();
        mChildDatas = new ArrayList<>();
        mTempDatas = new ArrayList<>();
        // Copies the shared selection so that the shared list itself changes only in
        // onConfirmClick.
        mTempDatas.addAll(FunctionActivity.mSelectDatas);
        tv_sub_title.setText(mFunction.getName());
        if (mFunction.getChildren() != null) {
            mDatas.addAll(mFunction.getChildren());

            // Restores earlier choices: for each sub-function already in the selection, marks its
            // positions that appear in the saved list and stores how many there are.
            for (Function func : mDatas) {
                int index = mTempDatas.indexOf(func);
                if (func.getPositions() == null || index == -1) continue;
                int childCount = 0;
                List<Position> posList = mTempDatas.get(index).getPositions();
                if(posList == null) return;
                for (Position post : func.getPositions()) {
                    // contains compares positions with equals, not by identity.
                    if (posList.contains(post)){
                        childCount ++;
                        post.setSelected(true);
                    }
                }
                func.setSelectChildCount(childCount);
            }
        }

        mAdapter = new PositionAdapter(mContext, mDatas, mChildDatas);
        expandListView.setAdapter(mAdapter);
        // Removes the default expand indicator from the groups.
        expandListView.setGroupIndicator(null);
    }

    //确认按钮
    private void onConfirmClick() {
        // Builds fresh Function objects holding only the selected positions, along with id, name,
        // parent id and count.
        List<Function> functions = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            Function bean = mDatas.get(i);
            if (bean.getSelectChildCount() > 0){
                Function func = new Function();
                func.setId(bean.getId());
                func.setName(bean.getName());
                func.setParent_id(bean.getParent_id());
                func.setSelectChildCount(bean.getSelectChildCount());
                List<Position> posts = new ArrayList<>();
                for (Position pbean : bean.getPositions()) {
                    if (pbean.isSelected()) posts.add(pbean);
                }
                func.setPositions(posts);
                functions.add(func);
            }
        }
        // Removes every sub-function of this page, matched by equality, before adding the new
        // copies; groups left with no selection drop out of the shared list, and changed groups
        // are replaced rather than duplicated.
        FunctionActivity.mSelectDatas.removeAll(mDatas);
        for (Function bean : functions) {
            FunctionActivity.mSelectDatas.add(bean);
        }
        setResult(RESULT_OK);
        finish();
    }

}
