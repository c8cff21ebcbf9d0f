/*
 * Shows a user's subscribed cases in a RecyclerView, one card per case with title, parties, court,
 * tags and a favorite checkbox, and highlights the current search text in the shown fields. The
 * adapter works on its own copy of the case list, and animateTo reshapes that copy toward a
 * filtered list in three passes (removals, then additions, then moves), each step reported to
 * RecyclerView. A favorite tap sends an add or remove request through FavoriteRequest. When the
 * reply's flag is 1 the shared favorite id list is updated, and every reply triggers a full
 * rebind, so checkboxes always follow that list.
 */
package com.ralbero.causelist.adapter.causelist_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralbero.causelist.model.client_model.SubscribedCaseList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.ArrayList;
import java.util.List;

public class MyCasesAdapter extends RecyclerView.Adapter<MyCasesAdapter.ViewHolder> {
    /**
     * Changed in place by the animate helpers, which pair each change with a matching notify call;
     * code that edits this public list directly must notify the adapter itself.
     */
    public final List<SubscribedCaseList.Subscribed> dataList;
    /**
     * Held by reference, not copied, so ids added or removed after favorite replies are visible to
     * whoever passed the list in. Adding does not check for an existing entry, and remove(Object)
     * drops only the first match.
     */
    private final List<String> favoriteCaseList;
    /**
     * Starts empty and is replaced by each animateTo call; it is the term passed to
     * HelperTools.getHighlightedText for every highlighted field on the next bind.
     */
    private String searchText = "";
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private FavoriteRequest favoriteRequest;
    private Context parentContext;
    private int lastPosition = -1;

