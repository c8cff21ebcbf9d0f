/*
 * Shows six switches for the signed-in user's SMS and push notification preferences, loads their
 * current values from the server and sends edited values back. onCreate reads the user id from
 * shared preferences, wires every switch to onCheckedChanged and starts the load request. The load
 * fills the settings object, which onCheckedChanged and the save button both read and write.
 * Switch changes are recorded only once that object exists. The save button is enabled only after
 * a switch change on loaded settings, so a save always has settings to send.
 */
package com.ralbero.causelist.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelistsettings_model.SettingsApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener instance serves all six switches; onCheckedChanged tells them apart by view id.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    Context context;
    private String userId;
    private Button saveSettings;
    private ArrayList<View> views;
    /**
     * Holds the last settings the server returned, edited in place by onCheckedChanged; it stays
     * null until the first successful load.
     */
    private SettingsApi.Settings settings;
    private SwitchCompat causelistSms, noticeboardSms, causelistNotification, noticeboardNotification, eventsNotification, questionsNotification;
    /**
     * Both are sent unchanged with every save next to the per-channel values; nothing in this
     * class assigns them again.
     */
    private String message = "1", pushNotification = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AnalyticsUtilities.TrackScreen(this, "Settings");
        context = this;
        views = new ArrayList<>();
        // Injection must happen before the next line, because sharedPref and requestInterface are
        // null until then.
        Injector.getRootComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        causelistSms = (SwitchCompat) findViewById(R.id.causelist_sms);
        noticeboardSms = (SwitchCompat) findViewById(R.id.noticeboard_sms);
        causelistNotification = (SwitchCompat) findViewById(R.id.causelist_notification);
        noticeboardNotification = (SwitchCompat) findViewById(R.id.noticeboard_notification);
        eventsNotification = (SwitchCompat) findViewById(R.id.events_notification);
        questionsNotification = (SwitchCompat) findViewById(R.id.questions_notification);
        saveSettings = (Button) findViewById(R.id.save_settings);

        // Stays disabled until settings have loaded and a switch has been changed, so the click
        // handler never reads a null settings object.
        saveSettings.setEnabled(false);

        views.add(causelistSms);
        views.add(noticeboardSms);
        views.add(causelistNotification);
        views.add(noticeboardNotification);
        views.add(eventsNotification);
        views.add(questionsNotification);

        causelistSms.setOnCheckedChangeListener(this);
        noticeboardSms.setOnCheckedChangeListener(this);
        causelistNotification.setOnCheckedChangeListener(this);
        noticeboardNotification.setOnCheckedChangeListener(this);
        eventsNotification.setOnCheckedChangeListener(this);
        questionsNotification.setOnCheckedChangeListener(this);

        // The request is asynchronous, and Retrofit on Android delivers these callbacks on the
        // main thread, so they can touch the views directly.
        requestInterface.getCauselistSettings(userId).enqueue(new Callback<SettingsApi>() {
            @Override
            public void onResponse(Call<SettingsApi> call, Response<SettingsApi> response) {

                // With a null body, such as after an HTTP error status, settings stays null and no
                // switch change can ever be saved.
                if (response.body() == null)
                    return;
                int status = response.body().getStatus();
                String message = response.body().getMessage();

                // Status 1 means success; any other value only shows the server's message.
                if (status == 1) {
                    // settings is assigned before the switches are set, so each setChecked below
                    // that changes a switch fires onCheckedChanged, which writes the same value
                    // back and enables save.
                    settings = response.body().getSettings();

                    // A switch turns on only when its field is exactly "1"; "0" or any other
                    // string leaves it off.
                    causelistSms.setChecked(settings.getClMsg().equals("1"));
                    noticeboardSms.setChecked(settings.getNbMsg().equals("1"));
                    causelistNotification.setChecked(settings.getClNotification().equals("1"));
                    noticeboardNotification.setChecked(settings.getNbNotification().equals("1"));
                    eventsNotification.setChecked(settings.getEventsNotification().equals("1"));
                    questionsNotification.setChecked(settings.getForumNotification().equals("1"));

                    // Cancels the enabling that onCheckedChanged did while the loaded values were
                    // applied, so save starts disabled until the user edits a switch.
                    saveSettings.setEnabled(false);
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SettingsApi> call, Throwable t) {
                t.printStackTrace();
            }
        });

        saveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtilities.TrackEvent("Settings", "Save Button Clicked", "Settings Updated");
                // Disabled while the request runs so it cannot be sent twice; only an empty body
                // or a failure enables it again, and after a reply with a body it stays off until
                // the next switch change.
                saveSettings.setEnabled(false);
                // Each per-channel value comes straight from settings, so it sends whatever
                // onCheckedChanged last wrote, for example "0" for causelist SMS after that switch
                // was turned off.
                requestInterface.getCauselistUpdateSettings(userId, message, settings.getClMsg(), settings.getNbMsg(), pushNotification, settings.getClNotification(), settings.getNbNotification(), settings.getForumNotification(), settings.getEventsNotification())
                        .enqueue(new Callback<SettingsApi>() {
                            @Override
                            public void onResponse(Call<SettingsApi> call, Response<SettingsApi> response) {

                                // An empty body is treated as a connection error, and re-enabling
                                // the button lets the user retry with the same values.
                                if (response.body() == null) {
                                    saveSettings.setEnabled(true);
                                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                int status = response.body().getStatus();
                                String message = response.body().getMessage();

                                // Both outcomes only show the server's message, and the button
                                // stays disabled in either case.
                                if (status == 1) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<SettingsApi> call, Throwable t) {
                                t.printStackTrace();
                                saveSettings.setEnabled(true);
                                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }

    /**
     * Turns a toggle into "1" or "0" on the matching settings field and enables saving. Before the
     * first load, settings is null, so the switch moves on screen but nothing records the change.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean on) {
        int ID = compoundButton.getId();

        if (settings != null){
            switch (ID) {
                case R.id.causelist_sms:
                    // CompoundButton notifies listeners only when the state actually changes, so
                    // setting the state it already holds does not call this method again.
                    causelistSms.setChecked(on);
                    settings.setClMsg(on ? "1" : "0");
                    break;
                case R.id.noticeboard_sms:
                    noticeboardSms.setChecked(on);
                    settings.setNbMsg(on ? "1" : "0");
                    break;case R.id.causelist_notification:
                    causelistNotification.setChecked(on);
                    settings.setClNotification(on ? "1" : "0");
                    break;
                case R.id.noticeboard_notification:
                    noticeboardNotification.setChecked(on);
                    settings.setNbNotification(on ? "1" : "0");
                    break;
                case R.id.events_notification:
                    eventsNotification.setChecked(on);
                    settings.setEventsNotification(on ? "1" : "0");
                    break;
                case R.id.questions_notification:
                    questionsNotification.setChecked(on);
                    settings.setForumNotification(on ? "1" : "0");
                    break;
                // An unknown id changes no field, but the save button below is still enabled.
                default:
                    break;
            }

            saveSettings.setEnabled(true);

        }
    }
}
