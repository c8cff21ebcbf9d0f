/*
 * Shows a client's subscribed cases as cards with title, petitioner, respondent, court and a
 * favourite checkbox. Each bind fills the card from the case details at that position and ticks
 * the box when the case's nid is in favoriteCaseList. Tapping the box sends an add or remove
 * request through FavoriteRequest. Only a status of 1 in the answer changes favoriteCaseList, and
 * the whole list is redrawn either way, so after any other status the box goes back to the stored
 * state. Card taps and long presses go to the two listeners with the holder's current adapter
 * position.
 */
package com.ralbero.causelist.adapter.client_adapters;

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
import com.ralbero.causelist.model.client_model.ClientCaseDetails;

import java.util.List;

public class ClientSubcriptionAdapter extends RecyclerView.Adapter<ClientSubcriptionAdapter.ViewHolder> {

    Context parentContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final List<ClientCaseDetails.SubscribeList> clientSubscribeList;
    /**
     * Nids of the cases marked favourite. The list is held by reference, so successful add and
     * remove answers change the caller's list as well.
     */
    private final List<String> favoriteCaseList;
    /**
     * Built once in the constructor with the context and user id, and every favourite request from
     * this adapter goes through it.
     */
    private FavoriteRequest favoriteRequest;
    private int lastPosition = -1;

    public ClientSubcriptionAdapter(Context context, String userId, List<ClientCaseDetails.SubscribeList> clientSubscribeList,
                                    List<String> favoriteCaseList, OnItemClickListener mItemClickListener,
                                    OnItemLongClickListener onItemLongClickListener) {
        this.parentContext = context;
        // This must come after parentContext is set, because the request object is built from that
        // field rather than from the constructor argument.
        favoriteRequest = new FavoriteRequest(parentContext, userId);
        this.clientSubscribeList = clientSubscribeList;
        this.favoriteCaseList = favoriteCaseList;
        this.mItemClickListener = mItemClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView caseTitle;
        private final TextView casePetitioner;
        private final TextView caseRespondent;
        private final TextView caseCourt;
        private CheckBox favorite;

        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            caseTitle = (TextView) v.findViewById(R.id.caseTitle);
            casePetitioner = (TextView) v.findViewById(R.id.petitionerName);
            caseRespondent = (TextView) v.findViewById(R.id.respondentName);
            caseCourt = (TextView) v.findViewById(R.id.courtName);
            favorite = (CheckBox) v.findViewById(R.id.favoriteCase);
        }
    }


    @Override
    public ClientSubcriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_case, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.caseTitle.setText(clientSubscribeList.get(position).getCaseDetails().getTitle());
        // Empty petitioner or respondent names are shown as "-" instead of a blank field.
        if (clientSubscribeList.get(position).getCaseDetails().getCaseparty().isEmpty()) {
            holder.casePetitioner.setText("-");
        } else {
            holder.casePetitioner.setText(clientSubscribeList.get(position).getCaseDetails().getCaseparty());
        }
        if (clientSubscribeList.get(position).getCaseDetails().getAgainstparty().isEmpty()) {
            holder.caseRespondent.setText("-");
        } else {
            holder.caseRespondent.setText(clientSubscribeList.get(position).getCaseDetails().getAgainstparty());
        }
        holder.caseCourt.setText(String.valueOf(clientSubscribeList.get(position).getCaseDetails().getCourtName()));
        // The tick comes only from favoriteCaseList and is set on every bind, so a recycled row
        // never keeps the tick of the case it showed before.
        holder.favorite.setChecked(favoriteCaseList.contains(clientSubscribeList.get(holder.getAdapterPosition()).getCaseDetails().getNid()));
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String nid = clientSubscribeList.get(holder.getAdapterPosition()).getCaseDetails().getNid();
                // By the time the click arrives the box has already toggled, so isChecked gives
                // the state the user asks for: checked sends "add" and unchecked sends "remove".
                if (holder.favorite.isChecked()) {
                    favoriteRequest.sendFavoriteRequest(clientSubscribeList.get(holder.getAdapterPosition()).getCaseDetails().getNid(), "add", "causereport", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    // The id captured at click time is used, because the holder
                                    // may have moved or been recycled before the answer arrives.
                                    favoriteCaseList.add(nid);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Rebinding every row sets each box from favoriteCaseList again. After
                            // a successful answer the box matches the user's choice, and after any
                            // other status it returns to the stored state.
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    favoriteRequest.sendFavoriteRequest(clientSubscribeList.get(holder.getAdapterPosition()).getCaseDetails().getNid(), "remove", "causereport", new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1) {
                                try {
                                    favoriteCaseList.remove(nid);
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
                if (mItemClickListener != null) {
                    // getAdapterPosition gives the row's place at click time, which is still
                    // correct after rows above it were inserted or removed without this row being
                    // rebound.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        holder.itemContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as consumed, so the card's ordinary click
                // listener does not also fire.
                onItemLongClickListener.onItemLongClick(view, holder.getAdapterPosition());
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is read live from the list given to the constructor.
        return clientSubscribeList.size();
    }
}
