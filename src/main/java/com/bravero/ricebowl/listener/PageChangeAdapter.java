package com.bravero.ricebowl.listener;

import android.support.v4.view.ViewPager;

/**
 * Empty defaults so a screen overrides only the page callback it uses.
 */
public class PageChangeAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Called over and over while a page is dragged, so an override here should stay cheap.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
