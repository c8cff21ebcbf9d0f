/*
 * Lets the user search advocate name patterns or cases for a chosen court, then add the picked
 * pattern or cases to their account through the injected RequestInterface. One mode value in
 * `action` (ADD_PATTERN or ADD_CASE) is set by actionAddPattern or actionAddCase, and it decides
 * what btnSearch does, which card is shown and whether the add menu item appears. The court comes
 * from CustomDialog through onItemClicked into selectedCourtName, and each server request sends it
 * together with userId. Case results are paged: currentIndex, offset and totalCount are shared by
 * the search button and the endless scroll listener, and both drive searchCaseRequest, which
 * appends later pages to casesList. Adding a pattern runs only after the confirmation dialog calls
 * submitOnClickListener.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.SearchCaseAdapter;
import com.ralbero.causelist.adapter.causelist_adapters.SearchPatternAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.AdvocatePattern;
import com.ralbero.causelist.model.causelist_model.SearchCase;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.EndlessScrollHelper;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomDialog;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DividerItemDecoration;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Add pattern and add cases
 */
public class AddCasePatternActivity extends AppCompatActivity implements TextWatcher, CustomDialog.ItemClickListener, CustomDialog.ViewOnClickListener {
    /**
     * The activity itself, set in onCreate and then used for toasts, dialogs, adapters and
     * preference lookups.
     */
    Context context;
    /**
     * The injected fields are filled by Injector in onCreate and are null until that call has run.
     */
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;
    /**
     * Holds the most recently shown dialog, either the court picker or the add-pattern
     * confirmation; onItemClicked and cancelOnClickListener dismiss whichever one is current.
     */
    CustomDialog customDialog;
    /**
     * Shown before every network request and dismissed at the start of each onResponse and
     * onFailure.
     */
    CustomProgressDialog customProgressDialog;
    final int ADD_PATTERN = 10;
    final int ADD_CASE = 20;
    /**
     * Current mode, compared against ADD_PATTERN and ADD_CASE; it stays 0 until onCreate calls one
     * of the two action methods.
     */
    int action;
    /**
     * selectedCourtName is set only in onItemClicked and is sent as the court on every request;
     * selectedPatternFromList is set when a pattern result is tapped and is read later by
     * addPatternRequest.
     */
    String selectedCourtName, selectedPatternFromList;


