/*
 * Builds one dialog fragment whose layout and behaviour depend on an int type stored in its
 * arguments bundle by the factory methods. onCreate copies the type, the title and any
 * type-specific extras into fields, and onCreateView then inflates the matching layout and wires
 * its controls. Results leave only through callbacks: button presses call ViewOnClickListener and
 * court picks call ItemClickListener. The receiver is the hosting activity or, for some types, the
 * target fragment, and it is cast directly, so it must implement the interface. Values travel in
 * Bundles under string keys such as clientName, clientMobile, newEmail and extra.Data, and the
 * receiver must read them with the same keys.
 */
package com.ralbero.causelist.view;

import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.CourtlistAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.model.client_model.ClientList;
import com.ralbero.causelist.support.Validator;
import com.ralbero.causelist.toolbox.Utils;

import java.util.ArrayList;

/**
 * One dialog class driven by the viewType argument, one of the Utils dialog constants: DIALOG
 * confirm, ADD_CLIENT_DIALOG add client, EDIT_CLIENT_DIALOG edit client, SHOW_COURTS_DIALOG
 * choose court, SHOW_PICK_IMAGE_DIALOG change picture, SHOW_CHANGE_MAIL_DIALOG change email,
 * SHOW_CHANGE_MOBILE_DIALOG change mobile. Any other value makes onCreateView return null, so no
 * view is shown.
 */
public class CustomDialog extends DialogFragment {

    /**
     * Court names shown by SHOW_COURTS_DIALOG. They are filled in onCreate from extra.CourtList
     * and indexed by the clicked adapter position.
     */
    ArrayList<String> courts;
    /**
     * The client being edited. It is set in onCreate only for EDIT_CLIENT_DIALOG, and its id is
     * sent back as clientId on submit.
     */
    ClientList.Client client;

    int viewType;
    /**
     * When patternNid is present for type DIALOG, both buttons send their callbacks to the target
     * fragment instead of the activity, and submit passes the value back.
     */
    String titleStr, messageStr, patternNid;
    View view;

    /**
     * Callbacks for presses. The View argument is the pressed view, so one implementer can tell
     * camera from gallery, or contact pick from submit, by its id. The bundle is null for the
     * contact picker, both picture buttons and the cancels of the email and mobile dialogs.
     */
    public interface ViewOnClickListener {
        void cancelOnClickListener(View view, Bundle bundle);
        void submitOnClickListener(View view, Bundle bundle);
    }

    /**
     * Stores no extras, so it suits only types that read none or check for null:
     * ADD_CLIENT_DIALOG, SHOW_PICK_IMAGE_DIALOG, SHOW_CHANGE_MAIL_DIALOG and
     * SHOW_CHANGE_MOBILE_DIALOG.
     */
    public static CustomDialog newInstance(int viewType, String title) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * extraData is stored under "extra.Data". Types DIALOG, EDIT_CLIENT_DIALOG and
     * SHOW_COURTS_DIALOG read it without a null check, so they must use this overload.
     */
    public static CustomDialog newInstance(int viewType, String title, Bundle extraData) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        args.putString("title", title);
        args.putBundle("extra.Data", extraData);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Leaves the title null. SHOW_PICK_IMAGE_DIALOG sets no title. The other types would pass null
     * to setText, which TextView shows as empty text.
     */
    public static CustomDialog  newInstance(int viewType) {
        CustomDialog dialog = new CustomDialog();
        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Lollipop the dialog gets the no-title style with ProgressDialogTheme. Later
        // versions keep the default dialog style.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialogTheme);
        }
        // getArguments is non-null only when the fragment was made through a newInstance method. A
        // fragment created any other way fails here.
        viewType = getArguments().getInt("viewType");
        titleStr = getArguments().getString("title");

