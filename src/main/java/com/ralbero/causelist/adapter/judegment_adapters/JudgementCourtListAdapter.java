/*
 * Lists courts with their judgement counts as cards inflated from list_item_judgement_courtlist,
 * one card per entry in the constructor's list. onCreateViewHolder inflates the card and caches
 * its container, name and count views. onBindViewHolder writes the court name and count, then
 * attaches a click handler that forwards the bind-time position to the shared OnItemClickListener,
 * if one was given. getItemCount reads the same list, which is held by reference and not copied.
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
import com.ralbero.causelist.model.judgement_model.JudgementbycourtApi;

import java.util.List;

public class JudgementCourtListAdapter extends RecyclerView.Adapter<JudgementCourtListAdapter.ViewHolder> {

    Context parentContext;
    final List<JudgementbycourtApi.Judgementbycourt> judgement;
    OnItemClickListener mItemClickListener;
    private int lastPosition = -1;
    public JudgementCourtListAdapter(Context context, List<JudgementbycourtApi.Judgementbycourt> judgement, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.judgement = judgement;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_judgement_courtlist, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.itemCourtName.setText(judgement.get(position).getCourtname());
        holder.itemCount.setText(judgement.get(position).getCount());
        // A new listener is set on each bind and replaces the one from the holder's previous row,
        // so a recycled card never reports an earlier row's position.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Each holder looks its views up by id once, in the inflated card; the ids courtName and count
     * are the same ones the grid adapters use.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private CardView itemContainer;
        private final TextView itemCourtName;
        private final TextView itemCount;

        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            itemCourtName = (TextView) v.findViewById(R.id.courtName);
            itemCount = (TextView) v.findViewById(R.id.count);
        }
    }

    @Override
    public int getItemCount() {
        return judgement.size();
    }
}
