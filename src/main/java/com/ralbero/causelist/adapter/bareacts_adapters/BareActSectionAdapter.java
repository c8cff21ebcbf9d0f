/*
 * Shows a searchable list of bare act sections, each row with a section number, a name and a
 * favorite checkbox, and keeps the user's favorite section ids in step with the server. The
 * constructor copies the row list but keeps the caller's favorite-id list itself, so favorite
 * changes made here are seen by whoever passed that list in. Each bind sets the row's look and
 * checkbox from that shared list and from the row's href value. A checkbox click sends an add or
 * remove request and rebinds every row when the answer arrives. animateTo swaps in a filtered list
 * through three passes (removals, additions, moves) and records the search text that gets
 * highlighted.
 */
package com.ralbero.causelist.adapter.bareacts_adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.bareacts_model.BareActSectionApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.ArrayList;
import java.util.List;

public class BareActSectionAdapter extends RecyclerView.Adapter<BareActSectionAdapter.ViewHolder> {
    /**
     * Private copy of the rows passed in, edited in place by animateTo, so the caller's own list
     * is never reordered by this adapter.
     */
    public final List<BareActSectionApi.BareActSectionList> dataList;
    /**
     * Same list object the caller passed, not a copy: ids are added or removed only after a
     * request reports status 1, and every bind reads the checkbox state back from it.
     */
    private final List<String> favoriteActSectionList;
    private Context parentContext;
    private FavoriteRequest favoriteRequest;
    private int lastPosition = -1;
    /**
     * Starts empty and is replaced on each animateTo; every bind passes it to the highlighter
     * along with the shown text.
     */
    private String searchText = "";
    private OnItemClickListener mItemClickListener;

    public BareActSectionAdapter(Context context, String userId, List<BareActSectionApi.BareActSectionList> bareActsList, List<String> favoriteActSectionList, OnItemClickListener mItemClickListener) {
        parentContext = context;
        this.favoriteRequest = new FavoriteRequest(parentContext, userId);
        this.dataList = new ArrayList<>(bareActsList);
        this.favoriteActSectionList = favoriteActSectionList;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public BareActSectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bare_acts_section, parent, false);
        // Return a new holder instance
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Reads the row through getAdapterPosition rather than the bound position argument.
        holder.itemIndex.setText(HelperTools.getHighlightedText(searchText, dataList.get(holder.getAdapterPosition()).getSectionNo()));
        holder.itemActName.setText(HelperTools.getHighlightedText(searchText, dataList.get(holder.getAdapterPosition()).getName()));

        // An href of 1 gives a clickable row with a visible favorite box and black text on white;
        // any other value hides the box and greys the row, and the container click below is
        // ignored for it.
        if (dataList.get(holder.getAdapterPosition()).getHref() == 1) {
            holder.favorite.setVisibility(View.VISIBLE);
            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(parentContext, R.color.white));
            holder.itemIndex.setTextColor(ContextCompat.getColor(parentContext, android.R.color.black));
            holder.itemActName.setTextColor(ContextCompat.getColor(parentContext, android.R.color.black));
        } else {
            holder.favorite.setVisibility(View.GONE);
            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(parentContext, R.color.grey_background1));
            holder.itemIndex.setTextColor(ContextCompat.getColor(parentContext, R.color.colorAccent));
            holder.itemActName.setTextColor(ContextCompat.getColor(parentContext, R.color.colorAccent));
        }

        // Set on every bind, so a recycled view never keeps the checked state of the row it showed
        // before.
        holder.favorite.setChecked(favoriteActSectionList.contains(dataList.get(holder.getAdapterPosition()).getSectionId()));

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read when the box is clicked, before the request starts, so the
                // callback uses this value rather than the row's position at answer time.
                final String sectionId = dataList.get(holder.getAdapterPosition()).getSectionId();
                // By the time onClick runs the CheckBox has already toggled, so checked means the
                // user just asked to add the favorite.
                if (holder.favorite.isChecked()) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Act Favorite");
                    favoriteRequest.sendFavoriteRequest(sectionId, "add", "acts", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    // The id is the one taken at click time, so it belongs to the
                                    // item the user toggled even if the row has since changed.
                                    favoriteActSectionList.add(sectionId);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs whatever the status is: on failure the list is unchanged, so
                            // the rebind at the checkbox line resets the box to its earlier state.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Act Favorite");
                    favoriteRequest.sendFavoriteRequest(sectionId, "remove", "acts", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    // sectionId is a String, so this calls remove(Object) and
                                    // drops the first equal id, doing nothing if it is absent.
                                    favoriteActSectionList.remove(sectionId);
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

        // Clicks are passed on only for rows whose href is 1, with the current adapter position.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    if (dataList.get(holder.getAdapterPosition()).getHref() == 1) {
                        mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Example: rows [A,B,C] and models [C,A,D] give [A,C] after removals, [A,C,D] after additions,
     * then a move from 0 to 1 gives [C,A,D]; the final full refresh redraws the highlights for the
     * new search text.
     */
    public void animateTo(List<BareActSectionApi.BareActSectionList> models, String searchText) {
        this.searchText = searchText;
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
        notifyDataSetChanged();
    }

    /**
     * Walks from the end so that removing index i does not shift the rows still to be checked;
     * matching uses the model's equals.
     */
    private void applyAndAnimateRemovals(List<BareActSectionApi.BareActSectionList> newData) {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            final BareActSectionApi.BareActSectionList singleData = dataList.get(i);
            if (!newData.contains(singleData)) {
                removeItem(i);
            }
        }
    }

    /**
     * Each missing item is inserted at its index in the new list; earlier positions already match
     * the new order only for items that were present.
     */
    private void applyAndAnimateAdditions(List<BareActSectionApi.BareActSectionList> newData) {
        for (int i = 0, count = newData.size(); i < count; i++) {
            final BareActSectionApi.BareActSectionList singleData = newData.get(i);
            if (!dataList.contains(singleData)) {
                addItem(i, singleData);
            }
        }
    }

    /**
     * Walks the target positions from last to first and moves each item found elsewhere to its
     * place in the new list.
     */
    private void applyAndAnimateMovedItems(List<BareActSectionApi.BareActSectionList> newData) {
        for (int toPosition = newData.size() - 1; toPosition >= 0; toPosition--) {
            final BareActSectionApi.BareActSectionList singleData = newData.get(toPosition);
            final int fromPosition = dataList.indexOf(singleData);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private BareActSectionApi.BareActSectionList removeItem(int position) {
        final BareActSectionApi.BareActSectionList singleData = dataList.remove(position);
        notifyItemRemoved(position);
        return singleData;
    }

    private void addItem(int position, BareActSectionApi.BareActSectionList model) {
        dataList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing first and then inserting at toPosition gives the item that final index in the list
     * after the move.
     */
    private void moveItem(int fromPosition, int toPosition) {
        final BareActSectionApi.BareActSectionList singleData = dataList.remove(fromPosition);
        dataList.add(toPosition, singleData);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Looks up the row's container, the name and number text views, and the checkbox once per
     * inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemActName;
        private final TextView itemIndex;
        private RelativeLayout itemContainer;
        private CheckBox favorite;

        public ViewHolder(View v) {

            super(v);

            itemContainer = (RelativeLayout) v.findViewById(R.id.itemContainer);
            itemActName = (TextView) v.findViewById(R.id.act_name);
            itemIndex = (TextView) v.findViewById(R.id.sectionId);
            favorite = (CheckBox) v.findViewById(R.id.favoriteActSection);
        }

    }


}
