package com.bravero.ricebowl.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty defaults so a screen overrides only the text callback it uses.
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Also runs after a setText call. An override that edits s will trigger itself again.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
