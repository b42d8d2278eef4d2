/*
 * Binds a list of JobItem rows into item_job_manager rows, showing the title, a minimum-salary
 * label and an activate toggle, with the delete button shown only in edit state. Each tap in a row
 * goes to one JobItemListener with the holder's adapter position. The listener carries out the
 * activate, delete or open action. The caller owns the list and the edit flag, so after changing
 * either it must trigger a rebind for rows already on screen to reflect it.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.listener.JobItemListener;
import com.bravero.ricebowl.utils.data.StringUtils;

import java.util.List;

/**
 * 职位管理：激活/置为待激活按钮，编辑状态下显示删除按钮
 */
public class JobManagerAdapter extends RecyclerViewAdapter {

    /**
     * Held by reference, not copied, so the caller's edits show up on the next bind, and
     * getDataItemCount follows the list's size.
     */
    private List<JobItem> datas;
    private JobItemListener listener;
    private boolean isEditState;

    public JobManagerAdapter(Context context, List<JobItem> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(JobItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag. onBindItemViewHolder reads it, so visible rows keep their old
     * delete-button visibility until the adapter is told to rebind them.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_job_manager, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        JobItem bean = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(bean.getTitle());
        vh.tv_salary.setText("最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        // 已激活：按钮置为待激活；否则按钮为激活
        vh.tv_operate.setText(bean.getIs_active() == BaseConstant.ACTIVE ? "置为待激活" : "激活");
        // GONE rather than INVISIBLE, so outside edit state the hidden button takes no space in
        // the row.
        vh.tv_delete.setVisibility(isEditState ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_salary;
        TextView tv_operate;
        TextView tv_delete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = bind(itemView, R.id.tv_title);
            tv_salary = bind(itemView, R.id.tv_salary);
            tv_operate = bind(itemView, R.id.tv_operate);
            tv_delete = bind(itemView, R.id.tv_delete);
            tv_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time through getAdapterPosition, so it matches
                    // the current adapter order rather than the order when the row was bound; with
                    // no listener the tap does nothing.
                    if (listener != null) listener.onActiveOrInActiveClick(getAdapterPosition());
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDeleteIconClick(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
