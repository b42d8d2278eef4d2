/*
 * A single callback that reports which row position was clicked.
 */
package com.bravero.ricebowl.listener;

public interface MyItemClickListener {

    void onItemClick(int pos);
}
