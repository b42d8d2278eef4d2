/*
 * Plugs a list of String values into RecyclerViewAdapter's item-plus-footer scheme: the base class
 * reserves the last position for the load-more footer and calls this class only for the data rows
 * before it. Each data row is inflated from item_coupon, and the data row count is the size of the
 * list passed in.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bravero.ricebowl.R;

import java.util.List;

public class CouponAdapter extends RecyclerViewAdapter {

    /**
     * Held by reference, not copied, so later changes the caller makes to this list change
     * getDataItemCount.
     */
    private List<String> datas;

    public CouponAdapter(Context context, List<String> datas) {
        super(context);
        this.datas = datas;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        String benefit = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
    }

    @Override
    protected int getDataItemCount() {
        // Counts data rows only; the base class adds the footer row on top of this.
        return datas.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
