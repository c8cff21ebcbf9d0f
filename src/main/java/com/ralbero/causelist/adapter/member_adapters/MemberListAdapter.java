/*
 * Binds the member list to card rows in a RecyclerView, showing display name, a combined field
 * line, about text, a third field and an avatar. The avatar is loaded with Picasso when a profile
 * URL is present; otherwise a circular letter tile is shown, tinted by a colour hashed from the
 * display name. Row clicks go to the listener given at construction, along with the bound
 * position.
 */
package com.ralbero.causelist.adapter.member_adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.members_model.MemberListApi;

import java.util.List;

/**
 * Adapter for the member list.
 */

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {
    private final static int NUM_OF_TILE_COLORS = 8;
    /**
     * Held by reference; getItemCount and onBindViewHolder read the caller's list directly.
     */
    final List<MemberListApi.MemberList> memberLists;
    /**
     * Tile colours are read once from the letter_tile_colors array resource and indexed by
     * pickColor.
     */
    private final TypedArray mColors;
    Context context;
    OnItemClickListener mItemClickListener;


    public MemberListAdapter(Context parentContext, List<MemberListApi.MemberList> memberList, OnItemClickListener mItemClickListener) {
        this.context = parentContext;
        this.memberLists = memberList;
        this.mItemClickListener = mItemClickListener;
        mColors = parentContext.getResources().obtainTypedArray(R.array.letter_tile_colors);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params without attaching, since RecyclerView adds
        // the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_member, parent, false);
        return new ViewHolder(v);
    }

    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.userName.setText(memberLists.get(position).getForumDisplayName());
        // Shows field1 alone when field2 is empty, otherwise the two joined with no separator; for
        // example "Advocate" and ", Delhi" give "Advocate, Delhi". A null field2 throws
        // NullPointerException at this check.
        if (memberLists.get(position).getField2().equals(""))
            holder.field1.setText(memberLists.get(position).getField1());
        else
            holder.field1.setText(memberLists.get(position).getField1() + memberLists.get(position).getField2());
        holder.userAbout.setText(memberLists.get(position).getAbout());
        holder.userInfo.setText(memberLists.get(position).getField3());

        // Both a null and an empty profile take the tile branch; only a non-empty value is handed
        // to Picasso.
        if (memberLists.get(position).getProfile() != null && !memberLists.get(position).getProfile().equals("")) {
            holder.userImageText.setVisibility(View.GONE);
            // The court icon is used as the placeholder while loading and as the image when the
            // load fails.
            Picasso.with(context).load(memberLists.get(position).getProfile()).placeholder(R.drawable.court_icon).error(R.drawable.court_icon).into(holder.userImage);
        } else {
            // Cancels any pending Picasso load on this recycled ImageView so an older row's avatar
            // cannot overwrite the tile, then clears the image.
            Picasso.with(context).cancelRequest(holder.userImage);
            holder.userImage.setImageDrawable(null);
            holder.userImageText.setVisibility(View.VISIBLE);
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.circle_view);
            // The same display name always hashes to the same colour, and MULTIPLY then tints the
            // circle with it.
            int color = pickColor(memberLists.get(position).getForumDisplayName());
            myDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            holder.userImageText.setBackground(myDrawable);
            // The first letter of the display name is shown in upper case; an empty name shows no
            // letter.
            holder.userImageText.setText(ViewUtils.getInstance().getInitial(memberLists.get(position).getForumDisplayName()));

        }

        // The listener is replaced on every bind; a null listener turns clicks into no-ops.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return memberLists.size();
    }

    /**
     * The index is abs(hashCode) modulo the array length; for example, a hash of 13 with 8 colours
     * picks index 5. Color.BLACK is returned when that entry is not a colour.
     */
    private int pickColor(String key) {
        // String.hashCode() is not supposed to change across java versions, so
        // this should guarantee the same key always maps to the same color
        final int color = Math.abs(key.hashCode()) % mColors.length();
        return mColors.getColor(color, Color.BLACK);
    }

    // inner class to hold a reference to each item of RecyclerView
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView userName;
        private final TextView field1;
        private final TextView userAbout;
        private final TextView userInfo;
        private final TextView userImageText;
        private final ImageView userImage;
        private CardView itemContainer;

        /**
         * Resolves each child view once per holder; the casts rely on list_item_member using these
         * view types for these ids.
         */
        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.memberCard);
            userName = (TextView) v.findViewById(R.id.userName);
            field1 = (TextView) v.findViewById(R.id.userField);
            userAbout = (TextView) v.findViewById(R.id.userAbout);
            userInfo = (TextView) v.findViewById(R.id.userInfo);
            userImageText = (TextView) v.findViewById(R.id.userImageText);
            userImage = (ImageView) v.findViewById(R.id.userImage);

        }
    }
}
