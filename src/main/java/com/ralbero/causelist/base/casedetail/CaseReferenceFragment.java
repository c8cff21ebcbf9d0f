/*
 * Shows the reference data attached to one court case: its tags as chips, its applicable acts with
 * optional sections, and its related judgements. newInstance puts a CaseDetails in the arguments,
 * and onCreateView reads it, builds the shared click listeners and renders the three sections into
 * their containers. Adding an item opens another activity for a result; detaching one asks the
 * user to confirm and then sends a request. After a successful change the fragment asks the
 * hosting CaseDetailActivity to reload, and populateDetails redraws with the new data. caseDetail,
 * userId and the alertDialog field are shared by all these paths.
 */
package com.ralbero.causelist.base.casedetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.CaseDetailTagsChipAdapter;
import com.ralbero.causelist.adapter.ClientChipViewAdapter;
import com.ralbero.causelist.base.bareacts.BareActSectionActivity;
import com.ralbero.causelist.base.bareacts.BareActSectionContentActivity;
import com.ralbero.causelist.base.judgements.JudgementActivity;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.bareacts_model.BareActsListApi;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.TagsChip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a CaseDetailActivity, because onActivityResult, the refresh listener
 * and the success handlers all cast getActivity() to it.
 */
public class CaseReferenceFragment extends Fragment {
    Context context;
    View rootView;
    CustomProgressDialog customProgressDialog;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    CustomChromeTab customChromeTab;
    AlertDialog alertDialog;
    String userId;
    CaseDetails caseDetail;
    String notes;
    ImageView mapActButton, mapJudgementButton, mapTagButton;
    LinearLayout actContainer, judgementContainer, tagsContainer;
    /**
     * TextView.setTextSize(float) reads these as scaled pixels. Main rows use 20 and sub-rows such
     * as sections and judge names use 16.
     */
    final int DYNAMIC_TEXT_SIZE = 20;
    final int DYNAMIC_TEXT_SIZE_SMALL = 16;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Points to the most recently created instance, set in onCreate. getInstance returns null
     * until the first onCreate runs.
     */
    private static CaseReferenceFragment mInstance;
    private ChipView tagsChipView;
    /**
     * Rebuilt on each setTagsList call that has at least one tag.
     */
    List<Chip> chipTagsList, chipClientList;
    CaseDetailTagsChipAdapter chipAdapterTags;
    ClientChipViewAdapter chipAdapterClients;

