/*
 * Shows the list of bare acts by name, highlighting the current search text in each name and
 * passing row clicks to a listener. animateTo turns the displayed list into a filtered one through
 * a removal pass, an addition pass and a move pass, then refreshes every row. Each pass edits the
 * adapter's own copy of the rows and sends the matching RecyclerView notification.
 */
package com.ralbero.causelist.adapter.bareacts_adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.bareacts_model.BareActsListApi;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.ArrayList;
import java.util.List;

public class BareActsAdapter extends RecyclerView.Adapter<BareActsAdapter.ViewHolder> {
    /**
     * Copy of the list given to the constructor, edited in place by animateTo; public, so callers
     * can read the rows in their current displayed order.
     */
    public final List<BareActsListApi.BareActsList> dataList;
    private Context parentContext;
    private int lastPosition = -1;
    private String searchText = "";
    private OnItemClickListener mItemClickListener;

    public BareActsAdapter(Context context, List<BareActsListApi.BareActsList> bareActsList, OnItemClickListener mItemClickListener) {
        parentContext = context;
        this.dataList = new ArrayList<>(bareActsList);
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public BareActsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bare_acts, parent, false);
        // Return a new holder instance
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Uses the position passed to this bind, and so does the click listener below.
        holder.itemActName.setText(HelperTools.getHighlightedText(searchText, dataList.get(position).getName()));
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the position captured when this row was last bound, not one looked
                    // up at click time.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Example: rows [X,Y] and models [Y,Z] drop X to give [Y], add Z at index 1 to give [Y,Z], and
     * need no moves; the search text is stored first so that the final refresh highlights it.
     */
    public void animateTo(List<BareActsListApi.BareActsList> models, String searchText) {
        this.searchText = searchText;
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
        notifyDataSetChanged();
    }

    /**
     * Walks from the end so that removals do not shift indexes not yet visited; contains relies on
     * the model's equals.
     */
    private void applyAndAnimateRemovals(List<BareActsListApi.BareActsList> newData) {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            final BareActsListApi.BareActsList singleData = dataList.get(i);
            if (!newData.contains(singleData)) {
                removeItem(i);
            }
        }
    }

    /**
     * Inserts each missing item at its index in the new list.
     */
    private void applyAndAnimateAdditions(List<BareActsListApi.BareActsList> newData) {
        for (int i = 0, count = newData.size(); i < count; i++) {
            final BareActsListApi.BareActsList singleData = newData.get(i);
            if (!dataList.contains(singleData)) {
                addItem(i, singleData);
            }
        }
    }

    /**
     * Goes from the last target position down and moves any item found at a different index.
     */
    private void applyAndAnimateMovedItems(List<BareActsListApi.BareActsList> newData) {
        for (int toPosition = newData.size() - 1; toPosition >= 0; toPosition--) {
            final BareActsListApi.BareActsList singleData = newData.get(toPosition);
            final int fromPosition = dataList.indexOf(singleData);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private BareActsListApi.BareActsList removeItem(int position) {
        final BareActsListApi.BareActsList singleData = dataList.remove(position);
        notifyItemRemoved(position);
        return singleData;
    }

    private void addItem(int position, BareActsListApi.BareActsList model) {
        dataList.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final BareActsListApi.BareActsList singleData = dataList.remove(fromPosition);
        dataList.add(toPosition, singleData);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Finds the row container and the name view once, when the view is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemActName;
        private RelativeLayout itemContainer;

        public ViewHolder(View v) {
            super(v);

            itemContainer = (RelativeLayout) v.findViewById(R.id.itemContainer);
            itemActName = (TextView) v.findViewById(R.id.act_name);
        }

    }
}
