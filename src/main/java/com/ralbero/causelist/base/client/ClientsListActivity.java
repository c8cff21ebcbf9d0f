/*
 * Shows the signed-in user's clients in a vertical list loaded from the server, and lets the user
 * add a client by typing it in or by picking a phone contact. onCreate and onResume both call
 * getClients. On status 1, getClients builds a ClientListAdapter whose item taps either open
 * ClientDetailActivity or, when a "from" extra was given, return the tapped client to the caller
 * and finish. Adding runs through CustomDialog: the floating button opens it, a contact pick comes
 * back through onActivityResult and reopens it prefilled, and its submit callback sends the add
 * request and then reloads the list. userId is read once in onCreate and sent with every request.
 */
package com.ralbero.causelist.base.client;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.client_adapters.ClientListAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.client_model.ClientList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomDialog;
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
 * Implements CustomDialog.ViewOnClickListener so the add-client dialog reports its taps back
 * through submitOnClickListener and cancelOnClickListener.
 */
public class ClientsListActivity extends AppCompatActivity implements CustomDialog.ViewOnClickListener {
    RecyclerView clientListView;
    ClientListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Holds the latest list response; every item-click handler looks up the tapped client in it by
     * adapter position.
     */
    ClientList clientList;
    /**
     * Null means taps open the detail screen; any non-null value makes a tap hand the client back
     * to the caller instead.
     */
    String from;// which window call this activity

    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;

    Context context;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The add-client dialog most recently opened; each new dialog replaces it here, and the
     * callbacks dismiss through this field.
     */
    CustomDialog customDialog;
    CustomProgressDialog customProgressDialog;
    private String userId;//stores user id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients_list);