        // Only these three types read extra.Data in onCreate, and they do it without a null check.
        // ADD_CLIENT_DIALOG reads it later in onCreateView, behind a check.
        if(viewType == Utils.DIALOG) {
            messageStr = getArguments().getBundle("extra.Data").getString("message");
            // patternNid stays null unless the extras carry one, so by default the activity
            // receives the callbacks.
            if(getArguments().getBundle("extra.Data").getString("patternNid") != null)
                patternNid = getArguments().getBundle("extra.Data").getString("patternNid");
        } else if(viewType == Utils.EDIT_CLIENT_DIALOG) {
            client = getArguments().getBundle("extra.Data").getParcelable("extra.Client");
        } else if(viewType == Utils.SHOW_COURTS_DIALOG) {
            courts = getArguments().getBundle("extra.Data").getStringArrayList("extra.CourtList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View customDialog = null;
        if(viewType == Utils.DIALOG) {
            customDialog = inflater.inflate(R.layout.custom_dialog, container, false);
            TextView titleText = (TextView)customDialog.findViewById(R.id.title);
            TextView message = (TextView)customDialog.findViewById(R.id.message);
            Button submit = (Button)customDialog.findViewById(R.id.submit);
            Button cancel = (Button)customDialog.findViewById(R.id.cancel);

            titleText.setText(titleStr);
            message.setText(messageStr);

            // The submit bundle always carries the fixed sample entry. With patternNid it also
            // carries that value and goes to the target fragment, which must have been set through
            // setTargetFragment and must implement ViewOnClickListener. Otherwise the cast or the
            // call fails.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle anotherBundle = new Bundle();
                    anotherBundle.putString("sample", "hello");
                    if(patternNid != null) {
                        anotherBundle.putString("patternNid", patternNid);
                        ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getTargetFragment();
                        viewOnClickListener.submitOnClickListener(view, anotherBundle);
                    } else {
                        ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                        viewOnClickListener.submitOnClickListener(view, anotherBundle);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle anotherBundle = new Bundle();
                    // Type DIALOG sends the same cancel text as the add-client dialog.
                    anotherBundle.putString("cancel", "Add Client Cancelled");
                    // Cancel uses the same patternNid test as submit, so both buttons reach the
                    // same listener.
                    if(patternNid != null) {
                        ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getTargetFragment();
                        viewOnClickListener.cancelOnClickListener(view, anotherBundle);
                    } else {
                        ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                        viewOnClickListener.cancelOnClickListener(view, anotherBundle);
                    }
                }
            });
        } else if(viewType == Utils.ADD_CLIENT_DIALOG) {
            customDialog = inflater.inflate(R.layout.custom_dialog_add_client, container, false);

            TextView titleText = (TextView)customDialog.findViewById(R.id.titleText);
            RelativeLayout pickFromContact = (RelativeLayout)customDialog.findViewById(R.id.pickFromContact);
            Button submit = (Button)customDialog.findViewById(R.id.submit);
            Button cancel = (Button)customDialog.findViewById(R.id.cancel);
            final EditText clientName = (EditText)customDialog.findViewById(R.id.clientName);
            final EditText clientMobile = (EditText)customDialog.findViewById(R.id.clientmobile);
            final EditText clientEmail = (EditText)customDialog.findViewById(R.id.clientEmail);

            titleText.setText(titleStr);
            // Name and mobile are prefilled only when the extras exist and hold a clientName. The
            // email field is never prefilled here.
            if(getArguments().getBundle("extra.Data") != null && getArguments().getBundle("extra.Data").getString("clientName") != null) {
                clientName.setText(getArguments().getBundle("extra.Data").getString("clientName"));
                clientMobile.setText(getArguments().getBundle("extra.Data").getString("clientMobile"));
            }
            // Reuses the submit callback with a null bundle. The activity must recognise this view
            // and must not read the bundle.
            pickFromContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewOnClickListener)getActivity()).submitOnClickListener(view, null);
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in order and stop at the first failure. A name of 3 or fewer
                    // characters, such as "Ann", is rejected. Next the mobile must be exactly 10
                    // characters; digits are not checked here. Last, a non-empty email must pass
                    // Validator, while an empty one is accepted.
                    if(clientName.getText().toString().length() <= 3){
                        Toast.makeText(view.getContext(), "Enter valid name. Minimum of 4 characters required.",Toast.LENGTH_SHORT).show();
                    } else if(clientMobile.getText().toString().length() != 10) {
                        Toast.makeText(view.getContext(), "Enter 10 digit mobile number",Toast.LENGTH_SHORT).show();
                    } else if(clientEmail.getText().toString().length() > 0) {
                        if(!Validator.validate(clientEmail.getText().toString(), "MAIL")) {
                            Toast.makeText(view.getContext(), "Enter valid email",Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("clientName", clientName.getText().toString());
                            bundle.putString("clientMobile", clientMobile.getText().toString());
                            bundle.putString("clientEmail", clientEmail.getText().toString());
                            // The dialog is not dismissed here and stays open unless the
                            // activity's handler closes it.
                            ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                            viewOnClickListener.submitOnClickListener(view, bundle);
                        }
                    } else {
                        // On the empty-email path clientEmail is still put, as an empty string, so
                        // the receiver finds the same three keys in both branches.
                        Bundle bundle = new Bundle();
                        bundle.putString("clientName", clientName.getText().toString());
                        bundle.putString("clientMobile", clientMobile.getText().toString());
                        bundle.putString("clientEmail", clientEmail.getText().toString());
                        ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                        viewOnClickListener.submitOnClickListener(view, bundle);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle anotherBundle = new Bundle();
                    anotherBundle.putString("cancel", "Add Client Cancelled");
                    ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                    viewOnClickListener.cancelOnClickListener(view, anotherBundle);
                }
            });
        } else if(viewType == Utils.EDIT_CLIENT_DIALOG) {
            // Reuses the add-client layout but sets no listener on its pickFromContact view and no
            // prefill from extras.
            customDialog = inflater.inflate(R.layout.custom_dialog_add_client, container, false);

            TextView titleText = (TextView)customDialog.findViewById(R.id.titleText);
            Button submit = (Button)customDialog.findViewById(R.id.submit);
            Button cancel = (Button)customDialog.findViewById(R.id.cancel);
            final EditText clientName = (EditText)customDialog.findViewById(R.id.clientName);
            final EditText clientMobile = (EditText)customDialog.findViewById(R.id.clientmobile);
            final EditText clientEmail = (EditText)customDialog.findViewById(R.id.clientEmail);

            titleText.setText(titleStr);
            // client must be non-null, which needs extra.Client in the extras passed to the
            // three-argument factory.
            clientName.setText(client.getName());
            clientMobile.setText(client.getMobile());
            clientEmail.setText(client.getEmail());

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same validation order and limits as the add dialog. On success the bundle
                    // also carries clientId from the client passed in, so the edited values come
                    // back tied to that id.
                    if(clientName.getText().toString().length() <= 3){
                        Toast.makeText(view.getContext(), "Enter valid name. Minimum of 4 characters required.",Toast.LENGTH_SHORT).show();
                    } else if(clientMobile.getText().toString().length() != 10) {
                        Toast.makeText(view.getContext(), "Enter 10 digit mobile number",Toast.LENGTH_SHORT).show();
                    } else if(clientEmail.getText().toString().length() > 0) {
                        if(!Validator.validate(clientEmail.getText().toString(), "MAIL")) {
                            Toast.makeText(view.getContext(), "Enter valid email",Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("clientName", clientName.getText().toString());
                            bundle.putString("clientMobile", clientMobile.getText().toString());
                            bundle.putString("clientEmail", clientEmail.getText().toString());
                            bundle.putString("clientId", client.getClientId());
                            ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                            viewOnClickListener.submitOnClickListener(view, bundle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("clientName", clientName.getText().toString());
                        bundle.putString("clientMobile", clientMobile.getText().toString());
                        bundle.putString("clientEmail", clientEmail.getText().toString());
                        bundle.putString("clientId", client.getClientId());
                        ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                        viewOnClickListener.submitOnClickListener(view, bundle);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle anotherBundle = new Bundle();
                    // This cancel text differs from the add dialog's, and that difference is the
                    // only thing in the bundle that distinguishes the two.
                    anotherBundle.putString("cancel", "Edit Client Cancelled");
                    ViewOnClickListener viewOnClickListener = (ViewOnClickListener)getActivity();
                    viewOnClickListener.cancelOnClickListener(view, anotherBundle);
                }
            });

        } else if(viewType == Utils.SHOW_COURTS_DIALOG) {
            customDialog = inflater.inflate(R.layout.custom_dialog_choose_court, container, false);
            TextView titleText = (TextView)customDialog.findViewById(R.id.titleText);
            // A vertical list with drawable dividers, with one row per entry in courts.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView courtList = (RecyclerView)customDialog.findViewById(R.id.courtList);
            courtList.setLayoutManager(mLayoutManager);
            titleText.setText(titleStr);
            courtList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));

            courtList.setAdapter(new CourtlistAdapter(getActivity(), courts, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The target fragment is used when one is set, otherwise the activity, and
                    // either must implement ItemClickListener. The picked name goes under
                    // extra.Data; for example, position 2 sends courts.get(2). The dialog is not
                    // dismissed here.
                    if(getTargetFragment() != null) {
                        ItemClickListener itemClickListener = (ItemClickListener)getTargetFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra.Data", courts.get(position));
                        itemClickListener.onItemClicked(bundle);
                    } else {
                        ItemClickListener itemClickListener = (ItemClickListener)getActivity();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra.Data", courts.get(position));
                        itemClickListener.onItemClicked(bundle);
                    }
                }
            }));
        } else if(viewType == Utils.SHOW_PICK_IMAGE_DIALOG) {
            customDialog = inflater.inflate(R.layout.custom_dialog_change_picture, container, false);
            ImageView imgCamera = (ImageView)customDialog.findViewById(R.id.openCamera);
            ImageView imgGallery = (ImageView)customDialog.findViewById(R.id.openGallery);

            // Dismisses first and then calls submit with a null bundle. The camera and gallery
            // buttons differ only in the view passed, openCamera or openGallery.
            imgCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    ((ViewOnClickListener)getActivity()).submitOnClickListener(view, null);
                }
            });

            imgGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    ((ViewOnClickListener)getActivity()).submitOnClickListener(view, null);
                }
            });
        } else if(viewType == Utils.SHOW_CHANGE_MAIL_DIALOG) {
            customDialog = inflater.inflate(R.layout.custom_dialog_change_email, container, false);
            TextView titleText = (TextView)customDialog.findViewById(R.id.titleText);
            final EditText emailTextView = (EditText)customDialog.findViewById(R.id.newEmail);
            Button submitButton = (Button)customDialog.findViewById(R.id.submitEmailChange);
            Button cancelButton = (Button)customDialog.findViewById(R.id.cancel);
            titleText.setText(titleStr);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // newEmail is put before validation, but the bundle is passed on only if
                    // Validator accepts the text. On failure a toast shows and the dialog stays
                    // open.
                    Bundle bundle = new Bundle();
                    bundle.putString("newEmail", emailTextView.getText().toString());
                    if(Validator.validate(emailTextView.getText().toString(), Validator.MAIL)) {
                        ((ViewOnClickListener)getActivity()).submitOnClickListener(view, bundle);
                        // The callback runs before dismiss, so the activity gets the value while
                        // the dialog is still attached.
                        dismiss();
                    } else {
                        Toast.makeText(getActivity(), "Enter valid Email-ID",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cancel passes a null bundle, unlike the client dialogs, and closes the dialog after
            // the callback.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewOnClickListener)getActivity()).cancelOnClickListener(view, null);
                    dismiss();
                }
            });
        } else if(viewType == Utils.SHOW_CHANGE_MOBILE_DIALOG) {
            customDialog = inflater.inflate(R.layout.custom_dialog_change_mobile, container, false);
            TextView titleText = (TextView)customDialog.findViewById(R.id.titleText);
            final EditText mobileTextView = (EditText)customDialog.findViewById(R.id.newMobile);
            Button submitButton = (Button)customDialog.findViewById(R.id.submitMobileChange);
            Button cancelButton = (Button)customDialog.findViewById(R.id.cancel);
            titleText.setText(titleStr);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("newMobile", mobileTextView.getText().toString());
                    // Only the length is checked. Exactly 10 characters passes; 9 or 11 show a
                    // toast and keep the dialog open.
                    if (mobileTextView.getText().toString().length() == 10) {
                        ((ViewOnClickListener)getActivity()).submitOnClickListener(view, bundle);
                        dismiss();
                    } else {
                        Toast.makeText(getActivity(), "Enter 10 digit mobile number",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewOnClickListener) getActivity()).cancelOnClickListener(view, null);
                    dismiss();
                }
            });
        }
        return customDialog;
    }

    /**
     * Receives court picks, from the target fragment if one is set and otherwise from the
     * activity. The bundle holds the chosen name under extra.Data.
     */
    public interface ItemClickListener {
        void onItemClicked(Bundle extraData);
    }
}
