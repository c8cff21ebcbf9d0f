/*
 * Lists the user's favourite cases as cards showing title, both parties and court, each with a
 * checkbox that starts ticked. Unticking sends a remove request through FavoriteRequest and drops
 * the case from the shared list when the server reports 1. Ticking again sends an add request.
 * Taps and long presses on a card go to their listeners with the holder's current adapter
 * position. Every bind reads the entry at that position, so the list can shrink from removal
 * callbacks between binds.
 */
package com.ralbero.causelist.adapter.favorites_adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.favorite.FavoriteCases;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.List;

public class FavoriteCasesAdapter extends RecyclerView.Adapter<FavoriteCasesAdapter.ViewHolder> {

    private final List<FavoriteCases.FavouriteList> dataList;
    private int lastPosition = -1;
    private Context parentContext;
    private FavoriteRequest favoriteRequest;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Both listeners may be null; a null listener simply makes that gesture do nothing.
     */
    public FavoriteCasesAdapter(Context context, String uid, List<FavoriteCases.FavouriteList> mDataList, OnItemClickListener mItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        parentContext = context;
        // One request helper, built for the given uid, sends every add and remove from this
        // adapter.
        favoriteRequest = new FavoriteRequest(parentContext, uid);
        dataList = mDataList;
        this.mItemClickListener = mItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public FavoriteCasesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_case, parent, false);
        return new FavoriteCasesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavoriteCasesAdapter.ViewHolder holder, int position) {
        // Every field is read at holder.getAdapterPosition() rather than the position argument.
        holder.caseTitle.setText(dataList.get(holder.getAdapterPosition()).getTitle());
        // An empty party name is shown as "-" so the field is never blank; the same rule applies
        // to the respondent below.
        if (dataList.get(holder.getAdapterPosition()).getCaseparty().isEmpty()) {
            holder.casePetitioner.setText("-");
        } else {
            holder.casePetitioner.setText(dataList.get(holder.getAdapterPosition()).getCaseparty());
        }

        if (dataList.get(holder.getAdapterPosition()).getAgainstparty().isEmpty()) {
            holder.caseRespondent.setText("-");
        } else {
            holder.caseRespondent.setText(dataList.get(holder.getAdapterPosition()).getAgainstparty());
        }

        // The court name is passed through String.valueOf before being set as the text.
        holder.caseCourt.setText(String.valueOf(dataList.get(holder.getAdapterPosition()).getCourtName()));

        // The old listener is dropped first, so ticking a recycled holder's box sends nothing.
        holder.favorite.setOnCheckedChangeListener(null);
        // Only favourites are listed, so each bound card starts ticked.
        holder.favorite.setChecked(true);
        holder.favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Case Favorite");
                    // Adding uses the case's nid with the "causereport" type, and the result is
                    // ignored, so the card stays either way.
                    favoriteRequest.sendFavoriteRequest(dataList.get(holder.getAdapterPosition()).getNid(), "add", "causereport", new ResultStatus() {
                        @Override
                        public void onResponse(int result) {

                        }
                    });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Case Favorite");
                    // Captured before the request is sent, so the callback removes this exact
                    // entry even if rows shift meanwhile.
                    final FavoriteCases.FavouriteList item = dataList.get(holder.getAdapterPosition());
                    favoriteRequest.sendFavoriteRequest(item.getNid(), "remove", "causereport", new ResultStatus() {
                        @Override
                        public void onResponse(int result) {
                            // The row is removed only when the server reports 1; the item captured
                            // when the box was unchecked is removed, whatever the holder shows now.
                            // notifyDataSetChanged runs on every result.
                            if (result == 1) {
                                try {
                                    dataList.remove(item);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        // Returning true consumes the long press even when no listener is set, so no ordinary
        // click follows it.
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView caseTitle;
        private final TextView casePetitioner;
        private final TextView caseRespondent;
        private final TextView caseCourt;
        private CardView itemContainer;
        private CheckBox favorite;

        public ViewHolder(View v) {
            super(v);
            // Taps and long presses are caught on the CardView with id itemContainer inside the
            // inflated layout.
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            caseTitle = (TextView) v.findViewById(R.id.caseTitle);
            casePetitioner = (TextView) v.findViewById(R.id.petitionerName);
            caseRespondent = (TextView) v.findViewById(R.id.respondentName);
            caseCourt = (TextView) v.findViewById(R.id.courtName);
            // Checkbox whose ticked state means the case is a favourite.
            favorite = (CheckBox) v.findViewById(R.id.favoriteCase);
        }
    }

}
