/*
 * Shows one member's profile. On creation it reads the viewer's user id and a forum category map
 * from shared preferences, takes the member id from the launching intent, and fetches the member's
 * details through the injected request interface. A successful reply fills the toolbar, header
 * text, image, three chip rows and a list of recent activity. Tapping a row opens a feed detail
 * screen for a result, and the returned like status and count are written back into the cached
 * userDetails before the list is redrawn. Pull-to-refresh repeats the same fetch.
 */
package com.ralbero.causelist.base.members;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.CustomChipviewAdapter;
import com.ralbero.causelist.adapter.member_adapters.MemberActivitiesAdapter;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.question.FeedDetailActivity;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.CustomChip;
import com.ralbero.causelist.model.members_model.MemberDetailApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The injected fields are filled inside onCreate, before anything reads them. userDetails holds
 * the last successful reply and is shared by the row click handler, getCategories, getInterests
 * and onActivityResult.
 */
public class MemberDetailActivity extends AppCompatActivity {
    RecyclerView memberActivityList;
    CustomProgressDialog customProgressDialog;
    Toolbar toolbar;
    FloatingActionButton fab;
    private TextView memberSubtitle, memberField1, memberField3, memberAbout, memberType, practisingCourtsLabel, practisingCategoryLabel, interestedInLabel;
    private ChipView practisingCourts, practisingCategory, interestedIn;
    private ImageView memberImage;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    @Inject
    AppController appController;
    private String userId;
    LinearLayoutManager mLayoutManager;
    /**
     * Maps forum category ids to names. It is read once in onCreate and handed to every activity
     * adapter, so a pull-to-refresh does not reload it.
     */
    HashMap<Integer, String> forumCategoryPrefs;
    MemberActivitiesAdapter mAdapter;
    /**
     * Assigned only when a reply has status 1 and stays null until then, so every method that
     * reads it depends on a successful fetch having happened first.
     */
    MemberDetailApi.UserDetails userDetails;
    ChipViewAdapter chipViewAdapter;
    List<String> practcourts;
    /**
     * Each chip-filling method reassigns this field, so after a fill it holds only the chips of
     * the row that was built last.
     */
    List<Chip> chipList;
    private Context context;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        AnalyticsUtilities.TrackScreen(this, "Member Profile Screen");
        context = this;
        // Injection has to come before the sharedPref reads below; without it those calls would
        // hit null fields.
        Injector.getMemberComponent().inject(this);

        customProgressDialog = new CustomProgressDialog(context);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        memberSubtitle = (TextView) findViewById(R.id.subtitle);
        memberField3 = (TextView) findViewById(R.id.memberField3);
        memberAbout = (TextView) findViewById(R.id.memberAbout);
        memberType = (TextView) findViewById(R.id.memberType);
        practisingCourtsLabel = (TextView) findViewById(R.id.practisingCourtsLabel);
        practisingCategoryLabel = (TextView) findViewById(R.id.practisingCategoryLabel);
        interestedInLabel = (TextView) findViewById(R.id.interestedInLabel);
        memberImage = (ImageView) findViewById(R.id.memberImage);

        practisingCourts = (ChipView) findViewById(R.id.memberPractisingCourts);
        practisingCategory = (ChipView) findViewById(R.id.memberPractisingCategory);
        interestedIn = (ChipView) findViewById(R.id.memberInterestedIn);