    public MyCasesAdapter(Context context, String userId,
                          List<SubscribedCaseList.Subscribed> dataList,
                          List<String> favoriteCaseList, OnItemClickListener mItemClickListener,
                          OnItemLongClickListener onItemLongClickListener) {
        parentContext = context;
        // Built once per adapter with the user id, and reused for every favorite tap on every row.
        favoriteRequest = new FavoriteRequest(parentContext, userId);
        // Copied so that the removals, insertions and moves done by animateTo change only this
        // adapter's list, never the caller's.
        this.dataList = new ArrayList<>(dataList);
        this.favoriteCaseList = favoriteCaseList;
        this.mItemClickListener = mItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public MyCasesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_all_cases, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //for set Highlighted text in case of Fuzzy Search is Applied.
        holder.caseTitle.setText(HelperTools.getHighlightedText(searchText,
                dataList.get(holder.getAdapterPosition()).getTitle()));

        // An empty party name shows "-" instead of leaving the field blank; the respondent below
        // follows the same rule.
        if (dataList.get(position).getCaseparty().isEmpty()) {
            holder.casePetitioner.setText("-");
        } else {
            holder.casePetitioner.setText(HelperTools.getHighlightedText(searchText,
                    dataList.get(holder.getAdapterPosition()).getCaseparty()));
        }

        if (dataList.get(holder.getAdapterPosition()).getAgainstparty().isEmpty()) {
            holder.caseRespondent.setText("-");
        } else {
            holder.caseRespondent.setText(HelperTools.getHighlightedText(searchText,
                    dataList.get(holder.getAdapterPosition()).getAgainstparty()));
        }

        holder.caseCourt.setText(HelperTools.getHighlightedText(searchText,
                String.valueOf(dataList.get(holder.getAdapterPosition()).getCourtName())));

        // The checked state is worked out again on each bind from membership in favoriteCaseList,
        // so a recycled holder never keeps the tick of the row it showed before.
        holder.favorite.setChecked(favoriteCaseList
                .contains(dataList.get(holder.getAdapterPosition()).getNid()));

        // A CheckBox toggles itself before its click listener runs, so isChecked here gives the
        // new state: ticked means add, unticked means remove. Setting the listener on each bind
        // replaces the one left by the holder's previous row.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final String nid = dataList.get(holder.getAdapterPosition()).getNid();
                if (holder.favorite.isChecked()) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Case Favorite");
                    favoriteRequest.sendFavoriteRequest(dataList.get(holder.getAdapterPosition()).getNid(),
                            "add", "causereport", new ResultStatus() {
                                @Override
                                public void onResponse(int flag) {
                                    if (flag == 1) {
                                        // The id is taken when the user taps, so the tapped case is
                                        // added even if its row has since moved, been rebound or
                                        // gone.
                                        try {
                                            favoriteCaseList.add(nid);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Runs on every reply, including failures, so the checkbox is
                                    // rebound from favoriteCaseList. For example, if the user
                                    // ticks case "42" and the reply flag is 0, the id is never
                                    // added and the rebind unticks the box again.
                                    notifyDataSetChanged();
                                }
                            });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Case Favorite");
                    // Mirrors the add path with the "remove" action; on flag 1 the id is removed
                    // from favoriteCaseList by value.
                    favoriteRequest.sendFavoriteRequest(
                            dataList.get(holder.getAdapterPosition()).getNid(), "remove",
                            "causereport", new ResultStatus() {
                                @Override
                                public void onResponse(int flag) {
                                    if (flag == 1) {
                                        try {
                                            favoriteCaseList
                                                    .remove(nid);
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

        // Tags are joined with ", ", so ["bail", "urgent"] becomes "bail, urgent" before
        // highlighting. With no tags the chip is set to GONE, so a recycled row cannot keep
        // showing another case's tags.
        if (dataList.get(holder.getAdapterPosition()).getTagsList().size() > 0) {
            holder.chipView.setText(HelperTools.getHighlightedText(searchText,
                    TextUtils.join(", ", dataList.get(holder.getAdapterPosition()).getTagsList())));
            holder.chipView.setVisibility(View.VISIBLE);
        } else {
            holder.chipView.setVisibility(View.GONE);
        }

        // The position is read when the tap happens rather than when the row was bound, so after
        // animateTo has moved rows the listener gets the row's current index.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        // Returning true marks the long press as handled, so the same touch does not also count as
        // a click.
        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View view) {
                onItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so that binding only sets values and does
     * not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView caseTitle;
        private final TextView casePetitioner;
        private final TextView caseRespondent;
        private final TextView caseCourt;
        private CheckBox favorite;
        private CardView itemContainer;
        private TextView chipView;

        public ViewHolder(View v) {
            super(v);
            itemContainer = v.findViewById(R.id.itemContainer);
            caseTitle = v.findViewById(R.id.caseTitle);
            casePetitioner = v.findViewById(R.id.petitionerName);
            caseRespondent = v.findViewById(R.id.respondentName);
            caseCourt = v.findViewById(R.id.courtName);
            favorite = v.findViewById(R.id.favoriteCase);
            chipView = v.findViewById(R.id.caseListChip);
        }
    }

    /**
     * Order matters. Example: current [A,B,C], new [C,D,A]. Removal of B gives [A,C]; D is
     * inserted at 1, giving [A,D,C]; moves from the end then take A from 0 to 2, giving [D,C,A],
     * and D from 0 to 1, giving [C,D,A].
     */
    public void animateTo(List<SubscribedCaseList.Subscribed> models, String query) {
        searchText = query;
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
        // The final full refresh rebinds rows that neither moved nor changed, so the new
        // searchText highlight reaches every visible row.
        notifyDataSetChanged();
    }

    private void applyAndAnimateRemovals(List<SubscribedCaseList.Subscribed> newModels) {
        // Walks backwards so removing index i does not shift the indices still waiting to be
        // checked.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            final SubscribedCaseList.Subscribed singleData = dataList.get(i);
            // Membership is decided by List.contains, which compares items with Subscribed's
            // equals.
            if (!newModels.contains(singleData)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<SubscribedCaseList.Subscribed> newModels) {
        // Because removals ran first, every earlier element of newModels is already in dataList,
        // which keeps position i within bounds as long as newModels holds no repeated element.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SubscribedCaseList.Subscribed singleData = newModels.get(i);
            if (!dataList.contains(singleData)) {
                addItem(i, singleData);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<SubscribedCaseList.Subscribed> newModels) {
        // Goes from the last target index downward, so each element placed at toPosition lies
        // beyond the source and target of every later move and is not disturbed by them.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SubscribedCaseList.Subscribed singleData = newModels.get(toPosition);
            final int fromPosition = dataList.indexOf(singleData);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each helper below changes the list and then sends the matching fine-grained notify, so
     * RecyclerView can animate the single change.
     */
    private SubscribedCaseList.Subscribed removeItem(int position) {
        final SubscribedCaseList.Subscribed singleData = dataList.remove(position);
        notifyItemRemoved(position);
        return singleData;
    }

    private void addItem(int position, SubscribedCaseList.Subscribed singleData) {
        dataList.add(position, singleData);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final SubscribedCaseList.Subscribed singleData = dataList.remove(fromPosition);
        dataList.add(toPosition, singleData);
        // The old and new indices passed here match the remove-then-insert just done on dataList.
        notifyItemMoved(fromPosition, toPosition);
    }

}
