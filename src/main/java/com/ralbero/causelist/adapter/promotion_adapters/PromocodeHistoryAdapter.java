/*
 * Lists redeemed promo codes in a RecyclerView built from list_item_promo_code cards. Unlike the
 * payment adapters, it keeps the caller's list itself rather than a copy, and it binds by the
 * position argument. Each row shows the code, description, activation value and duration exactly
 * as the model returns them.
 */
package com.ralbero.causelist.adapter.promotion_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.model.promo_model.PromoHistory;

import java.util.List;

public class PromocodeHistoryAdapter extends RecyclerView.Adapter<PromocodeHistoryAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, so changes to it appear once the adapter is
     * notified. A null list makes getItemCount throw.
     */
    final List<PromoHistory.History> promoCodeHistory;
    Context parentContext;
    private int lastPosition = -1;

    public PromocodeHistoryAdapter(Context context, List<PromoHistory.History> promoCode) {
        parentContext = context;
        promoCodeHistory = promoCode;

    }


    @Override
    public PromocodeHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_promo_code, parent, false);
        return new PromocodeHistoryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PromocodeHistoryAdapter.ViewHolder holder, int position) {
        // Uses the bind-time position argument, which is valid only for the duration of this call.
        holder.code.setText(promoCodeHistory.get(position).getPromocode());
        holder.description.setText(promoCodeHistory.get(position).getDescription());
        holder.date.setText(promoCodeHistory.get(position).getActivated());
        holder.validity.setText(promoCodeHistory.get(position).getDuration());
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    @Override
    public int getItemCount() {
        return promoCodeHistory.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView itemContainer;
        private final TextView code;
        private final TextView description;
        private final TextView date;
        private final TextView validity;


        public ViewHolder(View v) {
            super(v);
            // The click target is a child with id itemContainer rather than the root view, and the
            // cast fails if that child is not a CardView.
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            code = (TextView) v.findViewById(R.id.promoCode);
            description = (TextView) v.findViewById(R.id.promoDescription);
            date = (TextView) v.findViewById(R.id.date);
            validity = (TextView) v.findViewById(R.id.validity);
        }
    }
}
