/*
 * Lets the user build a list of short tags for a job. initData copies the tags of the shared
 * JobBaseActivity.mTempBean into mTabs, and showTabsView draws one deletable chip per tag in the
 * flow layout, along with a count of used slots over allowed slots. Adding goes through an input
 * dialog and removing through each chip's icon, and both keep mTabs and the layout in step.
 * Confirm stores the list back only when at least one tag exists; back closes without storing.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JobTabActivity extends BaseActivity {

    @BindView(R.id.titlebar) Titlebar titlebar;
    @BindView(R.id.flowlayout) FlowLayout flowlayout;
    @BindView(R.id.tv_count) TextView tv_count;

    private List<String> mTabs;
    /**
     * Upper bound on tags, read from BaseConstant.MAX_JOB_TAB in initData.
     */
    private int maxCount;
    /**
     * Number shown on the counter; it is reset to mTabs.size() on each redraw and decremented on
     * each deletion, so it tracks mTabs.size().
     */
    private int selectCount;

    @OnClick(R.id.rlayout_tab) void onAddTabClick(View view){
        // The limit is checked before the dialog opens, so when the list already holds maxCount
        // tags the user gets a toast and no input field.
        if (mTabs.size() >= maxCount){
            ToastUtils.showToast("标签不能多于"+ maxCount +"个");
        }else {
            View inputView = LayoutInflater.from(mContext).inflate(R.layout.view_input, null);
            final EditText et_tab = (EditText) inputView.findViewById(R.id.et_input);
            // The field is at most five characters (ems) wide.
            et_tab.setMaxEms(5);
            new AlertDialog.Builder(this).setMessage(getString(R.string.resume_add_tab))
                    .setView(inputView)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String currTab = et_tab.getText().toString();
                            // Exact-match duplicates and blank entries are skipped without notice.
                            if (!currTab.trim().isEmpty() && !mTabs.contains(currTab)){
                                mTabs.add(currTab);
                                // Redraws every chip rather than appending one, which also
                                // refreshes the counter.
                                showTabsView();
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.act_job_tab;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init().setTitle(R.string.title_job_tab)
                .showBackIcon()
                .showRightText("确定")
                .setListener(new TitlebarListenerAdapter(){
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View v) {
                        // An empty list is refused with a toast, so the bean never receives zero
                        // tags from this screen.
                        if (mTabs.size() > 0){
                            JobBaseActivity.mTempBean.setTags(mTabs);
                            finish();
                        }else {
                            ToastUtils.showToast("请输入标签");
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // mTabs is a copy of the shared bean's list, so adding or deleting reaches the bean only
        // when confirm is pressed.
        mTabs = JobBaseActivity.mTempBean.getTags();
        if (mTabs == null)
            mTabs = new ArrayList<>();
        // The copy is taken even after the null case, so mTabs is always a fresh ArrayList that
        // supports add and remove.
        mTabs = new ArrayList<>(mTabs);
        selectCount = mTabs.size();
        maxCount = BaseConstant.MAX_JOB_TAB;
        showTabsView();
    }

    private void showTabsView() {
        // An empty list leaves the flow layout and the counter as they are.
        if (mTabs != null && mTabs.size() != 0){
            flowlayout.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            for (String tab : mTabs){
                View tabView = mInflater.inflate(R.layout.item_tab_opera,null);
                TextView text = (TextView) tabView.findViewById(R.id.text);
                text.setText(tab);
                ImageView delete = (ImageView) tabView.findViewById(R.id.icon);
                // The tag text itself is the key for deletion; the listener looks the tag up again
                // because positions shift as earlier chips are removed.
                delete.setTag(tab);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String currTab = (String) v.getTag();
                        int index = mTabs.indexOf(currTab);//index 等于flowlayout中的现有标签索引
                        // Removing at the same index from the list and the layout keeps them
                        // aligned. For example, deleting the second of three tags removes list
                        // entry 1 and child view 1.
                        mTabs.remove(index);
                        flowlayout.removeViewAt(index);
                        selectCount--;
                        tv_count.setText(selectCount + "/" + maxCount);
                    }
                });
                flowlayout.addView(tabView);
            }
            selectCount = mTabs.size();
            tv_count.setText(selectCount + "/" + maxCount);
        }
    }

}
