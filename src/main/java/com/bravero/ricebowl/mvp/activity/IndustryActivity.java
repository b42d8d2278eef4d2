/*
 * Lets the user pick up to maxCount industries from a two-level list, then sends the picks to the
 * server through the presenter. Top-level industries come either from a local file cache or from
 * presenter.getIndustries(), and both paths end in showListView, which merges in the saved picks
 * from preferences. Opening a group refills one shared child list, and tapping a child toggles it
 * in mSelectDatas. Each change then refreshes the count label, the open group's selected-child
 * count and the row of removable chips in flowlayout. A chip's close icon removes the pick through
 * removeTabView. After a successful save, the picks are persisted, an UPDATE_INDUSTRY event is
 * posted and the screen finishes.
 */
package com.bravero.ricebowl.mvp.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.IndustryPresenter;
import com.bravero.ricebowl.mvp.view.IIndustryView;
import com.bravero.ricebowl.ui.adapter.IndustryAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.MyExpandableListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择行业
 */

public class IndustryActivity extends BaseActivity<IIndustryView,IndustryPresenter> implements IIndustryView{

    @BindView(R.id.titlebar)           Titlebar          titlebar;
    @BindView(R.id.flowlayout)         FlowLayout        flowlayout;
    @BindView(R.id.tv_count)           TextView          tv_count;
    @BindView(R.id.expandListView)     MyExpandableListView expandListView;

    private LoadingDialog mLoadingDialog;

    private IndustryAdapter mAdapter;

    /**
     * mDatas holds the top-level industries shown as groups. mChildDatas is the single child list
     * the adapter shows, refilled with the children of whichever group was opened last.
     */
    private List<Industry> mDatas;
    private List<Industry> mChildDatas;
    /**
     * Picks in the order they were made, the same order as the chips in flowlayout, which
     * removeTabView relies on. It is static and public, created in initData, then cleared and
     * nulled in onDestroy.
     */
    public  static List<Industry> mSelectDatas;

    /**
     * Index of the group whose children are in mChildDatas, or -1 before any group has been
     * opened. mIsGroupOpen tracks whether that group is currently expanded.
     */
    private int mCurrIndex = -1;
    private boolean mIsGroupOpen;

    /**
     * selectCount mirrors mSelectDatas.size() and is shown as "selectCount/maxCount".
     */
    private int maxCount;
    private int selectCount;

    @Override
    protected int setLayout() {
        return R.layout.act_industry;
    }

    @Override
    public IndustryPresenter setPresenter() {
        return new IndustryPresenter(mContext);
    }

