/*
 * Base RecyclerView adapter that appends one load-more footer row after the rows a subclass
 * supplies. Subclasses report their data count, create item holders and bind items; this class
 * adds one to that count, tags the last position with the footer type, and routes creation and
 * binding so subclasses never handle the footer. The footer starts hidden and is toggled with
 * showFootView and hideFootView, which act only once a footer view has been created.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.ricebowl.R;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * getItemViewType returns only these two ids, so the null initial value in onCreateViewHolder
     * is never what it hands back for types RecyclerView obtains from this adapter.
     */
    private int TYPE_ITEM = 0x0000;
    private int TYPE_FOOTER = 0x0001;
    /**
     * The most recently created footer view; show and hide act on this one and do nothing while it
     * is still null.
     */
    private View footerview;

    public RecyclerViewAdapter(Context cxt) {
        this.mContext = cxt;
        mInflater = LayoutInflater.from(cxt);
    }

    // One extra position at the end for the load-more footer
    @Override
    public int getItemCount() {
        return getDataItemCount() + 1;
    }

    protected abstract int getDataItemCount();


    @Override
    public int getItemViewType(int pos) {
        // With 3 data rows the count is 4, and only pos 3 satisfies 3 + 1 == 4, so it alone is the
        // footer; with no data, position 0 is the footer.
        return pos + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    private boolean isItemView(int pos) {
        return pos + 1 != getItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        if (isItemView(pos)) {
            // The footer position skips binding, so subclasses only ever receive pos below
            // getDataItemCount.
            onBindItemViewHolder(vh, pos);
        }
    }

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder vh, int pos);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {

            viewHolder = onCreateItemViewHolder(parent, viewType);

        } else if (viewType == TYPE_FOOTER) {

            footerview = mInflater.inflate(R.layout.view_load_more, parent, false);
            // Starts hidden; a caller must call showFootView to reveal it.
            footerview.setVisibility(View.GONE);
            viewHolder = new FooterViewHolder(footerview);

        }

        return viewHolder;
    }

    public void showFootView() {
        if (footerview != null) {
            footerview.setVisibility(View.VISIBLE);
        }
    }

    public void hideFootView() {
        if (footerview != null) {
            footerview.setVisibility(View.GONE);
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);


    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) {
            super(v);
        }
    }


    /**
     * Unchecked cast to whatever type the caller assigns to, so a mismatched id fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T bind(View view, int id) {
        return (T) view.findViewById(id);
    }


}
