/*
 * Plain holder keeping a row View and, in itemPos, the position a subclass last stored for that
 * row.
 */
package com.bravero.ricebowl.ui.adapter;

import android.view.View;

public class MyViewHolder {
    protected View itemView;
    protected int itemPos;

    public MyViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
