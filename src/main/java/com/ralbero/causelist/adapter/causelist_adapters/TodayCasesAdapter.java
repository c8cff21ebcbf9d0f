/*
 * Lists today's cases with court, item number, parties, judge and tags, and lets the user mark
 * each case as a favourite. favoriteTodayCaseList is the caller's list of favourite nids: it
 * decides each checkbox and is changed in place when the server confirms an add or a remove. A
 * favourite tap logs an analytics event and sends the request through a single FavoriteRequest
 * built for the user. On any reply the adapter calls notifyDataSetChanged, so every checkbox is
 * redrawn from the list. Row taps and long presses go to the two listeners with the current
 * adapter position.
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
import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.List;

public class TodayCasesAdapter extends RecyclerView.Adapter<TodayCasesAdapter.ViewHolder> {

    /**
     * Rows are read by holder.getAdapterPosition throughout. The caller's list is stored as given,
     * so its changes appear after a notify.
     */
    private final List<TodayCasesList.Todaylist> todayCaseList;
    /**
     * Holds case nids, not positions. Whether a row's getNid is in this list decides its favourite
     * tick.
     */
    private final List<String> favoriteTodayCaseList;
    private FavoriteRequest favoriteRequest;
    private Context parentContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final int lastPosition = -1;

    public TodayCasesAdapter(Context context, String userId, List<TodayCasesList.Todaylist> todayCaseList, List<String> favoriteTodayCaseList, OnItemClickListener mItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        this.parentContext = context;
        // One FavoriteRequest, tied to the userId given here, serves all rows.
        this.favoriteRequest = new FavoriteRequest(parentContext, userId);
        this.todayCaseList = todayCaseList;
        this.favoriteTodayCaseList = favoriteTodayCaseList;
        this.mItemClickListener = mItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_today_cases, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.caseTitle.setText(todayCaseList.get(holder.getAdapterPosition()).getTitle());
        holder.caseCourtNo.setText(todayCaseList.get(holder.getAdapterPosition()).getCourtNo());
        holder.caseItemNo.setText(todayCaseList.get(holder.getAdapterPosition()).getItemNo());
        holder.caseParty.setText(todayCaseList.get(holder.getAdapterPosition()).getCaseparty());
        holder.caseAgainstParty.setText(todayCaseList.get(holder.getAdapterPosition()).getAgainstparty());
        holder.caseCourtName.setText(todayCaseList.get(holder.getAdapterPosition()).getCourtName());
        holder.caseJudge.setText(todayCaseList.get(holder.getAdapterPosition()).getJudgeOfficer());

        // The tick mirrors the list, not the last tap, so a rebind shows only what the server has
        // confirmed.
        holder.favorite.setChecked(favoriteTodayCaseList.contains(todayCaseList.get(holder.getAdapterPosition()).getNid()));
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked is the
                // state the user just chose: true means add, false means remove.
                if (holder.favorite.isChecked()) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Case Favorite");
                    // The nid is read now, before the asynchronous request, so the reply updates
                    // the case that was tapped.
                    final String addNid = todayCaseList.get(holder.getAdapterPosition()).getNid();
                    // Action "add" and type "causereport" go to FavoriteRequest. Only status 1
                    // changes the list; any other status leaves it as it was.
                    favoriteRequest.sendFavoriteRequest(addNid, "add", "causereport", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    // The nid captured when the request was sent is used, so a
                                    // holder rebound to another row meanwhile does not matter.
                                    favoriteTodayCaseList.add(addNid);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // This runs whatever the status. After a failed request the rebind
                            // puts the checkbox back to the list's state: for example, a new tick
                            // on a case that is not in the list is cleared.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Case Favorite");
                    final String removeNid = todayCaseList.get(holder.getAdapterPosition()).getNid();
                    favoriteRequest.sendFavoriteRequest(removeNid, "remove", "causereport", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    // With a String argument this is List.remove(Object), which
                                    // drops the first matching nid rather than removing by index.
                                    favoriteTodayCaseList.remove(removeNid);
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

        // Tags are joined with ", ", so ["bail", "urgent"] shows as "bail, urgent". An empty tag
        // list hides the chip with GONE, so it takes no space.
        if (todayCaseList.get(holder.getAdapterPosition()).getTagsList().size() > 0) {
            holder.chipView.setText(TextUtils.join(", ", todayCaseList.get(holder.getAdapterPosition()).getTagsList()));
            holder.chipView.setVisibility(View.VISIBLE);
        } else
            holder.chipView.setVisibility(View.GONE);

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener is called without a null check, so this adapter needs a non-null
                // long-click listener. Returning true consumes the press, so no normal click
                // follows.
                onItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return todayCaseList.size();
    }

    /**
     * Caches the ten row views of list_item_today_cases. chipView is the text view that shows the
     * joined tags.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView caseTitle, caseCourtNo, caseItemNo, caseParty, caseAgainstParty, caseCourtName, caseJudge;
        private CheckBox favorite;
        private TextView chipView;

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
            favorite = v.findViewById(R.id.favoriteCase);
            chipView = v.findViewById(R.id.caseListChip);
        }
    }
}