    @Override
    protected void initView() {

        // Back closes without saving. The right-hand save text sends the ids of the current picks.
        titlebar.init().setTitle(R.string.title_choose_industry)
                .showBackIcon()
                .showRightText(R.string.save)
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // Ids follow pick order, and an empty selection sends an empty list.
                        List<String> ids = new ArrayList<String>();
                        for (Industry bean : mSelectDatas){
                            ids.add(bean.getId());
                        }
                        presenter.updateIndustries(ids);
                    }
                });

        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int pos, long id) {
                Industry bean = mDatas.get(pos);
                // A different group: load its children into the shared list before expanding it,
                // then collapse the previously open group so only one is expanded at a time.
                if(mCurrIndex != pos){
                    mChildDatas.clear();
                    mChildDatas.addAll(bean.getChildren());
                    mAdapter.notifyDataSetChanged();
                    expandListView.expandGroup(pos);
                    expandListView.collapseGroup(mCurrIndex);
                    mIsGroupOpen = true;
                }else{
                    // Same group again: toggle between expanded and collapsed without reloading
                    // children.
                    if(mIsGroupOpen){
                        expandListView.collapseGroup(pos);
                    }else{
                        expandListView.expandGroup(pos);
                    }
                    mIsGroupOpen = !mIsGroupOpen;
                }
                mCurrIndex = pos;

                // Returning true consumes the click, so the list does not apply its own expand or
                // collapse on top of the logic above.
                return true;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only the open group's children are listed, so childPosition indexes mChildDatas
                // directly.
                Industry bean = mChildDatas.get(childPosition);
                if(bean.isSelected()){
                    bean.setSelected(false);
                    mSelectDatas.remove(bean);
                    selectCount--;
                }else{
                    // Caps the selection at maxCount (MAX_INDUSTRY_COUNT); a further pick shows a
                    // toast and leaves the state as it was.
                    if(selectCount < maxCount) {
                        bean.setSelected(true);
                        mSelectDatas.add(bean);
                        selectCount++;
                    }else{
                        ToastUtils.showToast("最多只能选择" + maxCount + "个行业");
                        return false;
                    }
                }
                // Recomputes the count, the open group's badge and the chips after any toggle.
                updateView();
                return true;
             }
        });

    }

    @Override
    protected void initData() {

        // The lists must exist before the adapter is built and before showListView fills them,
        // because the adapter is given these same list objects.
        maxCount = BaseConstant.MAX_INDUSTRY_COUNT;
        mSelectDatas = new ArrayList<Industry>();
        mDatas = new ArrayList<Industry>();
        mChildDatas = new ArrayList<Industry>();

        mAdapter = new IndustryAdapter(mContext,mDatas,mChildDatas);
        expandListView.setAdapter(mAdapter);
        expandListView.setGroupIndicator(null);

        // An expired cache forces a network fetch. Otherwise the cached file is used, and the
        // network is used only if the file is empty.
        if(PreferenceUtils.isIndustryOvertime()) {
            presenter.getIndustries();
        }else{
            String data = FileUtils.getIndustrys(mContext);
            if(TextUtils.isEmpty(data)){
                presenter.getIndustries();
            }else{
                // The cached JSON is parsed into the same Industry list that the network path
                // delivers to showListView.
                List<Industry> datas = GsonUtils.jsonToList(data,Industry.class);
                showListView(datas);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared because the static field outlives this screen.
        mSelectDatas.clear();
        mSelectDatas = null;
    }

    private void updateView() {
        // For example, with a cap of 5 and three picks, the label reads "3/5".
        selectCount = mSelectDatas.size();
        tv_count.setText(selectCount + "/" + maxCount);
        updateListView();
        updateTabView();
    }

    private void updateListView(){
        // Counts picks only for the open group, which is the clicked child's group since only its
        // children are listed.
        Industry parent = mDatas.get(mCurrIndex);
        int count = 0;
        for(Industry bean : mSelectDatas){
            if(bean.getParent_id().equals(parent.getId())){
                count++;
            }
        }
        parent.setSelectChildCount(count);
        mAdapter.notifyDataSetChanged();
    }

    private void updateTabView() {
        // Every chip is rebuilt from mSelectDatas, so chip positions match list positions.
        flowlayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (Industry bean : mSelectDatas){
            View view = inflater.inflate(R.layout.item_tab_opera,null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(bean.getName());
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            // The tag carries the pick so removeTabView can find it in mSelectDatas.
            icon.setTag(bean);
            icon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    removeTabView(v);
                }
            });

            flowlayout.addView(view);
        }
    }

    private void removeTabView(View v){
        Industry tagData = (Industry) v.getTag();

        // indexOf matches by equals. Because chips were added in list order, the same index
        // removes the matching chip.
        int index = mSelectDatas.indexOf(tagData);
        mSelectDatas.remove(index);
        flowlayout.removeViewAt(index);

        selectCount--;
        tv_count.setText(selectCount + "/" + maxCount);

        for(Industry bean : mDatas) {
            if(tagData.getParent_id().equals(bean.getId())){
                // The parent's count is decremented by one rather than recounted.
                bean.setSelectChildCount(bean.getSelectChildCount() -1);
                // Looks the child up again inside the parent's own children, so its selected flag
                // clears even when that group is not the one open; a pick no longer listed there
                // has no child to clear.
                int childIndex = bean.getChildren().indexOf(tagData);
                if (childIndex >= 0) {
                    Industry child = bean.getChildren().get(childIndex);
                    child.setSelected(false);
                }
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call, and hideLoading dismisses whichever one is
        // current.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showListView(List<Industry> list) {
        // Appends to mDatas, which the adapter already holds.
        mDatas.addAll(list);

        // Saved picks are separate objects; they are matched to list children through indexOf and
        // equals below. A saved pick whose parent is in the list but whose child is not keeps its
        // tab and count but marks no child.
        mSelectDatas.addAll(PreferenceUtils.loadMyIndustries());
        selectCount = mSelectDatas.size();
        tv_count.setText(selectCount + "/" + maxCount);
        updateTabView();

        // Recounts every group from the saved picks. For example, two picks whose parent_id is "A"
        // give group "A" a count of 2 and mark those children selected.
        for(Industry parent : mDatas){
            int count =0;
            for(Industry bean : mSelectDatas){
                if(bean.getParent_id().equals(parent.getId())){
                    count++;
                    int index = parent.getChildren().indexOf(bean);
                    if (index >= 0) {
                        Industry child = parent.getChildren().get(index);
                        child.setSelected(true);
                    }
                }
            }
            parent.setSelectChildCount(count);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOrUpdateSuccess() {
        // The picks are persisted only here, after the update succeeds, so leaving by back keeps
        // the previously saved picks.
        PreferenceUtils.saveMyIndustries(mSelectDatas);
        setResult(RESULT_OK);
        // UPDATE_INDUSTRY tells any subscriber that the industries changed.
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_INDUSTRY));
        // The screen closes with a delay rather than immediately.
        finishDelayed();
    }

}
