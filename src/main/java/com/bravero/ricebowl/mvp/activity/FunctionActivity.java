/*
 * Lets the user pick functions, grouped under parent functions, up to a cap that depends on the
 * role, and then saves the picks. The parent list is loaded once, either from a cached JSON file
 * or through the presenter, and showListView merges it with the picks stored in preferences. The
 * static mSelectDatas list holds the current picks. That list is read when PositionActivity
 * returns, and it is edited by the removable tabs in the flow layout. After every change,
 * selectCount, the "n/max" label, each parent's child count and the tabs are brought back in line
 * with that list. Save turns the picks into position ids for the presenter.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Position;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.FunctionPresenter;
import com.bravero.ricebowl.mvp.view.IFunctionView;
import com.bravero.ricebowl.ui.adapter.FunctionAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.GsonUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionActivity extends BaseActivity<IFunctionView, FunctionPresenter> implements IFunctionView {
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private List<Function> mDatas;
    /**
     * Public and static so that other screens can reach the current picks. It is created in
     * initData and cleared and set to null in onDestroy, so it can only be used while this screen
     * is alive.
     */
    public static List<Function> mSelectDatas;//关键数据
    private FunctionAdapter mAdapter;
    /**
     * Set on each list click. updateListView uses it on return to know which parent's count to
     * redo.
     */
    private int mCurrIndex;//当前操作的index
    /**
     * Kept equal to mSelectDatas.size() by hand in showListView, onActivityResult and
     * removeTabView, and not derived on demand.
     */
    private int selectCount;//选择的数量
    private int maxCount;//选择的最大数量（个人版=3，企业版=5）
    private LoadingDialog mLoadingDialog;

    @Override
    protected int setLayout() {
        return R.layout.act_function;
    }

    @Override
    public FunctionPresenter setPresenter() {
        return new FunctionPresenter(mContext);
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_choose_function)
                .showBackIcon()
                .showRightText(R.string.save)
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // Flattens the position ids of every picked function into one list in pick
                        // order. For example, picks with 2 and 1 positions give 3 ids.
                        List<String> postIds = new ArrayList<>();
                        for (Function func : mSelectDatas) {
                            for (Position post : func.getPositions()) {
                                postIds.add(post.getId());
                            }
                        }
                        presenter.updateFuncAndPost(postIds);
                    }
                });
    }

    @Override
    protected void initData() {
        // The personal role allows MAX_FUNCTION_COUNT selections and any other role allows
        // MAX_COFUNCTION_COUNT. tv_count shows this as "selected/max", for example "2/3".
        if (App.isRolePersonal()) {
            maxCount = BaseConstant.MAX_FUNCTION_COUNT;
        } else {
            maxCount = BaseConstant.MAX_COFUNCTION_COUNT;
        }

        selectCount = 0;
        mSelectDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        mAdapter = new FunctionAdapter(mContext, mDatas);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Recorded before the other screen opens, because onActivityResult has no other
                // way to tell which parent was edited.
                mCurrIndex = pos;
                Intent intent = new Intent(mContext, PositionActivity.class);
                intent.putExtra("bean", mDatas.get(pos));
                // Passes the current count and the cap along with the tapped parent.
                intent.putExtra("selectCount", selectCount);
                intent.putExtra("maxCount", maxCount);
                startActivityForResult(intent, 0);
            }
        });

        //本地获取，为空则接口获取
        if (PreferenceUtils.isFuncOvertime()) {
            // When the cache is marked overtime, the list is fetched again even if a cached file
            // exists.
            presenter.getFuncs();
        } else {
            String data = FileUtils.getFunctions(mContext);
            // An empty file is handled the same as an expired one and leads to a fetch.
            if (TextUtils.isEmpty(data)) {
                presenter.getFuncs();
            } else {
                // The cached JSON goes through the same showListView path that the view interface
                // exposes for fetched data.
                List<Function> list = GsonUtils.jsonToList(data, Function.class);
                showListView(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and then drops the static list, so it does not hold picks past this screen.
        mSelectDatas.clear();
        mSelectDatas = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //职责选择后，刷新界面
        if (resultCode == RESULT_OK) {
            // The count comes from the shared static list; the returned Intent is not read.
            selectCount = mSelectDatas.size();
            tv_count.setText(selectCount + "/" + maxCount);
            updateListView();
            updateTabView();
        }
    }

    public void updateListView() {
        // Only the parent at mCurrIndex is counted again, and the counts of all other parents are
        // left as they were.
        Function parent = mDatas.get(mCurrIndex);
        int count = 0;
        for (Function bean : mSelectDatas) {
            // A pick belongs to a parent when its parent_id equals that parent's id. getParent_id
            // is dereferenced, so every pick needs a parent id.
            if (bean.getParent_id().equals(parent.getId())) count++;
        }
        parent.setSelectChildCount(count);
        mAdapter.notifyDataSetChanged();
    }

    private void updateTabView() {
        // Rebuilds every tab in mSelectDatas order. removeTabView relies on tab i matching list
        // entry i.
        flowlayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (Function bean : mSelectDatas) {
            View view = inflater.inflate(R.layout.item_tab_opera, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(bean.getName());
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            // The tag carries the Function so that the click can find its entry in the list.
            icon.setTag(bean);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeTabView(v);
                }
            });
            flowlayout.addView(view);
        }
    }

    private void removeTabView(View v) {
        Function tagData = (Function) v.getTag();
        // The same index is used for both the list and the flow layout, which is only correct
        // because updateTabView adds tabs in list order.
        int index = mSelectDatas.indexOf(tagData);
        mSelectDatas.remove(index);
        flowlayout.removeViewAt(index);
        selectCount--;
        tv_count.setText(selectCount + "/" + maxCount);
        // Lowers the count of the first parent whose id matches, then stops.
        for (Function bean : mDatas) {
            if (tagData.getParent_id().equals(bean.getId())) {
                bean.setSelectChildCount(bean.getSelectChildCount() - 1);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // A new dialog is made on each call. hideLoading dismisses it and drops the reference.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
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
    public void showListView(List<Function> list) {
        // Appends rather than replaces, so each call adds to what is already in both lists.
        mDatas.addAll(list);
        mSelectDatas.addAll(PreferenceUtils.loadMyFunctions());

        //初始化一次
        selectCount = mSelectDatas.size();
        tv_count.setText(selectCount + "/" + maxCount);
        updateTabView();
        // Counts the picks for every parent. For example, picks with parent ids A, A and B give A
        // a count of 2, B a count of 1 and 0 to all others.
        for (Function parent : mDatas) {
            int count = 0;
            for (Function bean : mSelectDatas) {
                if (bean.getParent_id().equals(parent.getId())) count++;
            }
            parent.setSelectChildCount(count);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOrUpdateSuccess() {
        // Stores the picks before setting the result, then posts UPDATE_FUNCTION so other
        // listeners can refresh, and closes after a delay.
        PreferenceUtils.saveMyFunctions(mSelectDatas);
        setResult(RESULT_OK);
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_FUNCTION));
        finishDelayed();
    }


}
