/*
 * Posts a new forum question or edits an existing one. onCreate reads the user id and the category
 * map from SharedPref, and takes a topic from the intent only when the action is
 * "action.Question.Edit". It fills the spinner with category names and, when editing, prefills the
 * text and the category. On submit, the trimmed text and the spinner position turned into a
 * category id go to sendQuestion, which picks the add or edit request. On status 1 it sets
 * RESULT_OK and finishes.
 */
package com.ralbero.causelist.base.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.forumfeed_model.ForumFeedApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a new forum question in a chosen category, or with action "action.Question.Edit" edits the
 * question passed as "extra.Question" and hands the edited topic back under the same key.
 */
public class AddQuestionActivity extends AppCompatActivity {
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    AppController appController;
    private Context context;
    /**
     * Read once in onCreate and sent with both the add and the edit request.
     */
    private String userId;
    CustomProgressDialog customProgressDialog;
    /**
     * Category names keyed 1..N as stored under "FORUM_CATEGORIES"; spinner position i shows key
     * i+1.
     */
    HashMap<Integer, String> forumCategoryPrefs;
    private Spinner questionCategory;
    private EditText questionText;
    /**
     * The topic being edited; null when a new question is asked.
     */
    private ForumFeedApi.TopicList question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        context = this;
        // Injection must precede the sharedPref reads just below.
        Injector.getRootComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        forumCategoryPrefs = sharedPref.getPrefMap(context, "FORUM_CATEGORIES");
        customProgressDialog = new CustomProgressDialog(context);

        // Any other action, or none, leaves question null and the screen in add mode. Calling
        // equals on the literal also covers a missing extra, for which getStringExtra returns
        // null.
        if ("action.Question.Edit".equals(getIntent().getStringExtra("action")))
            question = getIntent().getParcelableExtra("extra.Question");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is chosen only after question is resolved, so edit mode shows "Edit Question".
        toolbar.setTitle(question == null ? "Ask Question" : "Edit Question");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questionCategory = (Spinner) findViewById(R.id.questionCategory);
        questionText = (EditText) findViewById(R.id.questionText);
        Button submit = (Button) findViewById(R.id.submitQuestion);

        List<String> categoryNames = new ArrayList<>();
        // Keys are read from 1 up to size(), which requires them to run without gaps from 1. For
        // example, {1: "Civil", 2: "Criminal"} gives the list ["Civil", "Criminal"].
        for (int i = 1; i <= forumCategoryPrefs.size(); i++)
            categoryNames.add(forumCategoryPrefs.get(i));
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionCategory.setAdapter(categoryAdapter);

        if (question != null) {
            questionText.setText(question.getTopic());
            // The topic's category id is turned into a name by resolveCategory and looked up in
            // the spinner's list. If the name is not found, indexOf returns -1 and the spinner
            // keeps its default selection.
            int position = categoryNames.indexOf(ViewUtils.getInstance().resolveCategory(question.getCategoryId(), forumCategoryPrefs));
            if (position >= 0)
                questionCategory.setSelection(position);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, and the trimmed text is
                // what gets sent.
                String topic = questionText.getText().toString().trim();
                if (topic.isEmpty()) {
                    Toast.makeText(context, "Please enter your question", Toast.LENGTH_SHORT).show();
                } else if (questionCategory.getSelectedItemPosition() < 0) {
                    Toast.makeText(context, "Please select a category", Toast.LENGTH_SHORT).show();
                } else {
                    // The position plus 1 gives the category key, so the third entry (position 2)
                    // is sent as "3".
                    sendQuestion(String.valueOf(questionCategory.getSelectedItemPosition() + 1), topic);
                }
            }
        });
    }

    /**
     * Sends topic/add, or topic/edit when editing; on status 1 returns RESULT_OK (with the edited
     * topic as "extra.Question" when editing) and closes.
     */
    void sendQuestion(final String categoryId, final String topic) {
        customProgressDialog.show();
        // The request is picked on each submit from whether a topic is being edited; the edit
        // request also carries the topic's id.
        Call<ResponseBody> request = question == null
                ? requestInterface.getCauselistAddFeed(userId, categoryId, topic)
                : requestInterface.getCauselistEditFeed(userId, question.getTopicId(), categoryId, topic);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // The server message is toasted for every status, before status is checked.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    if (status == 1) {
                        Intent data = new Intent();
                        if (question == null) {
                            AnalyticsUtilities.TrackEvent("Questions", "Add Question", "Question Added");
                        } else {
                            AnalyticsUtilities.TrackEvent("Questions", "Edit Question", "Question Edited");
                            // The local topic takes the values just sent, including the string
                            // category id, so the caller gets the edited version without fetching
                            // it again.
                            question.setTopic(topic);
                            question.setCategoryId(categoryId);
                            data.putExtra("extra.Question", question);
                        }
                        // In add mode the result intent carries no extras.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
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
}
