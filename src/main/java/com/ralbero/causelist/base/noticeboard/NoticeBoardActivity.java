/*
 * Shows the notices of one court as a vertical list and opens a notice's attachments when its row
 * is tapped. The court comes in as the "noticeBoardCourt" parcelable extra. onCreate injects the
 * request interface, preferences and Chrome tab helper, reads the stored user id, sets up the
 * toolbar and list, and calls sendNoticeListRequest. onResume calls the same method again and
 * hooks it to swipe-to-refresh. Each successful response replaces both the notice list and the
 * adapter. A tap reports the view to the server, then launches a custom Chrome tab for the notice
 * if it has attachments.
 */
package com.ralbero.causelist.base.noticeboard;

import android.content.Context;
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
import com.ralbero.causelist.adapter.noticeboard_adapters.NoticeboardAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardCourtsApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardActivity extends AppCompatActivity
{
    /**
     * These three fields are filled by the noticeboard component in onCreate, so they are null
     * until that inject call has run.
     */
    @Inject CustomChromeTab customChromeTab;
    @Inject RequestInterface requestInterface;
    @Inject SharedPref sharedPref;

    /**
     * Holds the activity itself, so the anonymous Retrofit and click callbacks can build toasts
     * and the adapter from it.
     */
    Context context;

    RecyclerView noticeListView;
    NoticeboardAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The court chosen on the previous screen; its court name is both the toolbar title and the
     * key sent with the notice request.
     */
    NoticeboardCourtsApi.NoticeBoardCourtList noticeboardCourt;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Notices from the last successful response. The click handler reads this field by adapter
     * position, and each success sets it together with a new adapter, so positions and items stay
     * in step.
     */
    List<NoticeboardApi.Notice> noticeList;

    /**
     * User id read from the "CAUSELIST" preferences under "userId" and sent with both the list
     * request and each view report.
     */
    private String userId;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);
        AnalyticsUtilities.TrackScreen(this, "Notice_Board");

        context = this;
        // Must run before the next lines, because sharedPref is an injected field and is used two
        // lines below.
        Injector.getNoticeboardComponent().inject(this);
        // The starting intent must carry extras with this key, because the court is used right
        // away for the toolbar title.
        noticeboardCourt = getIntent().getExtras().getParcelable("noticeBoardCourt");
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(noticeboardCourt.getCourtName());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeNoticeBoard);

        noticeListView = (RecyclerView) findViewById(R.id.noticeboardList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeListView.setLayoutManager(mLayoutManager);
        noticeListView.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider));

        // First load of the list; onResume, which follows onCreate, calls it again.
        sendNoticeListRequest();

        AnalyticsUtilities.TrackEvent("NoticeBoard","View Notice List", noticeboardCourt.getCourtName());
    }

    /**
     * Each call builds a new adapter.
     */
    void sendNoticeListRequest()
    {
        // The progress is tied to the swipe layout, and both callbacks dismiss it against the same
        // layout.
        customProgressDialog.show(swipeRefreshLayout);

        requestInterface.getCauselistNoticeboardList(userId, noticeboardCourt.getCourtName()).enqueue(new Callback<NoticeboardApi>()
        {
            @Override
            public void onResponse(Call<NoticeboardApi> call, Response<NoticeboardApi> response)
            {
                // Dismissed before any branching, so every response path, including the early
                // return below, clears the progress.
                customProgressDialog.dismiss(swipeRefreshLayout);

                // A status of 1 means success; any other value shows the server's message instead.
                // An HTTP error has no body and shows the connection error instead.
                if (response.body() == null)
                {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 1)
                {

                    // The notices and the favorites list of strings from the same body go to the
                    // adapter together with userId.
                    noticeList = response.body().getNotices();
                    List<String> favoriteList = response.body().getFavorites();

                    mAdapter = new NoticeboardAdapter(context, userId, noticeList, favoriteList, new OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View view, int position)
                        {
                            // Report the view to the server; the result is only logged
                            requestInterface.getCauselistNoticeboardView(userId, noticeList.get(position).getNoticeId()).enqueue(new Callback<ResponseBody>()
                            {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                                {
                                    Log.i("Notice ID", "Viewed");
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t)
                                {
                                    t.printStackTrace();
                                }
                            });


                            // The view report above is sent for every tap. For example, a notice
                            // with two attachments then opens the Chrome tab, while one with an
                            // empty list only shows the toast.
                            if (noticeList.get(position).getAttachments().size() > 0)
                            {
                                AnalyticsUtilities.TrackEvent("NoticeBoard","View Notice PDF", "PDF Viewed");
                                // setModel binds the tapped notice and returns the tab helper, so
                                // launch can be chained onto it.
                                customChromeTab.setModel(context, noticeList.get(position)).launch();
                            } else
                            {
                                Toast.makeText(context, "No attachments available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Setting a fresh adapter replaces every row that was shown before, so a
                    // refresh never appends duplicates.
                    noticeListView.setAdapter(mAdapter);
                } else
                {
                    // The body parsed but carried a status other than 1, so the server's own
                    // message is shown and the current list is kept.
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NoticeboardApi> call, Throwable t)
            {
                // Network or parse failures land here, with no response at all; the progress is
                // still dismissed so it does not stay on screen.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs after onCreate and again each time the user returns, for example from the Chrome tab,
     * so the list is reloaded on every return.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        sendNoticeListRequest();

        // Set again on every resume; each call replaces the earlier listener, so a pull triggers a
        // single request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                sendNoticeListRequest();
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
