/*
 * Shows appointments as RecyclerView rows with the other party's name, the time, a status label
 * and up to two action buttons. onBindItemViewHolder turns each appointment status into a label
 * and optional left and right button texts. For some statuses it also checks whether the current
 * user is the addressee or the one who asked to cancel. setButton hides any button whose text is
 * null. Clicks go to an AppointItemListener with the row's adapter position, and the caller
 * performs the action.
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
import com.bravero.ricebowl.constant.BaseConstant;

import java.util.List;

/**
 * 预约列表：按预约状态显示左右两个操作按钮
 */
public class AppointAdapter extends RecyclerViewAdapter {

    private List<Appoint> datas;
    private AppointItemListener listener;

    public AppointAdapter(Context context, List<Appoint> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(AppointItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_appoint, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        Appoint bean = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        // A personal-role user sees the company name; any other role sees the user's name.
        vh.tv_name.setText(App.isRolePersonal() ? bean.getCompany_name() : bean.getUser_name());
        vh.tv_time.setText(bean.getTime());

        //status: (0待响应 1已接受 2拒绝 3已失效 4取消申请)
        String status = "";
        String left = null;
        String right = null;
        // Example: with status WAIT and the current user's id equal to appointment_user_id, the
        // row shows 待响应 with 接受 and 拒绝. Otherwise only the right button 取消预约 appears. A status
        // that matches no case leaves the label empty and hides both buttons.
        switch (bean.getAppointment_status()) {
            case BaseConstant.APPOINT_STATUS_WAIT:
                status = "待响应";
                if (App.uManager.userId.equals(bean.getAppointment_user_id())) {//对方预约我
                    left = "接受";
                    right = "拒绝";
                } else {
                    right = "取消预约";
                }
                break;
            case BaseConstant.APPOINT_STATUS_SUCCESS:
                status = "已接受";
                right = "取消预约";
                break;
            case BaseConstant.APPOINT_STATUS_FAIL:
                status = "已拒绝";
                right = "重新预约";
                break;
            case BaseConstant.APPOINT_STATUS_CANCEL:
                status = "已失效";
                break;
            case BaseConstant.APPOINT_STATUS_CANCELING:
                status = "申请取消";
                // Buttons appear only for the side that did not request the cancellation; the
                // requester sees a waiting label and no buttons.
                if (!App.uManager.userId.equals(bean.getCancel_user_id())) {//对方申请取消
                    left = "同意取消";
                    right = "拒绝取消";
                } else {
                    status = "等待对方确认取消";
                }
                break;
            case BaseConstant.APPOINT_STATUS_REJECT:
                status = "拒绝取消";
                break;
        }
        vh.tv_status.setText(status);
        // Both buttons are set on every bind, either hidden or shown, so a recycled row never
        // keeps a button from an earlier appointment.
        setButton(vh.btn_left, left);
        setButton(vh.btn_right, right);
    }

    private void setButton(TextView btn, String text) {
        if (text == null) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_status;
        TextView btn_left;
        TextView btn_right;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = bind(itemView, R.id.tv_name);
            tv_time = bind(itemView, R.id.tv_time);
            tv_status = bind(itemView, R.id.tv_status);
            btn_left = bind(itemView, R.id.btn_left);
            btn_right = bind(itemView, R.id.btn_right);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed; the value is passed on unchecked.
                    if (listener != null) listener.onLeftBtnClick(getAdapterPosition());
                }
            });
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRightBtnClick(getAdapterPosition());
                }
            });
        }
    }

    public interface AppointItemListener {
        void onLeftBtnClick(int pos);

        void onRightBtnClick(int pos);
    }
}
