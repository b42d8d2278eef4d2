/*
 * Plain RecyclerView.Adapter for nearby rows, generic over the item type. It inflates item_nearby,
 * stores the data position in each holder, and lets subclasses fill the row through bindRow. Chat
 * and row taps report that stored position to one NearbyListListener, so the index the listener
 * gets refers to the datas list. The list is held by reference, and getItemCount follows its size.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.NearbyListListener;

import java.util.List;

/**
 * 附近的职位或求职者；用于 XRecyclerView，它自己加头尾，所以这里不继承 RecyclerViewAdapter
 */
public abstract class NearbyListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private LayoutInflater mInflater;
    private List<T> datas;
    private NearbyListListener listener;

    public NearbyListAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setListener(NearbyListListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_nearby, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        // The holder keeps the data position, since the wrapping XRecyclerView shifts adapter positions.
        vh.itemPos = pos;
        // bindRow receives the item itself rather than an index, so subclasses never need access
        // to datas.
        bindRow(vh, datas.get(pos));
    }

    protected abstract void bindRow(ItemViewHolder vh, T bean);

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind, before any tap can reach the row; both click handlers read this field
         * instead of getAdapterPosition.
         */
        int itemPos;
        ImageView iv_avatar;
        TextView tv_title;
        TextView tv_salary;
        TextView tv_info;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            // The chat button is not kept as a field because nothing but its click handler uses
            // it.
            itemView.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onChatClick(itemPos);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(itemPos);
                }
            });
        }
    }
}