        AnalyticsUtilities.TrackScreen(this, "Clients List");
        context = this;
        // Must come before the preference read below, since sharedPref and requestInterface are
        // @Inject fields that stay null until injected.
        Injector.getClientComponent().inject(this);
        // Read once per activity instance and sent with both the list and the add requests.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        // Created before the first getClients call, which shows it straight away.
        customProgressDialog = new CustomProgressDialog(context);
        //add custom toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Clients");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so a caller waiting for a client gets
                // RESULT_CANCELED.
                finish();
            }
        });

        // Without extras "from" stays null, and taps open the detail screen.
        if(getIntent().getExtras()!=null)
            from = getIntent().getExtras().getString("from");
        //add swipe refresh widget
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeClientList);
        //recyclerView which contains the list of clients
        clientListView = (RecyclerView) findViewById(R.id.clientList);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        clientListView.setLayoutManager(mLayoutManager);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtilities.TrackEvent("Clients","Add Client","Add Client");
                Bundle data = new Bundle();
                // This two-argument form opens an empty dialog; the form with a Bundle is used
                // after a contact pick to prefill it.
                customDialog = CustomDialog.newInstance(Utils.ADD_CLIENT_DIALOG, "Add Client");
                customDialog.show(getFragmentManager(), null);
            }
        });

        // The first load shows the progress dialog; onResume, which Android runs right after
        // onCreate, loads again without it.
        getClients(true);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Reloads without a progress dialog each time the screen comes back to the front.
        getClients(false);

        // The listener is set again on each resume; each call replaces the previous listener, so
        // only one refresh handler is active.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //reload the client list
                getClients(true);

            }
        });

        //This are the custom colors for swipeRefreshLayout
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PICK_FROM_CONTACT is the contact pick started in submitOnClickListener.
        if (resultCode == RESULT_OK && requestCode == Utils.PICK_FROM_CONTACT) {
            // The pick intent was limited to Phone.CONTENT_TYPE, so this URI points at a phone row
            // that carries both the name and the number.
            Uri contactData = data.getData();
            Cursor cur = getContentResolver().query(contactData, null, null, null, null);
            // The cursor is closed in the finally block, whether or not a row was read.
            try {
            // Only the first row is read; a null or empty cursor leaves the current dialog as it
            // is.
            if (cur != null && cur.moveToFirst()) {
                // Get Contact ID
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String contactName = cur.getString(cur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));

                int phoneColumnIndex = cur.getColumnIndex(Phone.NUMBER);
                // Dashes, parentheses, spaces and plus signs are removed, so "+1 (555) 123-4567"
                // becomes "15551234567".
                String phoneNumber = cur.getString(phoneColumnIndex).replaceAll("[-() +]","");

                // The visible dialog is closed so the prefilled copy replaces it instead of
                // opening on top of it.
                if (customDialog.isVisible()) {
                    customDialog.dismiss();
                }

                // These keys are the same ones the submit branch below reads back from the
                // dialog's Bundle.
                Bundle data1 = new Bundle();
                data1.putString("clientName", contactName);
                data1.putString("clientMobile", phoneNumber);
                customDialog = CustomDialog.newInstance(Utils.ADD_CLIENT_DIALOG, "Add Client",data1);
                customDialog.show(ClientsListActivity.this.getFragmentManager(), null);
            }
            } finally {
                if (cur != null) cur.close();
            }
        }
    }

    @Override
    public void submitOnClickListener(View view, Bundle data) {
        // The dialog passes the view that was tapped; only the contact-pick and submit ids are
        // handled, and any other id does nothing.
        switch (view.getId()){
            case R.id.pickFromContact:
                // The type set next narrows the picker to phone numbers, and the pick returns to
                // onActivityResult under PICK_FROM_CONTACT.
                Intent i = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                i.setType(Phone.CONTENT_TYPE);
                startActivityForResult(i, Utils.PICK_FROM_CONTACT);
                break;

            case R.id.submit:

                // Bundle.getString returns null for a missing key, so an absent email is passed on
                // as null.
                String name = data.getString("clientName");
                String phone = data.getString("clientMobile");
                String email = data.getString("clientEmail");

                // The dialog is closed and the progress dialog shown before the request is
                // enqueued; every callback path below dismisses the progress dialog.
                customDialog.dismiss();
                customProgressDialog.show();

                requestInterface.getCauselistAddClient(userId,name,email,phone,"1").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A missing body, or one that cannot be parsed, closes the progress
                            // dialog and shows the connection error.
                            if (response.body() == null) {
                                customProgressDialog.dismiss();
                                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // ResponseBody.string() consumes the stream and can be read only once,
                            // so the text is parsed straight into a JSONObject.
                            JSONObject reponseObject = new JSONObject(response.body().string());
                            // getInt and getString throw JSONException when a key is missing,
                            // which ends in the catch below.
                            int result = reponseObject.getInt("status");
                            String message = reponseObject.getString("message");

                            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                            // After an add, the list is fetched again whatever the returned status
                            // was. Taps on this rebuilt list behave as on the first list.
                            requestInterface.getCauselistClientList(userId).enqueue(new Callback<ClientList>() {
                                @Override
                                public void onResponse(Call<ClientList> call, Response<ClientList> response) {
                                    // Dismissed first, since every outcome of this second request
                                    // ends the add flow.
                                    customProgressDialog.dismiss();

                                    if (response.body() == null) {
                                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (response.body().getStatus() != 1) {
                                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // clientList is replaced before the adapter is built, so the
                                    // click handlers index the same list the adapter shows.
                                    clientList = response.body();
                                    if(clientList.getClientsList().size()>0)
                                        ((TextView)findViewById(R.id.listEmptyMessage)).setVisibility(View.GONE);
                                    //binds data to recyclerview adapter
                                    mAdapter = new ClientListAdapter(context, clientList.getClientsList(), new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            if(from==null) {
                                                startActivity(new Intent(context, ClientDetailActivity.class).putExtra("from","clientList").putExtra("extra.Client",(Parcelable) clientList.getClientsList().get(position)));
                                                Log.i("click",clientList.getClientsList().get(position).getClientId());
                                            }else{
                                                // An empty Intent carries the client back; setResult
                                                // has to come before finish for the caller to
                                                // receive it.
                                                Intent result = new Intent();
                                                result.putExtra("from", "clientList");
                                                result.putExtra("extra.Client", (Parcelable) clientList.getClientsList().get(position));
                                                setResult(RESULT_OK, result);
                                                finish();
                                            }
                                        }
                                    });
                                    clientListView.setAdapter(mAdapter);
                                }

                                @Override
                                public void onFailure(Call<ClientList> call, Throwable t) {
                                    t.printStackTrace();
                                    customProgressDialog.dismiss();
                                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                }
                            });


                        } catch (JSONException e) {
                            // Bad JSON, a missing key or a failed body read all end the same way,
                            // and the list is not reloaded.
                            e.printStackTrace();
                            customProgressDialog.dismiss();
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            customProgressDialog.dismiss();
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure of the add request also skips the reload.
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });


                break;
        }
    }

    @Override
    public void cancelOnClickListener(View view, Bundle data) {
        // Shows the text the dialog put under the "cancel" key before closing it.
        Toast.makeText(context,data.getString("cancel"),Toast.LENGTH_LONG).show();
        customDialog.dismiss();
    }

    /**
     * Fetches the user's clients and rebinds the list with a fresh adapter on each success. When
     * showProgress is true, the progress dialog is shown around the call and closed on both
     * success and failure. When it is false, as in onResume, the load runs with no dialog.
     */
    void getClients(final boolean showProgress){
        if(showProgress){
            // The overload that takes the swipe layout is used here and for the matching dismiss
            // on success; the failure path uses the plain dismiss().
            customProgressDialog.show(swipeRefreshLayout);
        }

        requestInterface.getCauselistClientList(userId).enqueue(new Callback<ClientList>() {
            @Override
            public void onResponse(Call<ClientList> call, Response<ClientList> response) {
                if(showProgress){
                    customProgressDialog.dismiss(swipeRefreshLayout);
                }

                // A null body, for example on an HTTP error, shows the connection error. Status 1
                // is the only value treated as success; any other status shows the server message.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                clientList = response.body();

                if (response.body().getStatus() == 1) {
                    // A non-empty list hides the empty message and binds an adapter; an empty one
                    // shows the message and detaches any old adapter, so stale rows disappear.
                    if(clientList.getClientsList().size()>0) {

                        ((TextView)findViewById(R.id.listEmptyMessage)).setVisibility(View.GONE);
                        //binds data to recyclerview adapter
                        mAdapter = new ClientListAdapter(context, clientList.getClientsList(), new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {

                                // The branches differ in analytics labels and in where the client
                                // goes: into a new ClientDetailActivity, or back to the caller as
                                // RESULT_OK, each with the same "from" and "extra.Client" extras.
                                // The Parcelable cast fails with ClassCastException at tap time if
                                // a client object does not implement it.
                                if(from==null) {
                                    AnalyticsUtilities.TrackEvent("Clients", "Client Details", "From Client List");
                                    startActivity(new Intent(context, ClientDetailActivity.class).putExtra("from", "clientList").putExtra("extra.Client", (Parcelable) clientList.getClientsList().get(position)));
                                    Log.i("click", clientList.getClientsList().get(position).getClientId());
                                }else{
                                    AnalyticsUtilities.TrackEvent("Clients", "Client Case Subscription", "From Case Details");
                                    Intent result = new Intent();
                                    result.putExtra("from", "clientList");
                                    result.putExtra("extra.Client", (Parcelable) clientList.getClientsList().get(position));
                                    setResult(RESULT_OK, result);
                                    finish();
                                }
                            }
                        });
                        clientListView.setAdapter(mAdapter);
                    }else{
                        ((TextView)findViewById(R.id.listEmptyMessage)).setVisibility(View.VISIBLE);
                        clientListView.setAdapter(null);
                    }
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ClientList> call, Throwable t) {
                t.printStackTrace();
                // Closed only when it was opened, matching the check at the start of the method.
                if(showProgress){
                    customProgressDialog.dismiss();
                }
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
