/*
 * Collects search criteria for judgements and hands them to the host JudgementActivity. The
 * court-name suggestions come from the "courtNameArray" string list in the fragment arguments,
 * which onCreate reads before onCreateView builds the autocomplete adapter from it. On submit, the
 * five inputs are trimmed and stored in fields, then checked in two steps before
 * sendJudgementSearchRequest is called. Cancel calls the activity's onBackPressed. Both buttons
 * cast getActivity() to JudgementActivity, so the fragment must be hosted by that activity.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.ViewUtils;

import java.util.ArrayList;

public class JudgementSearchFilter extends Fragment {
    private EditText judgeNameView, againstPartyView, yearView, casePartyView;
    private AutoCompleteTextView courtNameView;
    private Button searchSubmit, cancelSubmit;
    private int SEARCH_FILTER_REQUEST = 9000;

    /**
     * Trimmed copies of the inputs, refreshed on each submit click; whitespace-only input becomes
     * empty and fails validation.
     */
    String courtName, year, caseParty, judgeName, againstParty;
    /**
     * Stays null when no arguments were supplied, and is then passed to the adapter as is.
     */
    ArrayList<String> courtArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects this fragment into the root component, which must exist before the fragment is
        // created.
        Injector.getRootComponent().inject(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            courtArray = bundle.getStringArrayList("courtNameArray");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_filter, container, false);
        AnalyticsUtilities.TrackScreen(view.getContext(), "Judgement_Filter");

        judgeNameView = (EditText) view.findViewById(R.id.judgeName);
        casePartyView = (EditText) view.findViewById(R.id.caseParty);
        courtNameView = (AutoCompleteTextView) view.findViewById(R.id.courtName);
        againstPartyView = (EditText) view.findViewById(R.id.againstParty);
        yearView = (EditText) view.findViewById(R.id.year);

        searchSubmit = (Button) view.findViewById(R.id.searchSubmit);
        cancelSubmit = (Button) view.findViewById(R.id.cancel);

        //set court auto complete
        courtNameView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, courtArray));
        // A threshold of 0 is treated by AutoCompleteTextView as 1, so suggestions start after the
        // first typed character.
        courtNameView.setThreshold(0);

        cancelSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ((JudgementActivity)getActivity()).onBackPressed();
             }
        });

        searchSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtilities.TrackEvent("Judgement", "Search Judgement", "Filter Applied");
                ViewUtils.getInstance().hideSoftKeyboard(getActivity());
                judgeName = judgeNameView.getText().toString().trim();
                caseParty = casePartyView.getText().toString().trim();
                courtName = courtNameView.getText().toString().trim();
                againstParty = againstPartyView.getText().toString().trim();
                year = yearView.getText().toString().trim();

                // Court and year are both required. For example, court "X" with year "  " fails
                // here because the trimmed year is empty.
                if (courtName.isEmpty() || year.isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter 'Court Name' and 'Year' to continue", Toast.LENGTH_SHORT).show();
                } else if (judgeName.isEmpty() && caseParty.isEmpty() && againstParty.isEmpty()) {
                    Toast.makeText(getActivity(), "Please provide at least one field among 'Judge', 'Petitioner' , 'Respondent'", Toast.LENGTH_SHORT).show();
                } else
                    ((JudgementActivity) getActivity()).sendJudgementSearchRequest(courtName, year, judgeName, caseParty, againstParty);
            }
        });
        return view;
    }
}
