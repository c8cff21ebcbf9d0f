/*
 * Lets the user search advocate name patterns for one court and add a chosen pattern to their
 * account. The court comes from the launching intent's extra.Court. The submit button and
 * swipe-to-refresh both send the current search text, and each result list gets a new adapter.
 * Tapping a result stores it in selectedPattern and opens a confirmation dialog. Confirming sends
 * the add request, which closes the activity and sets RESULT_OK only when the server reports
 * status 1.
 */
package com.ralbero.causelist.base.myschedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.SearchPatternAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.AdvocatePattern;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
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

public class SearchPatternActivity extends AppCompatActivity implements CustomDialog.ViewOnClickListener {
    Context context;
    /**
     * A row tap sets selectedPattern and submitOnClickListener reads it, so it holds the last
     * tapped row when the dialog is confirmed.
     */
    String selectedPattern, courtName;
    LinearLayoutManager mLayoutManager;
    SearchPatternAdapter mAdapter;
    RecyclerView patternListView;
    /**
     * Result list from the latest search; row taps index into this list.
     */
    List<String> advocatePatternList;
    CustomDialog customDialog;
    CustomProgressDialog customProgressDialog;

    @Inject RequestInterface requestInterface;
    @Inject SharedPref sharedPref;
    @Inject HelperTools helperTools;

    private String userId;

    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchKey;
    private Button submit;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pattern);

        context = this;

        // Must run before sharedPref is read below, since the injected fields are null until then.
        Injector.getCauselistComponent().inject(this);

        // The launching intent must carry extras, because getExtras() is dereferenced directly. A
        // missing extra.Court gives a null court.
        courtName = getIntent().getExtras().getString("extra.Court");
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        searchKey = (EditText) findViewById(R.id.searchKey);
        title = (TextView) findViewById(R.id.title);
        submit = (Button) findViewById(R.id.submit);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeSearchPattern);

        patternListView = (RecyclerView) findViewById(R.id.patternList);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        patternListView.setLayoutManager(mLayoutManager);
        patternListView.addItemDecoration(new com.ralbero.causelist.view.DividerItemDecoration(context, R.drawable.divider));

        // Joining with an empty string turns a null court into the text "null" instead of
        // throwing.
        title.setText(""+courtName);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSearchPatternRequest();
            }
        });

    }

    /**
     * Reads the search box each time it runs, so a refresh repeats the search with whatever text
     * is typed now.
     */
    void sendSearchPatternRequest(){

        customProgressDialog.show(swipeRefreshLayout);

        requestInterface.getCauselistAdvocatePatterns(userId, courtName, searchKey.getText().toString()).enqueue(new Callback<AdvocatePattern>() {
            @Override
            public void onResponse(Call<AdvocatePattern> call, Response<AdvocatePattern> response) {
                // Dismissed before the status check, so the indicator clears on both success and
                // empty results.
                customProgressDialog.dismiss(swipeRefreshLayout);

                if(response.body() != null && response.body().getStatus() == 1){
                    advocatePatternList = response.body().getAdvocateList();

                    mAdapter = new SearchPatternAdapter(context, helperTools, advocatePatternList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            selectedPattern = advocatePatternList.get(position);
                            Toast.makeText(context, advocatePatternList.get(position), Toast.LENGTH_LONG).show();

                            String message = "Do you want "+advocatePatternList.get(position)+" to be added as your pattern?";
                            Bundle bundleData = new Bundle();
                            bundleData.putString("message", message);
                            // This activity implements CustomDialog.ViewOnClickListener; its
                            // submitOnClickListener and cancelOnClickListener methods below handle
                            // the dialog's answer.
                            customDialog = CustomDialog.newInstance(Utils.DIALOG, "Add Pattern", bundleData);
                            customDialog.show(getFragmentManager(), null);

                        }
                    }, "");

                    patternListView.setAdapter(mAdapter);
                }else
                {
                    Toast.makeText(context, "No result found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AdvocatePattern> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                sendSearchPatternRequest();
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }


    @Override
    public void submitOnClickListener(View view, Bundle bundleData) {

        // The reply is parsed by hand as JSON. A missing status or message field throws
        // JSONException, and an unreadable body throws IOException. Both are only logged, and the
        // activity stays open.
        requestInterface.getCauselistAddAdvocatePattern(userId, courtName, selectedPattern).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject responseObject = new JSONObject(response.body().string());
                    int status = responseObject.getInt("status");
                    String message = responseObject.getString("message");
                    // Both branches finish the activity. Only status 1 sets RESULT_OK, so
                    // otherwise the caller gets Android's default RESULT_CANCELED.
                    if(status == 1){
                        setResult(RESULT_OK);
                        finish();
                    }else
                    {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged. The user sees no message, and the activity
                // stays open.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void cancelOnClickListener(View view, Bundle bundleData) {
        // Cancelling sends no request and leaves selectedPattern as it was.
        if(customDialog.isInLayout())
        {
            customDialog.dismiss();
        }
    }
}
