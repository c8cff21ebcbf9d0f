/*
 * Lists a user's events in a RecyclerView, filling eight text fields per card from each EventList
 * item, the last one being the event's comment. The caller's list is held by reference, so the
 * caller must notify the adapter after changing it. A tap on a card goes to the click listener
 * with the card's position at tap time, while a long press is consumed and does nothing else.
 */
package com.ralbero.causelist.adapter.causelist_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.model.causelist_model.MyEvent;

import java.util.List;

public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in; the adapter never changes it and only reads it on
     * bind and for the item count.
     */
    private final List<MyEvent.EventList> myEventsList;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private Context parentContext;
    private int lastPosition = -1;

    public MyEventsAdapter(Context context,
                           List<MyEvent.EventList> myEventsList,
                           OnItemClickListener mItemClickListener,
                           OnItemLongClickListener onItemLongClickListener) {
        parentContext = context;
        this.myEventsList = myEventsList;
        this.mItemClickListener = mItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public MyEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_event, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every field is set on each bind, so a recycled holder shows only this item's values.
        // Each item must carry an event, because its comment is read without a check.
        holder.caseTitle.setText(myEventsList.get(holder.getAdapterPosition()).getTitle());
        holder.caseCourtNo.setText(myEventsList.get(holder.getAdapterPosition()).getCourtNo());
        holder.caseItemNo.setText(myEventsList.get(holder.getAdapterPosition()).getItemNo());
        holder.caseParty.setText(myEventsList.get(holder.getAdapterPosition()).getCaseparty());
        holder.caseAgainstParty.setText(myEventsList.get(holder.getAdapterPosition()).getAgainstparty());
        holder.caseCourtName.setText(myEventsList.get(holder.getAdapterPosition()).getCourtName());
        holder.caseJudge.setText(myEventsList.get(holder.getAdapterPosition()).getJudgeOfficer());
        holder.eventsText.setText(myEventsList.get(holder.getAdapterPosition()).getEvent().getComment());

        // Reads getAdapterPosition when the tap happens, so the listener gets the card's current
        // index rather than the index at bind time.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        // Returning true marks the long press as handled, which stops it from also counting as a
        // tap.
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return myEventsList.size();
    }

    /**
     * Finds the card and its eight text views once per inflated row, so binding only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView caseTitle;
        private final TextView caseCourtNo;
        private final TextView caseItemNo;
        private final TextView caseParty;
        private final TextView caseAgainstParty;
        private final TextView caseCourtName;
        private final TextView caseJudge;
        private final TextView eventsText;
        private CardView itemContainer;

        public ViewHolder(View v) {
            super(v);
            itemContainer = v.findViewById(R.id.itemContainer);
            caseTitle = v.findViewById(R.id.caseTitle);
            caseCourtNo = v.findViewById(R.id.courtNo);
            caseItemNo = v.findViewById(R.id.itemNo);
            caseParty = v.findViewById(R.id.caseParty);
            caseAgainstParty = v.findViewById(R.id.againstParty);
            caseCourtName = v.findViewById(R.id.courtName);
            caseJudge = v.findViewById(R.id.judgeName);
            eventsText = v.findViewById(R.id.eventsText);
        }
    }
}
