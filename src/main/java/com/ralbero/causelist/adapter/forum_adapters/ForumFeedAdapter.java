/*
 * Binds forum topics to RecyclerView rows. Each row shows the topic, a description line of two
 * fields around a category name, a like count and a reply count. When commentStatus is 1, it also
 * shows a preview of one comment read from a string-keyed map. The forumCategory map is handed to
 * ViewUtils.resolveCategory to turn category ids into text. Card taps go to the
 * OnItemClickListener with the row position.
 */
package com.ralbero.causelist.adapter.forum_adapters;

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

import com.google.gson.internal.LinkedTreeMap;
import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.forumfeed_model.ForumFeedApi;
import com.ralbero.causelist.toolbox.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class ForumFeedAdapter extends RecyclerView.Adapter<ForumFeedAdapter.ViewHolder> {
    OnItemClickListener mItemClickListener;
    Context context;
    private final TypedArray mColors;
    /**
     * Holds the caller's list itself; getItemCount follows its size.
     */
    final List<ForumFeedApi.TopicList> feedList;
    /**
     * Category id to name map passed to resolveCategory; the three-argument constructor leaves it
     * null.
     */
    HashMap<Integer, String> forumCategory;

    private int lastPosition = -1;

    /**
     * Leaves forumCategory null.
     */
    public ForumFeedAdapter(Context context, List<ForumFeedApi.TopicList> feedList, OnItemClickListener mItemClickListener) {
        this.context = context;
        this.feedList = feedList;
        this.mItemClickListener = mItemClickListener;
        mColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
    }

    public ForumFeedAdapter(Context context, List<ForumFeedApi.TopicList> feedList, HashMap<Integer, String> forumCategory, OnItemClickListener mItemClickListener) {
        this.context = context;
        this.feedList = feedList;
        this.forumCategory = forumCategory;
        this.mItemClickListener = mItemClickListener;
        mColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
    }

    /**
     * Looks up the views of list_item_feed once per holder.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView questionDescription, question, memberName, memberField1, likesCount, answersCount, memberComment;
        private final ImageView memberImage;
        private final RelativeLayout replyContent;
        private final TextView memberImageText;


        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.feedContainer);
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


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_feed, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if(feedList.get(position).getCommentStatus()==1) {
        }
        // Builds "field1* category *field2", with the category name resolved from the item's
        // category id.
        holder.questionDescription.setText(feedList.get(position).getField1() + "* " +
                ViewUtils.getInstance().resolveCategory(feedList.get(position).getCategoryId(), forumCategory) + " *" + feedList.get(position).getField2());

        holder.question.setText(feedList.get(position).getTopic());
        // The reply block is shown only for commentStatus 1 and hidden otherwise, so a recycled
        // holder does not keep another topic's preview.
        if (feedList.get(position).getCommentStatus() == 1) {
            holder.replyContent.setVisibility(View.VISIBLE);
            // Each value is read by its JSON key and passed through String.valueOf, so an absent
            // key shows the text "null".
            LinkedTreeMap<String, ForumFeedApi.CommentDetails> commentDetails = feedList.get(position).getCommentDetails();
            holder.memberName.setText(String.valueOf(commentDetails.get("forum_display_name")));
            holder.memberField1.setText(String.valueOf( commentDetails.get("field1")) + "* " +
                    String.valueOf( commentDetails.get("field2")) + " *" + String.valueOf( commentDetails.get("field3")));

            holder.memberComment.setText(String.valueOf( commentDetails.get("comment")));

            // Only a present but empty profile reaches the letter tile; an absent key becomes
            // "null", which is not empty, and goes to Picasso.
            if(!String.valueOf( commentDetails.get("profile")).isEmpty()){
                holder.memberImageText.setVisibility(View.GONE);
                Picasso.with(context).load(String.valueOf( commentDetails.get("profile")))
                        .placeholder(R.drawable.court_icon).error(R.drawable.court_icon).into(holder.memberImage);
            }else{
                // Stops a load started for another topic from later filling this image.
                Picasso.with(context).cancelRequest(holder.memberImage);
                holder.memberImage.setImageDrawable(null);
                holder.memberImageText.setVisibility(View.VISIBLE);

                Drawable bgShape = context.getResources().getDrawable(R.drawable.circle_view);
                // Colour and letter both come from the display name, so one name always gets the
                // same tile.
                bgShape.setColorFilter(pickColor(String.valueOf(commentDetails.get("forum_display_name"))), PorterDuff.Mode.MULTIPLY);
                holder.memberImageText.setBackground(bgShape);
                // A missing name shows "N", taken from "null"; an empty name shows no letter.
                holder.memberImageText.setText(ViewUtils.getInstance().getInitial(String.valueOf(commentDetails.get("forum_display_name"))));
            }

        } else {
            holder.replyContent.setVisibility(View.GONE);
        }
        // Like and reply counts are Strings shown as is.
        holder.likesCount.setText(feedList.get(position).getLikecount());
        holder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.answersCount.setText(feedList.get(position).getReplycount());

        // Passes the position captured at bind time to the listener.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list; the caller must notify the adapter after changing it.
        return feedList.size();
    }

    /**
     * Same hash-to-palette mapping as in the comments adapter: with 5 colours, a hash of 7 gives
     * index 2, and an empty palette makes % throw ArithmeticException.
     */
    private int pickColor(String identifier) {
        int color = Math.abs(identifier.hashCode()) % mColors.length();
        return mColors.getColor(color, Color.BLACK);
    }
}
