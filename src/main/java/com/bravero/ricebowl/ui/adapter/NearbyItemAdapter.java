/*
 * Shows NearbyItem titles as single TextView rows for a ListView, giving the selected entry a
 * different text color from the rest. The selection flag lives in each NearbyItem, so the
 * highlight changes when that flag is changed and the adapter is notified.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.NearbyItem;

import java.util.List;

/**
 * 附近页职位下拉列表；选中项文字高亮，点击由 ListView 处理
 */
public class NearbyItemAdapter extends MyBaseAdapter<NearbyItem> {

    public NearbyItemAdapter(Context context, List<NearbyItem> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        NearbyItem bean = datas.get(pos);
        // The root of item_select is used directly as the TextView, so that layout's root must be
        // a TextView or this cast fails.
        TextView tv = (TextView) vh.itemView;
        tv.setText(bean.getTitle());
        // The color is set on every bind, selected or not, so a recycled row never keeps the
        // previous item's highlight.
        tv.setTextColor(bean.isSelected() ? 0xFF2E7DD7 : 0xFF333333);
    }

    class ItemViewHolder extends MyViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
