/*
 * Hosts the judgement screens in one container view, where fragments are replaced or stacked as
 * the user goes from courts to years to months to a judgement list, or runs a filtered search.
 * onCreate injects the request interface and shared preferences, reads the stored user id, and
 * opens the court list only on a fresh start. The fragments call back into the create methods,
 * which pass the user's choices to the next fragment as Bundle arguments.
 * sendJudgementSearchRequest fetches filtered results and opens the list fragment with them. The
 * back key pops one fragment at a time and closes the activity when one entry remains.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgementActivity extends AppCompatActivity {
    Context context;
    /**
     * Read from preferences in onCreate and sent as the first argument of every search request
     * made here.
     */
    public String userId;
    Toolbar toolbar;

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judgement);
        context = this;
        // Must run before sharedPref is read below and before any request is sent, since both
        // injected fields stay null until then.
        Injector.getRootComponent().inject(this);

        toolbar = (Toolbar) findViewById(R.id.toolbarJudgement);
        toolbar.setTitle("Judgements");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        // The navigation icon closes the whole activity at once instead of popping fragments one
        // by one as the back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog= new CustomProgressDialog(context);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores its fragments itself, so adding the court list again would stack a second copy.
        if (savedInstanceState == null) {
            createCourtListFragment();
        }
    }

    /**
     * courtName and year are final because the callback uses them again to label the result list,
     * while the other filters only go into the request.
     */
    void sendJudgementSearchRequest(final String courtName, final String year, String judgeName, String caseParty, String againstParty) {
        // Shown before the call is queued and dismissed in both onResponse and onFailure, so every
        // outcome closes it.
        customProgressDialog.show();
        requestInterface.getJudgementFiltered(userId, courtName, year, judgeName, caseParty, againstParty)
                .enqueue(new Callback<JudgementListApi>() {
                    @Override
                    public void onResponse(Call<JudgementListApi> call, Response<JudgementListApi> response) {
                        customProgressDialog.dismiss();
                        // A non-2xx reply gives a null body, which is reported as a connection
                        // error.
                        if (response.body() == null) {
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        // A status of 1 means success; any other value shows the server's message
                        // as a long toast and opens nothing.
                        if (status == 1) {
                            List<JudgementListApi.JudgementList> judgements = response.body().getJudgement();
                            // The month is passed as an empty string because a filtered search is
                            // by court and year only.
                            createJudgementListFragment(judgements, response.body().getFavorites(), courtName, year, "");
                        } else
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<JudgementListApi> call, Throwable t) {
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uses replace, so the current fragment leaves the container; the back stack entry lets the
     * back key restore it.
     */
    void createSearchFilterFragment(ArrayList<String> courtsArray) {
        Bundle args = new Bundle();
        args.putStringArrayList("courtNameArray", courtsArray);

        FragmentManager judFilterFragment = getFragmentManager();
        FragmentTransaction judFilterFrgTransaction = judFilterFragment.beginTransaction();
        Fragment judgementSearchFilter = new JudgementSearchFilter();
        judgementSearchFilter.setArguments(args);
        judFilterFrgTransaction.replace(R.id.judgementContainer, judgementSearchFilter, "JudgementSearchFragment");
        judFilterFrgTransaction.addToBackStack("JudgementSearchFragment");
        judFilterFrgTransaction.commit();
    }

    /**
     * This first transaction makes the back stack count 1, which onBackPressed treats as the point
     * to leave the activity.
     */
    void createCourtListFragment() {
        FragmentManager judCourtFragment = getFragmentManager();
        FragmentTransaction courtListFrgTransaction = judCourtFragment.beginTransaction();
        Fragment judgementCourtFragment = new JudgementCourtFragment();
        courtListFrgTransaction.replace(R.id.judgementContainer, judgementCourtFragment, "JudgementCourtFragment");
        courtListFrgTransaction.addToBackStack("JudgementCourtFragment");
        courtListFrgTransaction.commit();
    }

    /**
     * Uses add rather than replace, so the court list stays in the container beneath the year
     * list; the month list reuses the same tag.
     */
    public void createYearListFragment(String selectedCourt) {
        Bundle args = new Bundle();
        args.putString("courtName", selectedCourt);
        FragmentManager judgementYearFragment = getFragmentManager();
        FragmentTransaction yearFrgTransaction = judgementYearFragment.beginTransaction();
        Fragment yearsFragment = new JudgementYearFragment();
        yearsFragment.setArguments(args);
        yearFrgTransaction.add(R.id.judgementContainer, yearsFragment, "JudgementYearMonthFragment");
        yearFrgTransaction.addToBackStack("JudgementYearMonthFragment");
        yearFrgTransaction.commit();
    }

    public void createMonthListFragment(String selectedCourt, String selectedYear) {
        Bundle args = new Bundle();
        args.putString("courtName", selectedCourt);
        args.putString("year", selectedYear);

        FragmentManager judgementYearFragment = getFragmentManager();
        FragmentTransaction yearFrgTransaction = judgementYearFragment.beginTransaction();
        Fragment yearsFragment = new JudgementMonthFragment();
        yearsFragment.setArguments(args);
        yearFrgTransaction.add(R.id.judgementContainer, yearsFragment, "JudgementYearMonthFragment");
        yearFrgTransaction.addToBackStack("JudgementYearMonthFragment");
        yearFrgTransaction.commit();
    }

    /**
     * The judgement list is cast to Serializable for the Bundle, which throws ClassCastException
     * if the list passed in is not Serializable; the favorites are copied into an ArrayList
     * because putStringArrayList takes only that type, and a null list leaves the "favorites" key
     * absent.
     */
    public void createJudgementListFragment(List<JudgementListApi.JudgementList> selectedJudgement,
                                            List<String> favoriteList, String selectedCourt, String selectedYear, String selectedMonth) {
        Bundle args = new Bundle();
        args.putString("courtName", selectedCourt);
        args.putString("year", selectedYear);
        args.putString("month", selectedMonth);
        args.putSerializable("judgements", (Serializable) selectedJudgement);
        if (favoriteList != null) {
            args.putStringArrayList("favorites", new ArrayList<>(favoriteList));
        }
        FragmentManager judgementListFragment = getFragmentManager();
        FragmentTransaction judgementListFrgTransaction = judgementListFragment.beginTransaction();
        Fragment judgementListFrg = new JudgementListFragment();
        judgementListFrg.setArguments(args);
        judgementListFrgTransaction.add(R.id.judgementContainer, judgementListFrg, "JudgementListFragment");
        judgementListFrgTransaction.addToBackStack("JudgementListFragment");
        judgementListFrgTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // With one entry only the court list is showing, so back leaves the activity; for example
        // courts, then years, then months gives a count of 3, and back pops it to 2.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            finish();
        }
        else
            getFragmentManager().popBackStack();
    }
}
