/*
 * Shows judgement counts grouped by year as grid cards from grid_item_judgement, filling each card
 * with a year and a count from the list given to the constructor. It declares its own nested
 * OnItemClickListener instead of the shared interface the other adapters import, and passes card
 * clicks to it with the position captured during binding. Each ViewHolder looks its views up once,
 * so a bind only sets text and a fresh click handler on the reused card.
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
import com.ralbero.causelist.model.judgement_model.JudgementsbyyearApi;

import java.util.List;

public class JudgementByYearAdapter extends RecyclerView.Adapter<JudgementByYearAdapter.ViewHolder> {

    Context parentContext;
    List<JudgementsbyyearApi.Judgementsbyyear> judgement;
    private int lastPosition = -1;
    private static final int ANIMATED_ITEMS_COUNT = 2;
    /**
     * Each adapter instance holds its own listener.
     */
    OnItemClickListener mItemClickListener;

    public JudgementByYearAdapter(Context context, List<JudgementsbyyearApi.Judgementsbyyear> judgement, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.judgement = judgement;
        // This sets the listener for this instance only.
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
        // The year label goes into the courtName view of the shared grid layout, and the card's
        // click handler is replaced on every bind so that a recycled card reports its current
        // position.
        holder.judgementedYear.setText(judgement.get(position).getYear());
        holder.judgementCount.setText(judgement.get(position).getCount());
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return judgement.size();
    }

    /**
     * Callers pass an implementation to the constructor; a null one is allowed and makes card
     * clicks do nothing.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView itemContainer;
        private final TextView judgementedYear;
        private final TextView judgementCount;

        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            judgementedYear = (TextView) v.findViewById(R.id.courtName);
            judgementCount = (TextView) v.findViewById(R.id.count);
        }
    }
}
