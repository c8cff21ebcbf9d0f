/*
 * Shows payment history entries in a RecyclerView, one list_item_payment card per entry. The
 * constructor copies the given list into dataList. onCreateViewHolder inflates a card and caches
 * its child views in ViewHolder, and onBindViewHolder fills them from the entry at the holder's
 * current adapter position. The numeric status string sets both the status label and its colour,
 * and decides whether the request button appears. Taps on that button go to the
 * OnItemClickListener along with the row position.
 */
package com.ralbero.causelist.adapter.payments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.payments_model.Payment;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.ArrayList;
import java.util.List;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.ViewHolder> {

    /**
     * Only used to resolve the status colours. After the two-argument constructor it stays null
     * until the first onCreateViewHolder fills it.
     */
    private Context context;
    /**
     * A copy of the caller's list, so later changes to that list don't reach the adapter. Code
     * that edits dataList directly must notify the adapter itself.
     */
    public final List<Payment.History> dataList;
    private OnItemClickListener onItemClickListener;

    public PaymentsAdapter(List<Payment.History> paymentList, OnItemClickListener onItemClickListener) {
        dataList = new ArrayList<>(paymentList);
        this.onItemClickListener = onItemClickListener;
    }

    public PaymentsAdapter(Context context, List<Payment.History> paymentList, OnItemClickListener onItemClickListener) {
        this.context = context;
        dataList = new ArrayList<>(paymentList);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PaymentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the RecyclerView's context so that ContextCompat.getColor in
        // onBindViewHolder never gets a null context.
        if (context == null) context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment, parent, false);
        return new PaymentsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PaymentsAdapter.ViewHolder holder, int position) {
        String txnId = "Txn Id: " + dataList.get(holder.getAdapterPosition()).getTxnId();
        // The stored date is a numeric timestamp string; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        String txnDate = "Txn Date: " + HelperTools.getInstance().getDateFromTimeStamp(Long.parseLong(dataList.get(holder.getAdapterPosition()).getDate()));
        holder.txnId.setText(txnId);
        holder.txnDate.setText(txnDate);
        // Status arrives as a string, so a non-numeric value throws NumberFormatException here
        // before anything else is bound.
        final int status = Integer.parseInt(dataList.get(holder.getAdapterPosition()).getStatus());
        // Only status 1 shows the request button, and since 1 is outside 2–5 it also gets the
        // Pending label below. The else branch hides the button again because holders are reused
        // and an earlier row may have left it visible.
        if (status == 1) {
            holder.btnRequest.setVisibility(View.VISIBLE);
            holder.btnRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of capturing the bind-time value,
                    // so the listener gets the row's current index after items shift; this can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        } else holder.btnRequest.setVisibility(View.GONE);

        // For example, status 3 gives a green Success, 5 a red Failed, and 0 or 1 a blue Pending.
        if (status == 2 || status == 3) {
            holder.txnStatus.setText("Success");
            holder.txnStatus.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_dark));
        } else if (status == 4 || status == 5) {
            holder.txnStatus.setText("Failed");
            holder.txnStatus.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        } else {
            holder.txnStatus.setText("Pending");
            holder.txnStatus.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_dark));
        }
        holder.txnStatusMessage.setText(dataList.get(holder.getAdapterPosition()).getMessage());
        // The price is prefixed with the currency sign; getProducts() must be non-null here and on
        // the next line.
        holder.txnProductPrice.setText("\u20B9 " + dataList.get(holder.getAdapterPosition()).getProducts().getPrice());
        holder.txnProduct.setText(dataList.get(holder.getAdapterPosition()).getProducts().getTitle());
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        private View itemContainer;
        private TextView txnId;
        private TextView txnDate;
        private TextView txnStatus;
        private TextView txnStatusMessage;
        private TextView txnProductPrice;
        private TextView txnProduct;
        private Button btnRequest;

        /**
         * Looks up each child once so binding doesn't repeat findViewById; txnProductPrice is the
         * view with id txnAmount.
         */
        public ViewHolder(View view) {
            super(view);
            itemContainer = view;
            txnId = (TextView) view.findViewById(R.id.txnId);
            txnDate = (TextView) view.findViewById(R.id.txnDate);
            txnStatus = (TextView) view.findViewById(R.id.txnStatus);
            txnStatusMessage = (TextView) view.findViewById(R.id.txnStatusMessage);
            txnProductPrice = (TextView) view.findViewById(R.id.txnAmount);
            txnProduct = (TextView) view.findViewById(R.id.productName);
            btnRequest = (Button) view.findViewById(R.id.requestButton);
        }
    }
}
