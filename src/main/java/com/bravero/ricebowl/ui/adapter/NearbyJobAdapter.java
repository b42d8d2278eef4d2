/*
 * Fills the shared nearby row for a JobItem with the company avatar (through ImageUtils), the job
 * title, a minimum-salary label and the company name. NearbyListAdapter supplies the layout, the
 * holder and the click handling.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;

import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;

import java.util.List;

/**
 * 附近的职位
 */
public class NearbyJobAdapter extends NearbyListAdapter<JobItem> {

    public NearbyJobAdapter(Context context, List<JobItem> datas) {
        super(context, datas);
    }

    @Override
    protected void bindRow(ItemViewHolder vh, JobItem bean) {
        // mContext is the context given to the NearbyListAdapter constructor.
        ImageUtils.showHeadImage(mContext, bean.getCompany_avatar_url(), vh.iv_avatar);
        vh.tv_title.setText(bean.getTitle());
        vh.tv_salary.setText("最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        vh.tv_info.setText(bean.getCompany_name());
    }
}
