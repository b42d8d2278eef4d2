/*
 * Shows the same job rows as JobCompanyAdapter inside a RecyclerView: the title, the minimum
 * salary text and a video button that is visible only when the job has videos. Click positions
 * come from getAdapterPosition at click time, not from a stored index. Its OnJobItemListener
 * extends the ListView adapter's interface without adding methods, so one listener implementation
 * fits both adapters.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.utils.data.StringUtils;

import java.util.List;

/**
 * 公司的全部职位（RecyclerView 版的 JobCompanyAdapter）
 */
public class JobCompanyRecycleAdapter extends RecyclerViewAdapter {

    private List<JobItem> datas;
    private OnJobItemListener listener;

    public JobCompanyRecycleAdapter(Context context, List<JobItem> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(OnJobItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_job, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        JobItem bean = datas.get(pos);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(bean.getTitle());
        vh.tv_salary.setText("最低" + StringUtils.formatMomey(bean.getSalary()) + "K");
        boolean hasVideo = bean.getVideos() != null && !bean.getVideos().isEmpty();
        // Visibility is set on every bind, so a recycled row never keeps the button of a job that
        // had videos.
        vh.tv_video.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_salary;
        TextView tv_video;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = bind(itemView, R.id.tv_title);
            tv_salary = bind(itemView, R.id.tv_salary);
            tv_video = bind(itemView, R.id.tv_video);
            tv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time and may be RecyclerView.NO_POSITION
                    // (-1) if the row is being removed.
                    if (listener != null) listener.onVideoClick(getAdapterPosition());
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

    /**
     * Adds nothing: an object implementing this type is also a
     * JobCompanyAdapter.OnJobItemListener, so it can be given to either adapter.
     */
    public interface OnJobItemListener extends JobCompanyAdapter.OnJobItemListener {
    }
}
