/*
 * Lists saved patterns with their name and court, and sends taps on a card and taps on its options
 * icon to two separate listeners. The three-argument constructor leaves the menu listener null, so
 * option taps are ignored there, and both taps are skipped when their listener is null. Both
 * listeners get the position captured when the row was last bound, not one read at tap time.
 */
package com.ralbero.causelist.adapter.causelist_adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.causelist_model.PatternList;

import java.util.List;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes show up only after the adapter is notified.
     */
    final List<PatternList.Pattern> patternList;
    Context parentContext;
    OnItemClickListener mItemClickListener;
    private int lastPosition = -1;
    MenuOnClickListener menuOnClickListener;

    /**
     * Called with the tapped options view and the row's bound position when the options icon is
     * pressed.
     */
    public interface MenuOnClickListener {
        void OnMenuClickListener(View view, int position);
    }

    /**
     * For lists without a per-row menu; menuOnClickListener stays null.
     */
    public PatternAdapter(Context context, List<PatternList.Pattern> patternList,OnItemClickListener mItemClickListener) {
        parentContext = context;
        this.patternList = patternList;
        this.mItemClickListener = mItemClickListener;
    }

    public PatternAdapter(Context context, List<PatternList.Pattern> patternList,MenuOnClickListener menuOnClickListener,OnItemClickListener mItemClickListener) {
        parentContext = context;
        this.patternList = patternList;
        this.mItemClickListener = mItemClickListener;
        this.menuOnClickListener = menuOnClickListener;
    }

    @Override
    public PatternAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pattern, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both fields are set on each bind, so recycled rows show only the current pattern.
        holder.patternName.setText(patternList.get(position).getPatternName());
        holder.courtName.setText(patternList.get(position).getCourtName());

        // Uses the final position parameter captured at bind time, so the listener reports the
        // index from the row's last bind.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuOnClickListener != null) {
                    menuOnClickListener.OnMenuClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return patternList.size();
    }

    /**
     * Finds the card, both text views and the options icon once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView patternName;
        private final TextView courtName;
        private final ImageView options;
        private CardView itemContainer;

        public ViewHolder(View v) {
            super(v);
            itemContainer = v.findViewById(R.id.itemContainer);
            patternName = v.findViewById(R.id.patternName);
            courtName = v.findViewById(R.id.courtName);
            options = v.findViewById(R.id.options);
        }
    }
}
