/*
 * Lists viewed resumes from CommonBean entries in the shared item_common row, showing the avatar,
 * name and time, with no edit state or remove handling. Click and long click each report the
 * holder's adapter position to one CommonListListener. The list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.CommonBean;
import com.bravero.ricebowl.listener.CommonListListener;
import com.bravero.ricebowl.utils.view.ImageUtils;

import java.util.List;

/**
 * 浏览过的简历列表
 */
public class ResumeRecordAdapter extends RecyclerViewAdapter {

    private List<CommonBean> datas;
    private CommonListListener listener;

    public ResumeRecordAdapter(Context context, List<CommonBean> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(CommonListListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_common, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        CommonBean bean = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        // Unlike the job record list, the avatar stays visible here and is passed to
        // ImageUtils.showHeadImage on every bind, so a recycled row is given the current entry's
        // image.
        ImageUtils.showHeadImage(mContext, bean.getAvatar_url(), vh.iv_avatar);
        vh.tv_name.setText(bean.getName());
        // The info line shows the entry's time rather than any company details.
        vh.tv_info.setText(bean.getTime());
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_info;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_avatar = bind(itemView, R.id.iv_avatar);
            tv_name = bind(itemView, R.id.tv_name);
            tv_info = bind(itemView, R.id.tv_info);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) listener.onItemLongClick(getAdapterPosition());
                    // Returning true consumes the long press, so no item click follows from the
                    // same gesture.
                    return true;
                }
            });
        }
    }
}
