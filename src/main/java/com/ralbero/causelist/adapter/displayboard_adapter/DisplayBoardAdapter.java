/*
 * Renders a list of case rows in a RecyclerView: entries flagged as titles become header rows, and
 * all others become item rows with four text fields. When comparison is on and an entry is for
 * today, each item row is coloured by its stage number minus its item number. Item rows are also
 * matched against an earlier list of entries, and a row flashes when its matching entry's item
 * number differs. getItemViewType picks the layout from isTitle, and onBindViewHolder relies on
 * that choice by checking the holder's class.
 */
package com.ralbero.causelist.adapter.displayboard_adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.model.display_board.DisplayModel;

import java.util.ArrayList;
import java.util.List;

public class DisplayBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_HEADER = 2;
    private final Context parentContext;
    /**
     * Only the value 1 turns on the colour comparison in onBindViewHolder; any other value leaves
     * rows in their default colours.
     */
    private int enableCompare;
    private List<DisplayModel.Cases> dataList;
    /**
     * Earlier snapshot of entries that each bound row is checked against. It is never null after
     * construction.
     */
    private List<DisplayModel.Cases> oldList;

    /**
     * The current list is stored as given, not copied. A null old list becomes an empty one, so
     * the contains and indexOf checks during binding need no null guard.
     */
    public DisplayBoardAdapter(Context context, List<DisplayModel.Cases> caseList, int enable, List<DisplayModel.Cases> old) {
        parentContext = context;
        dataList = caseList;
        enableCompare = enable;
        oldList = old;
        if (oldList == null) {
            oldList = new ArrayList<DisplayModel.Cases>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM inflates the header layout.
        return viewType == VIEW_TYPE_ITEM
                ? new ViewHolderItem(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_display_board_item, parent, false))
                : new ViewHolderHeader(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_display_board_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The entry is read before the holder type is known, because both branches bind its four
        // fields.
        DisplayModel.Cases data = dataList.get(position);

        // The layout's default colours are restored first, so a recycled holder does not keep the
        // colour set for an earlier row.
        if (viewHolder instanceof ViewHolderItem) {
            ((ViewHolderItem) viewHolder).courtNo.setText(data.getCourt_no());
            ((ViewHolderItem) viewHolder).itemNo.setText(data.getItem_no());
            ((ViewHolderItem) viewHolder).stage.setText(data.getStage());
            ((ViewHolderItem) viewHolder).caseId.setText(data.getCase_id());
            ((ViewHolderItem) viewHolder).courtNo.setTextColor(((ViewHolderItem) viewHolder).defaultColors[0]);
            ((ViewHolderItem) viewHolder).itemNo.setTextColor(((ViewHolderItem) viewHolder).defaultColors[1]);
            ((ViewHolderItem) viewHolder).stage.setTextColor(((ViewHolderItem) viewHolder).defaultColors[2]);
            ((ViewHolderItem) viewHolder).caseId.setTextColor(((ViewHolderItem) viewHolder).defaultColors[3]);

            if (enableCompare == 1) {
                if (data.isToday()) {
                    // Both strings must be all digits before parseInt is called; otherwise the row
                    // keeps its default colours.
                    if (isNumeric(data.getStage())) {
                        if (isNumeric(data.getItem_no())) {
                            int myItem = Integer.parseInt(data.getStage());
                            int currentItem = Integer.parseInt(data.getItem_no());

                            // Examples: stage "12" and item "9" give 3, which is amber. "9" and
                            // "9" give 0, which is red. "7" and "9" give -2, which is grey. "20"
                            // and "9" give 11, which leaves the defaults.
                            int difference = myItem - currentItem;

                            // A difference above 5 sets no colour at all, so the row keeps the
                            // layout's default text colours restored above.
                            if (difference > 0 && difference <= 5) {
                                ((ViewHolderItem) viewHolder).courtNo.setTextColor(Color.parseColor("#ffc100"));
                                ((ViewHolderItem) viewHolder).itemNo.setTextColor(Color.parseColor("#ffc100"));
                                ((ViewHolderItem) viewHolder).stage.setTextColor(Color.parseColor("#ffc100"));
                                ((ViewHolderItem) viewHolder).caseId.setTextColor(Color.parseColor("#ffc100"));
                            }
                            if (difference == 0) {
                                ((ViewHolderItem) viewHolder).courtNo.setTextColor(Color.RED);
                                ((ViewHolderItem) viewHolder).itemNo.setTextColor(Color.RED);
                                ((ViewHolderItem) viewHolder).stage.setTextColor(Color.RED);
                                ((ViewHolderItem) viewHolder).caseId.setTextColor(Color.RED);
                            }
                            if (difference < 0) {
                                ((ViewHolderItem) viewHolder).courtNo.setTextColor(Color.GRAY);
                                ((ViewHolderItem) viewHolder).itemNo.setTextColor(Color.GRAY);
                                ((ViewHolderItem) viewHolder).stage.setTextColor(Color.GRAY);
                                ((ViewHolderItem) viewHolder).caseId.setTextColor(Color.GRAY);
                            }
                        }
                    }
                }
            }
            // Relies on DisplayModel.Cases equality (same court_no) to find the row's court in the
            // old list; it blinks when that court's item has changed, each time it is bound.
            if (oldList.contains(data) && !oldList.get(oldList.indexOf(data)).getItem_no().equals(data.getItem_no())) {
                blinkView(((ViewHolderItem) viewHolder).itemContainer, data);
            }
        } else {
            ((ViewHolderHeader) viewHolder).courtNo.setText(data.getCourt_no());
            ((ViewHolderHeader) viewHolder).itemNo.setText(data.getItem_no());
            ((ViewHolderHeader) viewHolder).stage.setText(data.getStage());
            ((ViewHolderHeader) viewHolder).caseId.setText(data.getCase_id());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry's isTitle flag alone decides whether its row uses the header layout or the item
        // layout.
        return dataList.get(position).isTitle() ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Sets a yellow background and fades the view to transparent over 500 ms, then resets it to
     * white at full alpha. The yellow fade then runs a second time, so the row flashes twice in
     * about one second.
     */
    private void blinkView(final View view, DisplayModel.Cases caseData) {
        view.setBackgroundColor(Color.YELLOW);
        view.animate().setDuration(500).alpha(0.0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundColor(Color.WHITE);
                view.setAlpha(1.0f);
                view.setBackgroundColor(Color.YELLOW);
                view.animate().setDuration(500).alpha(0.0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.WHITE);
                        view.setAlpha(1.0f);
                    }
                });
            }
        });
    }

    /**
     * Matches only strings of one or more ASCII digits, so an empty string or one with a sign,
     * space or decimal point fails.
     */
    private boolean isNumeric(String str) {
        String regex = "^[0-9]+$";
        return str.matches(regex);
    }

    /**
     * Holds an item row's four text views and the text colours they had when inflated, so binding
     * can restore those colours on each reuse.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        private View itemContainer;
        private ColorStateList[] defaultColors;
        private TextView courtNo;
        private TextView itemNo;
        private TextView stage;
        private TextView caseId;

        public ViewHolderItem(final View itemView) {
            super(itemView);
            itemContainer = itemView;
            courtNo = (TextView) itemView.findViewById(R.id.ldbi1);
            itemNo = (TextView) itemView.findViewById(R.id.ldbi2);
            stage = (TextView) itemView.findViewById(R.id.ldbi3);
            caseId = (TextView) itemView.findViewById(R.id.ldbi4);
            // The order is courtNo, itemNo, stage, caseId, matching indexes 0 to 3 as read in
            // onBindViewHolder.
            defaultColors = new ColorStateList[]{courtNo.getTextColors(), itemNo.getTextColors(),
                    stage.getTextColors(), caseId.getTextColors()};
        }
    }

    /**
     * Header rows only show text; they get no colour reset, comparison or blinking.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        private View itemContainer;
        private TextView courtNo;
        private TextView itemNo;
        private TextView stage;
        private TextView caseId;

        public ViewHolderHeader(final View itemView) {
            super(itemView);
            itemContainer = itemView;
            courtNo = (TextView) itemView.findViewById(R.id.ldbh1);
            itemNo = (TextView) itemView.findViewById(R.id.ldbh2);
            stage = (TextView) itemView.findViewById(R.id.ldbh3);
            caseId = (TextView) itemView.findViewById(R.id.ldbh4);
        }
    }

}
