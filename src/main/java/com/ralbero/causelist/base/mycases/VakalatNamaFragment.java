/*
 * Lists the user's saved patterns and lets the user open, add or delete them. onCreateView injects
 * dependencies, reads the user id and calls getPatterns, which fetches the list and builds a
 * PatternAdapter. Tapping a row opens VakalatNamaCasesActivity for that pattern, and the row menu
 * opens a popup whose "Delete Pattern" item shows a CustomDialog with this fragment as its target.
 * The fragment implements that dialog's callbacks: submit sends the delete request and reloads on
 * success, and cancel closes the dialog. A RESULT_OK from AddCasePatternActivity, started by the
 * floating button, reruns getPatterns, as does a swipe refresh.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.PatternAdapter;
import com.ralbero.causelist.base.myschedule.SearchPatternActivity;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.PatternList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomDialog;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VakalatNamaFragment extends Fragment implements CustomDialog.ItemClickListener, CustomDialog.ViewOnClickListener {

    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    @Inject
    HelperTools helperTools;

    Context context;
    /**
     * Created in showPopup. The dialog callbacks below dismiss it, so they depend on showPopup
     * having run first.
     */
    CustomDialog customDialog;
    CustomProgressDialog customProgressDialog;

    private String userId;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;

    RecyclerView patternListView;
    LinearLayoutManager mLayoutManager;
    PatternAdapter mAdapter;
    /**
     * The row listeners read this field when clicked, so a position indexes the most recently
     * loaded list.
     */
    List<PatternList.Pattern> patternList;
    /**
     * Visible only after a successful reply that contains no patterns.
     */
    private TextView emptyList;
    public VakalatNamaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pattern, container, false);
        context = getActivity();

        AnalyticsUtilities.TrackScreen(context, "Pattern List");
        // The toolbar belongs to the host activity, not to rootView, so it is looked up through
        // getActivity().
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("My Cases");
        toolbar.setSubtitle("Vakalat Nama");
        setHasOptionsMenu(true);

        // Injection must come before sharedPref is read on the next line. Until then the injected
        // fields are null.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        swipeRefreshLayout = rootView.findViewById(R.id.swipePatternList);
        emptyList = rootView.findViewById(R.id.listEmptyMessage);
        patternListView = rootView.findViewById(R.id.patternList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        patternListView.setLayoutManager(mLayoutManager);

        // The first load runs here. The swipe-refresh listener is attached later, in onResume.
        getPatterns(userId);


        FloatingActionButton fab = rootView.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.ADD_PATTERN is matched in onActivityResult so that the patterns reload
                // after an add.
                startActivityForResult(new Intent(context, AddCasePatternActivity.class).setAction("action.Pattern.Add"), Utils.ADD_PATTERN);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("My Cases", "Pattern List", "Pattern List Viewed");
        // Set again on every resume, replacing any earlier listener.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPatterns(userId);
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the ADD_PATTERN request reloads. A cancelled add leaves the list as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Utils.ADD_PATTERN) {
                getPatterns(userId);
            }
        }
    }


    /**
     * Inflates R.menu.options and then adds a "Delete Pattern" item with id 0. Only id 0 has an
     * action.
     */
    public void showPopup(View v, final PatternList.Pattern pattern) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.options, popup.getMenu());
        popup.getMenu().add(0, 0, Menu.NONE, "Delete Pattern");

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        //Delete the pattern
                        String message = "Do you want to delete '" + pattern.getPatternName() + "' from your VakalatNama list?";
                        // The message and the pattern's nid travel to the dialog in this bundle.
                        // submitOnClickListener reads the nid back under the same "patternNid"
                        // key.
                        Bundle extraData = new Bundle();
                        extraData.putString("message", message);
                        extraData.putString("patternNid", pattern.getNid());
                        customDialog = CustomDialog.newInstance(Utils.DIALOG, "Delete Pattern", extraData);
                        // The target fragment, with request code 0, links the dialog to this
                        // fragment, which implements its listener interfaces.
                        customDialog.setTargetFragment(VakalatNamaFragment.this, 0);

                        customDialog.show(getFragmentManager(), null);


                        break;
                    default:

                        break;
                }
                // Returning true marks every item click as handled, including ids that have no
                // action.
                return true;
            }
        });

        popup.show(); //showing popup menu
    }

    /**
     * The userId parameter shadows the field. Callers pass the stored field value.
     */
    void getPatterns(String userId) {
        customProgressDialog.show(swipeRefreshLayout);

        Call<PatternList> patternListCall = requestInterface.getCauselistPatterns(userId);
        patternListCall.enqueue(new Callback<PatternList>() {
            @Override
            public void onResponse(Call<PatternList> call, Response<PatternList> response) {
                // A missing body ends the call with an error message. For an empty list the adapter
                // is cleared, so stale rows are not kept on screen.
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 1) {
                    patternList = response.body().getPatternList();
                    if (patternList.size() > 0) {
                        emptyList.setVisibility(View.GONE);
                        // A fresh adapter is built on each successful load, so the listeners below
                        // are bound to the new patternList.
                        mAdapter = new PatternAdapter(context,
                                patternList,
                                new PatternAdapter.MenuOnClickListener() {
                                    @Override
                                    public void OnMenuClickListener(View v, int position) {
                                        showPopup(v, patternList.get(position));
                                    }
                                },
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // The whole parcelable pattern goes along for the toolbar,
                                        // and its nid is sent separately for the case requests.
                                        startActivity(new Intent(context, VakalatNamaCasesActivity.class).
                                                putExtra("from", "patternList").
                                                putExtra("extra.Pattern", patternList.get(position)).
                                                putExtra("extra.PatternNid", patternList.get(position).getNid()));
                                    }
                                });
                        patternListView.setAdapter(mAdapter);
                    } else {
                        emptyList.setVisibility(View.VISIBLE);
                        // A null adapter clears any rows left from an earlier, non-empty load.
                        patternListView.setAdapter(null);
                    }
                } else {
                    // A status other than 1 keeps the previous rows on screen and shows the
                    // server's message.
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The progress dialog is dismissed only after the status branch. If the body is
                // missing, it is dismissed above instead.
                customProgressDialog.dismiss(swipeRefreshLayout);
            }

            @Override
            public void onFailure(Call<PatternList> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClicked(Bundle value) {
        // Opens a pattern search for the court passed under "extra.Data". SEARCH_PATTERN is not
        // handled in onActivityResult.
        Toast.makeText(context, value.getString("extra.Data"), Toast.LENGTH_LONG).show();
        startActivityForResult(new Intent(context, SearchPatternActivity.class).putExtra("extra.Court", value.getString("extra.Data")), Utils.SEARCH_PATTERN);
        // The dialog is dismissed after the search activity has been started.
        customDialog.dismiss();
    }

    @Override
    public void submitOnClickListener(View v, Bundle value) {
        AnalyticsUtilities.TrackEvent("My Cases", "Delete Pattern", "Pattern Deleted");
        // The nid put into the dialog's bundle in showPopup.
        final String patternNid = value.getString("patternNid");
        // The delete reply is raw JSON with an integer "status" and a string "message". Missing
        // keys throw JSONException, which is logged and reported to the user.
        Call<ResponseBody> getDeletePattern = requestInterface.getCauselistDeleteAdvocatePattern(userId, patternNid);
        getDeletePattern.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // string() reads the whole body and can throw IOException, which the second
                    // catch handles.
                    JSONObject object = new JSONObject(response.body().string());
                    int status = object.getInt("status");
                    String message = object.getString("message");

                    // Only status 1 reloads the list. Any other status shows the server's message
                    // and leaves the list as it is.
                    if (status == 1) {
                        getPatterns(userId);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        customDialog.dismiss();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        customDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    // After a read or parse failure, the list is reloaded anyway, so the screen
                    // shows what the server now holds.
                    getPatterns(userId);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    getPatterns(userId);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A network failure shows a toast only and does not reload the list.
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
        // The dialog is dismissed right after the request is queued, so it closes before the reply
        // arrives. The dismiss calls in the callback run later.
        customDialog.dismiss();
    }

    @Override
    public void cancelOnClickListener(View v, Bundle value) {
        // Cancel only closes the dialog. No request is sent.
        customDialog.dismiss();
    }
}
