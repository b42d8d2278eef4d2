/*
 * Renders function categories in a ListView through MyBaseAdapter, showing each name and how many
 * of its children are selected. Item clicks are left to the ListView.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Function;

import java.util.List;

/**
 * 职能列表：名称和已选子项数量；点击由 ListView 处理
 */
public class FunctionAdapter extends MyBaseAdapter<Function> {

    public FunctionAdapter(Context context, List<Function> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        Function bean = datas.get(pos);
        vh.tv_name.setText(bean.getName());
        // For example, 2 selected children shows 2 and 0 hides the label. Setting the label on
        // every bind keeps reused rows from showing a stale count.
        int count = bean.getSelectChildCount();
        vh.tv_count.setText(String.valueOf(count));
        vh.tv_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    class ItemViewHolder extends MyViewHolder {
        TextView tv_name;
        TextView tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
