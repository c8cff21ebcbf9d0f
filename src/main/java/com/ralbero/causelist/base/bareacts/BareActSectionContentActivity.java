/*
 * Loads one bare-act section from the server and shows it as formatted text. onCreate must inject
 * dependencies before it reads the user id from shared preferences ("CAUSELIST" / "userId"). It
 * then fills the toolbar from the act and section names and only then calls
 * sendSectionContentRequest, which needs requestInterface, the progress dialog and sectionContent
 * to exist. The reply is a JSON object: status 1 carries HTML in "content", and any other status
 * carries a "message" that is shown as a toast.
 */
package com.ralbero.causelist.base.bareacts;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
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
 * Shows the text of one section of a bare act, given by the String extras "actId", "sectionId",
 * "actName" and "sectionName".
 */
public class BareActSectionContentActivity extends AppCompatActivity {

	@Inject RequestInterface requestInterface;

	@Inject SharedPref sharedPref;

	Context context;

	private String userId;

	String actId, sectionId;

	TextView sectionContent;

	CustomProgressDialog customProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bare_act_section_content);

		AnalyticsUtilities.TrackScreen(this, AnalyticsUtilities.S_ACT_CONTENT);

		context = this;

		// This must run before the sharedPref read below, because that field stays null until it
		// is injected.
		Injector.getBareActsComponent().inject(this);

		actId = getIntent().getStringExtra("actId");
		sectionId = getIntent().getStringExtra("sectionId");

		userId = sharedPref.getValue(context, "CAUSELIST", "userId");

		customProgressDialog = new CustomProgressDialog(context);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getIntent().getStringExtra("actName"));
		toolbar.setSubtitle(getIntent().getStringExtra("sectionName"));
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sectionContent = (TextView) findViewById(R.id.sectionContent);

		sendSectionContentRequest();
	}

	void sendSectionContentRequest() {
		// The dialog is dismissed first in both callbacks, so it closes on every outcome.
		customProgressDialog.show();
		requestInterface.getCauselistActSectionContent(userId, actId, sectionId)
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						customProgressDialog.dismiss();
						// Retrofit gives a null body for a non-2xx reply; that case is treated the
						// same as a network failure.
						if (response.body() == null) {
							Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							// string() reads the whole body and can throw IOException. That, like
							// malformed JSON or a missing key, falls into the catch below and
							// shows the connection-error toast.
							JSONObject responseObject = new JSONObject(response.body().string());
							if (responseObject.getInt("status") == 1) {
								// Html.fromHtml turns the section's HTML markup into styled text
								// for the TextView.
								sectionContent.setText(Html.fromHtml(responseObject.getString("content")));
							} else {
								Toast.makeText(context, responseObject.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException | IOException e) {
							e.printStackTrace();
							Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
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
