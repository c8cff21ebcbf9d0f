/*
 * Shows the cases that match a pattern, one card each with title, parties, court and a favorite
 * checkbox, without search highlighting or tags. The case list and the favorite id list are both
 * held by reference. A favorite tap sends an add or remove request through FavoriteRequest; on a
 * reply flag of 1 the id is added to or removed from the shared favorite list, and every reply
 * rebinds all rows so the checkboxes follow that list. Card taps and long presses report the
 * position read at tap time, and each is skipped when its listener is null.
 */
package com.ralbero.causelist.adapter.causelist_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.causelist_model.PatternCases;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.List;

public class PatternCaselistAdapter extends RecyclerView.Adapter<PatternCaselistAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; the adapter only reads it.
     */
    private final List<PatternCases.SubscribedList> searchcaseList;
    /**
     * Shared with the caller, and changed here only after a favorite reply with flag 1; its
     * contents decide each checkbox's state on bind.
     */
    private final List<String> favoriteCaseList;
    Context parentContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private FavoriteRequest favoriteRequest;
    private int lastPosition = -1;

    public PatternCaselistAdapter(Context context, String userId,
                                  List<PatternCases.SubscribedList> searchcaseList,
                                  List<String> favoriteCaseList,
                                  OnItemClickListener mItemClickListener,
                                  OnItemLongClickListener onItemLongClickListener) {
        parentContext = context;
        // Built once per adapter with the user id, and reused for every favorite tap.
        favoriteRequest = new FavoriteRequest(parentContext, userId);
        this.searchcaseList = searchcaseList;
        this.favoriteCaseList = favoriteCaseList;
        this.mItemClickListener = mItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public PatternCaselistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_case, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The text fields read the item at the bound position, while the favorite code below reads
        // getAdapterPosition.
        holder.caseTitle.setText(searchcaseList.get(position).getTitle());

        // An empty party name shows "-" instead of a blank field, and the respondent follows the
        // same rule.
        if (searchcaseList.get(position).getCaseparty().isEmpty()) {
            holder.casePetitioner.setText("-");
        } else {
            holder.casePetitioner.setText(searchcaseList.get(position).getCaseparty());
        }

        if (searchcaseList.get(position).getAgainstparty().isEmpty()) {
            holder.caseRespondent.setText("-");
        } else {
            holder.caseRespondent.setText(searchcaseList.get(position).getAgainstparty());
        }

        holder.caseCourt.setText(String.valueOf(searchcaseList.get(position).getCourtName()));

        // Recomputed from membership on each bind, so a recycled holder does not keep the previous
        // row's tick.
        holder.favorite.setChecked(favoriteCaseList
                .contains(searchcaseList.get(holder.getAdapterPosition()).getNid()));

        // By the time this runs the CheckBox has already toggled, so isChecked is the new state:
        // ticked sends "add", unticked sends "remove".
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the case id once when the tap happens, so the reply changes that case's
                // entry even if the rows shift before the reply arrives.
                final String nid = searchcaseList.get(holder.getAdapterPosition()).getNid();
                if (holder.favorite.isChecked()) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Case Favorite");
                    favoriteRequest.sendFavoriteRequest(searchcaseList.get(holder.getAdapterPosition()).getNid(),
                            "add", "causereport", new ResultStatus() {
                                @Override
                                public void onResponse(int flag) {
                                    if (flag == 1) {
                                        try {
                                            favoriteCaseList
                                                    .add(nid);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs whatever the flag is; if the request failed, the list
                                    // is unchanged and the rebind puts the checkbox back to its
                                    // earlier state.
                                    notifyDataSetChanged();
                                }
                            });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Case Favorite");
                    // Same request as the add path, but with the "remove" action.
                    favoriteRequest.sendFavoriteRequest(
                            searchcaseList.get(holder.getAdapterPosition()).getNid(), "remove",
                            "causereport", new ResultStatus() {
                                @Override
                                public void onResponse(int flag) {
                                    if (flag == 1) {
                                        try {
                                            // Removal is by string value, not by index, using
                                            // the case id taken at tap time.
                                            favoriteCaseList
                                                    .remove(nid);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // As with add, a full rebind follows every reply, so a failed
                                    // removal leaves the box ticked again.
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });


        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        // Returning true consumes the long press, so the tap listener does not fire for the same
        // touch.
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View view) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchcaseList.size();
    }

    /**
     * Finds the card, the four text views and the checkbox once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView caseTitle;
        private final TextView casePetitioner;
        private final TextView caseRespondent;
        private final TextView caseCourt;
        private CheckBox favorite;

        public ViewHolder(View v) {
            super(v);
            itemContainer = v.findViewById(R.id.itemContainer);
            caseTitle = v.findViewById(R.id.caseTitle);
            casePetitioner = v.findViewById(R.id.petitionerName);
            caseRespondent = v.findViewById(R.id.respondentName);
            caseCourt = v.findViewById(R.id.courtName);
            favorite = v.findViewById(R.id.favoriteCase);
        }
    }
}
