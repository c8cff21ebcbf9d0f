/*
 * Renders judgements as cards showing title, judge, parties, date, a blue "Judgement PDF" label
 * and a favorite checkbox, and forwards card clicks to an optional listener. Ticking or unticking
 * the checkbox sends an add or remove request through FavoriteRequest. When the result code is 1,
 * the judgement id is added to or removed from the favorites list the caller passed in, and every
 * row is then rebound. animateTo brings the displayed list to match a new one in three passes,
 * removals, then additions, then moves, each sending fine-grained notifications so RecyclerView
 * can animate them.
 */
package com.ralbero.causelist.adapter.judegment_adapters;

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
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.request.FavoriteRequest;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.ArrayList;
import java.util.List;

public class JudgementListAdapter extends RecyclerView.Adapter<JudgementListAdapter.ViewHolder> {

    private Context parentContext;
    private final List<JudgementListApi.JudgementList> judgement;
    private final List<JudgementListApi.JudgementList> filteredJudgement;
    /**
     * Each adapter keeps the listener passed to its own constructor.
     */
    private OnItemClickListener mItemClickListener;
    private int lastPosition = -1;
    private FavoriteRequest favoriteRequest;
    private final List<String> favoriteJudgementList;

    public JudgementListAdapter(Context context, String userId, List<JudgementListApi.JudgementList> judgement, List<String> favoriteJudgementList, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        // One FavoriteRequest per adapter carries the user id, and every favorite toggle goes
        // through it.
        this.favoriteRequest = new FavoriteRequest(parentContext, userId);
        // The rows are copied so that animateTo's edits never change the caller's list, and edits
        // by the caller don't reach this adapter.
        this.judgement = new ArrayList<>(judgement);
        // The favorites list is kept by reference, so the adds and removes made on successful
        // requests are visible to the caller.
        this.favoriteJudgementList = favoriteJudgementList;
        this.filteredJudgement = new ArrayList<>();
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_judgement, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.judgementTitle.setText(judgement.get(position).getCase_title());
        holder.judgeName.setText(judgement.get(position).getJudge());
        holder.petitionerName.setText(judgement.get(position).getPetitioner());
        holder.respondentName.setText(judgement.get(position).getRespondent());
        Spannable spannableString = new SpannableString("Judgement PDF");
        // The span covers all 13 characters of the label, so the whole text is drawn blue.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.judgementPDF.setText(spannableString);
        holder.judgementPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PDF click is not handled
            }
        });
        // The checked state is recomputed from list membership on every bind, so a recycled
        // checkbox never keeps the state of its previous row.
        holder.favorite.setChecked(favoriteJudgementList.contains(judgement.get(holder.getAdapterPosition()).getJudgementId()));
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not taken from the bind, because animateTo
                // may have moved the row since; NO_POSITION means the holder is no longer backed
                // by a row.
                final int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                final String judgementId = judgement.get(clickedPosition).getJudgementId();

                // A CheckBox toggles itself before calling its click listener, so checked here
                // means the user just ticked it and an add is wanted.
                if (holder.favorite.isChecked()) {
                    // The event is tracked before the request is sent, so it is recorded even when
                    // the request fails.
                    AnalyticsUtilities.TrackEvent("Favorite","Make Favorite","Make Judgement Favorite");
                    favoriteRequest.sendFavoriteRequest(judgementId, "add", "judgement", new ResultStatus() {
                        @Override
                        public void onResponse(int resultCode) {
                            if (resultCode == 1) {
                                // The ID was taken when the click arrived, so the row being
                                // removed, filtered out or rebound meanwhile does not change it.
                                try {
                                    favoriteJudgementList.add(judgementId);
                                } catch (IndexOutOfBoundsException i) {
                                    i.printStackTrace();
                                }
                            }
                            // Rebinding runs whatever the result, so on a failure the checkbox is
                            // reset to the unchanged list membership, which undoes the user's
                            // toggle on screen.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    AnalyticsUtilities.TrackEvent("Favorite","Remove Favorite","Remove Judgement Favorite");
                    favoriteRequest.sendFavoriteRequest(judgementId, "remove", "judgement", new ResultStatus() {
                        @Override
                        public void onResponse(int resultCode) {
                            if (resultCode == 1) {
                                try {
                                    // Because judgementId is a String, this calls remove(Object)
                                    // and drops the first equal entry, not an element by index.
                                    favoriteJudgementList.remove(judgementId);
                                } catch (IndexOutOfBoundsException i) {
                                    i.printStackTrace();
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        holder.judgementDate.setText(judgement.get(position).getDate());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null){
                    // Card clicks report the position from the bind, unlike the favorite handler,
                    // which reads it at click time.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Returns the removed model and sends a single-item removal so RecyclerView animates just that
     * row.
     */
    public JudgementListApi.JudgementList removeItem(int position) {
        final JudgementListApi.JudgementList model = judgement.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, JudgementListApi.JudgementList model) {
        judgement.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * toPosition is an index into the list after the removal; the notification describes the same
     * move from fromPosition to toPosition.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final JudgementListApi.JudgementList model = judgement.remove(fromPosition);
        judgement.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Order matters: after the removals, every remaining row is in the new list; after the
     * additions, every new model is present; the move pass then fixes the order. Example: rows [A,
     * B, C] and models [C, A]; removals drop B to give [A, C], additions find nothing missing, and
     * moves see A at 0 for target 1 and shift it, giving [C, A].
     */
    public void animateTo(List<JudgementListApi.JudgementList> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<JudgementListApi.JudgementList> newModels) {
        // Walking backwards means removing index i never shifts an index still waiting to be
        // checked; contains relies on the model's equals.
        for (int i = judgement.size() - 1; i >= 0; i--) {
            final JudgementListApi.JudgementList model = judgement.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<JudgementListApi.JudgementList> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final JudgementListApi.JudgementList model = newModels.get(i);
            if (!judgement.contains(model)) {
                // Each missing model is inserted at its index in the new list, so most rows land
                // in place and the move pass fixes the rest.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<JudgementListApi.JudgementList> newModels) {
        // indexOf takes the first equal row, and models not found are skipped, so only rows
        // actually present are moved.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final JudgementListApi.JudgementList model = newModels.get(toPosition);
            final int fromPosition = judgement.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Implementations receive the clicked card and the position the row had when it was last
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return judgement.size();
    }

    /**
     * Caches the views of list_item_judgement; cardView is the click target for the whole row and
     * favorite is the checkbox that drives the favorite requests.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView judgementTitle;
        private TextView judgeName;
        private TextView petitionerName;
        private TextView respondentName;
        private TextView judgementPDF;
        private TextView judgementDate;
        private TextView judgementType;
        private CheckBox favorite;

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
