/*
 * Lists purchasable products in a RecyclerView using list_item_product_legalastra cards. The
 * constructor copies the product list, and onCreateViewHolder inflates each card into a
 * ViewHolder. onBindViewHolder writes the title, price, description and duration of the entry at
 * the holder's adapter position, then wires a tap anywhere on the card to the OnItemClickListener
 * with that row's index.
 */
package com.ralbero.causelist.adapter.payments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.payments_model.Payment;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

    /**
     * A private copy of the constructor's list; edits the caller makes to its own list afterwards
     * are not seen here.
     */
    public final List<Payment.Product> dataList;
    private Context parentContext;
    private OnItemClickListener mItemClickListener;

    public ProductsAdapter(Context context, List<Payment.Product> productList, OnItemClickListener itemClickListener) {
        parentContext = context;
        dataList = new ArrayList<>(productList);
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public ProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_legalastra, parent, false);
        return new ProductsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProductsAdapter.ViewHolder holder, int position) {
        holder.productTitle.setText(dataList.get(holder.getAdapterPosition()).getTitle());
        holder.productPrice.setText("\u20B9 " + dataList.get(holder.getAdapterPosition()).getPrice());
        holder.productDescription.setText(dataList.get(holder.getAdapterPosition()).getDescription());
        // Duration is shown as a count of months, so a duration of 6 becomes "6 Months".
        holder.productValidity.setText(dataList.get(holder.getAdapterPosition()).getDuration() + " Months");

        // A fresh listener is set on every bind, so a recycled card reports the row it now shows
        // rather than the one it first held.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps are then ignored.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemContainer;
        private TextView productTitle;
        private TextView productPrice;
        private TextView productDescription;
        private TextView productValidity;

        public ViewHolder(View view) {
            super(view);
            // The root view itself is the click target, so a tap anywhere on the card counts.
            itemContainer = view;
            productTitle = (TextView) view.findViewById(R.id.productTitle);
            productPrice = (TextView) view.findViewById(R.id.productPrice);
            productDescription = (TextView) view.findViewById(R.id.productDescription);
            productValidity = (TextView) view.findViewById(R.id.validity);
        }
    }
}
