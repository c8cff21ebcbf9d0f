/*
 * Binds a member's recent activities to card rows in a RecyclerView. Each row shows the topic and
 * a description built from two fields around the resolved forum category. It also shows like and
 * reply counts and, when the activity carries a comment, a reply block with the commenter's name,
 * fields, comment and avatar. Avatars load through Picasso from the profile URL; otherwise a
 * circular tile is shown, tinted by a colour hashed from the display name. Row clicks go to the
 * listener given at construction, along with the bound position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.members_model.MemberDetailApi;
import com.ralbero.causelist.toolbox.ViewUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a member's recent activity list.
 */

public class MemberActivitiesAdapter extends RecyclerView.Adapter<MemberActivitiesAdapter.ViewHolder> {
    /**
     * Held by reference rather than copied, so getItemCount and every bind read the caller's
     * current list contents.
     */
    final List<MemberDetailApi.RecentActivity> activityList;
    /**
     * Tile colours are read once from the letter_tile_colors array resource; pickColor indexes
     * into this array by hash.
     */
    private final TypedArray mColors;
    Context context;
    /**
     * Stays null when the three-argument constructor is used, and is passed as is to
     * resolveCategory on every bind.
     */
    HashMap<Integer,String> forumCategory;
    OnItemClickListener mItemClickListener;


    public MemberActivitiesAdapter(Context parentContext, List<MemberDetailApi.RecentActivity> memberList, OnItemClickListener mItemClickListener) {
        this.context = parentContext;
        this.activityList = memberList;
        this.mItemClickListener = mItemClickListener;
        mColors = parentContext.getResources().obtainTypedArray(R.array.letter_tile_colors);

    }

    /**
     * Variant that also takes the category id-to-name map used to build each row's description
     * line.
     */
    public MemberActivitiesAdapter(Context parentContext, List<MemberDetailApi.RecentActivity> memberList, HashMap<Integer, String> forumCategory,OnItemClickListener mItemClickListener) {
        this.context = parentContext;
        this.activityList = memberList;
        this.forumCategory = forumCategory;
        this.mItemClickListener = mItemClickListener;
        mColors = parentContext.getResources().obtainTypedArray(R.array.letter_tile_colors);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the root gets its layout params, but does not attach it,
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_member_activity, parent, false);
        return new ViewHolder(v);
    }

    private int lastPosition = -1;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The description is field1 + "* " + category name + " *" + field2; for example "A",
        // "Civil" and "B" give "A* Civil *B".
        holder.questionDescription.setText(activityList.get(position).getField1()+"* "+ViewUtils.getInstance().resolveCategory(activityList.get(position).getCategoryId(),forumCategory)+" *"+activityList.get(position).getField2());
        holder.question.setText(activityList.get(position).getTopic());


        // Only a comment status of exactly 1 shows the reply block. Every other value hides it,
        // which a recycled holder needs so it does not keep the previous row's reply visible.
        if (activityList.get(position).getCommentStatus() == 1) {
            holder.replyContent.setVisibility(View.VISIBLE);
            holder.memberName.setText(activityList.get(position).getCommentDetails().getForumDisplayName());
            holder.memberField1.setText(activityList.get(position).getCommentDetails().getField1()+"* "+activityList.get(position).getCommentDetails().getField2()+" *"+activityList.get(position).getCommentDetails().getField3());
            holder.memberName.setText(activityList.get(position).getCommentDetails().getForumDisplayName());
            holder.memberComment.setText(activityList.get(position).getCommentDetails().getComment());

            // A null or empty profile falls back to the letter tile, as in MemberListAdapter.
            if (activityList.get(position).getCommentDetails().getProfile() != null && !activityList.get(position).getCommentDetails().getProfile().isEmpty()) {
                holder.memberImageText.setVisibility(View.GONE);
                // The court icon serves as both the placeholder while loading and the image shown
                // if the load fails.
                Picasso.with(context).load(activityList.get(position).getCommentDetails().getProfile()).placeholder(R.drawable.court_icon).error(R.drawable.court_icon).into(holder.memberImage);
            } else {
                // Cancels any load still pending on this recycled ImageView, so an earlier row's
                // avatar cannot land after the tile is shown. It then clears the image.
                Picasso.with(context).cancelRequest(holder.memberImage);
                holder.memberImage.setImageDrawable(null);
                holder.memberImageText.setVisibility(View.VISIBLE);
                Drawable myDrawable = context.getResources().getDrawable(R.drawable.circle_view);
                // The same display name always yields the same colour, so a member's tile looks
                // the same on every row and after scrolling.
                int color = pickColor(activityList.get(position).getCommentDetails().getForumDisplayName());
                // MULTIPLY tints the circle drawable by the picked colour.
                myDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                holder.memberImageText.setBackground(myDrawable);
                // The tile shows the first letter of the display name; an empty name shows no
                // letter.
                holder.memberImageText.setText(ViewUtils.getInstance().getInitial(activityList.get(position).getCommentDetails().getForumDisplayName()));

            }
        } else {
            holder.replyContent.setVisibility(View.GONE);

        }
        holder.likesCount.setText(activityList.get(position).getLikecount());
        holder.answersCount.setText(activityList.get(position).getReplycount());
        // A new listener is set on every bind, replacing the one from the holder's previous row;
        // with a null listener, clicks do nothing.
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
        return activityList.size();
    }

    /**
     * Picks abs(hashCode) modulo the number of array entries as the index. For example, a hash of
     * -2000000003 with 8 entries gives 2000000003 % 8 = 3. Color.BLACK comes back if that entry
     * holds no colour, and a null key throws NullPointerException.
     */
    private int pickColor(String key) {
        // String.hashCode() is not supposed to change across java versions, so
        // this should guarantee the same key always maps to the same color
        final int color = Math.abs(key.hashCode()) % mColors.length();
        return mColors.getColor(color, Color.BLACK);
    }

    // inner class to hold a reference to each item of RecyclerView
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView questionDescription;
        private final TextView question;
        private final TextView memberName;
        private final TextView memberField1;
        private final TextView likesCount;
        private final TextView answersCount;
        private final TextView memberComment;
        private CardView itemContainer;
        private final ImageView memberImage;
        private final TextView memberImageText;
        private final RelativeLayout replyContent;

        /**
         * Looks up each child view once per holder, so binding needs no repeated findViewById
         * calls. The casts rely on list_item_member_activity using these view types for these ids.
         */
        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.memberActivityContainer);
            questionDescription = (TextView) v.findViewById(R.id.questionDescription);
            question = (TextView) v.findViewById(R.id.question);
            memberName = (TextView) v.findViewById(R.id.memberName);
            memberField1 = (TextView) v.findViewById(R.id.memberField1);
            likesCount = (TextView) v.findViewById(R.id.likesCount);
            answersCount = (TextView) v.findViewById(R.id.answersCount);
            memberComment = (TextView) v.findViewById(R.id.memberComment);
            memberImage = (ImageView) v.findViewById(R.id.memberImage);
            memberImageText = (TextView) v.findViewById(R.id.memberTextImage);
            replyContent = (RelativeLayout) v.findViewById(R.id.replyContent);

        }
    }
}
