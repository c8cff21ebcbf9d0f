/*
 * Shows one case's type, parties, advocates, court and judge in text fields. The case is read from
 * the argument parcel when the view is created, and the same fields are rewritten when
 * populateDetails receives fresh data. A swipe-to-refresh gesture passes the fragment to
 * CaseDetailActivity.getCaseDetails, and each resume logs an analytics event.
 */
package com.ralbero.causelist.base.casedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;

/**
 * Shows the case's parties, advocates, court and judge, and sets the action bar title. mInstance
 * holds the latest created fragment until that fragment is destroyed.
 */
public class CaseInfoFragment extends Fragment {


    private static CaseInfoFragment mInstance;
    View rootView;
    CaseDetails.CaseDetail caseDetail;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView matterType, petitioner, repondent, advocate1, advocate2, courtName, judgeName;

    /**
     * Stores only the inner CaseDetail, under the key that onCreateView reads and populateDetails
     * rewrites.
     */
    public static CaseInfoFragment newInstance(CaseDetails caseDetails) {
        CaseInfoFragment fragment = new CaseInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra.CaseDetails", caseDetails.getCaseDetail());
        fragment.setArguments(args);
        return fragment;
    }

    public static CaseInfoFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only cleared while it still points at this fragment, so a newer instance created
        // meanwhile keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_case_info, container, false);

        // The parcel is read on every view creation; populateDetails stores each refresh in it.
        caseDetail = getArguments().getParcelable("extra.CaseDetails");

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshCaseInfo);
        matterType = rootView.findViewById(R.id.matterType);
        petitioner = rootView.findViewById(R.id.petitioner);
        repondent = rootView.findViewById(R.id.respondent);
        advocate1 = rootView.findViewById(R.id.advocate1);
        advocate2 = rootView.findViewById(R.id.advocate2);
        courtName = rootView.findViewById(R.id.courtName);
        judgeName = rootView.findViewById(R.id.judgeName);

        // With no parcel, the views stay at their layout defaults and the action bar title is left
        // unchanged.
        if (caseDetail != null) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(caseDetail.getTitle());

            matterType.setText(caseDetail.getCaseType());
            petitioner.setText(caseDetail.getCaseparty());
            repondent.setText(caseDetail.getAgainstparty());
            advocate1.setText(caseDetail.getPetitionerAdvocate());
            advocate2.setText(caseDetail.getRespondentAdvocate());
            // Joins the two parts with " & ". For example, court name "Civil Court" and number "4"
            // show as "Civil Court & 4", and a null part prints as the text null.
            courtName.setText(caseDetail.getCourtName() + " & " + caseDetail.getCourtNo());
            judgeName.setText(caseDetail.getJudgeOfficer());
        }

        return rootView;
    }

    /**
     * Needs the views from onCreateView and leaves the action bar title as onCreateView set it.
     * Writing the case back into the arguments makes a later recreated view show this data instead
     * of the original.
     */
    public void populateDetails(CaseDetails caseDetails) {
        caseDetail = caseDetails.getCaseDetail();
        getArguments().putParcelable("extra.CaseDetails", caseDetail);

        matterType.setText(caseDetail.getCaseType());
        petitioner.setText(caseDetail.getCaseparty());
        repondent.setText(caseDetail.getAgainstparty());
        advocate1.setText(caseDetail.getPetitionerAdvocate());
        advocate2.setText(caseDetail.getRespondentAdvocate());
        courtName.setText(caseDetail.getCourtName() + " & " + caseDetail.getCourtNo());
        judgeName.setText(caseDetail.getJudgeOfficer());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("Case Detail", "Case Info", "Info Viewed");

        // Set again on each resume, replacing the previous listener. The spinner is hidden
        // immediately, and the host activity must be CaseDetailActivity for the cast to succeed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                ((CaseDetailActivity) getActivity()).getCaseDetails(CaseInfoFragment.this);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
