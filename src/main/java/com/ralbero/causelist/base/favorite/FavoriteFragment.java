/*
 * Shows one category of the signed-in user's favorites (cases, judgements, acts or notices) in a
 * vertical list, chosen by the type string given to newInstance. onCreate reads that type from the
 * arguments. onCreateView injects dependencies, reads the user id and finds the views, then calls
 * sendRequest, which logs analytics and hands off to the one fetch method for that type. Each
 * fetch enqueues an asynchronous request with the user id and type. Its callback then replaces the
 * list adapter, shows an empty-list message or toasts an error. Pull-to-refresh, wired in
 * onResume, re-runs the same dispatch for the same type.
 */
package com.ralbero.causelist.base.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.favorites_adapter.FavoriteActsAdapter;
import com.ralbero.causelist.adapter.favorites_adapter.FavoriteCasesAdapter;
import com.ralbero.causelist.adapter.favorites_adapter.FavoriteJudgementAdapter;
import com.ralbero.causelist.adapter.favorites_adapter.FavoriteNoticeAdapter;
import com.ralbero.causelist.base.bareacts.BareActSectionContentActivity;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.favorite.FavoriteAct;
import com.ralbero.causelist.model.favorite.FavoriteCases;
import com.ralbero.causelist.model.favorite.FavoriteJudgement;
import com.ralbero.causelist.model.favorite.FavoriteNotice;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteFragment extends Fragment {
    /**
     * The four type values are both the switch keys in sendRequest and the type parameter sent
     * with each request, so changing one also changes what the server is asked for.
     */
    public static final String CASES = "causereport";
    public static final String JUDGEMENT = "judgement";
    public static final String ACT = "acts";
    public static final String NOTICE = "noticeboard";
    /**
     * Argument key under which newInstance stores the type and onCreate reads it back.
     */
    public static final String FAVORITE_TYPE = "TYPE";

    /**
     * Set in onCreate; a value matching none of the four constants makes sendRequest fetch
     * nothing, so the list stays blank with no message.
     */
    private String selectedFavoriteType;
    private RecyclerView recyclerView;
    private FavoriteCasesAdapter favoriteCasesAdapter;
    private FavoriteJudgementAdapter favoriteJudgementAdapter;
    private FavoriteActsAdapter favoriteActAdapter;
    private FavoriteNoticeAdapter favoriteNoticeAdapter;
    private TextView emptyList;
    private Context context;
    /**
     * Each list field holds the list its matching adapter shows, so click handlers can map an
     * adapter position back to its item; it is replaced on every successful load.
     */
    private List<FavoriteCases.FavouriteList> favouriteCasesList;
    private List<FavoriteJudgement.FavouriteList> favouriteJudgementList;
    private List<FavoriteAct.FavouriteList> favouriteActList;
    private List<FavoriteNotice.FavouriteList> favouriteNoticeList;
    private SwipeRefreshLayout swipeRefreshLayout;
    CustomProgressDialog customProgressDialog;
    /**
     * Read from shared preferences in onCreateView and sent with every favorites request and with
     * the notice view request.
     */
    private String userId;
    @Inject RequestInterface requestInterface;
    @Inject SharedPref sharedPref;
    @Inject CustomChromeTab customChromeTab;

    /**
     * Stores the favorite type in the arguments bundle, which Android restores along with the
     * fragment, so the type survives re-creation.
     */
    public static FavoriteFragment newInstance(String param1) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putString(FAVORITE_TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String selectedFavoriteType = getArguments().getString(FAVORITE_TYPE);
            this.selectedFavoriteType = selectedFavoriteType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        context = view.getContext();
        // Injection must run before sharedPref is read on the next line and before any request
        // uses requestInterface, since those fields are null until then.
        Injector.getRootComponent().inject(this);
        // The user id is read once per view creation, so a different stored id is picked up only
        // when the view is rebuilt.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        // The progress dialog is anchored on the swipe layout; every fetch shows it before
        // enqueueing and dismisses it in both callbacks.
        customProgressDialog = new CustomProgressDialog(context);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshFavorite);

        emptyList = (TextView) view.findViewById(R.id.listEmptyMessage);

        recyclerView = (RecyclerView) view.findViewById(R.id.favoriteList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Views and the layout manager are set up before this call because the request callbacks
        // write into recyclerView and emptyList.
        sendRequest(selectedFavoriteType);

        return view;
    }
    /**
     * Logs a screen view and an event for the chosen category, then forwards the same type string
     * to that category's fetch method. For example, ACT ("acts") tracks "Favorite Act" and calls
     * sendFavoriteActRequest("acts"); other values match no case and nothing is fetched.
     */
    void sendRequest(String typeName){
        switch (typeName){
            case CASES: {
                AnalyticsUtilities.TrackScreen(context, "Favorite Case");
                AnalyticsUtilities.TrackEvent("Favorite", "View Favorite", "View Favorite Cases");
                sendFavoriteCasesRequest(typeName);
                break;
            }
            case JUDGEMENT: {
                AnalyticsUtilities.TrackScreen(context, "Favorite Judgement");
                AnalyticsUtilities.TrackEvent("Favorite", "View Favorite", "View Favorite Judgements");
                sendFavoriteJudgementRequest(typeName);
                break;
            }
            case ACT: {
                AnalyticsUtilities.TrackScreen(context, "Favorite Act");
                AnalyticsUtilities.TrackEvent("Favorite", "View Favorite", "View Favorite Acts");
                sendFavoriteActRequest(typeName);
                break;
            }
            case NOTICE: {
                AnalyticsUtilities.TrackScreen(context, "Favorite Notice");
                AnalyticsUtilities.TrackEvent("Favorite", "View Favorite", "View Favorite Notices");
                sendFavoriteNoticeRequest(typeName);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Fetches the user's favorite cases and binds them. The three other fetch methods follow the
     * same pattern, differing only in types, adapter, empty-message words and click action.
     */
    void sendFavoriteCasesRequest(String typeName){
        try {
            // Shown before the call is enqueued; only the callback hides it, because enqueue
            // returns at once.
            customProgressDialog.show(swipeRefreshLayout);
            Call<FavoriteCases> call = requestInterface.getFavoriteCases(userId, typeName);
            // On Android, Retrofit delivers these callbacks on the main thread, so the views can
            // be updated directly.
            call.enqueue(new Callback<FavoriteCases>() {
                @Override
                public void onResponse(Call<FavoriteCases> call, Response<FavoriteCases> response) {
                    // Dismissed first so the indicator stops whichever branch follows.
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    // A non-2xx or bodiless response has no body, so it shows the connection
                    // error instead of reaching the else branch.
                    if (response.body() == null) {
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 1) {

                        // Status 1 marks success. The old adapter is detached before the new list
                        // is read, so on an empty result the previous rows disappear while the
                        // empty message shows.
                        recyclerView.setAdapter(null);
                        // Stored in the field, not a local, because the click listener below looks
                        // items up by position in it.
                        favouriteCasesList = response.body().getFavouriteList();
                        if (favouriteCasesList.size() > 0) {
                            emptyList.setVisibility(View.GONE);

                            favoriteCasesAdapter = new FavoriteCasesAdapter(context, userId, favouriteCasesList,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                            AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From Favorite Case");
                                            // Opens the case screen for the tapped row, identified
                                            // by its nid with a fixed "from" value of
                                            // "todayCases"; the startActivityForResult launch with
                                            // request code 9000 lets a result come back to this
                                            // fragment.
                                            startActivityForResult
                                                    (new Intent(context, CaseDetailActivity.class)
                                                            .putExtra("from", "todayCases")
                                                            .putExtra("extra.CaseNid", favouriteCasesList.get(position).getNid()), 9000);
                                        }
                                    }, null);
                            recyclerView.setAdapter(favoriteCasesAdapter);
                        } else {
                            // Fills the empty-message template's two format arguments with an item
                            // noun and a screen name, here "a case" and "My Cases"; each other
                            // fetch method passes its own pair.
                            emptyList.setText(String.format(context.getString(R.string.emptyFavoriteList), "a case", "My Cases"));
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other status shows the server's message as a toast and leaves the
                        // current list as it is, since the adapter is cleared only on success.
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<FavoriteCases> call, Throwable t) {
                    // Network or conversion failures land here: the indicator is hidden and a
                    // generic connection error shown, with the list untouched.
                    t.printStackTrace();
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Fetches favorite judgements; a tap opens the judgement through the injected chrome tab
     * helper rather than starting an activity.
     */
    void sendFavoriteJudgementRequest(String typeName){
        try {
            customProgressDialog.show(swipeRefreshLayout);
            Call<FavoriteJudgement> call = requestInterface.getFavoriteJudgement(userId, typeName);
            call.enqueue(new Callback<FavoriteJudgement>() {
                @Override
                public void onResponse(Call<FavoriteJudgement> call, Response<FavoriteJudgement> response) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    if (response.body() == null) {
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 1) {
                        recyclerView.setAdapter(null);
                        favouriteJudgementList = response.body().getFavouriteList();
                        if (favouriteJudgementList.size() > 0) {
                            emptyList.setVisibility(View.GONE);

                            favoriteJudgementAdapter = new FavoriteJudgementAdapter(context, userId, favouriteJudgementList,
                                    new FavoriteJudgementAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // The favorite record is copied field by field into
                                            // the judgement list model the tab helper accepts, so
                                            // the argument order must follow that model's
                                            // constructor.
                                            FavoriteJudgement.FavouriteList favouriteJudgement = favouriteJudgementList.get(position);
                                            JudgementListApi.JudgementList judgement = new
                                                    JudgementListApi.JudgementList
                                                    (
                                                    favouriteJudgement.getJudgementId(),
                                                    favouriteJudgement.getCase_title(),
                                                    favouriteJudgement.getPetitioner(),
                                                    favouriteJudgement.getRespondent(),
                                                    favouriteJudgement.getDate(),
                                                    favouriteJudgement.getYear(),
                                                    favouriteJudgement.getJudgement_pdf(),
                                                    favouriteJudgement.getJudgement_pdfurl(),
                                                    favouriteJudgement.getJudge(),
                                                    favouriteJudgement.getReportable(),
                                                    favouriteJudgement.getCasetype());
                                            // The model is set on the injected helper before
                                            // launch is called.
                                            customChromeTab.
                                                    setModel(context, judgement);
                                            customChromeTab.launch();
                                        }
                                    });
                            recyclerView.setAdapter(favoriteJudgementAdapter);
                        } else {
                            emptyList.setText(String.format(getString(R.string.emptyFavoriteList), "a judgement", "Judgements"));
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<FavoriteJudgement> call, Throwable t) {
                    t.printStackTrace();
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Fetches favorite act sections; a tap starts the section content screen.
     */
    void sendFavoriteActRequest(String typeName){
        try {
            customProgressDialog.show(swipeRefreshLayout);
            Call<FavoriteAct> call = requestInterface.getFavoriteAct(userId, typeName);
            call.enqueue(new Callback<FavoriteAct>() {
                @Override
                public void onResponse(Call<FavoriteAct> call, Response<FavoriteAct> response) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    if (response.body() == null) {
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 1) {
                        recyclerView.setAdapter(null);
                        favouriteActList = response.body().getFavouriteList();
                        if (favouriteActList.size() > 0) {
                            emptyList.setVisibility(View.GONE);
                            // Unlike judgements, the act adapter takes the shared
                            // OnItemClickListener interface, as the cases adapter does.
                            favoriteActAdapter = new FavoriteActsAdapter(context, userId, favouriteActList, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Opens the section by act and section ids. The title extra
                                    // joins section number and name, so number "302" and name
                                    // "Punishment" give "302: Punishment".
                                    startActivity(new Intent(context, BareActSectionContentActivity.class).
                                            putExtra("actId", favouriteActList.get(position).getActId()).
                                            putExtra("sectionId", favouriteActList.get(position).getSectionId()).
                                            putExtra("actName", favouriteActList.get(position).getActName()).
                                            putExtra("sectionName",
                                                    favouriteActList.get(position).getSectionNo() + ": " +
                                                            favouriteActList.get(position).getSectionName())
                                    );
                                }
                            });
                            recyclerView.setAdapter(favoriteActAdapter);
                        } else {
                            emptyList.setText(String.format(getString(R.string.emptyFavoriteList), "an act", "Bare Acts"));
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FavoriteAct> call, Throwable t) {
                    t.printStackTrace();
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Fetches favorite notices; a tap reports the view to the server and opens the notice's
     * attachments in a tab.
     */
    void sendFavoriteNoticeRequest(String typeName){
        try {
            customProgressDialog.show(swipeRefreshLayout);
            Call<FavoriteNotice> call = requestInterface.getFavoriteNotice(userId, typeName);
            call.enqueue(new Callback<FavoriteNotice>() {
                @Override
                public void onResponse(Call<FavoriteNotice> call, Response<FavoriteNotice> response) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    if (response.body() == null) {
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 1) {
                        recyclerView.setAdapter(null);
                        favouriteNoticeList = response.body().getFavouriteList();
                        if (favouriteNoticeList.size() > 0) {
                            emptyList.setVisibility(View.GONE);

                            favoriteNoticeAdapter = new FavoriteNoticeAdapter(context, userId, favouriteNoticeList,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            FavoriteNotice.FavouriteList favouriteNotice = (FavoriteNotice.FavouriteList) favouriteNoticeList.get(position);
                                            // Each tap first sends a view request for the notice
                                            // with the user id. Its response is ignored and
                                            // failures are only printed, so the tap goes on either
                                            // way.
                                            requestInterface.getCauselistNoticeboardView(userId,
                                                    favouriteNoticeList.get(position).getNoticeId()).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    t.printStackTrace();
                                                }
                                            });
                                            // The view request is sent even when the notice has no
                                            // attachments. Only a notice with at least one
                                            // attachment opens in a tab; otherwise a toast is
                                            // shown.
                                            if (favouriteNoticeList.get(position).getAttachments() != null &&
                                                    favouriteNoticeList.get(position).getAttachments().size() > 0) {
                                                // Rebuilds the noticeboard model from the favorite's
                                                // fields, in that model's constructor order, before
                                                // handing it to the tab helper.
                                                NoticeboardApi.Notice notice = new
                                                        NoticeboardApi.Notice(favouriteNotice
                                                        .getNoticeId(),
                                                        favouriteNotice.getLongDescription(),
                                                        favouriteNotice.getTitle(),
                                                        favouriteNotice.getShortDescription(),
                                                        favouriteNotice.getCreated(),
                                                        favouriteNotice.getRead(),
                                                        favouriteNotice.getSource(),
                                                        favouriteNotice.getAttachments());
                                                customChromeTab.setModel(context, notice).launch();
                                            } else {
                                                Toast.makeText(context, "No attachments available", Toast.LENGTH_SHORT).show();
                                            }


                                        }
                                    });
                            recyclerView.setAdapter(favoriteNoticeAdapter);
                        } else {
                            emptyList.setText(String.format(getString(R.string.emptyFavoriteList), "a notice", "Notice Board"));
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FavoriteNotice> call, Throwable t) {
                    t.printStackTrace();
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {e.printStackTrace();}
    }
    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener and colors are set again on every resume; setOnRefreshListener
        // keeps a single listener, so repeated resumes replace it rather than stacking refreshes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the full dispatch for the same type, including analytics and
                // the progress indicator, and rebuilds the adapter from fresh data.
                sendRequest(selectedFavoriteType);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
