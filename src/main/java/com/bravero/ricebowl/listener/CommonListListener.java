/*
 * Callbacks for list rows, each given the position of the row acted on.
 */
package com.bravero.ricebowl.listener;

public interface CommonListListener {

    void onRemoveItemClick(int pos);

    void onItemClick(int pos);

    void onItemLongClick(int pos);
}
