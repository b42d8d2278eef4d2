/*
 * Base for ListView and GridView adapters over a List<T>. getView creates a holder through the
 * subclass only when no recycled row is offered, stores it in the row's tag, and then always asks
 * the subclass to bind the position. getCount and getItem read the shared datas list directly, so
 * subclasses only implement the two holder methods.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter whose rows are held by a MyViewHolder kept in the row's tag.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater mInflater;
    /**
     * Kept by reference, so after the caller edits it, notifyDataSetChanged is needed for the list
     * to query getCount again.
     */
    protected List<T> datas;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item once items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent);
            // Storing the holder in the tag is what lets a recycled convertView hand it back in
            // the else branch without new view lookups.
            holder.itemView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract MyViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(MyViewHolder holder, int pos);
}
