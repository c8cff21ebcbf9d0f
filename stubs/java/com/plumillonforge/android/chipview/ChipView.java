// Stand-in for the ChipView library (com.plumillonforge.android.chipview), which no registry here
// serves: only the members this app calls. A small working view: one chip per item of the chip
// list, each built and styled through the adapter, laid out left to right in wrapping rows.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ChipView extends ViewGroup {

    private final int spacing;
    private final float cornerRadius;
    private ChipViewAdapter adapter;
    private List<Chip> chipList;
    private OnChipClickListener onChipClickListener;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = Math.round(4 * density);
        cornerRadius = 16 * density;
    }

    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setChipList(List<Chip> chipList) {
        this.chipList = chipList;
        refresh();
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        this.onChipClickListener = listener;
    }

    /** Rebuilds every chip view from the adapter and the current chip list. */
    public void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.setChipList(chipList);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int position = 0; position < adapter.getCount(); position++) {
            final Chip chip = adapter.getChip(position);
            View view = inflater.inflate(adapter.getLayoutRes(position), this, false);

            TextView text = (TextView) view.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText(chip.getText());
            }

            int backgroundRes = adapter.getBackgroundRes(position);
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            } else {
                int color = adapter.getBackgroundColor(position);
                int selectedColor = adapter.getBackgroundColorSelected(position);
                if (selectedColor != 0) {
                    StateListDrawable states = new StateListDrawable();
                    states.addState(new int[]{android.R.attr.state_pressed}, roundRect(selectedColor));
                    states.addState(new int[]{}, roundRect(color));
                    view.setBackground(states);
                } else {
                    view.setBackground(roundRect(color));
                }
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChipClickListener != null) {
                        onChipClickListener.onChipClick(chip);
                    }
                }
            });

            adapter.onLayout(view, position);
            addView(view);
        }
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxRowWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, childHeightSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxRowWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            widest = Math.max(widest, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }

        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRowWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxRowWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
