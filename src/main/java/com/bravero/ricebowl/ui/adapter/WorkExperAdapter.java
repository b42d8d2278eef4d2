/*
 * Renders WorkExper entries into item_work_exper rows for a ListView through MyBaseAdapter,
 * showing the company, the job title, a start-to-end time range and the achievements.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.WorkExper;

import java.util.List;

/**
 * 工作经历列表；点击和长按由 ListView 处理
 */
public class WorkExperAdapter extends MyBaseAdapter<WorkExper> {

    public WorkExperAdapter(Context context, List<WorkExper> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_work_exper, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        WorkExper bean = datas.get(pos);
        vh.tv_company.setText(bean.getCompany());
        vh.tv_job.setText(bean.getJob());
        // Start and end are joined with a spaced dash, so a start of A and an end of B read as "A
        // - B". Because this is string concatenation, a null value shows as the text null.
        vh.tv_time.setText(bean.getStart_time() + " - " + bean.getEnd_time());
        vh.tv_achievement.setText(bean.getAchievement());
    }

    class ItemViewHolder extends MyViewHolder {
        TextView tv_company;
        TextView tv_job;
        TextView tv_time;
        TextView tv_achievement;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The lookups happen once per inflated row, since MyBaseAdapter reuses this holder
            // from the row's tag.
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_job = (TextView) itemView.findViewById(R.id.tv_job);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_achievement = (TextView) itemView.findViewById(R.id.tv_achievement);
        }
    }
}
