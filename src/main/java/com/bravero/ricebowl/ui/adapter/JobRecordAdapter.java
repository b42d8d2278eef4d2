/*
 * Lists saved or viewed jobs from CommonBean entries in the shared item_common row. The avatar is
 * hidden, and the title and minimum salary are combined on one line above the company name. The
 * remove button is shown only in edit state. Click, long click and remove each go to one
 * CommonListListener with the holder's adapter position. The caller owns the list and the edit
 * flag and must rebind visible rows after changing either.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.CommonBean;
import com.bravero.ricebowl.listener.CommonListListener;
import com.bravero.ricebowl.utils.data.StringUtils;

import java.util.List;

/**
 * 收藏、浏览过的职位列表，编辑状态下显示移除按钮
 */
public class JobRecordAdapter extends RecyclerViewAdapter {

    private List<CommonBean> datas;
    private CommonListListener listener;
    private boolean isEditState;

    public JobRecordAdapter(Context context, List<CommonBean> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(CommonListListener listener) {
        this.listener = listener;
    }

    /**
     * Stored only, so visible rows pick up the new remove-button visibility when they are rebound.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_common, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        CommonBean bean = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        // Two spaces separate the title from the salary part, giving text such as the title, two
        // spaces, then 最低, the formatted salary and K.
        vh.tv_name.setText(bean.getTitle() + "  最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        vh.tv_info.setText(bean.getCompany_name());
        vh.tv_remove.setVisibility(isEditState ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_info;
        TextView tv_remove;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // item_common also carries an avatar, which job rows never use, so it is hidden once
            // when the row is created rather than on every bind.
            bind(itemView, R.id.iv_avatar).setVisibility(View.GONE);
            tv_name = bind(itemView, R.id.tv_name);
            tv_info = bind(itemView, R.id.tv_info);
            tv_remove = bind(itemView, R.id.tv_remove);
            tv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRemoveItemClick(getAdapterPosition());
                }
            });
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
                    // Returning true consumes the long press, so the same gesture does not also
                    // fire the item click.
                    return true;
                }
            });
        }
    }
}
