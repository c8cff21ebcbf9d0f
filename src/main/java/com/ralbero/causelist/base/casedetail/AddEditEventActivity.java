/*
 * Collects a date and a comment for a case event and sends them to the server. onCreate picks the
 * mode from the intent action, pre-fills both fields when editing, and keeps year/month/day as the
 * date the picker opens on. The save button checks both fields and then calls saveEvent. saveEvent
 * sends the user id, subscription id, mode, date and comment in one request. On status 1 it sets
 * RESULT_OK and finishes, which the caller uses to reload; otherwise the screen stays open showing
 * the server message.
 */
package com.ralbero.causelist.base.casedetail;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.MyEvent;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an event (date and comment) to a subscribed case, or edits the case's event. The intent
 * action is Utils.ACTION_ADD_EVENT or Utils.ACTION_EDIT_EVENT; "extra.CaseID" carries the
 * subscription id and, when editing, "extra.Data" the current MyEvent.Event. Returns RESULT_OK when
 * the server accepts the event.
 */
public class AddEditEventActivity extends AppCompatActivity {
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    CustomProgressDialog customProgressDialog;
    private Context context;
    private String userId, subscriptionId, action;
    private EditText etDate, etComment;
    private Button btnSave;
    /**
     * month is kept 1-based (January = 1), whereas Calendar and DatePicker use 0 to 11, so it is
     * shifted by one at each boundary.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_event);
        context = this;
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        // Any other action, including none at all, gives "add".
        boolean edit = Utils.ACTION_EDIT_EVENT.equals(getIntent().getAction());
        action = edit ? "edit" : "add";
        subscriptionId = getIntent().getStringExtra(Utils.EXTRA_CASE_ID);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(edit ? "Edit Event" : "Add Event");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etDate = (EditText) findViewById(R.id.eventDate);
        etComment = (EditText) findViewById(R.id.eventComment);
        btnSave = (Button) findViewById(R.id.btnSaveEvent);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Converted to the 1-based month kept in the month field.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The extra is read in both modes but is only used when editing.
        MyEvent.Event event = getIntent().getParcelableExtra(Utils.EXTRA_DATA);
        if (edit && event != null) {
            etDate.setText(event.getDate());
            etComment.setText(event.getComment());
            // The picker opens on the event's date when it reads as year-month-day.
            String[] parts = event.getDate() != null ? event.getDate().split("-") : new String[0];
            if (parts.length == 3) {
                try {
                    int y = Integer.parseInt(parts[0].trim());
                    int m = Integer.parseInt(parts[1].trim());
                    int d = Integer.parseInt(parts[2].trim());
                    // The fields are assigned only after all three parts parse, so one bad part
                    // leaves all three at today's values instead of a mix.
                    year = y;
                    month = m;
                    day = d;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker expects a 0-based month, hence month - 1 below.
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        year = y;
                        month = m + 1;
                        day = d;
                        // Month and day are zero-padded in year-month-day order, the same form the
                        // edit path parses back. For example, picker month index 2 becomes month
                        // 3, written "03". Locale.US keeps the digits ASCII.
                        etDate.setText(String.format(Locale.US, "%d-%02d-%02d", year, month, day));
                    }
                }, year, month - 1, day).show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = etDate.getText().toString();
                // The comment is trimmed, so a comment of only spaces counts as empty; the date is
                // only checked for emptiness.
                String comment = etComment.getText().toString().trim();
                // The date is checked before the comment, so only one toast shows per tap.
                if (date.isEmpty()) {
                    Toast.makeText(context, "Select a date", Toast.LENGTH_SHORT).show();
                } else if (comment.isEmpty()) {
                    Toast.makeText(context, "Enter a comment", Toast.LENGTH_SHORT).show();
                } else {
                    saveEvent(date, comment);
                }
            }
        });
    }

    void saveEvent(String date, String comment) {
        customProgressDialog.show();
        // action is "add" or "edit" and tells the server whether this is a new event or a
        // replacement.
        requestInterface.getCauselistEvents(userId, subscriptionId, action, date, comment).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                // A non-2xx reply has a null body; it is shown as a connection error and the
                // screen stays open so the user can retry.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // The server's message is shown for every status, but only status 1 closes the
                    // screen with RESULT_OK.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    if (status == 1) {
                        setResult(RESULT_OK);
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
                t.printStackTrace();
                // On a network failure the dialog closes and a toast shows; pressing save again
                // resends the request.
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
