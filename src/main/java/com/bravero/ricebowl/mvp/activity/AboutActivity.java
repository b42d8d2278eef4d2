/*
 * Shows the about screen. setLayout supplies the layout resource to the base class and no
 * presenter is supplied. initView sets up a title bar whose back icon closes the page. The guide
 * row opens GuideActivity, and the help row has a bound handler.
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

public class AboutActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;

    @OnClick(R.id.item_help)
    void onHelpClick(View view){

    }

    @OnClick(R.id.item_guide)
    void onGuideClick(View view){
        startActivity(new Intent(mContext, GuideActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.act_about;
    }

    @Override
    public BasePresenter setPresenter() {
        // This screen supplies no presenter, unlike screens that return one here.
        return null;
    }

    @Override
    protected void initView() {
        // The title bar is configured through chained calls, and the listener's left click
        // finishes the activity.
        titlebar.init()
                .setTitle(R.string.title_about)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {

    }

}
