/*
 * Uses the same row logic as SearchTabAdapter but inflates item_textview, so each String from the
 * list becomes the text of that row's root view.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravero.ricebowl.R;

import java.util.List;

public class StringAdapter extends MyBaseAdapter<String> {


    public StringAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_textview, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {

        // itemView is cast to TextView below, so the root of item_textview must be a TextView.
        ItemViewHolder vh = (ItemViewHolder) holder;
        ((TextView) vh.itemView).setText(datas.get(pos));
    }

    class ItemViewHolder extends MyViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