    private TextInputLayout advocateNameInput;
    private EditText etCourtName, etPatternName;
    private RadioGroup radioGroup;
    private EditText etCaseType, etCaseNumber, etCaseYear;
    private CardView cardPatternExtension, cardCaseExtension;
    private Button btnSearch;
    private RadioButton searchByName;
    private RadioButton searchByID;
    private RecyclerView recyclerView;
    String userId;
    private TextView patternTitle, caseTitle;
    private LinearLayout caseLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced on each successful pattern search; the result click listener reads it by position,
     * so it must stay in step with the adapter currently attached.
     */
    List<String> advocatePatternList;
    /**
     * Assigned from the first page of a case search; later pages are appended to it before
     * notifyDataSetChanged is called on searchCaseAdapter.
     */
    List<SearchCase.Case> casesList;
    SearchPatternAdapter searchPatternAdapter;
    SearchCaseAdapter searchCaseAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created and added only once and then shared by both adapters, so repeated searches do not
     * stack extra divider lines on the list.
     */
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Sent as the searchType request parameter in string form ("2" or "1"); searchCaseRequest also
     * compares searchType with the literal 1 to choose its analytics label.
     */
    final int SEARCH_CASE_BY_ID = 2;
    final int SEARCH_CASE_BY_ADVOCATE = 1;
    /**
     * Paging state: currentIndex is the start index sent with the next case request, offset is
     * added to it after each non-empty page, and totalCount is the server's count. Example: a new
     * search sends 0, and a non-empty reply moves it to 100; with totalCount 250, scrolling loads
     * at 100 and then at 200, which gives 300, and then 300 < 250 fails, so scrolling stops
     * requesting.
     */
    int currentIndex = 0;
    int offset = 100;
    int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case_pattern);

        // Must run before the sharedPref read below, because the injected fields are null until
        // then.
        Injector.getCauselistComponent().inject(this);
        context = AddCasePatternActivity.this;

        // The stored user id is read once here and passed with every request this screen makes.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        patternTitle = (TextView) findViewById(R.id.cardPatternTitle);
        caseTitle = (TextView) findViewById(R.id.cardCaseTitle);


        cardPatternExtension = (CardView) findViewById(R.id.cardPatternExtension);
        cardCaseExtension = (CardView) findViewById(R.id.cardCaseExtension);


        advocateNameInput = (TextInputLayout) findViewById(R.id.patternNameLayout);
        caseLayout = (LinearLayout) findViewById(R.id.caseIdLayout);

        radioGroup = (RadioGroup) findViewById(R.id.addCaseRadioGroup);

        searchByName = (RadioButton) findViewById(R.id.searchByName);
        searchByID = (RadioButton) findViewById(R.id.searchByCase);

        etCourtName = (EditText) findViewById(R.id.courtName);
        etPatternName = (EditText) findViewById(R.id.patternName);
        etCaseType = (EditText) findViewById(R.id.caseType);
        etCaseNumber = (EditText) findViewById(R.id.caseNumber);
        etCaseYear = (EditText) findViewById(R.id.caseYear);
        btnSearch = (Button) findViewById(R.id.btnSearch);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewAddCasePattern);

        linearLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setNestedScrollingEnabled(false);


        // Every input reports its text changes to this activity, so validateFields runs on each
        // keystroke and keeps btnSearch enabled only while a usable combination is filled in.
        etCourtName.addTextChangedListener(this);
        etPatternName.addTextChangedListener(this);
        etCaseType.addTextChangedListener(this);
        etCaseNumber.addTextChangedListener(this);
        etCaseYear.addTextChangedListener(this);


        // The intent action chooses the starting mode: "action.Pattern.Add" opens pattern mode,
        // and any other action opens case mode.
        if (getIntent().getAction().equals("action.Pattern.Add"))
            actionAddPattern();
        else actionAddCase();

        // The menu is rebuilt after the mode is set, so onPrepareOptionsMenu shows the add item
        // only in case mode.
        invalidateOptionsMenu();

        // Switches between the advocate name field and the three case-id fields; actionAddCase
        // applies the same rule when case mode is entered again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (searchByName.isChecked()) {
                    advocateNameInput.setVisibility(View.VISIBLE);
                    caseLayout.setVisibility(View.GONE);
                } else {
                    advocateNameInput.setVisibility(View.GONE);
                    caseLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping a card title switches mode; the menu must be invalidated because the add item's
        // visibility depends on action.
        patternTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionAddPattern();
                invalidateOptionsMenu();
            }
        });

        caseTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionAddCase();
                invalidateOptionsMenu();
            }
        });


        //Search for case and patterns
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so that the results list is not covered.
                ViewUtils.getInstance().hideSoftKeyboard(AddCasePatternActivity.this);
                if (action == ADD_PATTERN)
                    searchPatternRequest();
                else if (action == ADD_CASE) {

                    // Resetting to 0 makes the response handler treat the reply as a first page,
                    // which replaces casesList and builds a new adapter instead of appending.
                    currentIndex = 0;

                    if (searchByName.isChecked()) {
                        String strName = etPatternName.getText().toString();
                        searchCaseRequest(strName, SEARCH_CASE_BY_ADVOCATE);
                    } else {
                        // The case id is built as "type number/year"; for example, type "OS",
                        // number "45" and year "18" give "OS 45/18".
                        String caseID = etCaseType.getText().toString() + " " + etCaseNumber.getText().toString() + "/" + etCaseYear.getText().toString();
                        searchCaseRequest(caseID, SEARCH_CASE_BY_ID);
                    }
                }

            }
        });


        etCourtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                // The court names stored in preferences are passed to the picker dialog, and the
                // user's choice comes back through onItemClicked.
                data.putStringArrayList("extra.CourtList", sharedPref.getPrefList(context, "CAUSELIST_COURTS"));
                Log.i("courtlist",""+sharedPref.getPrefList(context, "CAUSELIST_COURTS"));
                customDialog = CustomDialog.newInstance(Utils.SHOW_COURTS_DIALOG, "Choose Court", data);
                customDialog.show(getFragmentManager(), null);
            }
        });


        // Fetches the next page only in case mode and only while currentIndex is below totalCount.
        // The query is rebuilt from the current field contents on each load, so later pages use
        // whatever text the fields hold at that moment.
        recyclerView.addOnScrollListener(new EndlessScrollHelper(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (action == ADD_CASE && currentIndex < totalCount) {

                    if (searchByName.isChecked()) {
                        String strName = etPatternName.getText().toString();
                        searchCaseRequest(strName, SEARCH_CASE_BY_ADVOCATE);
                    } else {
                        String caseID = etCaseType.getText().toString() + " " + etCaseNumber.getText().toString() + "/" + etCaseYear.getText().toString();
                        searchCaseRequest(caseID, SEARCH_CASE_BY_ID);
                    }

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_case, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The add item is meaningful only for case results with selections, so it is shown only
        // when action is ADD_CASE.
        MenuItem menuItem = menu.findItem(R.id.action_add);

        if (action == ADD_CASE)
            menuItem.setVisible(true);
        else menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_add) {

            // searchCaseAdapter stays null until a case search returns results, so both checks are
            // needed before the selected cases are sent.
            if (searchCaseAdapter != null && searchCaseAdapter.selectedCase.size() > 0) {
                //Frame Json
                addCaseRequest();
                invalidateOptionsMenu();
            } else
                Toast.makeText(context, "Select at least one case", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Enters pattern mode. The name field is always shown, and the radio group and case-id fields
     * are hidden, because a pattern search uses only the court and the name.
     */
    void actionAddPattern() {
        action = ADD_PATTERN;
        patternTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        caseTitle.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        cardPatternExtension.setVisibility(View.VISIBLE);
        cardCaseExtension.setVisibility(View.INVISIBLE);
        advocateNameInput.setVisibility(View.VISIBLE);
        caseLayout.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);

    }

    void actionAddCase() {
        action = ADD_CASE;

        caseTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        patternTitle.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        cardCaseExtension.setVisibility(View.VISIBLE);
        cardPatternExtension.setVisibility(View.INVISIBLE);
        radioGroup.setVisibility(View.VISIBLE);

        // The input that was visible before is restored from the radio button that is still
        // checked, so returning to case mode keeps the user's earlier choice.
        if (radioGroup.getCheckedRadioButtonId() == R.id.searchByName) {
            advocateNameInput.setVisibility(View.VISIBLE);
            caseLayout.setVisibility(View.GONE);
        } else {
            caseLayout.setVisibility(View.VISIBLE);
            advocateNameInput.setVisibility(View.GONE);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // All three TextWatcher callbacks simply re-run validateFields; the enabled state is
        // derived from the fields each time rather than from the change itself.
        validateFields();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateFields();
    }

    @Override
    public void afterTextChanged(Editable s) {
        validateFields();
    }

    @Override
    public void onItemClicked(Bundle data) {
        Toast.makeText(context, data.getString("extra.Data"), Toast.LENGTH_LONG).show();
        selectedCourtName=data.getString("extra.Data");
        etCourtName.setText(selectedCourtName);
        customDialog.dismiss();
    }

    /**
     * Enables search when a court is filled in and either the name or all three case parts are
     * filled, whatever the mode or radio choice. Example: court, type and number filled but year
     * and name empty gives false on both sides, so the button stays disabled.
     */
    void validateFields() {
        String courtName = etCourtName.getText().toString();
        String patternName = etPatternName.getText().toString();
        String caseType = etCaseType.getText().toString();
        String caseNumber = etCaseNumber.getText().toString();
        String caseYear = etCaseYear.getText().toString();

        if ((!courtName.isEmpty() && !patternName.isEmpty())
                || (!courtName.isEmpty() && !caseType.isEmpty() && !caseNumber.isEmpty() && !caseYear.isEmpty())) {
            btnSearch.setEnabled(true);
        } else btnSearch.setEnabled(false);
    }

    /**
     * Sends userId, the chosen court and the typed name. On status 1 it builds a new
     * SearchPatternAdapter over the returned list; tapping a row stores the pattern and opens a
     * confirmation dialog, whose submit button leads to addPatternRequest.
     */
    void searchPatternRequest() {
        AnalyticsUtilities.TrackEvent("My Cases", "Search Pattern", "Pattern Searched");

        customProgressDialog.show();
        Call<AdvocatePattern> call = requestInterface.getCauselistAdvocatePatterns(userId, selectedCourtName,
                etPatternName.getText().toString());

        call.enqueue(new Callback<AdvocatePattern>() {
            @Override
            public void onResponse(Call<AdvocatePattern> call, Response<AdvocatePattern> response) {
                customProgressDialog.dismiss();

                if (response.body() != null && response.body().getStatus() == 1) {
                    advocatePatternList = response.body().getAdvocateList();
                    searchPatternAdapter = new SearchPatternAdapter(context, helperTools, advocatePatternList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            selectedPatternFromList=advocatePatternList.get(position);


                            Toast.makeText(context, advocatePatternList.get(position), Toast.LENGTH_LONG).show();
                            String message = "Do you want to add " + advocatePatternList.get(position) + "?";

                            Bundle data = new Bundle();
                            data.putString("message", message);
                            customDialog = CustomDialog.newInstance(Utils.DIALOG, "Add Vakalatnama", data);
                            customDialog.show(getFragmentManager(), null);

                        }
                    }, etPatternName.getText().toString());

                    // The decoration is added only the first time; the case search path shares the
                    // same check.
                    if (dividerItemDecoration == null) {
                        dividerItemDecoration = new DividerItemDecoration(context, R.drawable.divider);
                        recyclerView.addItemDecoration(dividerItemDecoration);
                    }

                    recyclerView.setAdapter(searchPatternAdapter);
                } else Toast.makeText(context, "No result found", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<AdvocatePattern> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds selectedPatternFromList for the chosen court. The raw body is parsed as JSON with
     * "status" and "message"; status 1 also sets RESULT_OK so the caller can tell that something
     * was added, and both outcomes close the activity.
     */
    void addPatternRequest() {
        AnalyticsUtilities.TrackEvent("My Cases", "Add Pattern", "Pattern Added");
        customProgressDialog.show();
        Call<ResponseBody> call = requestInterface.getCauselistAddAdvocatePattern(userId, selectedCourtName, selectedPatternFromList);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                // Retrofit gives a null body for unsuccessful HTTP responses, so that case is
                // reported as a connection error before any parsing.
                if (response.body() == null) {
                    Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // string() reads the whole body stream; an IOException from that read is only
                    // logged, and the progress dialog has already been dismissed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (status == 1) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the current paging values with the query; currentIndex 0 marks a new search, and any
     * other value marks a follow-on page for the same list.
     */
    void searchCaseRequest(final String searchString, final int searchType) {

        // The literal 1 here is the same value as SEARCH_CASE_BY_ADVOCATE.
        if (searchType == 1)
            AnalyticsUtilities.TrackEvent("My Cases", "Search Case", "Advocate_Search");
        else
            AnalyticsUtilities.TrackEvent("My Cases", "Search Case", "Case Id_Search");

        customProgressDialog.show();
        Call<SearchCase> call = requestInterface.getCauselistSearchCase(userId, selectedCourtName,
                searchString, String.valueOf(searchType), String.valueOf(currentIndex), String.valueOf(offset));

        call.enqueue(new Callback<SearchCase>() {
            @Override
            public void onResponse(Call<SearchCase> call, Response<SearchCase> response) {
                customProgressDialog.dismiss();

                // This container holds either a Request Case button or a no-result message,
                // depending on the search type.
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.errorContainer);
                //Clear any views left from a previous empty or failed search
                linearLayout.removeAllViews();

                if (response.body() != null && response.body().getStatus() == 1) {

                    // Updated on every successful reply, and read by the scroll listener to decide
                    // whether more pages exist.
                    totalCount = response.body().getCount();

                    if (currentIndex == 0) {
                        casesList = response.body().getCaseList();
                        if (casesList.size() > 0) {

                            // The index advances only when the first page is non-empty; an empty
                            // first page leaves it at 0.
                            currentIndex += offset;

                            // Row clicks do nothing here; the checked cases are kept in the
                            // adapter's selectedCase, which onOptionsItemSelected and
                            // addCaseRequest read.
                            searchCaseAdapter = new SearchCaseAdapter(context, helperTools, casesList, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            }, searchString);

                            if (dividerItemDecoration == null) {
                                dividerItemDecoration = new DividerItemDecoration(context, R.drawable.divider);
                                recyclerView.addItemDecoration(dividerItemDecoration);
                            }

                            recyclerView.setAdapter(searchCaseAdapter);
                        } else {

                            // Detaching the adapter removes earlier results, so they are not shown
                            // under the "No cases found" message.
                            recyclerView.setAdapter(null);

                            Toast.makeText(context, "No cases found", Toast.LENGTH_LONG).show();
                            // Only a search by case id offers Request Case, which emails the built
                            // id and the chosen court; an advocate search just shows a text line.
                            if (searchType == SEARCH_CASE_BY_ID) {
                                Button requestCase = new Button(context);
                                requestCase.setText("Request Case");
                                requestCase.setGravity(Gravity.CENTER);
                                requestCase.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestCase(searchString, selectedCourtName);
                                    }
                                });
                                linearLayout.addView(requestCase);
                            } else {
                                TextView textView = new TextView(context);
                                textView.setText("No Result Found!.");
                                linearLayout.addView(textView);
                            }

                        }
                    } else {

                        // Follow-on page: its cases are appended to the existing list, and the
                        // index moves forward only if the page has items.
                        if (response.body().getCaseList().size() > 0) {

                            currentIndex += offset;

                            casesList.addAll(response.body().getCaseList());

                            searchCaseAdapter.notifyDataSetChanged();


                        } else {
                            Toast.makeText(context, "No more found. End Reached", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {

                    // A null body or a status other than 1 produces the same error widgets as an
                    // empty first page, but the previous adapter stays attached to the list.
                    if (searchType == SEARCH_CASE_BY_ID) {
                        Button requestCase = new Button(context);
                        requestCase.setText("Request Case");
                        requestCase.setGravity(Gravity.CENTER);
                        requestCase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestCase(searchString, selectedCourtName);
                            }
                        });
                        linearLayout.addView(requestCase);
                    } else {
                        TextView textView = new TextView(context);
                        textView.setText("No Result Found!.");
                        linearLayout.addView(textView);
                    }
                }

            }

            @Override
            public void onFailure(Call<SearchCase> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Serialises the adapter's selectedCase with Gson, replaces every "title" in that JSON text
     * with "caseid", and wraps the result under "caseidlist". Example: if the selection serialises
     * as [{"title":"OS 45/18"}], the body sent is {"caseidlist":[{"caseid":"OS 45/18"}]}.
     */
    void addCaseRequest() {
        AnalyticsUtilities.TrackEvent("My Cases", "Add Case(s)", "Case(s) Added");

        String caseIdList = new Gson().toJson(searchCaseAdapter.selectedCase);
        caseIdList = caseIdList.replace("title", "caseid");

        String list = "{\"caseidlist\":" + caseIdList + "}";

        customProgressDialog.show();

        Call<ResponseBody> call = requestInterface.getCauselistAddCase(userId, selectedCourtName, list);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    // On status 1 the adapter is refreshed and RESULT_OK is set, but the activity
                    // stays open so that more cases can be added; status 2 only shows the server
                    // message.
                    if (status == 1) {
                        searchCaseAdapter.notifyDataSetChanged();
                        setResult(Activity.RESULT_OK);

                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    } else if (status == 2) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context,getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds an email to the support address containing the case id, the court, the stored user id
     * and the device manufacturer. The message/rfc822 type offers mail apps in the chooser, and if
     * no app can handle it, a centred toast is shown instead.
     */
    void requestCase(String caseId, String courtName) {
        AnalyticsUtilities.TrackEvent("My Cases", "Request_Case", "Request_Case");

        String user = sharedPref.getValue(context, "CAUSELIST", "userId");
        String deviceManufacturer = Build.MANUFACTURER;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.supportMail)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Request new Case ID");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n\n\n============\n" +
                "CaseID = " + caseId + "\n" + "Court name = " + courtName + "\nRequested by user: " + user + "\n\n\n" +
                "Sent from " + deviceManufacturer);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast toast = Toast.makeText(context, "There are no email clients installed. Please install an email client.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Called by the confirmation dialog's submit button; it acts only in pattern mode, where the
     * chosen pattern is then added for the selected court.
     */
    @Override
    public void submitOnClickListener(View vw, Bundle data) {
        if(action==ADD_PATTERN)
            addPatternRequest();
    }

    @Override
    public void cancelOnClickListener(View vw, Bundle data) {
        // Closes whichever dialog customDialog currently refers to.
        customDialog.dismiss();
    }
}
