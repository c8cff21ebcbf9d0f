/*
 * Binds a list of forum comments to RecyclerView rows. Each row shows the author's name, three
 * user-detail fields, the comment text and a created time. It also shows a profile picture or a
 * coloured letter tile, a like count, and, when commentstatus is 1, a delete icon. Tapping the
 * like count sends a like-toggle request through Retrofit. On status 1 the adapter flips the
 * item's like state and count in commentList, redraws the count, notifies commentLike if it is
 * set, and toasts the server message. Delete taps go to the OnItemClickListener with the row
 * position, so the caller does the removal.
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.CommentLike;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.forumfeed_model.FeedDetailApi;
import com.ralbero.causelist.server.RetrofitRequest;
import com.ralbero.causelist.toolbox.ViewUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedCommentsAdapter extends RecyclerView.Adapter<FeedCommentsAdapter.ViewHolder> {
    OnItemClickListener mItemClickListener;
    CommentLike commentLike;
    Context context;
    /**
     * Both ids are sent with every like request; the three-argument constructor leaves userId null
     * as well as topicId.
     */
    private String userId, topicId;
    /**
     * Holds the caller's list itself, so like toggles change items the caller also sees, and
     * getItemCount follows its size.
     */
    final List<FeedDetailApi.Comment> commentList;
    /**
     * Palette of tile colours from R.array.letter_tile_colors, indexed by pickColor.
     */
    private final TypedArray mColors;

    private int lastPosition = -1;

    /**
     * Leaves topicId and commentLike null.
     */
    public FeedCommentsAdapter(Context context, String userId, List<FeedDetailApi.Comment> commentList, OnItemClickListener mItemClickListener) {
        this.context = context;
        this.userId = userId;
        this.commentList = commentList;
        this.mItemClickListener = mItemClickListener;
        mColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
    }


    /**
     * Only this constructor sets topicId and commentLike; the like handler in onBindViewHolder
     * uses both, so adapters built by the other constructors send a null topicId and skip the
     * commentLike callback once a like succeeds.
     */
    public FeedCommentsAdapter(Context context, String userId, List<FeedDetailApi.Comment> commentList, String topicId, OnItemClickListener mItemClickListener, CommentLike commentLike) {
        this.context = context;
        this.userId = userId;
        this.commentList = commentList;
        this.mItemClickListener = mItemClickListener;
        this.commentLike = commentLike;
        this.topicId = topicId;
        mColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
    }

    /**
     * Leaves userId, topicId and commentLike null.
     */
    public FeedCommentsAdapter(Context context, List<FeedDetailApi.Comment> commentList, OnItemClickListener mItemClickListener) {
        this.context = context;
        this.commentList = commentList;
        this.mItemClickListener = mItemClickListener;
        mColors = context.getResources().obtainTypedArray(R.array.letter_tile_colors);
    }

    /**
     * Looks up the views of list_item_feed_comment once per holder so binding does not search the
     * layout again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private CardView itemContainer;
        private final TextView memberName, memberField1, likesCount, commentedOn, memberComment;
        private final ImageView memberImage;
        private final ImageView deleteComment;
        private final RelativeLayout replyContent;
        private final TextView memberImageText;

        public ViewHolder(View v) {
            super(v);
            itemContainer = (CardView) v.findViewById(R.id.feedContainer);
            memberName = (TextView) v.findViewById(R.id.memberName);
            memberField1 = (TextView) v.findViewById(R.id.memberField1);
            likesCount = (TextView) v.findViewById(R.id.likesCount);
            commentedOn = (TextView) v.findViewById(R.id.commentedOn);
            memberComment = (TextView) v.findViewById(R.id.memberComment);
            memberImage = (ImageView) v.findViewById(R.id.memberImage);
            memberImageText = (TextView) v.findViewById(R.id.memberTextImage);
            replyContent = (RelativeLayout) v.findViewById(R.id.replyContent);
            deleteComment = (ImageView) v.findViewById(R.id.deleteComment);
        }
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so the layout params are read.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_feed_comment, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Holders are recycled, so every branch sets its view state both ways (visibility, image,
     * listener) to avoid leaking a previous row's content.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {



        holder.memberName.setText(commentList.get(position).getForumDisplayName());
        // Joins the three fields with fixed separators; for "A", "B" and "C" the text is "A* B
        // *C".
        holder.memberField1.setText(commentList.get(position).getUserDetails().getField1()+"* "+
        commentList.get(position).getUserDetails().getField2()+" *"+commentList.get(position).getUserDetails().getField3());
        holder.memberComment.setText(commentList.get(position).getComment());

        // A null or empty profile means no picture, so a letter tile is shown in its place.
        if(commentList.get(position).getUserDetails().getProfile() != null && !commentList.get(position).getUserDetails().getProfile().isEmpty()){
            holder.memberImageText.setVisibility(View.GONE);
            Picasso.with(context).load(commentList.get(position).getUserDetails().getProfile())
                    .placeholder(R.drawable.court_icon).error(R.drawable.court_icon).into(holder.memberImage);
        }else{
            // Stops a Picasso load started when this holder showed another row from filling the
            // image after it is cleared.
            Picasso.with(context).cancelRequest(holder.memberImage);
            holder.memberImage.setImageDrawable(null);
            holder.memberImageText.setVisibility(View.VISIBLE);
            Drawable bgShape = context.getResources().getDrawable(R.drawable.circle_view);
            // Shows the upper-cased first character of the display name; an empty name shows no
            // letter, and a null name shows "N" because String.valueOf(null) gives "null".
            holder.memberImageText.setText(ViewUtils.getInstance().getInitial(String.valueOf(commentList.get(position).getForumDisplayName())));
            // The tint comes from the same name string as the letter, so a given name always gets
            // the same colour.
            bgShape.setColorFilter(pickColor(String.valueOf(commentList.get(position).getForumDisplayName())), PorterDuff.Mode.MULTIPLY);
            holder.memberImageText.setBackground(bgShape);
        }

        // The count is kept as a String and shown as is.
        holder.likesCount.setText(commentList.get(position).getLikecount());
        holder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new Retrofit service is built on each tap.
                RequestInterface apiInterface =
                        new RetrofitRequest().RetrofitRequest().create(RequestInterface.class);
                // The last argument is the state being requested: "0" when the item is currently
                // liked (likestatus 1), otherwise "1".
                apiInterface.getCauselistLikeComment(userId,topicId, "2", commentList.get(position).getCommentId(),
                        commentList.get(position).getLikestatus()==1?0+"":1+"").
                        enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            // response.body() is null on a non-2xx response, so such a reply is
                            // ignored.
                            if (response.body() == null) {
                                return;
                            }
                            JSONObject responseObject = new JSONObject(response.body().string());
                            // A missing "status" or "message" key throws JSONException, caught
                            // below, so the item is left unchanged.
                            int status = responseObject.getInt("status");
                            String message = responseObject.getString("message");

                            // The local state is flipped rather than re-fetched; statuses other
                            // than 1 and 2 show nothing.
                            if (status == 1) {
                                if(commentList.get(position).getLikestatus()==1){
                                    commentList.get(position).setLikestatus(0);
                                    if (commentLike != null) {
                                        // The callback receives the item after likestatus changes
                                        // but before the count does; for likestatus 1 and count
                                        // "5", it sees status 0 and "5", and the count then
                                        // becomes "4".
                                        commentLike.upadateLike(commentList.get(position),position);
                                    }
                                    // The stored count must parse as an integer, or parseInt
                                    // throws NumberFormatException.
                                    commentList.get(position).setLikecount((Integer.parseInt(commentList.get(position).getLikecount())-1)+"");
                                }else{
                                    commentList.get(position).setLikestatus(1);
                                    if (commentLike != null) {
                                        commentLike.upadateLike(commentList.get(position),position);
                                    }
                                    // For likestatus 0 and count "5", the status becomes 1 and the
                                    // count "6".
                                    commentList.get(position).setLikecount((Integer.parseInt(commentList.get(position).getLikecount())+1)+"");
                                }
                                holder.likesCount.setText(commentList.get(position).getLikecount());
                                Toast.makeText(context ,message, Toast.LENGTH_LONG).show();
                            } else if (status ==2) {
                                Toast.makeText(context ,message, Toast.LENGTH_LONG).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures are only logged, and the item keeps its old like state.
                        t.printStackTrace();
                    }
                });

            }
        });
        // created must hold a number in string form; ViewUtils converts it to the displayed time.
        holder.commentedOn.setText(ViewUtils.getInstance().getTime(Long.parseLong(commentList.get(position).getCreated())));

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A commentstatus of 1 shows the delete icon; the adapter leaves removing the item to the
        // listener.
        if(commentList.get(position).getCommentstatus()==1){
            holder.deleteComment.setVisibility(View.VISIBLE);
            holder.deleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view,position);
                    }
                }
            });
        }else {
            holder.deleteComment.setVisibility(View.GONE);
            // Clears any listener left from a deletable row this holder showed earlier.
            holder.deleteComment.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so the caller must notify the adapter after
        // changing the list.
        return commentList.size();
    }

    /**
     * Maps a name to a palette entry by its hash; with 5 colours, a hash of -12 gives 12 % 5 = 2.
     * An entry that is not a colour yields Color.BLACK, and an empty palette makes % throw
     * ArithmeticException.
     */
    private int pickColor(String identifier) {
        int color = Math.abs(identifier.hashCode()) % mColors.length();
        return mColors.getColor(color, Color.BLACK);
    }
}
