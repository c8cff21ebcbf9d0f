/*
 * Lets the user link an act, and optionally one of its sections, to a case and sends that link to
 * the server. Tapping the act field opens BareActsActivity for a result, and tapping the section
 * field opens BareActSectionActivity for the chosen act. onActivityResult stores the picks and
 * fills the fields. The text watcher enables the done button once the act field has text, and the
 * button posts the pair with getCauselistAddCaseAct. A success status finishes with RESULT_OK;
 * every other outcome keeps the screen open.
 */
package com.ralbero.causelist.base.casedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.bareacts.BareActSectionActivity;
import com.ralbero.causelist.base.bareacts.BareActsActivity;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.bareacts_model.BareActSectionApi;
import com.ralbero.causelist.model.bareacts_model.BareActsListApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapActsActivity extends AppCompatActivity implements TextWatcher {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;
    CustomProgressDialog customProgressDialog;
    /**
     * actId and sectionId are filled just before sending. sectionId also survives between sends
     * until a new act is picked.
     */
    String actId;
    String sectionId;
    String caseId;
    String userId;
    BareActsListApi.BareActsList selectedAct;
    BareActSectionApi.BareActSectionList selectedActSection;
    private Context context;
    private Button mapAct;
    private TextInputLayout actInput, sectionInput;
    private EditText etActName, etSectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_acts);

        // Injection must come before the next lines, since sharedPref and requestInterface are
        // null until then.
        Injector.getCauselistComponent().inject(this);

        context = this;

        // userId and caseId are read once here and reused by every send. caseId comes from the
        // "extra.CaseNid" extra of the launching intent.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        caseId = getIntent().getStringExtra("extra.CaseNid");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actInput = findViewById(R.id.actInput);
        sectionInput = findViewById(R.id.sectionInput);
        etActName = findViewById(R.id.actName);
        etSectionName = findViewById(R.id.actSectionName);
        mapAct = findViewById(R.id.btnDone);

        etActName.addTextChangedListener(this);
        etSectionName.addTextChangedListener(this);

        // Starts disabled. Setting the act field's text later fires afterTextChanged, which
        // enables the button.
        mapAct.setEnabled(false);

        etActName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.MAP_ACT is the act pick; onActivityResult reads the matching extra
                // "action.Map.Act".
                startActivityForResult(new Intent(context, BareActsActivity.class).setAction("action.Map.Act"), Utils.MAP_ACT);
            }
        });

        etSectionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until an act has been picked, because the section picker is given that
                // act as its "bareAct" extra.
                if (selectedAct != null)
                    startActivityForResult(new Intent(context, BareActSectionActivity.class).putExtra("bareAct", selectedAct).setAction("action.Map.ActSection"), Utils.MAP_ACT_SECTION);
            }
        });

        mapAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAttachCaseRequest();
            }
        });

    }

    /**
     * Relies on selectedAct having been set by the act picker.
     */
    void sendAttachCaseRequest() {
        AnalyticsUtilities.TrackEvent("Bare Acts", "Add Acts", "From Case Detail");
        actId = selectedAct.getActId();
        if (selectedActSection != null)
            sectionId = selectedActSection.getSectionId();

        // With no section chosen, the server gets "-" as the section id. For example, an act alone
        // sends ("add", actId, "-").
        if (sectionId == null || sectionId.isEmpty())
            sectionId = "-";

        // The dialog is dismissed in both callbacks before any parsing, so it closes even if
        // parsing fails.
        customProgressDialog.show();
        requestInterface.getCauselistAddCaseAct(userId, caseId, "add", actId, sectionId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                // Retrofit gives a null body for non-success HTTP responses, and these are
                // reported here as connection errors.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The body is read as a JSON object with an int "status" and a string
                    // "message". A missing key or an unreadable body lands in the catches below,
                    // and no message is shown to the user.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    // Only status 1 counts as success: the message is shown and the activity
                    // closes with RESULT_OK. Any other status shows the server's message and keeps
                    // the form open for another try.
                    if (status == 1) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        setResult(RESULT_OK, new Intent());
                        finish();

                    } else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current
        // selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Utils.MAP_ACT:
                    selectedAct = data.getParcelableExtra("action.Map.Act");
                    // Setting the act name here fires the text watcher and so enables the done
                    // button.
                    etActName.setText(selectedAct.getName());

                    // a new act invalidates the previously chosen section
                    selectedActSection = null;
                    sectionId = null;
                    etSectionName.setText("");

                    break;
                case Utils.MAP_ACT_SECTION:
                    // The section pick, read from the "action.Map.ActSection" extra.
                    selectedActSection = data.getParcelableExtra("action.Map.ActSection");
                    etSectionName.setText(selectedActSection.getName());

                    break;
            }
        }
    }

    /**
     * Only afterTextChanged acts; both fields share this watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        validateFields();
    }

    /**
     * Checks only the act field. A section is optional because sendAttachCaseRequest substitutes
     * "-" when none is chosen.
     */
    void validateFields() {
        if (!etActName.getText().toString().isEmpty())
            mapAct.setEnabled(true);
        else
            mapAct.setEnabled(false);
    }
}
