/*
 * Base RecyclerView adapter whose view type is the item's layout resource id. getItemViewType asks
 * the subclass for the layout, and onCreateViewHolder inflates that id into a BaseViewHolder.
 * onBindViewHolder attaches the item click listener, if one is set, before delegating to
 * onBindView.
 */
package com.bradelin.college.base.baselist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerAdapter
 *
 */

public abstract class CommRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /*item的布局id */
    private int itemID;
    private OnItemClickListener onItemClickListener;

    protected abstract void onBindView(BaseViewHolder holder, int position);

    protected abstract int getLayoutID(int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is a layout id here, so each position can use its own layout without a separate
        // type-to-layout table.
        return new BaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if( onItemClickListener != null ){
            holder.getmConvertView().setClickable(true);
            holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right after items move; it
                    // can be RecyclerView.NO_POSITION while the item is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }

        onBindView(holder,position);

    }

    @Override
    public int getItemViewType(int position) {
        // itemID only holds the layout of the position queried last.
        this.itemID = getLayoutID(position);
        return itemID;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
