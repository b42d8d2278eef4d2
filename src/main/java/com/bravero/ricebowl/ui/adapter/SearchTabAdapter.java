/*
 * Adapts a String list for a MyBaseAdapter-based list, inflating item_search_tab for each row and
 * writing each string straight into the row's root view as text. The holder adds no fields of its
 * own.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;

import java.util.List;

public class SearchTabAdapter extends MyBaseAdapter<String> {

    public SearchTabAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_search_tab, parent, false));
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // Both casts assume this adapter's own holder and a TextView root in item_search_tab; any
        // other root view fails with ClassCastException.
        ItemViewHolder vh = (ItemViewHolder) holder;
        ((TextView) vh.itemView).setText(datas.get(pos));
    }

    class ItemViewHolder extends MyViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
