/*
 * Shows a list of court-name strings in a RecyclerView, one inflated row per string. A tap on a
 * row passes the tapped view and the row's current adapter position to the supplied listener. The
 * adapter keeps the caller's list itself, so the caller must notify the adapter after changing
 * that list.
 */
package com.ralbero.causelist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;

import java.util.ArrayList;

/**
 * One row per court name; a tap reports the row position to the listener.
 */
public class CourtlistAdapter extends RecyclerView.Adapter<CourtlistAdapter.ViewHolder> {

    Context parentContext;
    /**
     * This is the same list object passed to the constructor, so getItemCount and binding always
     * reflect its current contents.
     */
    final ArrayList<String> courts;
    OnItemClickListener mItemClickListener;

    public CourtlistAdapter(Context context, ArrayList<String> courts, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.courts = courts;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_court, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.courtName.setText(courts.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing.
                if (mItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after rows shift. It can be RecyclerView.NO_POSITION (-1) if
                    // the holder is being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView courtName;

        public ViewHolder(View v) {
            super(v);
            courtName = v.findViewById(R.id.courtName);
        }
    }
}
