/*
 * Lets the user search tags on the server and attach one to a case, returning RESULT_OK to the
 * caller when the server accepts it. onCreate reads the user id from preferences and the case id
 * and the case's current tags from the launching intent. It then wires the search field and the
 * button to getSearchTags. A successful search fills the RecyclerView with a RecyclerAdapter whose
 * item click calls addTagToCase. That method sends the picked tag together with the existing ones
 * and finishes the screen on status 1.
 */
package com.ralbero.causelist.base.casedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.TagList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddTagActivity extends AppCompatActivity {
    private Context context;
    /**
     * selectedCaseSubId comes from the extra.CaseID intent extra and userId from shared
     * preferences; both are sent with every add-tag request.
     */
    private String userId, selectedCaseSubId;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    CustomProgressDialog customProgressDialog;

    private Toolbar toolbar;

    private EditText searchEditView;
    private Button btSearch;
    private RecyclerView recyclerView;
    /**
     * Tags already on the case, passed in as extra.TagsArray; addTagToCase appends them after the
     * new tag so the request carries the full set.
     */
    private List<String> tagsArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        context=this;
        // Injection must happen before the next line, since sharedPref is not set until the
        // component fills it.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Tag");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectedCaseSubId=getIntent().getStringExtra("extra.CaseID");
        tagsArray= getIntent().getStringArrayListExtra("extra.TagsArray");
        searchEditView=(EditText)findViewById(R.id.tagsAutoComplete);
        btSearch=(Button)findViewById(R.id.submitAddTag);
        recyclerView= (RecyclerView) findViewById(R.id.tagsListView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        searchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Handles the IME action id R.id.searchTag or IME_NULL, the value reported for a
                // hardware Enter key; other actions are ignored. Returning false leaves the event
                // to the editor's default handling.
                if (id == R.id.searchTag || id == EditorInfo.IME_NULL) {
                    ViewUtils.getInstance().hideSoftKeyboard(AddTagActivity.this);
                    // Queries shorter than three characters get a toast and no request is made.
                    if(searchEditView.getText().toString().length()>=3){
                        ViewUtils.getInstance().hideSoftKeyboard(AddTagActivity.this);
                        getSearchTags(searchEditView.getText().toString());
                    }else {
                        Toast.makeText(context,"Enter at least 3 characters",Toast.LENGTH_SHORT).show();
                    }
                }return false;
            }
        });
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button path sends the current text directly; the minimum-length check lives
                // only in the editor action above.
                getSearchTags(searchEditView.getText().toString());
            }
        });
    }


    /**
     * Records an analytics event, shows the progress dialog and queries matching tags
     * asynchronously. Retrofit delivers the callbacks on Android's main thread, so they may touch
     * views and the dialog.
     */
    void getSearchTags(String searchString) {
        AnalyticsUtilities.TrackEvent("My Cases", "Search Tag", "Tag Searched");
        customProgressDialog.show();
        requestInterface.getCauselistSearchTags(searchString).enqueue(new retrofit2.Callback<TagList>() {

            @Override
            public void onResponse(Call<TagList> call, final Response<TagList> response) {
                customProgressDialog.dismiss();
                // Only status 1 replaces the list; any other status leaves the previous results on
                // screen with no message.
                if (response.body() != null && response.body().getStatus() == 1) {
                    recyclerView.setAdapter(new RecyclerAdapter(response.body().getTagsList(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The position handed over is the adapter position at click time,
                            // which indexes the same list that backs the adapter.
                            addTagToCase(response.body().getTagsList().get(position));
                        }
                    }));
                }
            }

            @Override
            public void onFailure(Call<TagList> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a comma-separated tag string with the chosen tag first, then the existing tags.
     * Choosing "t3" when tagsArray holds "t1" and "t2" gives "t3,t1,t2"; with no existing tags it
     * is just "t3".
     */
    void addTagToCase(String tags) {
        String tagsToAdd=tags;
        if(tagsArray.size()>0) {
            tagsToAdd += "," + TextUtils.join(",", tagsArray);
            tagsToAdd=""+tagsToAdd;
        }
        customProgressDialog.show();
        // Sends the user id, the case id and the combined tag string; the reply is raw JSON read
        // by hand rather than a mapped model.
        requestInterface.getCauselistAddTags(userId, selectedCaseSubId,tagsToAdd).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject= null;
                try {
                    // string() consumes the body, so it can be read only once. A reply without
                    // status or message throws JSONException, which is only logged.
                    jsonObject = new JSONObject(response.body().string());
                    int status=jsonObject.getInt("status");
                    String message=jsonObject.getString("message");
                    // On status 1 the caller gets RESULT_OK with an empty intent and the screen
                    // closes; otherwise the server's message is shown and the user can pick again.
                    if(status == 1) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        Intent resultIntent = new Intent();
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows one tag string per row and forwards row clicks to the listener passed from
     * getSearchTags; it keeps the list reference it is given.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

        private List<String> dataList;
        private OnItemClickListener onItemClickListener;

        public RecyclerAdapter(List<String> dataList, OnItemClickListener onItemClickListener) {
            this.dataList = dataList;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_tag, parent, false);

            ViewHolder adapter = new ViewHolder(view);
            return adapter;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // Uses getAdapterPosition rather than the position argument. The click handler reads
            // it again at click time, so a recycled holder reports its current row.
            viewHolder.textView.setText(dataList.get(viewHolder.getAdapterPosition()));
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private View itemContainer;
            private TextView textView;

            public ViewHolder(View view) {
                super(view);
                itemContainer = view;
                textView = (TextView) view.findViewById(R.id.textView);
            }
        }
    }
}
