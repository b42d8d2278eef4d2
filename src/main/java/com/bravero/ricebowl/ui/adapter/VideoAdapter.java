/*
 * Shows a VideoBean list in a MyBaseAdapter list, loading each item's cover image and forwarding
 * taps to an optional OnVideoItemListener. Binding stores the row position in the holder's
 * itemPos, and the click listeners, installed once per holder, read itemPos at click time, so they
 * report whichever position the recycled row currently shows. A tap on the play icon, a tap on the
 * row and a long press map to three separate listener calls.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.listener.OnVideoItemListener;
import com.bravero.ricebowl.utils.view.ImageUtils;

import java.util.List;

public class VideoAdapter extends MyBaseAdapter<VideoBean> {

    /**
     * May be null or set after rows exist; every handler checks it at click time, so setting it
     * late still takes effect.
     */
    private OnVideoItemListener listener;

    public void setListener(OnVideoItemListener listener) {
        this.listener = listener;
    }


    public VideoAdapter(Context context, List<VideoBean> datas) {
        super(context, datas);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        VideoBean bean = datas.get(pos);
        // Must be refreshed on every bind, or a reused holder would report the position of its
        // previous row.
        vh.itemPos = pos;

        ImageUtils.showImage(context, bean.getCover_url(), vh.iv_video_cover);

    }

    class ItemViewHolder extends MyViewHolder {

        @BindView(R.id.iv_video_play)
        ImageView iv_video_play;
        @BindView(R.id.iv_video_cover)
        ImageView iv_video_cover;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onVideoPlayClick(itemPos);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onVideoChooseClick(itemPos);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) listener.onVideoDeleteClick(itemPos);
                    // Returning true consumes the long press, so releasing it does not also fire
                    // the row click.
                    return true;
                }
            });
        }
    }

}
