/*
 * Empty implementation of CommonListListener, so callers override only the callbacks they need.
 */
package com.bravero.ricebowl.listener;

public class CommonListAdapter implements CommonListListener {
    @Override
    public void onRemoveItemClick(int pos) {

    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onItemLongClick(int pos) {

    }
}
