/*
 * Menu screen for job posting, with three rows that each open a separate screen: publish a job,
 * manage jobs and view publishing records. It has no presenter or data loading, and the title
 * bar's back icon simply closes it.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * 职位发布页
 */
public class JobActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @Override
    protected int setLayout() {
        return R.layout.act_job;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used, since the screen only navigates.
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_post_publish)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
    }

    /**
     * Each row starts its target screen without extras and leaves this menu on the back stack.
     */
    @OnClick(R.id.item_publish)
    void onPublishClick(View v){
        startActivity(new Intent(mContext,JobPublishActivity.class));
    }

    @OnClick(R.id.item_manager)
    void onManagerClick(View v){
        startActivity(new Intent(mContext,JobManagerActivity.class));
    }

    @OnClick(R.id.item_record)
    void onRecordClick(View v){
        startActivity(new Intent(mContext,JobPublishRecordActivity.class));
    }

}
