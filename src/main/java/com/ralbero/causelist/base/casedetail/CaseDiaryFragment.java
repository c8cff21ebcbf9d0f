/*
 * Shows and edits a case's diary (notes, linked clients, one event and attachments) from the
 * CaseDetails passed in the fragment arguments. populateDetails fills all four sections and writes
 * the given details back into the arguments, so a recreated fragment starts from the latest copy.
 * Each change goes to the server through requestInterface. handleReply toasts the server message
 * and, on status 1, calls reload, which asks the host CaseDetailActivity to fetch the case again.
 * Results from the client list, the event screen, the camera and the gallery return through
 * onActivityResult, keyed by Utils request codes.
 */
package com.ralbero.causelist.base.casedetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.ClientChipViewAdapter;
import com.ralbero.causelist.base.client.ClientDetailActivity;
import com.ralbero.causelist.base.client.ClientsListActivity;
import com.ralbero.causelist.base.request.UnSubscribeRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.model.causelist_model.MyEvent;
import com.ralbero.causelist.model.client_model.ClientList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.ClientChip;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The case's diary: notes, clients, the event and attachments. Changes go to the server and the
 * tab is then reloaded through CaseDetailActivity. mInstance holds the latest created fragment.
 */
public class CaseDiaryFragment extends Fragment {
    Context context;
    View rootView;
    CustomProgressDialog customProgressDialog;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    CustomChromeTab customChromeTab;
    String userId;
    CaseDetails caseDetail;
    /**
     * setTextSize with a plain number uses sp units, so these are 20 sp and 16 sp.
     */
    final int DYNAMIC_TEXT_SIZE = 20;
    final int DYNAMIC_TEXT_SIZE_SMALL = 16;
    private static CaseDiaryFragment mInstance;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText notesText;
    private LinearLayout clientsContainer, eventContainer, attachmentContainer;
    private ChipView clientsChipView;

    /**
     * Returns null when no fragment is alive, or after the latest one has been destroyed.
     */
    public static CaseDiaryFragment getInstance() {
        return mInstance;
    }

