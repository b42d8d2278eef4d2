/*
 * Shows a centered dialog with the loading layout, with no callbacks or state, and it can be
 * closed by tapping outside.
 */
package com.bravero.ricebowl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.bravero.ricebowl.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.CenterScaleDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // Gravity is set in the constructor, since this class does not override `onCreate`.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * This method does nothing, because the loading layout needs no view setup.
     */
    private void initView() {
    }

}
