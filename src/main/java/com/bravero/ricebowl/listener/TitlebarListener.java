/*
 * Receives clicks on the title bar's left and right areas, together with the clicked view.
 */
package com.bravero.ricebowl.listener;

import android.view.View;

public interface TitlebarListener {

    void onTitlebarLeftClick(View view);

    void onTitlebarRightClick(View view);
}