    public static CaseReferenceFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so a newer instance replaces an older one here.
        mInstance = this;
    }

    public CaseReferenceFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the case in the arguments under "extra.CaseDetails". onCreateView and populateDetails
     * both read and write that key, so the names must stay the same.
     */
    public static CaseReferenceFragment newInstance(CaseDetails caseDetails) {
        CaseReferenceFragment fragment = new CaseReferenceFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra.CaseDetails", caseDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_case_reference, container, false);
        // context is the hosting activity. It is used for dialogs, intents and toasts, and is null
        // until the fragment is attached.
        context = getActivity();
        // Injection must run before sharedPref is read on the next line. Otherwise the @Inject
        // fields are still null.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        // The argument is required. A fragment built without newInstance has no arguments, and the
        // calls that follow would fail.
        caseDetail = getArguments().getParcelable("extra.CaseDetails");
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshCaseReference);
        mapActButton = (ImageView) rootView.findViewById(R.id.mapAct);
        mapJudgementButton = (ImageView) rootView.findViewById(R.id.mapJudgement);
        mapTagButton = (ImageView) rootView.findViewById(R.id.mapTagToCase);
        actContainer = (LinearLayout) rootView.findViewById(R.id.caseDetailActContainer);
        judgementContainer = (LinearLayout) rootView.findViewById(R.id.caseDetailJudgementContainer);
        tagsContainer = (LinearLayout) rootView.findViewById(R.id.tagsContainer);
        tagsChipView = (ChipView) rootView.findViewById(R.id.caseDetailTagContainer);
        // notes is read here from the case but not shown in this fragment's views.
        notes = caseDetail.getCaseDetail().getNotes();
        mapActButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.MAP_ACT marks an act mapping. onActivityResult uses it to pick the
                // analytics event.
                startActivityForResult(new Intent(context, MapActsActivity.class).putExtra("extra.CaseNid", caseDetail.getCaseDetail().getNid()), Utils.MAP_ACT);
            }
        });
        mapJudgementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.MAP_JUDGEMENT marks a judgement mapping and must match the check in
                // onActivityResult.
                startActivityForResult(new Intent(context, JudgementActivity.class).putExtra("SelectedCaseId", caseDetail.getSubscriptionId()), Utils.MAP_JUDGEMENT);
            }
        });
        mapTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddTagActivity.class);
                intent.putExtra("extra.CaseID", caseDetail.getSubscriptionId());
                intent.putStringArrayListExtra("extra.TagsArray", new ArrayList<>(caseDetail.getTagsList()));
                // Utils.MAP_TAG marks a tag edit. The current tags are sent as a copied
                // ArrayList so the tag screen starts from the case's existing tags.
                startActivityForResult(intent, Utils.MAP_TAG);
            }
        });
        // All the row listeners are assigned before the setActsList and setJudgementList calls at
        // the end of this method. Those methods attach these fields to each row, so calling them
        // earlier would leave the rows with null listeners.
        actItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CaseDetails.ActList selectedAct = (CaseDetails.ActList) view.getTag();
                // An act row opens the section text directly when the act has a real section. A
                // null section id or "-" means there is none, and then the act's section list
                // opens instead.
                if (selectedAct.getSectionId() != null &&  !selectedAct.getSectionId().equals("-")) {
                    startActivity(new Intent(context, BareActSectionContentActivity.class)
                            .putExtra("actId", selectedAct.getActId())
                            .putExtra("sectionId", selectedAct.getSectionId())
                            .putExtra("actName", selectedAct.getActName())
                            .putExtra("sectionName", selectedAct.getSectionNo() + ": " + selectedAct.getSectionName()));
                } else {
                    // Builds a minimal BareActsList holding only the id and name, because that is
                    // all this fragment has for the act.
                    BareActsListApi.BareActsList bareActsList = new BareActsListApi.BareActsList();
                    bareActsList.setActId(selectedAct.getActId());
                    bareActsList.setName(selectedAct.getActName());
                    startActivity(new Intent(context, BareActSectionActivity.class).putExtra("bareAct", bareActsList));
                }

            }
        };
        // Used only on section sub-rows, which setActsList creates only when a section exists. So
        // unlike actItemClick it does not check the section id.
        actSectionItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CaseDetails.ActList selectedAct = (CaseDetails.ActList) view.getTag();
                startActivity(new Intent(context, BareActSectionContentActivity.class)
                        .putExtra("actId", selectedAct.getActId())
                        .putExtra("sectionId", selectedAct.getSectionId())
                        .putExtra("actName", selectedAct.getActName())
                        .putExtra("sectionName", selectedAct.getSectionNo() + ": " + selectedAct.getSectionName()));
            }
        };
        // Long-press on an act row or its section row opens the detach dialog. Returning true
        // consumes the event, so the normal click does not also fire.
        actItemLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CaseDetails.ActList selectedAct = (CaseDetails.ActList) view.getTag();
                deleteAct(selectedAct);
                return true;
            }
        };
        // The case's judgement is turned into the list model the chrome tab expects. The fields
        // the case does not carry are passed as empty strings, and the PDF value fills two
        // positions.
        judgementClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CaseDetails.JudgementList judgementList = (CaseDetails.JudgementList) view.getTag();
                JudgementListApi.JudgementList selectedJudgement = new JudgementListApi.JudgementList(judgementList.getJudgementId(), judgementList.getCaseTitle(),
                        "", "", judgementList.getDate(), "", judgementList.getJudgementPdf(),
                        judgementList.getJudgementPdf(), judgementList.getJudgeName(), "", "");

                customChromeTab.setModel(context, selectedJudgement);
                customChromeTab.launch();
            }
        };
        // Both the title row and the judge row of a judgement carry this listener, so a long-press
        // on either one offers to detach it.
        judgementLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CaseDetails.JudgementList judgementList = (CaseDetails.JudgementList) view.getTag();
                deleteJudgement(judgementList);
                return true;
            }
        };
        // The first render reads the same lists that populateDetails later refreshes.
        setTagsList(caseDetail.getTagsList());
        setActsList(caseDetail.getActList());
        setJudgementList(caseDetail.getJudgementList());
        return rootView;
    }

    /**
     * Replaces the case shown and redraws all three sections. It needs the views from onCreateView
     * to exist, because the set methods use the container fields.
     */
    public void populateDetails(CaseDetails caseDetails) {
        caseDetail = caseDetails;
        // The fresh case is written back into the arguments, so a later onCreateView, for example
        // after the view is recreated, shows the latest data and not the case from newInstance.
        getArguments().putParcelable("extra.CaseDetails", caseDetail);
        setTagsList(caseDetails.getTagsList());
        setActsList(caseDetail.getActList());
        setJudgementList(caseDetail.getJudgementList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result triggers a reload, whatever the request code. Only the three known codes
        // also log an analytics event, and a cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            ((CaseDetailActivity) getActivity()).getCaseDetails(this);
            if (requestCode == Utils.MAP_ACT)
                AnalyticsUtilities.TrackEvent("Case Detail", "Add Act", "Act Added");
            else if (requestCode == Utils.MAP_JUDGEMENT)
                AnalyticsUtilities.TrackEvent("Case Detail", "Add Judgement", "Judgement Added");
            else if(requestCode==Utils.MAP_TAG)
                AnalyticsUtilities.TrackEvent("Case Detail", "Add Tag", "Tag Added");
        }
    }

    /**
     * tagsContainer holds only the "add a tag" prompt, and tagsChipView holds the chips. Exactly
     * one of the two is made visible.
     */
    void setTagsList(final List<String> tagsList) {
        tagsContainer.removeAllViews();
        // The list is dereferenced without a null check here, unlike the act and judgement lists,
        // so the caller passes a list.
        if (tagsList.size() > 0) {
            tagsContainer.setVisibility(View.GONE);
            tagsChipView.setVisibility(View.VISIBLE);
            chipTagsList = new ArrayList<>();
            // A short tap on a chip does nothing. A long tap looks up the tag by position in the
            // list passed to this call and offers to remove it.
            chipAdapterTags = new CaseDetailTagsChipAdapter(context, tagsList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            }, new OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    removeTagFromCase(tagsList.get(position));
                }
            });
            // Each tag becomes one TagsChip, in list order, so chip positions match the indexes
            // used by the long-click handler.
            for (int i = 0; i < tagsList.size(); i++) {
                chipTagsList.add(new TagsChip(tagsList.get(i), 1));
            }
            tagsChipView.setAdapter(chipAdapterTags);
            tagsChipView.setChipList(chipTagsList);
            tagsChipView.refresh();
        } else {
            tagsChipView.setVisibility(View.GONE);
            tagsContainer.removeAllViews();
            tagsContainer.setVisibility(View.VISIBLE);
            // With no tags, a tappable prompt opens the tag screen with the same extras and
            // request code as mapTagButton.
            TextView txtAddTag = new TextView(getActivity());
            txtAddTag.setText(String.format(getString(R.string.caseDiaryAdd), " a tag"));
            txtAddTag.setTextSize(DYNAMIC_TEXT_SIZE);
            txtAddTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddTagActivity.class);
                    intent.putExtra("extra.CaseID", caseDetail.getSubscriptionId());
                    intent.putStringArrayListExtra("extra.TagsArray", new ArrayList<>(caseDetail.getTagsList()));
                    startActivityForResult(intent, Utils.MAP_TAG);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are in pixels.
            params.setMargins(10, 5, 10, 5);
            txtAddTag.setLayoutParams(params);
            tagsContainer.addView(txtAddTag);
        }
    }

    /**
     * These listener fields are filled in onCreateView and shared by every row that setActsList
     * and setJudgementList create.
     */
    View.OnClickListener actItemClick, actSectionItemClick;
    View.OnClickListener judgementClick;
    View.OnLongClickListener actItemLongClick, judgementLongClick,clientItemLongClickListener;

    /**
     * Each act produces a name row, then a section row if the act has a real section, then a
     * divider. For two acts where only the first has a section, that makes 3 + 2 = 5 child views.
     * A null or empty list shows a prompt instead.
     */
    void setActsList(List<CaseDetails.ActList> actArrayList) {
        actContainer.removeAllViews();
        if (actArrayList != null && actArrayList.size() > 0) {
            for (int i = 0; i < actArrayList.size(); i++) {
                TextView child = new TextView(getActivity());
                child.setText(actArrayList.get(i).getActName());
                child.setTag(actArrayList.get(i));
                child.setTextSize(DYNAMIC_TEXT_SIZE);
                child.setOnClickListener(actItemClick);
                child.setOnLongClickListener(actItemLongClick);
                actContainer.addView(child);
                // A null section id or "-" means there is no section, so no
                // section row is added. For example, section 302 named "Punishment" shows as "302.
                // Punishment".
                if (actArrayList.get(i).getSectionId() != null && !actArrayList.get(i).getSectionId().equals("-")) {
                    // The section row reuses the same ActList as its tag, so both click paths and
                    // the long-press detach work on the same entry.
                    child = new TextView(getActivity());
                    child.setText(actArrayList.get(i).getSectionNo() + ". " + actArrayList.get(i).getSectionName());
                    child.setTag(actArrayList.get(i));
                    child.setTextSize(DYNAMIC_TEXT_SIZE_SMALL);
                    child.setOnClickListener(actSectionItemClick);
                    child.setOnLongClickListener(actItemLongClick);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 5, 0, 0);
                    child.setLayoutParams(params);
                    actContainer.addView(child);
                }
                // The divider follows every act, the last one included.
                actContainer.addView(getDivider());
            }
        } else {
            // This repeats the clear done at the top of the method and leaves just the single
            // prompt view.
            actContainer.removeAllViews();
            TextView txtAddAct = new TextView(getActivity());
            txtAddAct.setText(String.format(getString(R.string.caseDiaryAdd), " an Applicable Act"));
            txtAddAct.setTextSize(DYNAMIC_TEXT_SIZE);
            txtAddAct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(context, MapActsActivity.class).putExtra("extra.CaseNid", caseDetail.getCaseDetail().getNid()), Utils.MAP_ACT);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 5, 10, 5);
            txtAddAct.setLayoutParams(params);
            actContainer.addView(txtAddAct);
        }
    }

    /**
     * Each judgement adds a title row, a one-line "by <judge>" row cut off with an ellipsis, and a
     * divider: three views per judgement. A null or empty list shows a prompt that opens
     * JudgementActivity.
     */
    void setJudgementList(List<CaseDetails.JudgementList> judgementList) {
        judgementContainer.removeAllViews();
        if (judgementList != null && judgementList.size() > 0) {
            for (int i = 0; i < judgementList.size(); i++) {
                TextView child = new TextView(getActivity());
                child.setText(judgementList.get(i).getCaseTitle());
                child.setTextSize(DYNAMIC_TEXT_SIZE);
                child.setTag(judgementList.get(i));
                child.setOnClickListener(judgementClick);
                child.setOnLongClickListener(judgementLongClick);
                judgementContainer.addView(child);
                // The judge row carries the same tag and listeners as the title row, so tapping
                // either one opens the judgement.
                child = new TextView(getActivity());
                child.setText("by " + judgementList.get(i).getJudgeName());
                child.setTextSize(DYNAMIC_TEXT_SIZE_SMALL);
                child.setSingleLine(true);
                child.setEllipsize(TextUtils.TruncateAt.END);
                child.setTag(judgementList.get(i));
                child.setOnClickListener(judgementClick);
                child.setOnLongClickListener(judgementLongClick);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 5, 0, 0);
                child.setLayoutParams(params);
                judgementContainer.addView(child);
                judgementContainer.addView(getDivider());
            }
        } else {
            judgementContainer.removeAllViews();
            TextView child = new TextView(getActivity());
            child.setText(String.format(getString(R.string.caseDiaryAdd), " a Related Judgement"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 5, 10, 5);
            child.setLayoutParams(params);
            child.setTextSize(DYNAMIC_TEXT_SIZE);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(context, JudgementActivity.class).putExtra("SelectedCaseId", caseDetail.getSubscriptionId()), Utils.MAP_JUDGEMENT);
                }
            });
            judgementContainer.addView(child);
        }
    }

    /**
     * On confirm, the tag is removed from the local case list at once. The remaining tags are
     * joined with commas and sent as the full new tag set. For example, tags [civil, urgent] with
     * "urgent" removed send "civil". On success the case is reloaded.
     */
    void removeTagFromCase(final String tag) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Remove Tag");
        alertDialog.setMessage("Do you want to remove " + tag + " from this case?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AnalyticsUtilities.TrackEvent("Case Detail", "Delete Tag", "Tag Deleted");
                dialogInterface.dismiss();
                // The local list is changed before the request is sent. If the call fails, the tag
                // is put back locally.
                if (caseDetail.getTagsList().contains(tag)) {
                    // Removing only when present means a tag listed twice loses just one copy per
                    // confirm.
                    caseDetail.getTagsList().remove(tag);
                }
                // An empty list joins to an empty string, which is what gets sent when the last
                // tag is removed.
                String tags = TextUtils.join(",", caseDetail.getTagsList());
                Call<ResponseBody> responseBodyCall = requestInterface.getCauselistAddTags(userId, caseDetail.getSubscriptionId(), tags);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An empty body is treated like a network failure, so the same path
                        // restores the tag and shows the connection error.
                        if (response.body() == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(response.body().string());
                            int status = responseJson.getInt("status");
                            String message = responseJson.getString("message");
                            // Status 1 means success and triggers a reload. Any other status only
                            // shows the server's message, and the local list keeps the tag
                            // removed.
                            if (status == 1)
                            {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                // The response can arrive after the fragment has been detached, so
                                // the reload is skipped when there is no activity.
                                if (getActivity() != null)
                                    ((CaseDetailActivity) getActivity()).getCaseDetails(CaseReferenceFragment.this);
                            }
                            else {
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
                        // Puts the tag back at the end of the list if it is missing, then redraws
                        // the chips, so the screen matches the unchanged server state. The tag's
                        // original position is not kept.
                        if (!caseDetail.getTagsList().contains(tag)) {
                            caseDetail.getTagsList().add(tag);
                        }
                        setTagsList(caseDetail.getTagsList());
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds one styled string: the title is bold, black and 40 px, then " by " at 30 px, then the
     * text in italic black at 35 px. For example, title "A v B" and text "X" give "A v B by X".
     */
    CharSequence getJudgementText(String title, String text) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        SpannableString spannableString1 = new SpannableString(title);
        // AbsoluteSizeSpan with a single int takes a size in pixels.
        spannableString1.setSpan(new AbsoluteSizeSpan(40), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(boldSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Flag 0 is passed where the other spans use SPAN_INCLUSIVE_INCLUSIVE. The color covers
        // the whole title, and " by " gets no color span.
        spannableString1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString1.length(), 0);
        SpannableString spannableString2 = new SpannableString(" by ");
        spannableString2.setSpan(new AbsoluteSizeSpan(30), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString spannableString3 = new SpannableString(text);
        spannableString3.setSpan(new AbsoluteSizeSpan(35), 0, spannableString3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString3.setSpan(italicSpan, 0, spannableString3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString3.length(), 0);
        return TextUtils.concat(spannableString1, spannableString2, spannableString3);
    }

    /**
     * Returns a new full-width divider on every call, because a view can have only one parent and
     * each row needs its own.
     */
    View getDivider() {
        View view = new View(context);
        // The height of 1 is in pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(Color.GRAY);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("Case Detail", "Case Reference", "Reference Viewed");
        // The refresh listener is attached again on each resume, replacing the earlier one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once. The swipe only starts the reload and does not
                // wait for it to finish.
                swipeRefreshLayout.setRefreshing(false);
                ((CaseDetailActivity) getActivity()).getCaseDetails(CaseReferenceFragment.this);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    /**
     * Opens a custom confirm dialog from layout_unsubscribe with its permanent-delete option
     * hidden. On confirm it sends a "remove" request for the act and section, then reloads on
     * success. The dialog is stored in the shared alertDialog field so its own buttons can close
     * it.
     */
    void deleteAct(final CaseDetails.ActList selectedAct) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_unsubscribe, null);
        TextView dialog_message = (TextView) dialogView.findViewById(R.id.dialogMessage);
        Button positiveButton = (Button) dialogView.findViewById(R.id.dialogPositiveButton);
        Button negativeButton = (Button) dialogView.findViewById(R.id.dialogNegativeButton);
        dialogView.findViewById(R.id.permanentCheckContainer).setVisibility(View.GONE);
        String actName = selectedAct.getActName();
        // The act name is shortened to its first six characters. For example, "Indian Penal Code"
        // shows as "Indian...". A name shorter than six is shown whole, and a null name would
        // throw here.
        dialog_message.setText("Do you want to detach \"" + actName.substring(0, Math.min(6, actName.length())) + "...\" from this case.");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtilities.TrackEvent("Case Detail", "Delete Act", "Act Deleted");
                // The field can point to a dialog opened earlier by deleteJudgement. This
                // dismisses whatever dialog the field holds now, which is the one just shown,
                // because show() in this method set it last.
                if (alertDialog != null)
                    alertDialog.dismiss();
                String actId = selectedAct.getActId(), sectionId = "";
                // A null or empty section id is sent as "-", the same marker setActsList treats as
                // having no section.
                sectionId = selectedAct.getSectionId() != null ? selectedAct.getSectionId() : "";
                if (sectionId.isEmpty())
                    sectionId = "-";
                customProgressDialog.show();
                // The progress dialog stays up until one of the callbacks dismisses it. Both
                // callbacks, and the empty-body return, call dismiss first.
                Call<ResponseBody> responseBodyCall = requestInterface.getCauselistAddCaseAct(userId, caseDetail.getCaseDetail().getNid(), "remove", actId, sectionId);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        customProgressDialog.dismiss();
                        // Unlike tag removal, nothing was changed locally before this call, so a
                        // failure only shows the error and needs no rollback.
                        if (response.body() == null) {
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(response.body().string());
                            int status = responseJson.getInt("status");
                            String message = responseJson.getString("message");
                            // The screen changes only after a reload confirmed by the server. A
                            // non-1 status leaves the act shown and displays the server's message.
                            if (status == 1) {
                                if (getActivity() != null)
                                    ((CaseDetailActivity) getActivity()).getCaseDetails(CaseReferenceFragment.this);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            else {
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
                        // A transport failure leaves the case unchanged and only reports the
                        // connection error.
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        // Assigned after the button listeners are set but before any click can happen, so the
        // listeners always find the dialog that owns them.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("Detach Act!")
                .setCancelable(true)
                .setView(dialogView)
                .show();
    }

    /**
     * Works like deleteAct but sends the judgement's id with "remove" to the case-judgement
     * mapping call, keyed by the subscription id, not the case nid.
     */
    void deleteJudgement(final CaseDetails.JudgementList selectedJudgement) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_unsubscribe, null);
        TextView dialog_message = (TextView) dialogView.findViewById(R.id.dialogMessage);
        Button positiveButton = (Button) dialogView.findViewById(R.id.dialogPositiveButton);
        Button negativeButton = (Button) dialogView.findViewById(R.id.dialogNegativeButton);
        dialogView.findViewById(R.id.permanentCheckContainer).setVisibility(View.GONE);
        String caseTitle = selectedJudgement.getCaseTitle();
        // The case title is shortened to twenty characters before "...". For example, a
        // 30-character title shows its first 20 characters.
        dialog_message.setText("Do you want to detach \"" + caseTitle.substring(0, Math.min(20, caseTitle.length())) + "...\" from this case.");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtilities.TrackEvent("Case Detail", "Delete Judgement", "Judgement Deleted");
                if (alertDialog != null)
                    alertDialog.dismiss();
                customProgressDialog.show();
                // The action "remove" is given as the last argument here, while the act call takes
                // it before the ids. The parameter order differs between the two request methods.
                Call<ResponseBody> responseBodyCall = requestInterface.getMapCaseJudgement(userId, caseDetail.getSubscriptionId(),
                        selectedJudgement.getJudgementId(), "remove");
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        customProgressDialog.dismiss();
                        // An empty body is reported as a connection error without a reload,
                        // matching the act path.
                        if (response.body() == null) {
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(response.body().string());
                            int status = responseJson.getInt("status");
                            String message = responseJson.getString("message");
                            if (status == 1) {
                                if (getActivity() != null)
                                    ((CaseDetailActivity) getActivity()).getCaseDetails(CaseReferenceFragment.this);
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            else {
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
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });

        // This replaces the shared field, so the last dialog opened is the one the buttons
        // dismiss.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("Detach Judgement!")
                .setCancelable(true)
                .setView(dialogView)
                .show();

    }
}
