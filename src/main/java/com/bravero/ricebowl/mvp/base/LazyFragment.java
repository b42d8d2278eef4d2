/*
 * Base fragment whose onCreateView inflates and binds the layout, attaches the presenter, then
 * runs initView followed by initData. Data loading is left to lazyLoad, which runs at creation
 * when the fragment is not hidden and again each time it is shown.
 */
package com.bravero.ricebowl.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * @Description: 懒加载Fragment基类, 首次显示时调用lazyLoad
 */
public abstract class LazyFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {
    protected Context mContext;
    protected P presenter;
    protected View mRootView;
    protected Bundle savedInstanceState;
    /**
     * Set only after initView and initData, so onHiddenChanged cannot start a load before the view
     * exists.
     */
    protected boolean isPrepared;
    protected boolean isFirstLoad = true;
    protected int requestType;//0刷新 1加载更多

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayout(), container, false);
        ButterKnife.bind(this, mRootView);
        mContext = getActivity();
        this.savedInstanceState = savedInstanceState;
        presenter = setPresenter();
        if (presenter != null) {
            // Attaches without the instanceof check that BaseActivity makes, so any subclass that
            // returns a presenter is expected to implement V.
            presenter.attachView((V) this);
        }
        initView();
        initData();
        isPrepared = true;
        if (!isHidden()) {
            lazyLoad();
        }
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires on every show, not just the first: a fragment created visible, then hidden and
        // shown again, has run lazyLoad twice.
        if (!hidden && isPrepared) {
            lazyLoad();
        }
    }

    protected abstract int setLayout();

    public abstract P setPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void lazyLoad();
}
