/*
 * Lists talent names, held as plain strings, in item_talent_push rows, with a selection checkbox
 * shown only in edit state. Checkbox and row taps each report the holder's adapter position
 * through the nested ITalentPuahListener. The adapter sets only the checkbox's visibility, not its
 * checked state. The caller owns the list and the edit flag and must rebind visible rows after
 * toggling edit state.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravero.ricebowl.R;

import java.util.List;

/**
 * 人才推送列表，编辑状态下显示选择框
 */
public class TalentPuahAdapter extends RecyclerViewAdapter {

    private List<String> datas;
    private ITalentPuahListener listener;
    private boolean isEditState;

    public TalentPuahAdapter(Context context, List<String> datas) {
        super(context);
        this.datas = datas;
    }

    public void setListener(ITalentPuahListener listener) {
        this.listener = listener;
    }

    /**
     * Stored only, so rows already bound keep their checkbox visibility until they are rebound.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.item_talent_push, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_name.setText(datas.get(pos));
        // GONE rather than INVISIBLE, so outside edit state the checkbox takes no space in the
        // row.
        vh.cb_select.setVisibility(isEditState ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getDataItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_select;
        TextView tv_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cb_select = bind(itemView, R.id.cb_select);
            tv_name = bind(itemView, R.id.tv_name);
            cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSelectClick(getAdapterPosition());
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
     * Callback pair for this adapter: onItemClick for a row tap and onSelectClick for a checkbox
     * tap, both given the adapter position read at click time.
     */
    public interface ITalentPuahListener {
        void onItemClick(int pos);

        void onSelectClick(int pos);
    }
}
