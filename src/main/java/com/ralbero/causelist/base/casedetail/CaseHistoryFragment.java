/*
 * Lists a case's hearing history as rows of business date and stage, with one disclaimer text set
 * from the case and a second disclaimer line appended after the rows. The case arrives as a parcel
 * in the arguments from newInstance. onCreateView builds the rows from it, and populateDetails
 * rebuilds them from fresh CaseDetails. A swipe-to-refresh gesture hands the fragment to
 * CaseDetailActivity.getCaseDetails, and getInstance exposes the live fragment through the static
 * mInstance.
 */
package com.ralbero.causelist.base.casedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

import java.util.List;

public class CaseHistoryFragment extends Fragment {


    private static CaseHistoryFragment mInstance;

    LinearLayout caseHistoryContainer;
    View rootView;
    CaseDetails.CaseDetail caseDetail;
    List<CaseDetails.DateHistory> dateHistoryList;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView historyDisclaimer;

    public static CaseHistoryFragment newInstance(CaseDetails caseDetails) {
        CaseHistoryFragment fragment = new CaseHistoryFragment();
        Bundle args = new Bundle();
        // Only the inner CaseDetail is stored, under the key that onCreateView reads and
        // populateDetails rewrites.
        args.putParcelable("extra.CaseDetails", caseDetails.getCaseDetail());
        fragment.setArguments(args);
        return fragment;
    }

    public static CaseHistoryFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This overwrites any earlier instance; the reference is cleared when this fragment is
        // destroyed.
        mInstance = this;
    }

    @Override
    public void onDestroy() {
        // Cleared only while it still points here, so destroying an older fragment leaves a newer
        // one reachable.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_case_history, container, false);

        caseDetail = getArguments().getParcelable("extra.CaseDetails");

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshCaseHistory);
        historyDisclaimer = rootView.findViewById(R.id.historyDisclaimer);
        caseHistoryContainer = rootView.findViewById(R.id.caseHistory);

        dateHistoryList = caseDetail.getDateHistory();
        historyDisclaimer.setText(caseDetail.getHistoryDisclaimerMessage());

        // Adds one row per history entry, in list order. With 3 entries the container ends with 4
        // children: the 3 rows and then the trailing disclaimer.
        for (int i = 0; i < dateHistoryList.size(); i++) {
            caseHistory(inflater, dateHistoryList.get(i));
        }

        TextView textView = new TextView(rootView.getContext());
        textView.setText(caseDetail.getHistoryDisclaimerMessage1());

        caseHistoryContainer.addView(textView);

        return rootView;
    }

    /**
     * Replaces the held case, keeps it for a recreated view and redraws the rows.
     */
    public void populateDetails(CaseDetails caseDetails) {
        // Needs the views found in onCreateView, so it only works once the view exists.
        caseDetail = caseDetails.getCaseDetail();
        getArguments().putParcelable("extra.CaseDetails", caseDetail);
        dateHistoryList = caseDetail.getDateHistory();
        historyDisclaimer.setText(caseDetail.getHistoryDisclaimerMessage());
        // Clearing first keeps a refresh from stacking new rows under the old ones. The trailing
        // disclaimer is removed too and re-added last.
        caseHistoryContainer.removeAllViews();
        for (int i = 0; i < dateHistoryList.size(); i++) {
            caseHistory(LayoutInflater.from(getActivity()), dateHistoryList.get(i));
        }
        TextView textView = new TextView(rootView.getContext());
        textView.setText(caseDetail.getHistoryDisclaimerMessage1());
        caseHistoryContainer.addView(textView);
    }


    void caseHistory(LayoutInflater inflater, CaseDetails.DateHistory caseDetail) {

        ViewHolder holder;
        // Inflated with no parent, so the row's root layout attributes are not applied and addView
        // uses the container's defaults. The holder is not kept on the view.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_case_history, null);
        holder = new ViewHolder();
        holder.caseDate = view.findViewById(R.id.caseDate);
        holder.caseStage = view.findViewById(R.id.caseStage);

        holder.caseDate.setText(caseDetail.getBusinessDate());
        holder.caseStage.setText(caseDetail.getStage());

        caseHistoryContainer.addView(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("Case Detail", "Case History", "History Viewed");

        // Set on every resume, replacing the previous listener.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once instead of waiting for the reload. The cast requires
                // the host to be CaseDetailActivity.
                swipeRefreshLayout.setRefreshing(false);
                ((CaseDetailActivity) getActivity()).getCaseDetails(CaseHistoryFragment.this);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);

    }

    static class ViewHolder {
        TextView caseDate;
        TextView caseStage;
    }
}
