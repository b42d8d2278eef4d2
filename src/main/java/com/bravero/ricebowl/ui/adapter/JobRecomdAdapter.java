/*
 * Renders recommended JobItems into item_job rows for a ListView through MyBaseAdapter. The base
 * class creates and recycles the holder, and this class only fills in the title, a minimum-salary
 * label and the company name.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.utils.data.StringUtils;

import java.util.List;

/**
 * 职位详情中的推荐职位；点击由 ListView 处理
 */
public class JobRecomdAdapter extends MyBaseAdapter<JobItem> {

    public JobRecomdAdapter(Context context, List<JobItem> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_job, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        // datas is the list kept by MyBaseAdapter, so pos indexes the same list whose size
        // getCount reports.
        JobItem bean = datas.get(pos);
        vh.tv_title.setText(bean.getTitle());
        vh.tv_salary.setText("最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        vh.tv_info.setText(bean.getCompany_name());
    }

    class ItemViewHolder extends MyViewHolder {
        TextView tv_title;
        TextView tv_salary;
        TextView tv_info;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per inflated row. MyBaseAdapter keeps this holder in
            // the row's tag, so recycled rows skip these lookups.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