        // userId identifies the viewer and memberId the profile being shown; both are sent as
        // arguments of the detail request.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        forumCategoryPrefs = sharedPref.getPrefMap(context, "FORUM_CATEGORIES");
        // Assumes the launching intent carries extras with a memberId string; getExtras() would
        // otherwise give nothing to read from.
        memberId = getIntent().getExtras().getString("memberId");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeMemberActivityList);
        memberActivityList = (RecyclerView) findViewById(R.id.memberActivityList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberActivityList.setLayoutManager(mLayoutManager);
        // Turns off the list's part in nested scrolling with its parent layout.
        memberActivityList.setNestedScrollingEnabled(false);
        AnalyticsUtilities.TrackEvent("Members", "View Member Detail", "Members Detail Viewed");
        // The first fetch starts here. The refresh listener that repeats it is only attached in
        // onResume.
        sendMemberDetailRequest();
    }

    /**
     * Shows the progress dialog over the refresh layout, then sends the request asynchronously.
     * Each callback path below, whether null body, status failure, success or transport failure,
     * dismisses the dialog again.
     */
    void sendMemberDetailRequest() {
        customProgressDialog.show(swipeRefreshLayout);
        // Retrofit's enqueue runs the call off the main thread and delivers onResponse or
        // onFailure back on Android's main thread, so the callbacks can touch views directly.
        Call<MemberDetailApi> details = requestInterface.getCauselistMemberDetail(userId, memberId);
        details.enqueue(new Callback<MemberDetailApi>() {
            @Override
            public void onResponse(Call<MemberDetailApi> call, Response<MemberDetailApi> response) {
                // A status of 1 means success; any other value shows the server message as a
                // toast. A null body (non-2xx reply) shows the connection error instead.
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 1) {
                    practcourts = new ArrayList<>();
                    Log.i("response", response.body().getUserDetails().getUserType());
                    userDetails = response.body().getUserDetails();
                    // Order matters here: getCategories and getInterests read the userDetails
                    // field rather than a parameter, so it must be assigned before they run.
                    setMemberDetails(userDetails);
                    getPractisingCourt(userDetails.getPracticeInCourt());
                    // getCategories turns numeric id strings into names through the stored
                    // "categories" map. For example, an id "4" becomes whatever name key 4 holds
                    // in that map.
                    getPractisingCategories(getCategories());
                    getInterests(getInterests());

                    // A new adapter is built on every successful fetch, so a refresh replaces the
                    // whole list rather than appending to it.
                    mAdapter = new MemberActivitiesAdapter(context, userDetails.getRecentActivity(), forumCategoryPrefs, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Log.i("position", "list " + userDetails.getRecentActivity().get(position).getTopic());
                            // UPDATECOMMENTMEMBER is the request code checked in onActivityResult
                            startActivityForResult(new Intent(context, FeedDetailActivity.class)
                                    .putExtra("from", "membersDetail")
                                    .putExtra("extra.Position", position)
                                    .putExtra("extra.Feed", userDetails.getRecentActivity().get(position)), Utils.UPDATECOMMENTMEMBER);
                        }
                    });
                    memberActivityList.setAdapter(mAdapter);
                } else
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Reached after both the success branch and the status-failure toast.
                customProgressDialog.dismiss(swipeRefreshLayout);
            }

            @Override
            public void onFailure(Call<MemberDetailApi> call, Throwable t) {
                // Reached when the call itself fails, for example on a network error or an
                // unreadable reply, and not on a non-2xx status.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because it is set in onResume, the listener is reattached each time the screen comes
        // back. Each refresh runs the full fetch, including the progress dialog.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendMemberDetailRequest();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    /**
     * Sets the app bar's layout height to a third of the screen height, changing the existing
     * params object in place. For example, a 1920 px tall screen gives 640.
     */
    void setImageHeight() {
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.app_bar);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;
        float imageHeight = screenHeight / 3;
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        lp.height = (int) imageHeight;
    }

    void setMemberDetails(MemberDetailApi.UserDetails userDetails) {
        toolbar.setTitle(userDetails.getForumDisplayName());
        setSupportActionBar(toolbar);
        // User type "1" gets the lawyer icon; any other type string gets the court icon.
        fab.setImageResource(userDetails.getUserType().equals("1") ? R.drawable.lawyer : userDetails.getUserType().equals("2") ? R.drawable.court_icon : R.drawable.court_icon);
        memberField3.setText(userDetails.getField3());
        memberAbout.setText(userDetails.getAbout());
        // Field1 and Field2 are joined with no separator, so "A" and "B" give "AB". The same text
        // goes into both the toolbar subtitle and the header.
        toolbar.setSubtitle(userDetails.getField1() + userDetails.getField2());
        memberSubtitle.setText(userDetails.getField1() + userDetails.getField2());
        // Only type "1" shows the court and category labels. The interests label is not touched
        // here and keeps its layout visibility.
        if (!userDetails.getUserType().equals("1")) {
            practisingCategoryLabel.setVisibility(View.GONE);
            practisingCourtsLabel.setVisibility(View.GONE);
        } else {
            practisingCategoryLabel.setVisibility(View.VISIBLE);
            practisingCourtsLabel.setVisibility(View.VISIBLE);
        }
        // The image is loaded only when the profile string is non-empty, and the launcher icon
        // stands in while it loads and if loading fails.
        if (!userDetails.getProfile().isEmpty())
            Picasso.with(context).load(userDetails.getProfile()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(memberImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UPDATECOMMENTMEMBER matches the request code used when the feed detail was opened. Only
        // like status and like count are copied back; the other fields of the row stay as they
        // were.
        if (requestCode == Utils.UPDATECOMMENTMEMBER && resultCode == RESULT_OK) {
            // The returned intent must carry a "feedDetail" parcel and the same "extra.Position"
            // that was sent on launch, which indexes the row in recentActivity.
            MemberDetailApi.RecentActivity feedDetail = data.getExtras().getParcelable("feedDetail");
            userDetails.getRecentActivity().get(data.getExtras().getInt("extra.Position"))
                    .setLikestatus(feedDetail.getLikestatus());
            userDetails.getRecentActivity().get(data.getExtras().getInt("extra.Position"))
                    .setLikecount(feedDetail.getLikecount());
            // Redraws every row, not just the one that changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the court chips. Here the adapter gets the list in its first list argument, while the
     * category and interest methods pass theirs in the second. The click listener does nothing.
     */
    void getPractisingCourt(List<String> practcourts) {
        chipList = new ArrayList<>();

        chipViewAdapter = new CustomChipviewAdapter(context, practcourts, null, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        for (int i = 0; i < practcourts.size(); i++)
            chipList.add(new CustomChip(practcourts.get(i), 3));
        practisingCourts.setAdapter(chipViewAdapter);
        practisingCourts.setChipList(chipList);
        // Only this row calls refresh() after setChipList.
        practisingCourts.refresh();
    }

    void getPractisingCategories(List<String> practCategory) {
        chipList = new ArrayList<>();

        chipViewAdapter = new CustomChipviewAdapter(context, null, practCategory, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        for (int i = 0; i < practCategory.size(); i++)
            chipList.add(new CustomChip(practCategory.get(i), 3));
        practisingCategory.setAdapter(chipViewAdapter);
        practisingCategory.setChipList(chipList);
    }

    void getInterests(List<String> interests) {
        chipList = new ArrayList<>();

        chipViewAdapter = new CustomChipviewAdapter(context, null, interests, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        for (int i = 0; i < interests.size(); i++)
            chipList.add(new CustomChip(interests.get(i), 3));
        interestedIn.setAdapter(chipViewAdapter);
        interestedIn.setChipList(chipList);
    }

    /**
     * Maps each practice-category id string to its name, keeping the reply's order.
     * Integer.parseInt throws NumberFormatException on a non-numeric id, and an id missing from
     * the map adds null. The "categories" map is fetched from preferences again on every
     * iteration.
     */
    List<String> getCategories() {
        List<String> selectedCategories = new ArrayList<>();
        for (int i = 0; i < userDetails.getPracticeInCategory().size(); i++)
            selectedCategories.add(i, sharedPref.getPrefMap(context, "categories").get(Integer.parseInt(userDetails.getPracticeInCategory().get(i))));
        return selectedCategories;
    }

    /**
     * Same lookup as getCategories, applied to the interestedIn ids against the same "categories"
     * map.
     */
    List<String> getInterests() {
        List<String> selectedInterests = new ArrayList<>();
        for (int i = 0; i < userDetails.getInterestedIn().size(); i++)
            selectedInterests.add(i, sharedPref.getPrefMap(context, "categories").get(Integer.parseInt(userDetails.getInterestedIn().get(i))));
        return selectedInterests;
    }
}
