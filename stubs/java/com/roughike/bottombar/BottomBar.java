// Stand-in for the BottomBar 1.x library (com.roughike.bottombar), which no registry here serves:
// only the members this app calls. A small working view: a row of tabs, one per item of a menu
// resource, put below the activity's content.
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private static final String STATE_CURRENT_TAB = "com.roughike.bottombar.CURRENT_TAB";

    private final List<Integer> itemIds = new ArrayList<>();
    private int currentPosition;
    private OnMenuTabClickListener listener;

    private BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Puts a new bar below the activity's current content (set by setContentView), restoring the
     * selected tab from savedInstanceState if the bar saved one there.
     */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        if (savedInstanceState != null) {
            bar.currentPosition = savedInstanceState.getInt(STATE_CURRENT_TAB, 0);
        }

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(VERTICAL);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            wrapper.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        wrapper.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(wrapper, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bar;
    }

    public void noTabletGoodness() {
    }

    public void useOnlyStatusBarTopOffset() {
    }

    public void useDarkTheme() {
    }

    /**
     * Builds one tab per item of the menu resource, showing the item's title, and selects the
     * first tab (or the one restored in attach).
     */
    public void setItems(int menuRes) {
        removeAllViews();
        itemIds.clear();

        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);

        int tabHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, tabHeight, 1f));
            itemIds.add(item.getItemId());
        }

        if (currentPosition >= itemIds.size()) {
            currentPosition = 0;
        }
        showSelected();
        if (listener != null && !itemIds.isEmpty()) {
            listener.onMenuTabSelected(itemIds.get(currentPosition));
        }
    }

    /**
     * Like a real bottom bar, reports the currently selected tab to the new listener at once, so
     * the content of that tab gets shown.
     */
    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
        if (listener != null && !itemIds.isEmpty()) {
            listener.onMenuTabSelected(itemIds.get(currentPosition));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_TAB, currentPosition);
    }

    private void onTabClick(int position) {
        int menuItemId = itemIds.get(position);
        if (position == currentPosition) {
            if (listener != null) {
                listener.onMenuTabReSelected(menuItemId);
            }
            return;
        }
        currentPosition = position;
        showSelected();
        if (listener != null) {
            listener.onMenuTabSelected(menuItemId);
        }
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentPosition);
            tab.setAlpha(i == currentPosition ? 1f : 0.6f);
        }
    }
}
