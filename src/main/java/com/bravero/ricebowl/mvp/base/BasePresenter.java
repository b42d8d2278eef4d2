/*
 * Holds the view a presenter reports to; subclasses read mView, which stays null until attachView
 * is called.
 */
package com.bravero.ricebowl.mvp.base;

/**
 * @Description: Presenter基类
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
