/*
 * Shows the signed-in user's profile and lets them edit it. onCreate reads the stored user id,
 * fetches the profile over Retrofit, and then fills the text fields, the user type radio buttons
 * and three chip views for courts, categories and interests. The floating action button switches
 * between view mode and edit mode through the editable flag. In edit mode the chip views list
 * every court or category, and a second tap sends the edits and redraws the screen from the
 * server's reply. Photo, email and mobile changes go through CustomDialog, whose button callbacks
 * reach submitOnClickListener and then onActivityResult or a separate request.
 */
package com.ralbero.causelist.base.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.CustomChipviewAdapter;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.loginandregister.OTPActivity;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.CustomChip;
import com.ralbero.causelist.model.ProfileApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CircularImageView;
import com.ralbero.causelist.view.CustomDialog;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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
 * Implements CustomDialog.ViewOnClickListener so that the photo, email and mobile dialogs report
 * their button taps back to this activity.
 */
public class ProfileActivity extends AppCompatActivity implements CustomDialog.ViewOnClickListener {
    Toolbar toolbar;
    private EditText displayName, userName, editUserName, tagLine, aboutMe, editUserEmail, userEmail, editUserMobile, userMobile;
    private CheckBox showProfile;
    private Button cancel, save;
    private CardView practisingCourtsLayout, practisingCategoryLayout;
    private ChipView practisingCourts, practisingCategories, interestedIn;
    CustomProgressDialog customProgressDialog;
    /**
     * Profile model from the last successful load or save. It stays null until getProfile's first
     * status 1 reply, and every chip handler and the save request read or write it.
     */
    private ProfileApi.Profile userInfo;
    private Context context;
    /**
     * Read from shared preferences in onCreate and sent as the first argument of every request
     * this screen makes.
     */
    private String userId;
    @Inject
    RequestInterface requestInterface;
    @Inject
    AppController appController;
    ChipViewAdapter chipViewAdapter;
    private CircularImageView profileImage, editprofileImage;
    CustomDialog customDialog;
    private Activity activity;
    /**
     * Map from category id to category name, read from shared preferences under "categories".
     */
    HashMap<Integer, String> categoryMap;
    /**
     * Controls whose focus or clickability setViewAttrib switches between modes. The email and
     * mobile fields are left out because they are changed only through dialogs.
     */
    ArrayList<View> views;
    /**
     * Full court list from AppController. Edit-mode chip click positions index into it, so the
     * chip order must match this list's order.
     */
    List<CourtListApi.Court> allCourts= null;
    /**
     * Full category list from AppController, indexed by chip position in edit mode for both the
     * category chips and the interest chips.
     */
    List<CategoriesApi.CategoryList> allCategories = null;
    /**
     * Rebuilt from scratch by each chip-building method, so it holds only the chips of the last
     * chip view built.
     */
    private List<Chip> chipList;
    /**
     * courts holds court names. categories and interests hold category names mapped from ids
     * through the shared preferences map.
     */
    private List<String> courts, categories, interests;
    List<String> selectedInterests = null;
    FloatingActionButton fab;
    /**
     * True in view mode and false in edit mode. The fab, photo, email and mobile handlers all
     * branch on it.
     */
    boolean editable = true;
    RadioGroup userType;
    RadioButton advocate, others;
    @Inject
    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        AnalyticsUtilities.TrackScreen(this, "Profile");
        this.activity = this;
        this.context = this;
        Injector.getRootComponent().inject(this);
        // Every request on this screen is keyed by this id, so the value must be stored before the
        // screen opens.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        // The request is asynchronous and Retrofit on Android delivers callbacks on the main
        // thread. The callback therefore runs after onCreate has assigned the view fields below.
        getProfile(userId);
        views = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_mode_edit));
        setSupportActionBar(toolbar);
        tagLine = (EditText) findViewById(R.id.tagText);
        userName = (EditText) findViewById(R.id.userName);
        showProfile = (CheckBox) findViewById(R.id.profilePrivacy);
        userEmail = (EditText) findViewById(R.id.email);
        userMobile = (EditText) findViewById(R.id.mobile);
        displayName = (EditText) findViewById(R.id.displayName);
        userType = (RadioGroup)findViewById(R.id.userType);
        advocate = (RadioButton)findViewById(R.id.usertypeAdvocate);
        others = (RadioButton)findViewById(R.id.userTypeOthers);
        aboutMe = (EditText) findViewById(R.id.aboutMe);
        profileImage = (CircularImageView) findViewById(R.id.profileImageView);
        practisingCourtsLayout = (CardView) findViewById(R.id.practisingCourtsLayout);
        practisingCategoryLayout = (CardView) findViewById(R.id.practisingCategoryLayout);
        practisingCourts = (ChipView) findViewById(R.id.practisingCourts);
        practisingCategories = (ChipView) findViewById(R.id.practisingCategory);
        interestedIn = (ChipView) findViewById(R.id.interestedIn);
        views.add(tagLine);
        views.add(displayName);
        views.add(aboutMe);
        views.add(advocate);
        views.add(others);
        views.add(userName);
        views.add(showProfile);


        // This list holds category ids, not names. The save request sends it as the interests
        // field. It is filled with the profile's interest ids when the profile loads.
        selectedInterests = new ArrayList<>();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the profile has loaded do nothing, because both branches read
                // userInfo.
                if (userInfo == null) {
                    return;
                }
                // A true editable flag means the screen is in view mode, and this click enters
                // edit mode. A false flag means the click saves. The flag is flipped at the end of
                // the edit branch, and after a successful save.
                if (editable) {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    // Makes the fields focusable and gives EditTexts the edit background. It also
                    // makes the radio buttons clickable so the user type can change.
                    setViewAttrib(views, true, true);
                    // Rebuilds all three chip views with every court or category and a checkbox,
                    // seeded from the current selections.
                    getPractisingCourts(true);
                    getPractisingCategories(true);
                    getInterests(true);
                    // Replaces the listener set in setUserDetails with one that behaves the same
                    // way. Advocate shows the court and category cards and sets type "1", and
                    // others hides them and sets type "2".
                    userType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.usertypeAdvocate) {
                                practisingCourtsLayout.setVisibility(View.VISIBLE);
                                practisingCategoryLayout.setVisibility(View.VISIBLE);
                                userInfo.setUserType("1");
                            }
                           else if (checkedId == R.id.userTypeOthers) {
                                practisingCourtsLayout.setVisibility(View.GONE);
                                practisingCategoryLayout.setVisibility(View.GONE);
                                userInfo.setUserType("2");
                            }
                        }
                    });
                    editable = false;
                } else {
                    // Copies the field text into userInfo before the request below reads it. It
                    // also sets the user type to "1" or "2", so the Integer.parseInt call
                    // succeeds.
                    updateUserInfo();
                    customProgressDialog.show();
                    // Courts are sent as comma-joined names and categories as comma-joined ids,
                    // both taken from userInfo. Interests are sent as comma-joined ids from
                    // selectedInterests.
                    requestInterface.getCauselistUpdateProfile(userId,
                            userInfo.getFname(),displayName.getText().toString(), Integer.parseInt(userInfo.getUserType()),getString(userInfo.getPracticeInCourt())
                            , getString(userInfo.getPracticeInCategory()), getString(selectedInterests), userInfo.getAbout(), userInfo.getShowProfile(), userInfo.getTag()).enqueue(new Callback<ProfileApi>() {
                        @Override
                        public void onResponse(Call<ProfileApi> call, Response<ProfileApi> response) {

                             // The dialog closes on every reply. If the status is not 1 or there
                             // is no body, editable stays false, so the next fab tap tries the
                             // save again.
                             customProgressDialog.dismiss();
                        if(response.body()!=null && response.body().getStatus()==1){
                            Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_LONG).show();
                            // The server's copy replaces the edited one. selectedInterests is not
                            // reset here, so it keeps the ids chosen while editing.
                            userInfo = response.body().getUserInfo();
                            courts = userInfo.getPracticeInCourt();
                            // Rebuilds the name lists from the returned ids before the read-only
                            // chips are drawn from them.
                            categories = getCategories();
                            interests = getInterests();
                            setUserDetails();
                            getPractisingCourts(false);
                            getPractisingCategories(false);
                            getInterests(false);
                            // Passing false for changeBackground sends EditTexts to the last
                            // branch of setViewAttrib, which stops focus but keeps the edit
                            // background.
                            setViewAttrib(views, false, false);
                            fab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mode_edit));
                            // Clearing the backgrounds once the save succeeds removes the edit
                            // styling that setViewAttrib added when edit mode started.
                            tagLine.setBackgroundResource(0);
                            userName.setBackgroundResource(0);
                            userEmail.setBackgroundResource(0);
                            userMobile.setBackgroundResource(0);
                            displayName.setBackgroundResource(0);
                            aboutMe.setBackgroundResource(0);
                            editable = true;
                        }
                        }

                        // On a network failure only the dialog closes. editable stays false, so
                        // the screen stays in edit mode with the user's edits in place.
                        @Override
                        public void onFailure(Call<ProfileApi> call, Throwable t) {

                               t.printStackTrace();
                                                                                      customProgressDialog.dismiss();
                        }
                    });
                }
            }
        });

        // The photo, email and mobile taps only do something in edit mode, which is when editable
        // is false. The Utils SHOW_*_DIALOG constants select the dialog layout in CustomDialog.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    customDialog = CustomDialog.newInstance(Utils.SHOW_PICK_IMAGE_DIALOG);
                    customDialog.show(getFragmentManager(), null);
                }
            }
        });

        userEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    customDialog = CustomDialog.newInstance(Utils.SHOW_CHANGE_MAIL_DIALOG, "Change Email");
                    customDialog.show(getFragmentManager(), null);
                }
            }
        });

        userMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editable) {
                    customDialog = CustomDialog.newInstance(Utils.SHOW_CHANGE_MOBILE_DIALOG, "Change Mobile");
                    customDialog.show(getFragmentManager(), null);
                }
            }
        });
    }

    /**
     * Maps each category id in userInfo's practice list to its name through the shared preferences
     * map, keeping the same order. For example, ids ["3","7"] give the names stored under keys 3
     * and 7. Ids are parsed to int to match the Integer keys, so a non-numeric id throws
     * NumberFormatException. An id missing from the map adds null.
     */
    List<String> getCategories() {
        List<String> selectedCategories = new ArrayList<>();
        for (int i = 0; i < userInfo.getPracticeInCategory().size(); i++) {
            selectedCategories.add(i, sharedPref.getPrefMap(context, "categories").get(Integer.parseInt(userInfo.getPracticeInCategory().get(i))));
        }
        return selectedCategories;
    }

    /**
     * Same mapping as getCategories, applied to the interest ids. The local list shadows the
     * selectedInterests field, so the field is not touched. It overloads the chip-building
     * getInterests(boolean).
     */
    List<String> getInterests() {
        List<String> selectedInterests = new ArrayList<>();
        for (int i = 0; i < userInfo.getInterestedIn().size(); i++) {
            selectedInterests.add(i, sharedPref.getPrefMap(context, "categories").get(Integer.parseInt(userInfo.getInterestedIn().get(i))));
        }
        return selectedInterests;
    }

    /**
     * Builds a comma-joined string from the List.toString form. For example, ["5","12"] becomes
     * "[5, 12]", then "5, 12", then "5,12". An empty list gives "".
     */
    String getString(List<String> strings) {
        String joined = strings.toString();
        joined = joined.trim();
        joined = joined.replace("[", "");
        joined = joined.replace("]", "");
        joined = joined.replace(", ", ",");
        joined = joined.trim();
        return joined;
    }

    /**
     * Loads the profile and draws the read-only screen. On status 1 it stores userInfo, derives
     * the name lists, builds the chips, fills the fields and locks the views. On any other status
     * or a failure it only closes the progress dialog, leaving userInfo null.
     */
    void getProfile(String uId) {
        customProgressDialog.show();
        requestInterface.getCauselistProfile(uId).enqueue(new Callback<ProfileApi>() {
            @Override
            public void onResponse(Call<ProfileApi> call, Response<ProfileApi> response) {
                customProgressDialog.dismiss();
                if (response.body() != null && response.body().getStatus() == 1) {
                    userInfo = response.body().getUserInfo();
                    // A new list is built from the interest ids, so ids added or removed while
                    // editing go into this list rather than the one held by userInfo.
                    selectedInterests = new ArrayList<>(userInfo.getInterestedIn());
                    courts = userInfo.getPracticeInCourt();
                    categories = getCategories();
                    interests = getInterests();
                    // The chips are built before setUserDetails. The lists they read were assigned
                    // just above.
                    getPractisingCourts(false);
                    getPractisingCategories(false);
                    getInterests(false);
                    setUserDetails();
                    setViewAttrib(views, false, false);
                }
            }

            @Override
            public void onFailure(Call<ProfileApi> call, Throwable t) {
                    t.printStackTrace();
                                                                      customProgressDialog.dismiss();
            }
        });
    }

    /**
     * Copies every edited field into userInfo for the save request. The show-profile flag becomes
     * "1" or "0", and the user type is "1" when advocate is checked and "2" otherwise.
     */
    void updateUserInfo() {
        userInfo.setFname(userName.getText().toString());
        userInfo.setShowProfile(showProfile.isChecked() ? "1" : "0");
        userInfo.setTag(tagLine.getText().toString());
        userInfo.setMail(userEmail.getText().toString());
        userInfo.setMobile(userMobile.getText().toString());
        userInfo.setForumDisplayName(displayName.getText().toString());
        userInfo.setAbout(aboutMe.getText().toString());
        int selectedType = advocate.isChecked()?1:2;
        userInfo.setUserType(String.valueOf(selectedType));
    }

    /**
     * Fills the fields from userInfo. The show-profile box is checked only when the value is
     * exactly "1".
     */
    void setUserDetails() {
        userName.setText(userInfo.getFname());
        showProfile.setChecked(userInfo.getShowProfile().equals("1"));
        tagLine.setText(userInfo.getTag());
        userEmail.setText(userInfo.getMail());
        userMobile.setText(userInfo.getMobile());
        displayName.setText(userInfo.getForumDisplayName());
        aboutMe.setText(userInfo.getAbout());
        toolbar.setTitle(userInfo.getFname());
        // Only the RadioGroup itself is made unclickable here. Whether the buttons respond is set
        // by setViewAttrib.
        userType.setClickable(false);
        // The listener is set before the buttons are checked below, so checking them fires it and
        // writes the same type back into userInfo.
        userType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.usertypeAdvocate) {
                    practisingCourtsLayout.setVisibility(View.VISIBLE);
                    practisingCategoryLayout.setVisibility(View.VISIBLE);
                    userInfo.setUserType("1");
                }
                else if (checkedId == R.id.userTypeOthers) {
                    practisingCourtsLayout.setVisibility(View.GONE);
                    practisingCategoryLayout.setVisibility(View.GONE);
                    userInfo.setUserType("2");
                }
            }
        });
        // A type other than "1" or "2" leaves the radio buttons and card visibility as they were.
        if(userInfo.getUserType().equals("1")){
            advocate.setChecked(true);
            others.setChecked(false);
            practisingCourtsLayout.setVisibility(View.VISIBLE);
            practisingCategoryLayout.setVisibility(View.VISIBLE);
        }
        else if(userInfo.getUserType().equals("2")){
            advocate.setChecked(false);
            others.setChecked(true);
            practisingCourtsLayout.setVisibility(View.GONE);
            practisingCategoryLayout.setVisibility(View.GONE);
        }
        // An empty URL shows the person icon as a background. Otherwise Picasso loads the URL and
        // shows the same icon while loading or on error.
        if (!userInfo.getProfile().isEmpty()) {
            Picasso.with(context)
                    .load(userInfo.getProfile())
                    .placeholder(R.drawable.ic_person)
                    .error(R.drawable.ic_person)
                    .into(profileImage);
        } else {
            profileImage.setBackgroundResource(R.drawable.ic_person);
        }
    }

    /**
     * In edit mode this builds a type 1 chip for every court in AppController, and the adapter
     * receives the current courts list so it can mark the selected ones. In view mode it builds
     * type 2 chips only for the selected court names, and taps do nothing. Each call creates a new
     * adapter and replaces the previous chip list.
     */
    void getPractisingCourts(boolean editable) {
        chipList = new ArrayList<>();
        if(editable) {
            allCourts = appController.courtList;
            chipViewAdapter = new CustomChipviewAdapter(context, courts, null, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CheckBox selectCourt = (CheckBox) view.findViewById(R.id.selectChip);
                    // The checkbox state after the tap decides the action. If checked, the court
                    // name at this position in allCourts is added. If not, List.remove(Object)
                    // removes the first equal name.
                    if (selectCourt.isChecked()) {
                        selectCourt.setChecked(true);
                        courts.add(allCourts.get(position).getCourtname());
                        userInfo.setPracticeInCourt(courts);
                        practisingCourts.refresh();
                     }
                     else {
                        selectCourt.setChecked(false);
                        courts.remove(allCourts.get(position).getCourtname());
                        userInfo.setPracticeInCourt(courts);
                    }

                    practisingCourts.refresh();
                }
            });
            for (int i = 0; i < allCourts.size(); i++) {
                chipList.add(new CustomChip(allCourts.get(i).getCourtname(), 1));
            }
            // Selection is handled by the adapter's item listener, and this chip listener does
            // nothing.
            practisingCourts.setOnChipClickListener(new OnChipClickListener() {
                @Override
                public void onChipClick(Chip chip) {

                }
            });
            Log.i("selectedCourts", "3 " + allCourts);
            practisingCourts.setAdapter(chipViewAdapter);
            practisingCourts.setChipList(chipList);
            practisingCourts.refresh();

        }
        else {
            chipViewAdapter = new CustomChipviewAdapter(context, courts, null, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            for (int i = 0; i < courts.size(); i++) {
                chipList.add(new CustomChip(courts.get(i), 2));
            }
            Log.i("selectedCourts", "4 " + courts);
            practisingCourts.setAdapter(chipViewAdapter);
            practisingCourts.setChipList(chipList);
            practisingCourts.refresh();
        }
    }

    /**
     * Follows the same pattern as getPractisingCourts, with two lists. Names go into categories
     * for the chips, and ids go into userInfo's practice category list, which the save request
     * joins with getString.
     */
    void getPractisingCategories(boolean editable) {
        chipList = new ArrayList<>();
        allCategories = appController.categoriesApi.getCategoryList();
        sharedPref.getPrefMap(context, "categories");
        if(editable) {
            chipViewAdapter = new CustomChipviewAdapter(context, null, categories, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CheckBox selectCategory = (CheckBox) view.findViewById(R.id.selectChip);
                    if (selectCategory.isChecked()) {
                        selectCategory.setChecked(true);
                        categories.add(allCategories.get(position).getCategoryName());
                        // The id is added to the list returned by userInfo, so the save sees it
                        // without a separate setter call.
                        userInfo.getPracticeInCategory().add(allCategories.get(position).getCategoryId());
                        practisingCategories.refresh();
                    }
                    else {
                        selectCategory.setChecked(false);
                        categories.remove(allCategories.get(position).getCategoryName());
                        // A String id is passed, so remove(Object) drops the first equal id rather
                        // than an index.
                        userInfo.getPracticeInCategory().remove(allCategories.get(position).getCategoryId());
                    }

                    practisingCategories.refresh();
                }
            });
            for (int i = 0; i < allCategories.size(); i++) {
                chipList.add(new CustomChip(allCategories.get(i).getCategoryName(), 1));
            }
            practisingCategories.setOnChipClickListener(new OnChipClickListener() {
                @Override
                public void onChipClick(Chip chip) {

                }
            });
        }
        else{
            chipViewAdapter = new CustomChipviewAdapter(context, null, categories, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            for (int i = 0; i < categories.size(); i++) {
                chipList.add(new CustomChip(categories.get(i), 2));
            }
        }
        practisingCategories.setAdapter(chipViewAdapter);
        practisingCategories.setChipList(chipList);
    }

    /**
     * Follows the same pattern as getPractisingCategories for the interests chip view. Names go
     * into interests and userInfo, and ids go into selectedInterests, which the save request
     * sends.
     */
    void getInterests(boolean editable) {
        chipList = new ArrayList<>();
        allCategories = appController.categoriesApi.getCategoryList();
        categoryMap = sharedPref.getPrefMap(context, "categories");
        if(editable) {
            chipViewAdapter = new CustomChipviewAdapter(context, null, interests, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CheckBox selectInterest = (CheckBox) view.findViewById(R.id.selectChip);
                    if (selectInterest.isChecked()) {
                        selectInterest.setChecked(true);
                        interests.add(allCategories.get(position).getCategoryName());
                        // Ids are tracked separately from names, since the interests field of the
                        // save request takes comma-joined ids.
                        selectedInterests.add(allCategories.get(position).getCategoryId());
                        userInfo.setInterestedIn(interests);
                        interestedIn.refresh();
                    }
                    else {
                        selectInterest.setChecked(false);
                        interests.remove(allCategories.get(position).getCategoryName());
                        selectedInterests.remove(allCategories.get(position).getCategoryId());
                        userInfo.setInterestedIn(interests);
                    }
                    interestedIn.refresh();
                }
            });
            for (int i = 0; i < allCategories.size(); i++) {
                chipList.add(new CustomChip(allCategories.get(i).getCategoryName(), 1));
            }
            interestedIn.setOnChipClickListener(new OnChipClickListener() {
                @Override
                public void onChipClick(Chip chip) {

                }
            });
        }
        else{
            // In view mode the chips show the interest names derived from the profile's ids.
            chipViewAdapter = new CustomChipviewAdapter(context, null, interests, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            Log.i("selected", "interested in "+interests);
            for (int i = 0; i < interests.size(); i++) {
                chipList.add(new CustomChip(interests.get(i), 2));
            }
        }
        interestedIn.setAdapter(chipViewAdapter);
        interestedIn.setChipList(chipList);
    }

    /**
     * visiblity means enabled. Radio buttons are always made focusable but clickable only when it
     * is true. AppCompatActivity inflates a layout CheckBox as AppCompatCheckBox, so showProfile
     * is shown or made invisible while keeping its space. For example, passing false and false
     * makes tagLine unfocusable, advocate unclickable and showProfile invisible.
     */
    void setViewAttrib(@NonNull ArrayList<View> views, boolean visiblity, boolean changeBackground) {
        View view;
        for (int i = 0; i < views.size(); i++) {
            view = views.get(i);
            if(view instanceof RadioGroup || view instanceof RadioButton){
                view.setFocusable(true);
                view.setClickable(visiblity);
            }
            else{
                if (view instanceof AppCompatCheckBox) {
                    if (visiblity) {
                        view.setVisibility(View.VISIBLE);
                    } else view.setVisibility(View.INVISIBLE);
                }
                else if (view instanceof EditText && changeBackground) {
                    // setFocusableInTouchMode(true) runs last, so the EditText ends up focusable.
                    // This branch runs only on the edit call, where visiblity is true.
                    view.setFocusable(visiblity);
                    view.setFocusableInTouchMode(true);
                    view.setBackgroundResource(R.drawable.edittext_background);
                }
                else {
                    // setFocusable runs last, so a false value also clears the touch-mode focus
                    // set on the line before.
                    view.setFocusableInTouchMode(true);
                    view.setFocusable(visiblity);
                }
            }
        }
    }

    @Override
    public void submitOnClickListener(View submitView, Bundle data) {

        // The request codes must match the cases in onActivityResult. CAPTURE_IMAGE is the
        // camera, and PICK_FROM_GALLERY is the gallery chooser, which also offers the pick
        // intent.
        if (submitView.getId() == R.id.openCamera) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, Utils.CAPTURE_IMAGE);
        } else if (submitView.getId() == R.id.openGallery) {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");

            // Pick Action
            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(chooserIntent, Utils.PICK_FROM_GALLERY);
        } else if (submitView.getId() == R.id.submitEmailChange) {
            updateEmailRequest(data.getString("newEmail"));
        } else if (submitView.getId() == R.id.submitMobileChange) {
            updateMobileRequest(data.getString("newMobile"));
        }
    }

    @Override
    public void cancelOnClickListener(View cancelView, Bundle data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap newImage;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Utils.CAPTURE_IMAGE:
                    Bundle extras = data.getExtras();
                    // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap
                    // under the "data" extra.
                    newImage = (Bitmap) extras.get("data");
                    uploadImageToServer(newImage);
                    break;
                case Utils.PICK_FROM_GALLERY:
                    InputStream imageStream = null;
                    try {
                        // The chosen content URI is read through the ContentResolver. The stream
                        // is closed in the finally block whether decoding succeeds or not.
                        imageStream = context.getContentResolver().openInputStream(data.getData());
                        if (imageStream != null) {
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(imageStream);
                            Bitmap newImage2 = BitmapFactory.decodeStream(bufferedInputStream);
                            uploadImageToServer(newImage2);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                                            } finally {
                        if (imageStream != null) {
                            try {
                                imageStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // CHANGE_MOBILE_CONFIRM_OTP is the OTP screen started by updateMobileRequest.
                // The new number is shown only after that screen returns RESULT_OK.
                case Utils.CHANGE_MOBILE_CONFIRM_OTP:
                    userMobile.setText(data.getStringExtra("newMobile"));
                    Snackbar.make(activity.findViewById(android.R.id.content), "Mobile number updated successfully", Snackbar.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Shows the new bitmap at once, then uploads it as Base64 JPEG. On status 1 the bitmap stays.
     * On any other status the old profile URL is reloaded and the server message is shown.
     */
    void uploadImageToServer(final Bitmap newImage) {
        profileImage.setImageBitmap(newImage);
        String imageString = bitmapToBase64(newImage);
        requestInterface.getCauselistUpdateProfilePhoto(userId, imageString).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    // Routing a missing body to onFailure gives HTTP errors the same revert and
                    // message as network failures. For example, a 500 reply logs "HTTP 500" and
                    // restores the old photo.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // The body is read in full once. A malformed reply only prints the exception
                    // and leaves the new bitmap showing.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (status == 1) {
                        profileImage.setImageBitmap(newImage);
                    } else {
                        Picasso.with(context)
                                .load(userInfo.getProfile())
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(profileImage);
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
                // Reverts to the stored photo URL if there is one, otherwise to the person icon.
                // The user is then told about the connection error.
                if (!userInfo.getProfile().isEmpty()) {
                    Picasso.with(context)
                            .load(userInfo.getProfile())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(profileImage);
                } else {
                    profileImage.setImageResource(R.drawable.ic_person);
                }
                Snackbar.make(activity.findViewById(android.R.id.content), getString(R.string.connectionError), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Always compresses to JPEG at quality 50, whatever the source format. NO_WRAP keeps the
     * Base64 text on one line. The result is null if encoding runs out of memory.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String base64 = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
                    }
        return base64;
    }

    /**
     * Sends the new email. On status 1 the field shows the new address along with the server
     * message. Any other status shows only the message. A missing body or a network failure
     * changes nothing on screen.
     */
    void updateEmailRequest(final String email) {
        requestInterface.getCauselistEditEmail(userId, email).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    if (status == 1) {
                        userEmail.setText(email);
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
            }
        });
    }

    /**
     * Sends the new number for the user. The OTP screen receives it under "extra.Mobile" with a
     * fixed action string. Any status other than 1 shows the server message. A missing body or a
     * network failure changes nothing on screen.
     */
    void updateMobileRequest(final String mobile) {
        requestInterface.getCauselistEditMobile(userId, mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // A status of 1 does not change the number yet. It opens OTP verification, and
                    // the new number is applied from onActivityResult under
                    // CHANGE_MOBILE_CONFIRM_OTP.
                    if (status == 1) {

                        startActivityForResult(new Intent(context, OTPActivity.class).setAction("action.OTP.Change.Mobile").putExtra("extra.Mobile", mobile), Utils.CHANGE_MOBILE_CONFIRM_OTP);
                    } else {
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
            }
        });
    }
}
