/*
 * Renders search-result cases as selectable cards and keeps the user's picks in the public
 * selectedCase list, which code holding the adapter can read. Each bind highlights searchString in
 * the title, shows "-" for empty party names, and restores the checkbox and card colour from
 * selectedCase before it attaches listeners. The checkbox listener adds or removes the case at the
 * holder's current adapter position. A card click goes to mItemClickListener with that same
 * position. Every membership test goes through List.contains, so selection depends on
 * SearchCase.Case equality.
 */
package com.ralbero.causelist.adapter.causelist_adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.ralbero.causelist.model.causelist_model.SearchCase;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.ArrayList;
import java.util.List;

public class SearchCaseAdapter extends RecyclerView.Adapter<SearchCaseAdapter.ViewHolder> {

    Context parentContext;
    final List<SearchCase.Case> casesList;
    OnItemClickListener mItemClickListener;
    /**
     * Starts empty for each adapter and holds Case objects taken from casesList. Each equal case
     * appears at most once, because the checkbox listener checks contains before adding.
     */
    public List<SearchCase.Case> selectedCase;
    HelperTools helperTools;
    final private int lastPosition = -1;
    String searchString;

    public SearchCaseAdapter(Context context, HelperTools helperTools, List<SearchCase.Case> casesList, OnItemClickListener mItemClickListener, String searchString) {
        this.parentContext = context;
        this.helperTools = helperTools;
        this.casesList = casesList;
        this.mItemClickListener = mItemClickListener;
        this.searchString = searchString;
        selectedCase = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subscribed_cases, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The raw title and searchString both go to helperTools.getHighlightedText. searchString
        // is only assigned in the constructor here.
        holder.caseTitle.setText(helperTools.getHighlightedText(searchString, casesList.get(holder.getAdapterPosition()).getTitle()));
        // An empty party name shows as "-" so the row never has a blank field. The respondent
        // below follows the same rule.
        if (casesList.get(holder.getAdapterPosition()).getCaseparty().isEmpty())
            holder.casePetitioner.setText("-");
        else
            holder.casePetitioner.setText(casesList.get(holder.getAdapterPosition()).getCaseparty());

        if (casesList.get(holder.getAdapterPosition()).getAgainstparty().isEmpty())
            holder.caseRespondent.setText("-");
        else
            holder.caseRespondent.setText(casesList.get(holder.getAdapterPosition()).getAgainstparty());


        holder.caseCourt.setText(casesList.get(holder.getAdapterPosition()).getCourtName());

        // Detach the listener so restoring the checked state does not change the selection
        holder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from selection membership, so a recycled holder does not keep
        // the tick of the row it showed before.
        holder.checkBox.setChecked(selectedCase.contains(casesList.get(holder.getAdapterPosition())));
        if (selectedCase.contains(casesList.get(holder.getAdapterPosition()))) {
            // The stored entry is found with indexOf, and its isSubscribed flag picks the colour:
            // darker gray if subscribed, white if not. Unselected rows are always white.
            if (selectedCase.get(selectedCase.indexOf(casesList.get(holder.getAdapterPosition()))).isSubscribed())
                holder.itemContainer.setCardBackgroundColor(ContextCompat.getColor(parentContext, android.R.color.darker_gray));
            else
                holder.itemContainer.setCardBackgroundColor(ContextCompat.getColor(parentContext, android.R.color.white));
            holder.checkBox.setChecked(selectedCase.contains(casesList.get(holder.getAdapterPosition())));
        } else {
            holder.itemContainer.setCardBackgroundColor(ContextCompat.getColor(parentContext, android.R.color.white));
            holder.checkBox.setChecked(false);
        }

        // Attached only after the state above is set, so the setChecked calls made during binding
        // never reach this listener.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps duplicates out. On uncheck, remove drops the first
                    // equal entry.
                    if (!selectedCase.contains(casesList.get(holder.getAdapterPosition())))
                        selectedCase.add(casesList.get(holder.getAdapterPosition()));
                } else {
                    if (selectedCase.contains(casesList.get(holder.getAdapterPosition())))
                        selectedCase.remove(casesList.get(holder.getAdapterPosition()));
                }
            }
        });

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time rather than taken from the bind, so it
                    // follows the row if items moved after binding.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return casesList.size();
    }


    /**
     * Looks up the six views of list_item_subscribed_cases once per holder, so binding does no
     * findViewById calls.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView caseTitle, casePetitioner, caseRespondent, caseCourt;
        private final CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);

            itemContainer = v.findViewById(R.id.itemContainer);
            caseTitle = v.findViewById(R.id.caseTitle);
            casePetitioner = v.findViewById(R.id.petitionerName);
            caseRespondent = v.findViewById(R.id.respondentName);
            caseCourt = v.findViewById(R.id.courtName);
            checkBox = v.findViewById(R.id.checkBox);
        }
    }
}
