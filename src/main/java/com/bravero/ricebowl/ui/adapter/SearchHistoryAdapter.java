/*
 * Shows each stored search keyword as the text of a single TextView row for a ListView, reusing
 * item_select.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;

import java.util.List;

/**
 * 搜索历史，每行一个关键字；点击由 ListView 处理
 */
public class SearchHistoryAdapter extends MyBaseAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // The root of item_select must be a TextView, since the holder's itemView is cast to one
        // and given the keyword directly.
        ItemViewHolder vh = (ItemViewHolder) holder;
        ((TextView) vh.itemView).setText(datas.get(pos));
    }

    class ItemViewHolder extends MyViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
