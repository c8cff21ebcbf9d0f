/*
 * Binds a list of NavMenu entries to RecyclerView rows, each showing the entry's title and icon.
 * onCreateViewHolder inflates one row layout and the holder looks up its two views once, so
 * onBindViewHolder only sets the text, the image and a slide-in animation.
 */
package com.ralbero.causelist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.model.NavMenu;

import java.util.List;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.CustomViewHolder> {
    private List<NavMenu> navMenuList;

    public NavAdapter(List<NavMenu> navMenuList) {
        this.navMenuList = navMenuList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_menu_item, parent, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        NavMenu menu = navMenuList.get(position);

        // Each bind slides the row in from 1000 pixels to the left over 1000 ms and holds the end
        // position; since this runs on every bind, rows animate again when rebound while
        // scrolling.
        TranslateAnimation anim = new TranslateAnimation(-1000.0f, 0.0f, 0.0f, 0.0f);
        anim.setDuration(1000);
        anim.setStartTime(1000);
        anim.setFillAfter(true);

        holder.itemView.setAnimation(anim);
        anim.start();

        holder.title.setText(menu.getTitle());
        holder.icon.setImageDrawable(menu.getIcon());
    }

    @Override
    public int getItemCount() {
        return navMenuList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        private ImageView icon;

        public CustomViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.menuText);
            icon = (ImageView) view.findViewById(R.id.menuIcon);
        }
    }
}
