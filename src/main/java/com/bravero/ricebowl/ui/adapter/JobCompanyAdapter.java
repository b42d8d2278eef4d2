/*
 * Lists a company's jobs in a ListView through MyBaseAdapter. Each row shows the title and the
 * minimum salary, plus a video button only when the job has videos. These holders have no adapter
 * position, so onBindViewHolder records the row index in itemPos. The two click listeners, set
 * once in the holder constructor, report that stored index to an OnJobItemListener.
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
 * 公司详情中的职位列表；有视频的职位显示播放按钮
 */
public class JobCompanyAdapter extends MyBaseAdapter<JobItem> {

    private OnJobItemListener listener;

    public JobCompanyAdapter(Context context, List<JobItem> datas) {
        super(context, datas);
    }

    public void setListener(OnJobItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_job, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        JobItem bean = datas.get(pos);
        // Must be updated on every bind; otherwise a reused holder would report the position of
        // the row it showed last.
        vh.itemPos = pos;
        vh.tv_title.setText(bean.getTitle());
        // The salary is formatted by StringUtils.formatMomey and framed as 最低…K.
        vh.tv_salary.setText("最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        // A null or empty video list hides the button, so onVideoClick can fire only for jobs with
        // at least one video.
        boolean hasVideo = bean.getVideos() != null && !bean.getVideos().isEmpty();
        vh.tv_video.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
    }

    class ItemViewHolder extends MyViewHolder {
        TextView tv_title;
        TextView tv_salary;
        TextView tv_video;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
            tv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onVideoClick(itemPos);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(itemPos);
                }
            });
        }
    }

    public interface OnJobItemListener {
        void onItemClick(int pos);

        void onVideoClick(int pos);
    }
}
