/*
 * Base for the MVP activities. onCreate sets the subclass's layout, binds views and builds the
 * presenter, and only after that calls initView and then initData, so both can use the bound views
 * and the presenter. The presenter is attached only when the activity itself implements BaseView.
 */
package com.bravero.ricebowl.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * @Description: Activity基类
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity {
    protected Context mContext;
    protected P presenter;
    protected Bundle savedInstanceState;
    protected int requestType;//0刷新 1加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        // Must come after setContentView, since binding looks views up in the layout that was just
        // set.
        ButterKnife.bind(this);
        mContext = this;
        this.savedInstanceState = savedInstanceState;
        presenter = setPresenter();
        //没有实现View的Activity不需要绑定
        if (presenter != null && this instanceof BaseView) {
            presenter.attachView((V) this);
        }
        initView();
        initData();
    }

    protected abstract int setLayout();

    public abstract P setPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected void closeKeybord() {
    }

    //延迟关闭页面, 让提示显示出来
    protected void finishDelayed() {
        // The no-argument Handler uses the calling thread's looper, so call this from the main
        // thread; finish then runs one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
