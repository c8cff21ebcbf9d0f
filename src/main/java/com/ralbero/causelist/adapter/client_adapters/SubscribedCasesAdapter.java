/*
 * Shows a searchable list of cases with a checkbox on each row, so the user can pick cases to
 * subscribe to. The adapter works on its own copy of the list. animateTo turns the shown rows into
 * a filtered list by removing, inserting and moving single items, and stores the search text that
 * onBindViewHolder highlights in each field. A row is ticked when its nid is in alreadyMappedCases
 * or chosenToSubscribe. Changing a box adds or removes the nid in chosenToSubscribe, marks the
 * item as selected or not, and, when a SubscribToCases callback was given, passes it the whole
 * chosen list.
 */
package com.ralbero.causelist.adapter.client_adapters;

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
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.client_model.SubscribedCaseList;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.ArrayList;
import java.util.List;

public class SubscribedCasesAdapter extends RecyclerView.Adapter<SubscribedCasesAdapter.ViewHolder> {


    OnItemClickListener mItemClickListener;
    Context parentContext;
    /**
     * A copy of the list given to the constructor, so animateTo can insert, remove and move items
     * without changing the caller's list.
     */
    public final List<SubscribedCaseList.Subscribed> dataList;
    private int lastPosition = -1;
    SubscribToCases subscribToCases;
    /**
     * Nids ticked before this screen opened. Binding reads this list, and nothing in this adapter
     * adds to it or removes from it.
     */
    ArrayList<String> alreadyMappedCases;
    /**
     * Nids ticked during this session. The same list object is passed to subscribedTo each time,
     * so the receiver also sees later changes made here.
     */
    ArrayList<String> chosenToSubscribe;
    /**
     * Replaced by each animateTo call and passed to HelperTools.getHighlightedText when rows are
     * bound.
     */
    private String searchText = "";

    /**
     * This constructor starts with no already mapped cases and no subscribToCases callback, so
     * ticking a box only records the choice in chosenToSubscribe.
     */
    public SubscribedCasesAdapter(Context context, List<SubscribedCaseList.Subscribed> subscribeList,
                                  OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.dataList = new ArrayList<>(subscribeList);
        this.mItemClickListener = mItemClickListener;
        this.alreadyMappedCases = new ArrayList<>();
        this.chosenToSubscribe = new ArrayList<>();
    }

