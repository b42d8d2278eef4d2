/*
 * Lists expired appointments with name and time. Each row offers only a 重新预约 button, whose click
 * reaches a MyItemClickListener with the row's adapter position. The fixed status text, the hidden
 * left button and the right button label are set once in the holder's constructor because they are
 * the same for every row. Binding fills only the name and time.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Appoint;
import com.bravero.ricebowl.listener.MyItemClickListener;

import java.util.List;

/**
 * 已失效预约列表，每行可重新预约
 */
public class AppointInvalidAdapter extends RecyclerViewAdapter {

    private List<Appoint> datas;
    private MyItemClickListener listener;

    public AppointInvalidAdapter(Context context, List<Appoint> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Same row as AppointAdapter; only the right button is used.
        return new ItemViewHolder(mInflater.inflate(R.layout.item_appoint, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        Appoint bean = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        // Same role rule as AppointAdapter: the company name for a personal-role user, the user
        // name otherwise.
        vh.tv_name.setText(App.isRolePersonal() ? bean.getCompany_name() : bean.getUser_name());
        vh.tv_time.setText(bean.getTime());
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = bind(itemView, R.id.tv_name);
            tv_time = bind(itemView, R.id.tv_time);
            TextView tv_status = bind(itemView, R.id.tv_status);
            // Set here once, not in onBindItemViewHolder, because no row ever changes these views,
            // so recycled holders stay correct.
            tv_status.setText("已失效");
            bind(itemView, R.id.btn_left).setVisibility(View.GONE);
            TextView btn_right = bind(itemView, R.id.btn_right);
            btn_right.setText("重新预约");
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position may be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed when it is clicked.
                    if (listener != null) listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
