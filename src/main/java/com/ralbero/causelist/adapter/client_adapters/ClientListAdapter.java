/*
 * Shows a list of clients in a RecyclerView, one card per client with name, email, mobile number
 * and case count. onCreateViewHolder inflates the row layout and the ViewHolder looks up its child
 * views once. onBindViewHolder then fills those views from the client at the given position and
 * passes card taps to the listener with that position.
 */
package com.ralbero.causelist.adapter.client_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.client_model.ClientList;

import java.util.List;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ViewHolder> {

    Context parentContext;
    OnItemClickListener mItemClickListener;
    /**
     * Kept by reference rather than copied, so getItemCount follows whatever the caller puts in
     * this list once the adapter is notified.
     */
    final List<ClientList.Client> clientList;
    private int lastPosition = -1;

    public ClientListAdapter(Context context, List<ClientList.Client> clientList, OnItemClickListener mItemClickListener) {
        this.parentContext = context;
        this.clientList = clientList;
        this.mItemClickListener = mItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView clientName;
        private final TextView clientEmail;
        private final TextView clientNumber;
        private final TextView clientCaseCount;

        /**
         * Each child view is looked up once per inflated row, so binding a recycled row does not
         * repeat the lookups.
         */
        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.itemContainer);
            clientName = (TextView) v.findViewById(R.id.clientName);
            clientEmail = (TextView) v.findViewById(R.id.clientEmail);
            clientNumber = (TextView) v.findViewById(R.id.clientNumber);
            clientCaseCount = (TextView) v.findViewById(R.id.clientCaseCount);
        }
    }

    @Override
    public ClientListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client, parent, false);
        ClientListAdapter.ViewHolder viewHolder = new ClientListAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.clientName.setText(clientList.get(position).getName());
        // An empty email is shown as "-" so the card never shows a blank field; the mobile number
        // below follows the same rule.
        if (clientList.get(position).getEmail().isEmpty()) {
            holder.clientEmail.setText("-");
        } else {
            holder.clientEmail.setText(clientList.get(position).getEmail());
        }
        if (clientList.get(position).getMobile().isEmpty()) {
            holder.clientNumber.setText("-");
        } else {
            holder.clientNumber.setText(clientList.get(position).getMobile());
        }
        // String.valueOf is needed because setText with an int would be read as a string resource
        // id, not as the count.
        holder.clientCaseCount.setText(String.valueOf(clientList.get(position).getCaseCount()));
        // A new click listener is set on every bind and replaces the one from the row's previous
        // use. It reports the position given at bind time and does nothing when no listener was
        // supplied.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return clientList.size();
    }
}
