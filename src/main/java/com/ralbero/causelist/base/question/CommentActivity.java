/*
 * Lets the user write an answer to a forum topic or edit one of their own. onCreate injects
 * dependencies, reads the user id and the intent extras, and sets the mode by whether an edited
 * comment arrived. The submit button trims the text and passes it to sendComment, which posts it
 * asynchronously and closes the screen with a result only when the server's JSON status is 1. The
 * comment field switches the title, the prefilled text, the endpoint and the returned extras
 * between the two modes.
 */
package com.ralbero.causelist.base.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.forumfeed_model.FeedDetailApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds the user's answer to the topic "extra.TopicId", or with action "action.Comment.Edit" edits
 * the comment passed as "extra.Comment" and hands back "commentId" and "comment".
 */
public class CommentActivity extends AppCompatActivity {
    /**
     * Set by the members injector inside onCreate; package-private so that injector, in the same
     * package, can assign it directly.
     */
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    AppController appController;
    private Context context;
    /**
     * userId comes from shared preferences and topicId from the intent; topicId is null when the
     * extra is absent.
     */
    private String userId, topicId;
    CustomProgressDialog customProgressDialog;
    private EditText commentText;
    /**
     * The comment being edited; null when a new comment is added.
     */
    private FeedDetailApi.Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        context = this;
        // Must run before the next line, which reads sharedPref; until injection every @Inject
        // field is null.
        Injector.getRootComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        topicId = getIntent().getStringExtra("extra.TopicId");
        // Only this exact action string enables edit mode; any other or missing action leaves
        // comment null, so an "extra.Comment" sent without it is ignored.
        if ("action.Comment.Edit".equals(getIntent().getStringExtra("action")))
            comment = getIntent().getParcelableExtra("extra.Comment");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(comment == null ? "Add Answer" : "Edit Answer");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commentText = (EditText) findViewById(R.id.commentText);
        Button submit = (Button) findViewById(R.id.submitComment);
        // In edit mode the box starts with the existing text, so the user changes it rather than
        // retyping it.
        if (comment != null)
            commentText.setText(comment.getComment());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, whitespace-only input such as "   " is empty, so it is rejected
                // with a toast and no request is sent.
                String text = commentText.getText().toString().trim();
                if (text.isEmpty())
                    Toast.makeText(context, "Please enter your answer", Toast.LENGTH_SHORT).show();
                else
                    sendComment(text);
            }
        });
    }

    /**
     * Sends topic/comment/add, or topic/comment/edit when editing; on status 1 returns RESULT_OK
     * (with "commentId" and "comment" when editing) and closes.
     */
    void sendComment(final String text) {
        customProgressDialog.show();
        Call<ResponseBody> request = comment == null
                ? requestInterface.getCauselistAddForumComment(userId, topicId, text)
                : requestInterface.getCauselistEditForumComment(userId, topicId, comment.getCommentId(), text);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the body check so the dialog closes on every server reply,
                // error replies included.
                customProgressDialog.dismiss();
                // Retrofit gives a null body for non-2xx responses; these are reported as a
                // connection error.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // string() consumes the body, so it is read once here; a reply without
                    // "status" or "message" throws JSONException, which is only logged, and the
                    // screen stays open.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // The server message is shown for every status, so a rejected answer still
                    // explains itself while the screen stays open.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    if (status == 1) {
                        Intent data = new Intent();
                        // In add mode the result intent has no extras; the caller learns only that
                        // an answer was added.
                        if (comment == null) {
                            AnalyticsUtilities.TrackEvent("Questions", "Add Answer", "Answer Added");
                        } else {
                            AnalyticsUtilities.TrackEvent("Questions", "Edit Answer", "Answer Edited");
                            // Edit mode returns the id and the trimmed text so the caller can
                            // update its row without reloading.
                            data.putExtra("commentId", comment.getCommentId());
                            data.putExtra("comment", text);
                        }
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
                // Reached on network errors, so the dialog is dismissed here too.
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
