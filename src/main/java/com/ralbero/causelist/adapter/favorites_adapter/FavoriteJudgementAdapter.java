/*
 * Shows a user's favourite judgements in a RecyclerView and lets each row's checkbox add or remove
 * the favourite on the server through one FavoriteRequest built for that user. The adapter holds
 * the caller's list itself rather than a copy, so a successful remove response and the removeItem,
 * addItem, moveItem and animateTo edits all change that same list. animateTo brings the shown list
 * in line with a new one in three ordered passes (removals, then additions, then moves), each
 * firing its own notify call so RecyclerView can animate the change. Card taps go to the listener
 * passed in.
 */
package com.ralbero.causelist.adapter.favorites_adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.favorite.FavoriteJudgement;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.ArrayList;
import java.util.List;

public class FavoriteJudgementAdapter extends RecyclerView.Adapter<FavoriteJudgementAdapter.ViewHolder> {

    private Context parentContext;

    private int lastPosition = -1;

    private final List<FavoriteJudgement.FavouriteList> dataList;

    private final List<FavoriteJudgement.FavouriteList> filteredJudgement;

    private OnItemClickListener mItemClickListener;
    private FavoriteRequest favoriteRequest;


    public FavoriteJudgementAdapter(Context context, String userId, List<FavoriteJudgement.FavouriteList> dataList, OnItemClickListener mItemClickListener) {
        parentContext = context;
        // One request helper, bound to the user id, serves every add and remove sent from any row.
        favoriteRequest = new FavoriteRequest(parentContext, userId);
        // The list reference is stored as given, so the caller and the adapter edit the same list.
        this.dataList = dataList;
        this.filteredJudgement = new ArrayList<>();
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public FavoriteJudgementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_judgement, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FavoriteJudgementAdapter.ViewHolder holder, int position) {
        // Each field is read through the bound position argument, because getAdapterPosition()
        // can be -1 while the list is being rebound.
        holder.judgementTitle.setText(dataList.get(position).getCase_title());
        holder.judgeName.setText(dataList.get(position).getJudge());
        holder.petitionerName.setText(dataList.get(position).getPetitioner());
        holder.respondentName.setText(dataList.get(position).getRespondent());

        Spannable spannableString = new SpannableString("Judgement PDF");
        // The blue span runs from 0 to the string's length, so all 13 characters of the link text
        // are coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every row in this list is a favourite, so the box starts checked. The old listener is
        // dropped first, so ticking a recycled holder's box sends nothing.
        holder.favorite.setOnCheckedChangeListener(null);
        holder.favorite.setChecked(true);
        holder.favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnalyticsUtilities.TrackEvent("Favorite", "Make Favorite", "Make Judgement Favorite");
                    // The add response is ignored: the row stays checked and nothing is reloaded.
                    favoriteRequest.sendFavoriteRequest(dataList.get(holder.getAdapterPosition()).getJudgementId(), "add", "judgement", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {

                        }
                    });

                } else {

                    AnalyticsUtilities.TrackEvent("Favorite", "Remove Favorite", "Remove Judgement Favorite");
                    // Looked up by the holder's current adapter position, not the bound position,
                    // so it matches the row that was tapped even after earlier rows have moved.
                    final FavoriteJudgement.FavouriteList judgement = dataList.get(holder.getAdapterPosition());
                    favoriteRequest.sendFavoriteRequest(judgement.getJudgementId(), "remove", "judgement", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    // The judgement captured when the box was unchecked is
                                    // removed, whatever row the holder shows by now.
                                    dataList.remove(judgement);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Called for any status. If the remove failed, the full rebind runs
                            // setChecked(true) again, so the box goes back to checked and the item
                            // stays listed.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        holder.judgementPDF.setText(spannableString);


        holder.judgementPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.judgementDate.setText(dataList.get(position).getDate());


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor's listener is called directly, so it must be non-null for card
                // taps. It gets the tapped view and the holder's current adapter position.
                mItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }


    /**
     * Removes and returns the item at position, firing notifyItemRemoved so only that row animates
     * out. position must be within 0..size-1.
     */
    public FavoriteJudgement.FavouriteList removeItem(int position) {
        final FavoriteJudgement.FavouriteList model = dataList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * position may be anything from 0 to size; a position equal to size appends the item.
     */
    public void addItem(int position, FavoriteJudgement.FavouriteList model) {
        dataList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The move is a remove then an insert on the list, reported to RecyclerView as a single move
     * so the row slides instead of being rebuilt.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final FavoriteJudgement.FavouriteList model = dataList.remove(fromPosition);
        dataList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Order matters: after removals only items in models remain, so additions can insert at their
     * final index and the move pass only has to reorder. Example: shown [A,B,C], new [C,A].
     * Removals drop B, giving [A,C]; there is nothing to add; the move pass moves A from 0 to 1,
     * giving [C,A].
     */
    public void animateTo(List<FavoriteJudgement.FavouriteList> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<FavoriteJudgement.FavouriteList> newModels) {
        // Walks backwards so that removing index i never shifts the indices still to be visited
        // below it. Matching uses equals through contains.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            final FavoriteJudgement.FavouriteList model = dataList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<FavoriteJudgement.FavouriteList> newModels) {
        // Each missing model goes in at its index in the new list. Because every earlier new model
        // is already present, i never passes the list size, as long as the new list holds no
        // duplicates.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final FavoriteJudgement.FavouriteList model = newModels.get(i);
            if (!dataList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<FavoriteJudgement.FavouriteList> newModels) {
        // Works from the end of the new list down. indexOf finds the first equal item, and an item
        // already at its target index is left alone.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final FavoriteJudgement.FavouriteList model = newModels.get(toPosition);
            final int fromPosition = dataList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Finds each row's views once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox favorite;
        private TextView judgementDate, judgementTitle, judgeName, petitionerName, respondentName, judgementType, judgementPDF;
        private CardView cardView;

        public ViewHolder(View v) {

            super(v);

            cardView = (CardView) v.findViewById(R.id.judgementCard);
            judgementTitle = (TextView) v.findViewById(R.id.judgementTitle);
            judgeName = (TextView) v.findViewById(R.id.judgeName);
            petitionerName = (TextView) v.findViewById(R.id.petitionerName);
            respondentName = (TextView) v.findViewById(R.id.respondentName);
            judgementPDF = (TextView) v.findViewById(R.id.judgementPDF);
            judgementDate = (TextView) v.findViewById(R.id.judgementDate);
            favorite = (CheckBox) v.findViewById(R.id.judgementFavorite);

        }
    }
}
