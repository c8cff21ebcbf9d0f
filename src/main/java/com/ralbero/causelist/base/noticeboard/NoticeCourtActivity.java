/*
 * Lists the courts that have notice boards for the stored user. Tapping a court opens
 * NoticeBoardActivity with that court as the "noticeBoardCourt" extra. sendNoticeCourtRequest
 * loads the list, and its flag decides whether the progress is shown: onCreate and
 * swipe-to-refresh show it, while onResume reloads without it. Each successful response replaces
 * the court list and builds a new adapter over it.
 */
package com.ralbero.causelist.base.noticeboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.noticeboard_adapters.NoticeboardCourtListAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardCourtsApi;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeCourtActivity extends AppCompatActivity
{
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;

    Context context;

    RecyclerView noticeboardCourtList;
    NoticeboardCourtListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Courts from the last successful response. The click handler indexes into this field by
     * position, and it is replaced together with the adapter, so the two match.
     */
    List<NoticeboardCourtsApi.NoticeBoardCourtList> courttList;

    private String userId;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board_list);

        context = this;
        Injector.getNoticeboardComponent().inject(this);
        // Read after injection, because sharedPref is only set by the inject call above it.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Notice Board");
        toolbar.setSubtitle("Select Court");
        setSupportActionBar(toolbar);
        // The navigation icon uses the home drawable, but its click only finishes this activity.
        toolbar.setNavigationIcon(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeNoticeCourt);

        noticeboardCourtList = (RecyclerView) findViewById(R.id.noticeboardCourtList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeboardCourtList.setLayoutManager(mLayoutManager);
        noticeboardCourtList.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider));

        // The first load shows the progress.
        sendNoticeCourtRequest(true);
    }

    /**
     * With showProgress false nothing is shown, yet both callbacks still call dismiss on the swipe
     * layout.
     */
    void sendNoticeCourtRequest(boolean showProgress)
    {
        if (showProgress)
        {
            customProgressDialog.show(swipeRefreshLayout);
        }

        requestInterface.getCauselistNoticeboardCourts(userId).enqueue(new Callback<NoticeboardCourtsApi>()
        {
            @Override
            public void onResponse(Call<NoticeboardCourtsApi> call, Response<NoticeboardCourtsApi> response)
            {
                customProgressDialog.dismiss(swipeRefreshLayout);

                // A status of 1 means success. A null body shows the connection error.
                if (response.body() == null)
                {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 1)
                {
                    // The new list must be assigned before the adapter below is built from it,
                    // since the click handler reads this same field.
                    courttList = response.body().getNoticeBoardCourtList();

                    mAdapter = new NoticeboardCourtListAdapter(context, courttList, new OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View view, int position)
                        {
                            // The court at the tapped position is passed under the key that
                            // NoticeBoardActivity reads with getParcelable, so the key must match
                            // on both sides.
                            NoticeboardCourtsApi.NoticeBoardCourtList noticeBoardCourt = courttList.get(position);
                            Log.i("response", userId + " ");
                            startActivity(new Intent(context, NoticeBoardActivity.class).putExtra("noticeBoardCourt", noticeBoardCourt));
                        }
                    });

                    noticeboardCourtList.setAdapter(mAdapter);
                } else
                {
                    // The body parsed but its status was not 1, so the server's message is shown
                    // and the current list stays as it was.
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NoticeboardCourtsApi> call, Throwable t)
            {
                // Reached with no response at all; the progress is dismissed here too, so it does
                // not stay visible.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Passing false keeps this reload quiet, because onCreate has already shown the progress
        // for its own load.
        sendNoticeCourtRequest(false);

        // Replaced on every resume, so there is only ever one refresh listener.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull passes true, so the progress is shown for refreshes the user asks for.
                sendNoticeCourtRequest(true);
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
