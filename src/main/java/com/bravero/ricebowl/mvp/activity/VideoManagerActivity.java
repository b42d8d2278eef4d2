/*
 * Menu screen with a back-arrow titlebar and two entries, one opening the company video list and
 * the other the job video list. It has no presenter and loads no data, so it only routes the two
 * taps to their activities.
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

public class VideoManagerActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @OnClick(R.id.item_company)
    void onCompanyClick(View view) {
        startActivity(new Intent(mContext, VideoCompanyActivity.class));
    }

    @OnClick(R.id.item_job)
    void onJobClick(View view) {
        startActivity(new Intent(mContext, VideoJobActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.act_video_manager;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titlebar.init()
                .setTitle(R.string.title_video_manager)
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
}