    /**
     * Unlike the first constructor, this one keeps the caller's alreadyMappedCases list itself
     * along with the callback, so rows mapped earlier start ticked.
     */
    public SubscribedCasesAdapter(Context context, List<SubscribedCaseList.Subscribed> subscribeList,
                                  ArrayList<String> alreadyMappedCases, OnItemClickListener mItemClickListener, SubscribToCases subscribToCases) {
        this.parentContext = context;
        this.dataList = new ArrayList<>(subscribeList);
        this.mItemClickListener = mItemClickListener;
        this.subscribToCases = subscribToCases;
        this.alreadyMappedCases = alreadyMappedCases;
        chosenToSubscribe = new ArrayList<>();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView caseTitle;
        private final TextView casePetitioner;
        private final TextView caseRespondent;
        private final TextView caseCourt;
        private final CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            caseTitle = (TextView) v.findViewById(R.id.caseTitle);
            casePetitioner = (TextView) v.findViewById(R.id.petitionerName);
            caseRespondent = (TextView) v.findViewById(R.id.respondentName);
            caseCourt = (TextView) v.findViewById(R.id.courtName);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        }
    }


    @Override
    public SubscribedCasesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subscribed_cases, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each shown field is passed through HelperTools.getHighlightedText with the current
        // search text. Empty party names skip it and show "-".
        holder.caseTitle.setText(HelperTools.getHighlightedText(searchText, dataList.get(position).getTitle()));
        if (dataList.get(position).getCaseparty().isEmpty()) {
            holder.casePetitioner.setText("-");
        } else {
            holder.casePetitioner.setText(HelperTools.getHighlightedText(searchText, dataList.get(position).getCaseparty()));
        }
        if (dataList.get(position).getAgainstparty().isEmpty()) {
            holder.caseRespondent.setText("-");
        } else {
            holder.caseRespondent.setText(HelperTools.getHighlightedText(searchText, dataList.get(position).getAgainstparty()));
        }
        holder.caseCourt.setText(HelperTools.getHighlightedText(searchText, dataList.get(position).getCourtName()));
        // Clearing the listener first keeps the setChecked calls below from firing the listener of
        // this holder's previous bind, which would change the nid of the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A row is ticked if it was mapped before or chosen during this session. This runs before
        // the listener is set, so it cannot call the listener and add the id a second time.
        if (alreadyMappedCases.contains(dataList.get(position).getNid()) || chosenToSubscribe.contains(dataList.get(position).getNid())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                    // A nid is appended each time its box is ticked. ArrayList.remove(Object) in
                    // the other branch drops only the first equal entry.
                    chosenToSubscribe.add(dataList.get(position).getNid());
                    dataList.get(position).setSelected(true);
                    // The callback receives the full chosen list after every change, not only the
                    // nid that changed.
                    if (subscribToCases != null) subscribToCases.subscribedTo(chosenToSubscribe);
                } else {
                    holder.checkBox.setChecked(false);
                    chosenToSubscribe.remove(dataList.get(position).getNid());
                    dataList.get(position).setSelected(false);
                    if (subscribToCases != null) subscribToCases.subscribedTo(chosenToSubscribe);
                }

            }
        });
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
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
     * Example: with rows [A, B, C] and new data [C, A], removals drop B and leave [A, C]. No
     * additions are needed. The move pass then sees A at 0 but wanted at 1, and moveItem(0, 1)
     * gives [C, A]. The final notifyDataSetChanged rebinds every row so the new search highlight
     * also reaches rows that did not move.
     */
    public void animateTo(List<SubscribedCaseList.Subscribed> models, String searchText) {
        this.searchText = searchText;
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
        notifyDataSetChanged();
    }

    private void applyAndAnimateRemovals(List<SubscribedCaseList.Subscribed> newData) {
        // Walking from the end keeps the indexes still to be checked valid after each removal.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            final SubscribedCaseList.Subscribed singleData = dataList.get(i);
            // contains and indexOf compare items with the item class's equals, so rows are kept or
            // moved only when the new list holds equal items.
            if (!newData.contains(singleData)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<SubscribedCaseList.Subscribed> newData) {
        // By index i, every item of newData before i is already in dataList, so dataList holds at
        // least i items and add(i, ...) stays in range.
        for (int i = 0, count = newData.size(); i < count; i++) {
            final SubscribedCaseList.Subscribed singleData = newData.get(i);
            if (!dataList.contains(singleData)) {
                addItem(i, singleData);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<SubscribedCaseList.Subscribed> newData) {
        // Walking the target positions from the last one down places each item at its final index.
        // Items with no index in dataList are left alone.
        for (int toPosition = newData.size() - 1; toPosition >= 0; toPosition--) {
            final SubscribedCaseList.Subscribed singleData = newData.get(toPosition);
            final int fromPosition = dataList.indexOf(singleData);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each helper changes dataList and sends the matching single-item notification, so
     * RecyclerView can animate that one row.
     */
    private SubscribedCaseList.Subscribed removeItem(int position) {
        final SubscribedCaseList.Subscribed singleData = dataList.remove(position);
        notifyItemRemoved(position);
        return singleData;
    }

    private void addItem(int position, SubscribedCaseList.Subscribed model) {
        dataList.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final SubscribedCaseList.Subscribed singleData = dataList.remove(fromPosition);
        dataList.add(toPosition, singleData);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Lets the screen that holds the adapter learn the chosen nids after every checkbox change.
     */
    public interface SubscribToCases {
        void subscribedTo(ArrayList<String> chosenCases);
    }
}
