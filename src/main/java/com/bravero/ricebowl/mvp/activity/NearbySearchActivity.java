/*
 * Runs a keyword search over nearby jobs: an input panel with search history and quick-pick tabs,
 * which a paged result list replaces once a search starts. A search can start from the keyboard
 * search action, a tab tap or a history tap. Each of these sets mKeyword and calls searchDatas,
 * which saves history, swaps the panels, shows the dialog and asks the presenter for page 1. The
 * presenter answers through showJobList and hideLoading, and the inherited requestType tells
 * showJobList whether to replace the list (0) or append to it (1). Emptying the box returns to the
 * history panel and drops the results.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.ResumeItem;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.listener.NearbyListListener;
import com.bravero.ricebowl.listener.TextWatcherAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.NearByPresenter;
import com.bravero.ricebowl.mvp.view.INearbyView;
import com.bravero.ricebowl.ui.adapter.NearbyJobAdapter;
import com.bravero.ricebowl.ui.adapter.SearchHistoryAdapter;
import com.bravero.ricebowl.ui.adapter.SearchTabAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.widget.NoScrollGridView;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：附近职位搜索
 */
public class NearbySearchActivity extends BaseActivity<INearbyView, NearByPresenter> implements INearbyView {
    @BindView(R.id.sv_search)
    View sv_search;
    @BindView(R.id.gv_tabs)
    NoScrollGridView gv_tabs;
    @BindView(R.id.tv_history_clean)
    TextView tv_history_clean;
    @BindView(R.id.lv_history)
    NoScrollListView lv_history;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_input_clean)
    ImageView iv_input_clean;

    /**
     * Page last requested. Each refresh resets it to 1 and each load-more adds one, so a search
     * followed by two load-mores asks for pages 1, 2 and 3.
     */
    private int mCurrPage;
    /**
     * Keyword sent with every page request, including pull-to-refresh and load-more, so those
     * repeat the last search rather than reading the box again.
     */
    private String mKeyword;
    private LoadingDialog mLoadingDialog;
    private SearchTabAdapter mTabAdapter;
    private List<String> mTabDatas;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Shared with historyAdapter, so changes here show up only once showHistoryView notifies the
     * adapter.
     */
    private List<String> mHistoryDatas;
    private NearbyJobAdapter mAdapter;
    /**
     * Backing list of mAdapter. It is created in initData, and the text watcher and showJobList
     * rely on it existing.
     */
    private List<JobItem> mDatas;

    @OnClick(R.id.tv_cancel)
    void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_history_clean)
    void onHistoryCleanClick(View v) {
        // Writes an empty string under the history key, then empties the in-memory list so
        // showHistoryView hides both the list and this button.
        PreferenceUtils.save("search_history", "");
        mHistoryDatas.clear();
        showHistoryView();
    }

    @OnClick(R.id.iv_input_clean)
    void onInputCleanClick(View v) {
        // Emptying the box fires the text watcher's empty branch, which also brings back the
        // history panel and clears the results.
        et_search.setText("");
        SystemUtils.closeKeybord(mContext, et_search);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_nearby_search;
    }

    @Override
    public NearByPresenter setPresenter() {
        return new NearByPresenter();
    }

    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setCancelable(true);
        et_search.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text only shows the clear icon; setting a tab or history keyword
                // in code lands here too.
                if (s.length() > 0) {
                    iv_input_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_input_clean.setVisibility(View.GONE);
                    showHistoryView();

                    // Emptying the box leaves search mode: results are dropped and the recycler
                    // view is hidden, so the next search starts from an empty list.
                    sv_search.setVisibility(View.VISIBLE);
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts either the IME search action or a hardware search key; the key event can
                // be null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent!=null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    mKeyword = et_search.getText().toString().trim();
                    // A blank or whitespace-only entry gets a toast, and false is returned so the
                    // event is not consumed; for example, "  " trims to "".
                    if (TextUtils.isEmpty(mKeyword)) {
                        ToastUtils.showToast(R.string.msg_keyword_none);
                    } else {
                        SystemUtils.closeKeybord(mContext, et_search);

                        searchDatas();

                        // The action is consumed only when a search was actually started.
                        return true;
                    }
                }
                return false;
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                refreshDatas();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                getMoreDatas();
            }
        });
    }

    @Override
    protected void initData() {
        mCurrPage = 1;
        mTabDatas = new ArrayList<>();
        // Nine tab labels: the fixed prefix followed by 0 to 8.
        for (int i = 0; i < 9; i++) {
            mTabDatas.add("工程师" + i);
        }
        mTabAdapter = new SearchTabAdapter(this, mTabDatas);
        gv_tabs.setAdapter(mTabAdapter);
        gv_tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = mTabDatas.get(position);
                // The text is set before the search so the box and mKeyword stay in step; for this
                // non-empty text the watcher only toggles the clear icon.
                et_search.setText(keyword);
                mKeyword = keyword;
                searchDatas();
            }
        });

        mHistoryDatas = new ArrayList<>();
        // Persisted entries are copied into mHistoryDatas, the list that both the adapter and the
        // click handler index by position.
        List<String> histories = PreferenceUtils.loadSearchHistory();
        mHistoryDatas.addAll(histories);
        historyAdapter = new SearchHistoryAdapter(this, mHistoryDatas);
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = mHistoryDatas.get(position);
                et_search.setText(keyword);
                mKeyword = keyword;
                searchDatas();
            }
        });
        showHistoryView();

        mDatas = new ArrayList<>();
        mAdapter = new NearbyJobAdapter(mContext, mDatas);
        mAdapter.setListener(new NearbyListListener() {
            @Override
            public void onChatClick(int pos) {
                //聊天
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The chat target is derived from the job's hr id through
                // SecurityUtils.makeChatAccount, and the company name and avatar are passed as the
                // peer's display name and avatar.
                intent.putExtra("userId", SecurityUtils.makeChatAccount(mDatas.get(pos).getHr_id()));
                intent.putExtra("nickName", mDatas.get(pos).getCompany_name());
                intent.putExtra("avatar", mDatas.get(pos).getCompany_avatar_url());
                startActivity(intent);
            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(mContext, JobDetailActivity.class);
                // Only the job id is passed to the detail screen.
                intent.putExtra("id", mDatas.get(pos).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showHistoryView() {
        // Runs after loading, after clearing and whenever the box empties. The adapter is notified
        // only when there is something to show, since an empty list is hidden anyway.
        if (mHistoryDatas.size() > 0) {
            lv_history.setVisibility(View.VISIBLE);
            tv_history_clean.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        } else {
            lv_history.setVisibility(View.GONE);
            tv_history_clean.setVisibility(View.GONE);
        }
    }

    private void searchDatas() {
        // Hands the current history list and keyword to PreferenceUtils before the panels switch.
        PreferenceUtils.saveSearchHistory(mHistoryDatas, mKeyword);

        sv_search.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Only a fresh search shows the dialog; refreshDatas and getMoreDatas on their own rely on
        // the list's pull and load indicators.
        showLoading();
        refreshDatas();
    }

    /**
     * 刷新数据
     */
    private void refreshDatas() {
        mCurrPage = 1;
        // requestType 0 makes showJobList replace the list instead of appending to it.
        requestType = 0;
        presenter.getJobs("", mKeyword, mCurrPage);
    }

    /**
     * 获取更多数据
     */
    private void getMoreDatas() {
        mCurrPage++;
        // The page is advanced before the request goes out, and requestType 1 makes the reply be
        // appended.
        requestType = 1;
        presenter.getJobs("", mKeyword, mCurrPage);
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // After a pull or load-more the dialog may not be showing, so it is dismissed only when
        // visible. Both list indicators are ended every time, because the call does not say which
        // request finished.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void showMessage(int code, Object msg) {
        ToastUtils.showToast(msg);
    }

    /**********************************
     *          Interface 协议        *
     **********************************/
    @Override
    public void showJobList(List<JobItem> list) {
        // An empty reply means no match on a refresh and the end of the data on a load-more; in
        // the load-more case the existing rows are left as they were.
        if (list.isEmpty()) {
            ToastUtils.showToast(requestType == 0 ? R.string.msg_no_search_result
                    : R.string.msg_data_nomore);
        }

        if (requestType == 0) {
            // A refresh clears the old rows first, so results from a new keyword never mix with
            // earlier ones.
            mDatas.clear();
        }
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResumeList(List<ResumeItem> list) {
    }
}
