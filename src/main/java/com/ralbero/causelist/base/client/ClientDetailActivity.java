/*
 * Shows one client's contact details and the cases subscribed for that client, and lets the user
 * call, mail or text the client, edit or delete the client, and add or drop subscriptions.
 * onCreate reads the client from the intent, wires the views and starts getSubscribedCases, whose
 * Retrofit callback sorts the returned list and builds the adapter. A swipe refresh or an OK
 * result from the subscription screen reruns that same load. The client object is shared state:
 * the edit dialog's submit callback writes the new values into it and redraws through
 * setDataFromClient. Injection must run before userId is read from sharedPref.
 */
package com.ralbero.causelist.base.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.client_adapters.ClientSubcriptionAdapter;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.request.UnSubscribeRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.client_model.ClientCaseDetails;
import com.ralbero.causelist.model.client_model.ClientList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomDialog;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.comparators.ComparatorChain;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientDetailActivity extends AppCompatActivity implements CustomDialog.ViewOnClickListener {
    @Inject
    RequestInterface requestInterface;
    /**
     * Set only when the "from" extra is "clientList" or "caseDetails"; every later use in this
     * class dereferences it, so callers must start this screen with one of those values and an
     * "extra.Client" parcelable.
     */
    ClientList.Client client;
    Context context;
    RecyclerView clientcaseListView;
    /**
     * Replaced on each successful load and edited in place when a case is unsubscribed; the click
     * handlers and subscribedCaseId always read whichever list is current.
     */
    List<ClientCaseDetails.SubscribeList> clientSubscribeList = new ArrayList<>();
    ClientSubcriptionAdapter mAdapter;
    CustomProgressDialog customProgressDialog;
    LinearLayoutManager mLayoutManager;
    @Inject
    SharedPref sharedPref;
    /**
     * Holds the edit dialog opened from the menu so the submit and cancel callbacks can dismiss
     * it; it stays null until Edit is chosen.
     */
    CustomDialog customDialog;
    String from;
    private TextView clientName;
    private EditText clientAbout;
    private TextView clientMobile;
    private TextView clientEmail;
    private TextView clientMessage;
    private RelativeLayout callClient;
    private RelativeLayout mailClient;
    private RelativeLayout chatClient;
    private String userId;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_client_detail);
        AnalyticsUtilities.TrackScreen(this, "Client Detail");

        // getExtras() is dereferenced directly, so this activity expects to be started with
        // extras.
        from = getIntent().getExtras().getString("from");
        if(from != null)
            if(from.equals("clientList") || from.equals("caseDetails"))
                client = getIntent().getExtras().getParcelable("extra.Client");
        context = this;
        // Fills requestInterface and sharedPref; it has to come before the sharedPref read below,
        // which would otherwise hit a null field.
        Injector.getClientComponent().inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Client Detail");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clientName = (TextView) findViewById(R.id.clientName);
        clientAbout = (EditText) findViewById(R.id.clientAbout);
        clientMobile = (TextView) findViewById(R.id.clientMobile);
        clientEmail = (TextView) findViewById(R.id.clientMail);
        // A TextView must be selected for a marquee ellipsize to scroll, so long addresses can
        // move if the layout asks for that.
        clientEmail.setSelected(true);
        clientMessage = (TextView) findViewById(R.id.clientMessage);

        callClient = (RelativeLayout) findViewById(R.id.callClient);
        mailClient = (RelativeLayout) findViewById(R.id.mailClient);
        chatClient = (RelativeLayout) findViewById(R.id.chatClient);

        userId = sharedPref.getValue(context,"CAUSELIST","userId");
        customProgressDialog = new CustomProgressDialog(context);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeClientCase);
        clientcaseListView = (RecyclerView) findViewById(R.id.clientCaseList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        clientcaseListView.setLayoutManager(mLayoutManager);

        // The first load runs here, before the list is on screen; the progress dialog is tied to
        // the swipe layout found just above.
        getSubscribedCases(userId,client.getClientId());

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the nids of the currently listed cases along with the client.
                // SUBSCRIBE_CASE is the request code onActivityResult matches to reload the list.
                startActivityForResult(new Intent(context, SubscribedCasesActivity.class)
                        .putExtra("from","clientDetail")
                        .putExtra("extra.Data", subscribedCaseId(clientSubscribeList))
                        .putExtra("extra.Client", client),Utils.SUBSCRIBE_CASE);
            }
        });
        setDataFromClient(client);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume, and each call replaces the previous one; a
        // pull reloads with the same userId and client id used in onCreate.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                getSubscribedCases(userId,client.getClientId());
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply to the SUBSCRIBE_CASE request reloads the list; the CASE_DETAIL request
        // sent from a case row is not matched here.
        if (requestCode == Utils.SUBSCRIBE_CASE && resultCode == RESULT_OK) {
            getSubscribedCases(userId,client.getClientId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ids 0 and 1 are the values onOptionsItemSelected switches on; both items share order
        // 1.
        menu.add(Menu.NONE, 0, 1, "Edit");
        menu.add(Menu.NONE, 1, 1, "Delete");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 0:
                Bundle editBundle = new Bundle();
                editBundle.putParcelable("extra.Client",client);
                // This activity implements CustomDialog.ViewOnClickListener, and
                // submitOnClickListener and cancelOnClickListener below handle that dialog's
                // buttons; the client goes in the bundle so the dialog can show its current
                // values.
                customDialog = CustomDialog.newInstance(Utils.EDIT_CLIENT_DIALOG,"Edit Client",editBundle);
                customDialog.show(getFragmentManager(), null);
                return true;
            case 1:
                // The progress shown here is dismissed inside deleteClient's callbacks, not in
                // this method.
                customProgressDialog.show();
                deleteClient(userId,client.getClientId());
                return true;
            default:
                return false;
        }
    }

    /**
     * Writes every field to the views and rebinds all three contact listeners on each call, so it
     * is safe to call again after an edit; the listeners capture the client passed in.
     */
    void setDataFromClient(final ClientList.Client client){
        clientName.setText(client.getName());
        clientAbout.setText(client.getAbout());
        clientMobile.setText(client.getMobile());
        clientEmail.setText(client.getEmail());
        // An empty email or the placeholder "-" counts as no email: the mail row is drawn at 40%
        // opacity and its tap handler below skips sending; getEmail() must not return null.
        if(client.getEmail().isEmpty() || client.getEmail().equals("-"))
            mailClient.setAlpha(0.40f);
        else
            mailClient.setAlpha(1);

        // The message row shows the mobile number because the chat action sends an SMS to that
        // number.
        clientMessage.setText(client.getMobile());

        callClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelperTools.getInstance().callThisNumber(context, client.getMobile());
            }
        });
        mailClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!client.getEmail().isEmpty() && !client.getEmail().equals("-"))
                    HelperTools.getInstance().sendEmail(context, client.getEmail());
            }
        });
        chatClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelperTools.getInstance().sendSMS(context, client.getMobile());
            }
        });
    }
    /**
     * Collects each case's nid in list order; the case picker ticks the cases whose nid is listed.
     */
    ArrayList<String> subscribedCaseId(List<ClientCaseDetails.SubscribeList> lst){
        ArrayList<String> caseId =new ArrayList<>();
        for(int i=0;i<lst.size();i++){
            caseId.add(lst.get(i).getCaseNid());
        }
        return caseId;
    }
    /**
     * Shows progress, then asks the server for the client's subscriptions; the progress is
     * dismissed in both callbacks before anything else runs.
     */
    void getSubscribedCases(final String userId, final String clientId){
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistClientCases(userId,clientId).enqueue(new Callback<ClientCaseDetails>() {
            @Override
            public void onResponse(Call<ClientCaseDetails> call, Response<ClientCaseDetails> response) {
                customProgressDialog.dismiss(swipeRefreshLayout);
                if (response.body() == null) {
                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 1 means the list is valid; any other status only shows the server's
                // message and leaves the current list and adapter untouched.
                if(response.body().getStatus() == 1){
                    clientSubscribeList = response.body().getSubscribeList();
                    // An empty list shows the empty message and detaches the existing adapter, so
                    // earlier rows are cleared.
                    if (clientSubscribeList.size() > 0 ){
                        TextView listEmptyMessage = (TextView) findViewById(R.id.listEmptyMessage);
                        listEmptyMessage.setVisibility(View.GONE);
                        // Sorting happens before the adapter is built, so the positions the click
                        // handlers receive index into the sorted list.
                        sortList(clientSubscribeList);
                        mAdapter = new ClientSubcriptionAdapter(context, userId, clientSubscribeList,
                                response.body().getFavorites(),
                                new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From Client Detail");
                                // Opens the tapped case by its nid with request code CASE_DETAIL.
                                startActivityForResult(new Intent(context, CaseDetailActivity.class)
                                        .putExtra("extra.CaseNid", clientSubscribeList.get(position).getCaseNid()),Utils.CASE_DETAIL);
                            }
                        }, new OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, final int position) {
                                // Sends the unsubscribe for the pressed item; the item is
                                // captured at press time and used again when the result arrives.
                                final ClientCaseDetails.SubscribeList item = clientSubscribeList.get(position);
                                new UnSubscribeRequest(context, requestInterface, userId, clientId,
                                        item,
                                        new ResultStatus() {
                                    @Override
                                    public void onResponse(int status) {
                                        if(status == 1){
                                            if(clientSubscribeList.contains(item))
                                                clientSubscribeList.remove(item);
                                            // On status 1 the item is removed from the shared list
                                            // and the adapter is told to redraw; any other status
                                            // leaves the list as it was.
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                        clientcaseListView.setAdapter(mAdapter);
                    }
                    else {
                        TextView listEmptyMessage = (TextView) findViewById(R.id.listEmptyMessage);
                        listEmptyMessage.setVisibility(View.VISIBLE);
                        clientcaseListView.setAdapter(null);
                    }
                }
                else {
                    Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClientCaseDetails> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Sorts by court name, then by title.
    void sortList(List<ClientCaseDetails.SubscribeList> list) {
        if (list.size() > 0) {

            Comparator<ClientCaseDetails.SubscribeList> compareByCourt = new Comparator<ClientCaseDetails.SubscribeList>() {
                @Override
                public int compare(ClientCaseDetails.SubscribeList itemOne, ClientCaseDetails.SubscribeList itemTwo) {
                    return itemOne.getCaseDetails().getCourtName().compareToIgnoreCase(itemTwo.getCaseDetails().getCourtName());
                }
            };
            Comparator<ClientCaseDetails.SubscribeList> compareByTitle = new Comparator<ClientCaseDetails.SubscribeList>() {
                @Override
                public int compare(ClientCaseDetails.SubscribeList itemOne, ClientCaseDetails.SubscribeList itemTwo) {
                    return itemOne.getCaseDetails().getTitle().compareToIgnoreCase(itemTwo.getCaseDetails().getTitle());
                }
            };
            // The chain uses compareByCourt first and falls back to compareByTitle only when the
            // courts compare equal, both ignoring case. For example, ("High Court", "b v c") and
            // ("high court", "A v B") tie on court, then "A v B" sorts first. Collections.sort is
            // stable, so items equal on both keys keep their server order.
            ComparatorChain chain = new ComparatorChain();
            chain.addComparator(compareByCourt);
            chain.addComparator(compareByTitle);

            Collections.sort(list, chain);
        }
    }

    @Override
    public void submitOnClickListener(View view, Bundle bundle) {
        // The dialog returns the edited values under these keys; the about text is neither read
        // here nor sent.
        final String clientName = bundle.getString("clientName");
        final String clientMobile = bundle.getString("clientMobile");
        final String clientEmail = bundle.getString("clientEmail");
        final String clientId = bundle.getString("clientId");
        AnalyticsUtilities.TrackEvent("Clients", "Edit Client","Edit Client");
        // The edit dialog closes before the request starts, so the progress dialog is the only
        // thing on screen while it runs.
        customDialog.dismiss();
        customProgressDialog.show();
        requestInterface.getCauselistEditClient(userId,clientName,clientId,clientEmail,clientMobile,"1")
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The local client changes only if the body parses as JSON with both "status"
                    // and "message" and the status is 1; a read or parse error is printed and
                    // leaves the screen as it was.
                    JSONObject reponseObject = new JSONObject(response.body().string());
                    int status = reponseObject.getInt("status");
                    String message = reponseObject.getString("message");
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    customProgressDialog.dismiss();
                    if (status != 1)
                        return;

                    // The new values are copied into the shared client and redrawn, so the screen
                    // shows the edit without another request.
                    client.setName(clientName);
                    client.setEmail(clientEmail);
                    client.setMobile(clientMobile);

                    setDataFromClient(client);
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
                Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelOnClickListener(View view, Bundle bundle) {
        // Shows whatever text the dialog put under "cancel", then closes it.
        Toast.makeText(context, bundle.getString("cancel"), Toast.LENGTH_LONG).show();
        customDialog.dismiss();
    }

    /**
     * The caller shows the progress dialog; both callbacks here dismiss it. On status 1 the
     * activity finishes after the toast, otherwise only the server's message is shown.
     */
    void deleteClient(final String userId, String clientId){
        AnalyticsUtilities.TrackEvent("Clients", "Delete Client", "Delete Client");
        requestInterface.getCauselistDeleteClient(userId,clientId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        customProgressDialog.dismiss();
                        if (response.body() == null) {
                            Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject reponseObject = new JSONObject(response.body().string());
                            int status = reponseObject.getInt("status");
                            String message = reponseObject.getString("message");
                            if (status == 1) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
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
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Only the back key sets RESULT_OK; the toolbar arrow and a successful delete call
        // finish() directly without setting a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
