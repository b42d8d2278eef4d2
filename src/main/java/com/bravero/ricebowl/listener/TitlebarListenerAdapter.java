/*
 * Does nothing by default, so a screen overrides only the side it handles, as the about page does
 * with the left side.
 */
package com.bravero.ricebowl.listener;

import android.view.View;

public class TitlebarListenerAdapter implements TitlebarListener {

    @Override
    public void onTitlebarLeftClick(View view) {

    }

    @Override
    public void onTitlebarRightClick(View view) {

    }

}
