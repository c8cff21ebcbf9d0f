/*
 * Shows judgement counts grouped by month as grid cards, one card per entry in the list given to
 * the constructor, and reports card clicks to an optional listener. RecyclerView calls
 * onCreateViewHolder to inflate grid_item_judgement and cache its views in a ViewHolder, then
 * onBindViewHolder to fill in the month name and count for a position. getItemCount reads the size
 * of that same list. The adapter keeps the caller's list by reference, so the caller owns any
 * change to it and the refresh that must follow.
 */
package com.ralbero.causelist.adapter.judegment_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.judgement_model.JudgementsbymonthApi;

import java.util.List;

public class JudgementByMonthAdapter extends RecyclerView.Adapter<JudgementByMonthAdapter.ViewHolder> {

    Context parentContext;
    final List<JudgementsbymonthApi.Judgementsbymonth> judgement;
    private int lastPosition = -1;
    OnItemClickListener mItemClickListener;

    public JudgementByMonthAdapter(Context context, List<JudgementsbymonthApi.Judgementsbymonth> judgement, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.judgement = judgement;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_judgement, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The month name is written into the layout's courtName view because this grid layout is
        // shared with the year adapter.
        holder.judgementedMonth.setText(judgement.get(position).getMonthname());
        holder.judgementCount.setText(judgement.get(position).getCount());
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves cards clickable but silent, and the position passed on is
                // the one captured when the row was bound.
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

       private CardView itemContainer;
        private final TextView judgementedMonth;
        private final TextView judgementCount;

        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            judgementedMonth = (TextView) v.findViewById(R.id.courtName);
            judgementCount = (TextView) v.findViewById(R.id.count);
        }
    }

    @Override
    public int getItemCount() {
        return judgement.size();
    }
}
