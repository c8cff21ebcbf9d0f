/*
 * Shows a list of pattern strings, each with searchString highlighted by helperTools, and passes a
 * tap on a row to mItemClickListener. The list and the search string are fixed when the adapter is
 * created, and the row count is the list size.
 */
package com.ralbero.causelist.adapter.causelist_adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.toolbox.HelperTools;

import java.util.List;

public class SearchPatternAdapter extends RecyclerView.Adapter<SearchPatternAdapter.ViewHolder> {

    Context parentContext;
    final List<String> advocatePatternList;
    OnItemClickListener mItemClickListener;
    HelperTools helperTools;
    final private int lastPosition = -1;
    String searchString;

    public SearchPatternAdapter(Context context, HelperTools helperTools, List<String> advocatePatternList, OnItemClickListener mItemClickListener, String searchString) {
        this.parentContext = context;
        this.helperTools = helperTools;
        this.advocatePatternList = advocatePatternList;
        this.mItemClickListener = mItemClickListener;
        this.searchString = searchString;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_pattern, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is read by the bind-time position argument, and the click handler below
        // captures the same value.
        holder.itemName.setText(helperTools.getHighlightedText(searchString, advocatePatternList.get(position)));
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Reports the position the row was bound with. Each rebind replaces this
                    // listener, so the value matches the data as of the latest bind.
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return advocatePatternList.size();
    }

    /**
     * Holds the row container, which takes the click, and the text view that shows the pattern.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemContainer;
        private final TextView itemName;

        public ViewHolder(View v) {
            super(v);

            itemContainer = v.findViewById(R.id.itemContainer);
            itemName = v.findViewById(R.id.patternName);
        }
    }
}
