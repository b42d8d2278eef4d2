package com.bravero.ricebowl.mvp.base;

/**
 * @Description: 所有View的基类, 失败统一通过showMessage提示
 */
public interface BaseView {
    /**
     * Presenters call hideLoading in their success callbacks.
     */
    void showLoading();

    void hideLoading();

    /**
     * @param msg String 或 string资源id(Integer)
     */
    void showMessage(int errno, Object msg);
}