    /**
     * The details travel under "extra.CaseDetails", the same key onCreateView reads and
     * populateDetails overwrites.
     */
    public static CaseDiaryFragment newInstance(CaseDetails caseDetails) {
        CaseDiaryFragment fragment = new CaseDiaryFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra.CaseDetails", caseDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older fragment does not wipe out
        // a newer one.
        if (mInstance == this)
            mInstance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_case_diary, container, false);
        context = getActivity();
        // Injection must precede the sharedPref read on the next line.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        // This requires the arguments set by newInstance; getArguments() is dereferenced directly.
        caseDetail = getArguments().getParcelable("extra.CaseDetails");

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshCaseDiary);
        notesText = (EditText) rootView.findViewById(R.id.caseNotes);
        Button saveNotes = (Button) rootView.findViewById(R.id.saveNotes);
        ImageView mapClientButton = (ImageView) rootView.findViewById(R.id.mapClient);
        ImageView addEventButton = (ImageView) rootView.findViewById(R.id.addEvent);
        ImageView addAttachmentButton = (ImageView) rootView.findViewById(R.id.addAttachment);
        clientsContainer = (LinearLayout) rootView.findViewById(R.id.clientsContainer);
        clientsChipView = (ChipView) rootView.findViewById(R.id.caseDetailClientContainer);
        eventContainer = (LinearLayout) rootView.findViewById(R.id.eventContainer);
        attachmentContainer = (LinearLayout) rootView.findViewById(R.id.attachmentContainer);

        saveNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateNotes(notesText.getText().toString());
            }
        });
        mapClientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickClient();
            }
        });
        addEventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEvent();
            }
        });
        addAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAttachment();
            }
        });

        // This runs last because populateDetails writes into the views looked up above.
        populateDetails(caseDetail);
        return rootView;
    }

    public void populateDetails(CaseDetails caseDetails) {
        caseDetail = caseDetails;
        // This replaces the copy stored in the existing arguments bundle.
        getArguments().putParcelable("extra.CaseDetails", caseDetail);
        notesText.setText(caseDetail.getCaseDetail().getNotes());
        setClientsList(caseDetail.getClientList());
        setEvent(caseDetail.getEvent());
        setAttachments(caseDetail.getAttachments());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("Case Detail", "Case Diary", "Diary Viewed");
        // The spinner is stopped at once; the fetch itself runs through the activity and is not
        // tied to it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                reload();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    void reload() {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, for example when a server reply
        // arrives late; reload then does nothing.
        if (activity == null)
            return;
        ((CaseDetailActivity) activity).getCaseDetails(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any of the launched screens are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case Utils.MAP_CLIENTS:
                ClientList.Client client = data.getParcelableExtra(Utils.EXTRA_CLIENT);
                // A result with no client extra is ignored.
                if (client != null)
                    subscribeClient(client);
                break;
            case Utils.ADD_EVENT:
            // Both event codes only reload, because the event was already saved on the server by
            // AddEditEventActivity.
            case Utils.EDIT_EVENT:
                reload();
                break;
            case Utils.CAPTURE_IMAGE:
                // ACTION_IMAGE_CAPTURE, launched without an output URI, returns a thumbnail Bitmap
                // in the "data" extra. It is compressed to JPEG at quality 90 before upload.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                uploadAttachment(byteArrayOutputStream.toByteArray(), "image/jpeg", "attachment.jpg");
                break;
            case Utils.PICK_FROM_GALLERY:
                Uri uri = data.getData();
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        try {
                            // The content is copied in 8192-byte chunks until read returns -1. The
                            // finally block closes the stream even if a read throws.
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1)
                                bytes.write(buffer, 0, read);
                        } finally {
                            inputStream.close();
                        }
                        // The resolver may not know the type, so it falls back to image/jpeg. The
                        // extension comes from the MIME type, for example "image/png" gives
                        // "attachment.png"; an unknown type gives the bare name "attachment".
                        String mimeType = context.getContentResolver().getType(uri);
                        if (mimeType == null)
                            mimeType = "image/jpeg";
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                        uploadAttachment(bytes.toByteArray(), mimeType, extension != null ? "attachment." + extension : "attachment");
                    }
                } catch (IOException e) {
                    // An unreadable file is only logged, with no upload and no toast.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sends the notes of the case, replacing the earlier ones.
     */
    void updateNotes(String notes) {
        customProgressDialog.show();
        // The case is identified by its nid, and the whole notes text is sent.
        requestInterface.getCauselistUpdateNotes(userId, caseDetail.getCaseDetail().getNid(), notes).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                handleReply(response);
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
     * Shows the server message of a status/message reply and reloads the case on status 1.
     */
    void handleReply(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            if (body == null) {
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                return;
            }
            // string() consumes the body, so it can be read only once here.
            JSONObject responseJson = new JSONObject(body.string());
            int status = responseJson.getInt("status");
            String message = responseJson.getString("message");
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Only status 1 reloads; any other status just shows the message. Parse failures below
            // are logged silently.
            if (status == 1)
                reload();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void pickClient() {
        // The chosen client comes back under request code MAP_CLIENTS with the client in
        // EXTRA_CLIENT, which onActivityResult passes to subscribeClient.
        startActivityForResult(new Intent(context, ClientsListActivity.class).putExtra(Utils.FROM, Utils.CASE_DETAILS), Utils.MAP_CLIENTS);
    }

    /**
     * Subscribes the client picked from the client list to this case.
     */
    void subscribeClient(ClientList.Client client) {
        AnalyticsUtilities.TrackEvent("Clients", "Client Case Subscription", "From Case Diary");
        customProgressDialog.show();
        // The client's id, name, email and mobile are sent together with the case's nid.
        requestInterface.getCauselistClientSubscribe(userId, client.getClientId(), client.getName(), client.getEmail(),
                client.getMobile(), caseDetail.getCaseDetail().getNid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                handleReply(response);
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
     * Clients are shown as chips; a tap opens the client, a long press removes the client from
     * this case. An empty list shows an "add a Client" prompt instead.
     */
    void setClientsList(final List<CaseDetails.ClientList> clientList) {
        // Clearing first keeps repeated calls after each reload from stacking prompts.
        clientsContainer.removeAllViews();
        if (clientList != null && clientList.size() > 0) {
            clientsContainer.setVisibility(View.GONE);
            clientsChipView.setVisibility(View.VISIBLE);
            List<Chip> chipClientList = new ArrayList<>();
            // Both listeners index into clientList, so chip positions must match the order of this
            // list, which the loop below keeps.
            ClientChipViewAdapter chipAdapterClients = new ClientChipViewAdapter(context, clientList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CaseDetails.ClientList selected = clientList.get(position);
                    // This copies the diary entry into the ClientList.Client form that the detail
                    // screen receives under EXTRA_CLIENT.
                    ClientList.Client client = new ClientList.Client(selected.getClientId(), selected.getName(),
                            selected.getEmail(), selected.getMobile(), selected.getAbout());
                    startActivity(new Intent(context, ClientDetailActivity.class)
                            .putExtra(Utils.FROM, Utils.CASE_DETAILS)
                            .putExtra(Utils.EXTRA_CLIENT, client));
                }
            }, new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    // The request is given a callback that reloads the case only when the reply
                    // status is 1.
                    new UnSubscribeRequest(context, requestInterface, userId, caseDetail.getCaseDetail().getNid(),
                            clientList.get(position).getClientId(), new ResultStatus() {
                        @Override
                        public void onResponse(int status) {
                            if (status == 1)
                                reload();
                        }
                    });
                }
            });
            for (int i = 0; i < clientList.size(); i++) {
                chipClientList.add(new ClientChip(clientList.get(i), 1));
            }
            clientsChipView.setAdapter(chipAdapterClients);
            // The adapter is set before the chip list, and refresh then redraws the chips.
            clientsChipView.setChipList(chipClientList);
            clientsChipView.refresh();
        } else {
            clientsChipView.setVisibility(View.GONE);
            clientsContainer.setVisibility(View.VISIBLE);
            clientsContainer.addView(getPrompt(" a Client", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickClient();
                }
            }));
        }
    }

    /**
     * Opens the event screen: editing the case's event when it has one, adding one otherwise.
     */
    void openEvent() {
        MyEvent.Event event = caseDetail.getEvent();
        // Both paths pass the subscription id that AddEditEventActivity sends with the event. The
        // request code (EDIT_EVENT or ADD_EVENT) decides which case onActivityResult handles, and
        // both reload.
        Intent intent = new Intent(context, AddEditEventActivity.class).putExtra(Utils.EXTRA_CASE_ID, caseDetail.getSubscriptionId());
        if (event != null) {
            intent.setAction(Utils.ACTION_EDIT_EVENT).putExtra(Utils.EXTRA_DATA, event);
            startActivityForResult(intent, Utils.EDIT_EVENT);
        } else {
            intent.setAction(Utils.ACTION_ADD_EVENT);
            startActivityForResult(intent, Utils.ADD_EVENT);
        }
    }

    void setEvent(MyEvent.Event event) {
        // The same listener is shared by the date, the comment and the empty prompt, so a tap
        // anywhere opens the event screen.
        eventContainer.removeAllViews();
        View.OnClickListener openEvent = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEvent();
            }
        };
        if (event != null) {
            TextView date = new TextView(getActivity());
            date.setText(event.getDate());
            date.setTextSize(DYNAMIC_TEXT_SIZE);
            date.setTypeface(null, Typeface.BOLD);
            date.setOnClickListener(openEvent);
            eventContainer.addView(date);
            TextView comment = new TextView(getActivity());
            comment.setText(event.getComment());
            comment.setTextSize(DYNAMIC_TEXT_SIZE_SMALL);
            comment.setOnClickListener(openEvent);
            eventContainer.addView(comment);
        } else {
            eventContainer.addView(getPrompt(" an Event", openEvent));
        }
    }

    /**
     * One row per attached file, named by the last part of its URL; a tap opens the file.
     */
    void setAttachments(List<String> attachments) {
        attachmentContainer.removeAllViews();
        if (attachments != null && attachments.size() > 0) {
            for (final String url : attachments) {
                TextView child = new TextView(getActivity());
                // This is the text after the last '/': for example "a/b/c.pdf" gives "c.pdf". A
                // URL with no '/' gives lastIndexOf -1 + 1 = 0, so the whole string is shown.
                child.setText(url.substring(url.lastIndexOf('/') + 1));
                child.setTextSize(DYNAMIC_TEXT_SIZE_SMALL);
                child.setPadding(0, 10, 0, 10);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The attachment's full URL, not the shortened label, is opened through
                        // customChromeTab.
                        customChromeTab.setAttributes(context, url).launch();
                    }
                });
                attachmentContainer.addView(child);
            }
        } else {
            attachmentContainer.addView(getPrompt(" an Attachment", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseAttachment();
                }
            }));
        }
    }

    /**
     * Offers the camera or the gallery; the result arrives in onActivityResult.
     */
    void chooseAttachment() {
        new AlertDialog.Builder(context)
                .setTitle("Add Attachment")
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Item 0 is "Camera"; any other index goes to the gallery branch.
                        if (which == 0) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Utils.CAPTURE_IMAGE);
                        } else {
                            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            // Only image types are offered, which matches the image/jpeg fallback
                            // in onActivityResult.
                            getIntent.setType("image/*");
                            startActivityForResult(Intent.createChooser(getIntent, "Select Image"), Utils.PICK_FROM_GALLERY);
                        }
                    }
                })
                .show();
    }

    /**
     * The upload is a multipart request: the user id and subscription id as text/plain parts, and
     * the bytes in a part named "file" with the given file name and MIME type.
     */
    void uploadAttachment(byte[] content, String mimeType, String fileName) {
        AnalyticsUtilities.TrackEvent("Case Detail", "Add Attachment", "Attachment Added");
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody subscriptionNid = RequestBody.create(MediaType.parse("text/plain"), caseDetail.getSubscriptionId());
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse(mimeType), content));
        customProgressDialog.show();
        requestInterface.getCauselistAddAttachment(uid, subscriptionNid, file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                handleReply(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    TextView getPrompt(String what, View.OnClickListener onClickListener) {
        TextView prompt = new TextView(getActivity());
        // The argument fills the placeholder of the caseDiaryAdd string, for example " a Client"
        // in the clients section.
        prompt.setText(String.format(getString(R.string.caseDiaryAdd), what));
        prompt.setTextSize(DYNAMIC_TEXT_SIZE);
        prompt.setOnClickListener(onClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels: 10 on the sides and 5 above and below.
        params.setMargins(10, 5, 10, 5);
        prompt.setLayoutParams(params);
        return prompt;
    }
}
