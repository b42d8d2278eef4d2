/*
 * Binds map search results (PoiItem) into item_address rows, showing each result's title with its
 * snippet as the address line. Only whole-row taps are handled. They report the holder's adapter
 * position to a MyItemClickListener, so the caller looks up the chosen PoiItem in the same list.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.MyItemClickListener;

import java.util.List;

/**
 * 地点搜索结果：名称和地址
 */
public class SearchAddressAdapter extends RecyclerViewAdapter {

    private List<PoiItem> datas;
    private MyItemClickListener listener;

    public SearchAddressAdapter(Context context, List<PoiItem> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        PoiItem poiItem = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(poiItem.getTitle());
        // The snippet serves as the address text here.
        vh.tv_address.setText(poiItem.getSnippet());
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_address;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = bind(itemView, R.id.tv_title);
            tv_address = bind(itemView, R.id.tv_address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; with no listener the tap is ignored.
                    if (listener != null) listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
