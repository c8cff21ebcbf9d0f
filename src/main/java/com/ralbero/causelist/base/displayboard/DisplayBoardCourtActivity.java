/*
 * Lets the user pick a court for the display board. onCreate injects the dependencies, reads the
 * stored user id, sets up the toolbar and a vertical list, then asks the server for the user's
 * courts. A response with status 1 fills the list, and tapping a row opens either the
 * Firebase-backed or the server-backed board, chosen by the response's enableFirebase flag,
 * passing the court name and its logic value as extras. A failure or any other status closes the
 * progress dialog and shows a toast.
 */
package com.ralbero.causelist.base.displayboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.displayboard_adapter.DisplayBoardCourtAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.display_board.DisplayCourtApi;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayBoardCourtActivity extends AppCompatActivity {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;

    RecyclerView recyclerView;
    DisplayBoardCourtAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    Context context;
    CustomProgressDialog customProgressDialog;
    /**
     * Set from each successful response; the click listener looks rows up here by adapter
     * position, so it must stay the list the adapter was built with.
     */
    List<DisplayCourtApi.DBCourtList> courtList;

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_board_court);

        // Assigned first because the shared-preference read, the progress dialog and the request
        // callbacks all use it.
        context = this;
        // Injection must run before the next line; until then sharedPref and requestInterface are
        // null.
        Injector.getDisplayBoardComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Display Board");
        toolbar.setSubtitle("Select Court");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDisplayCourt);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Get DisplayCourt From Server
        sendDisplayCourtRequest(true);
    }

    void sendDisplayCourtRequest(boolean showProgress) {
        if (showProgress) {
            // With showProgress false no dialog is shown, though both callbacks still call
            // dismiss.
            customProgressDialog.show();
        }
        // The call is asynchronous, with the user id read in onCreate as its only argument; the
        // result arrives in one of the two callbacks below.
        requestInterface.getCauselistDisplayBoardCourts(userId).enqueue(new Callback<DisplayCourtApi>() {
            @Override
            public void onResponse(Call<DisplayCourtApi> call, final Response<DisplayCourtApi> response) {
                // Dismissed before the status check so the dialog closes on both the success and
                // the error path.
                customProgressDialog.dismiss();
                // Only a status of 1 fills the list; any other status, or a null body, shows a
                // toast.
                if (response.body() != null && response.body().getStatus() == 1) {
                    courtList = response.body().getDBCourtList();
                    mAdapter = new DisplayBoardCourtAdapter(context, courtList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            final DisplayCourtApi.DBCourtList selectedCourt = courtList.get(position);
                            // The flag is read at tap time from the same response that built this
                            // adapter: a value of 1 routes to the Firebase board and any other
                            // value to the server board.
                            if (response.body().getEnableFirebase() == 1) {
                                startActivity(new Intent(context, DisplayBoardFireBaseActivity.class)
                                        .putExtra("extra.Courtname", selectedCourt.getCourtName())
                                        .putExtra("extra.Compare.TodayCase", selectedCourt.getLogic()));
                            } else {
                                startActivity(new Intent(context, DisplayBoardServerActivity.class)
                                        .putExtra("extra.Courtname", selectedCourt.getCourtName())
                                        .putExtra("extra.Compare.TodayCase", selectedCourt.getLogic()));
                            }

                        }
                    });
                    recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider));
                    recyclerView.setAdapter(mAdapter);
                } else {
                    // A reply that arrives but has a null body or a status other than 1 gets this
                    // fixed text instead of the string resource used on network failure.
                    Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DisplayCourtApi> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Only calls through to super; the court list is not requested again on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
