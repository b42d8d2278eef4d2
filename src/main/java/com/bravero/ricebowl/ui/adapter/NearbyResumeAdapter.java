/*
 * Fills the shared nearby row for a ResumeItem with the person's avatar, their name, a
 * minimum-salary label, and the experience and education requirements joined by " | ".
 * NearbyListAdapter handles everything else.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;

import com.bravero.ricebowl.bean.ResumeItem;
import com.bravero.ricebowl.utils.data.StringUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;

import java.util.List;

/**
 * 附近的求职者
 */
public class NearbyResumeAdapter extends NearbyListAdapter<ResumeItem> {

    public NearbyResumeAdapter(Context context, List<ResumeItem> datas) {
        super(context, datas);
    }

    @Override
    protected void bindRow(ItemViewHolder vh, ResumeItem bean) {
        ImageUtils.showHeadImage(mContext, bean.getAvatar_url(), vh.iv_avatar);
        vh.tv_title.setText(bean.getName());
        vh.tv_salary.setText("最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        // The two values are joined with a spaced bar, so an experience of A and an education of B
        // read as "A | B".
        vh.tv_info.setText(bean.getExp_requirement() + " | " + bean.getEdu_requirement());
    }
}
