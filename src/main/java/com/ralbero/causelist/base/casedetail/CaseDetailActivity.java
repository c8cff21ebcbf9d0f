/*
 * Shows one case's details in four tabs and offers sharing and a calendar reminder from the
 * overflow menu. onCreate injects dependencies, reads the case id from the extra.CaseNid extra and
 * calls getCaseDetails. The response is stored in caseDetail and used to build the tab pager. The
 * fragment overload of getCaseDetails fetches again and hands the new data to the asking tab
 * through that fragment class's getInstance. The menu handlers and the string builders all read
 * caseDetail, so they rely on a completed fetch.
 */
package com.ralbero.causelist.base.casedetail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class CaseDetailActivity extends AppCompatActivity {
    Context context;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    CustomProgressDialog customProgressDialog;
    private String caseNid;
private String userId;
    Toolbar toolbar;
    TabLayout tabLayout;
    /**
     * Latest server response; it is replaced on every fetch and shared by the pager, the menu
     * actions and the text builders.
     */
    CaseDetails caseDetail;
    final String MENU_SHARE_B="Share(Brief)";
    final String MENU_SHARE_D="Share(Detail)";
    final String MENU_REMINDER="Reminder";
    /**
     * Menu order comes from this array, and onOptionsItemSelected matches items by these exact
     * titles. The titles can serve as switch labels because each is a final field set from a
     * literal.
     */
    final String[]menuArray={MENU_SHARE_B,MENU_SHARE_D,MENU_REMINDER};
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout=(TabLayout)findViewById(R.id.tabs);
        viewPager=(ViewPager)findViewById(R.id.pagerCaseDetail);
        context=this;
        // The component must fill sharedPref and requestInterface before the next line reads the
        // user id.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        // getExtras() is read directly, so the launching intent is expected to carry extras that
        // include extra.CaseNid.
        caseNid=getIntent().getExtras().getString("extra.CaseNid");
        toolbar.setTitle("");
        tabLayout.setupWithViewPager(viewPager);

        getCaseDetails();
    }

    /**
     * Only delegates to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initial load: the response body is stored and a new pager with all four tabs is built from
     * it before the dialog is dismissed.
     */
    public void getCaseDetails() {
        customProgressDialog.show();
        requestInterface.getCauselistCaseDetail(userId,caseNid).enqueue(new retrofit2.Callback<CaseDetails>() {
            @Override
            public void onResponse(Call<CaseDetails> call, final Response<CaseDetails> response) {
                if(response.body()==null){
                    customProgressDialog.dismiss();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                caseDetail=response.body();
                setupViewPager(viewPager);
                customProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CaseDetails> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refresh path for a tab. Instead of rebuilding the pager, it pushes the new details into the
     * instance returned by the caller's fragment class's static getInstance. A caller of any other
     * type, or null (instanceof is false), gets a full pager rebuild.
     */
    public void getCaseDetails(final Fragment callingFragment) {
        customProgressDialog.show();
        requestInterface.getCauselistCaseDetail(userId,caseNid).enqueue(new retrofit2.Callback<CaseDetails>() {
            @Override
            public void onResponse(Call<CaseDetails> call, final Response<CaseDetails> response) {
                if(response.body()==null){
                    customProgressDialog.dismiss();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                caseDetail=response.body();
                customProgressDialog.dismiss();
                // A tab destroyed meanwhile (screen closed, or page dropped) is not refreshed.
                if(callingFragment!=null&&callingFragment.getActivity()==null){
                    return;
                }
                if(callingFragment instanceof CaseInfoFragment){
                    CaseInfoFragment.getInstance().populateDetails(caseDetail);
                }else if(callingFragment instanceof CaseDiaryFragment){
                    CaseDiaryFragment.getInstance().populateDetails(caseDetail);
                }else if(callingFragment instanceof CaseHistoryFragment){
                    CaseHistoryFragment.getInstance().populateDetails(caseDetail);
                }else if(callingFragment instanceof CaseReferenceFragment){
                    CaseReferenceFragment.getInstance().populateDetails(caseDetail);
                }else {
                    setupViewPager(viewPager);
                }
            }

            @Override
            public void onFailure(Call<CaseDetails> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a new adapter with new fragment instances on each call, so the tabs receive the
     * caseDetail value current at that moment. Tab order is INFO, DIARY, REFERENCE, HISTORY,
     * positions 0 to 3.
     */
    private void setupViewPager(ViewPager viewPager) {
        CaseDetailActivity.ViewPagerAdapter adapter = new CaseDetailActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(CaseInfoFragment.newInstance(caseDetail), "INFO");
        adapter.addFragment(CaseDiaryFragment.newInstance(caseDetail), "DIARY");
        adapter.addFragment(CaseReferenceFragment.newInstance(caseDetail), "REFERENCE");
        adapter.addFragment(CaseHistoryFragment.newInstance(caseDetail), "HISTORY");
        viewPager.setAdapter(adapter);
    }

    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * addFragment fills the two lists together, so index i in each describes the same page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first means repeated calls never stack a second copy of the items; all of them
        // go to the overflow.
        menu.clear();
        for(String menuTitle:menuArray){
            MenuItem item = menu.add(menuTitle);
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatch is by title string; a title matching no case falls through and the item is
        // still reported as handled.
        if(caseDetail==null){
            return true;
        }
        switch (item.getTitle().toString()){
            case MENU_SHARE_B:
                AnalyticsUtilities.TrackEvent("Share", "Case Share", "Brief");
                // Brief text: title, parties, court and judge, then a credit line built from the
                // app name and URL string resources.
                String shareBody_B="Case : "+caseDetail.getCaseDetail().getTitle()+"\nPetitioner : "+caseDetail.getCaseDetail().getCaseparty()
                        +"\nRespondent : "+caseDetail.getCaseDetail().getAgainstparty()+"\nCourt : "
                        +caseDetail.getCaseDetail().getCourtName()+"\nJudge : "
                        +caseDetail.getCaseDetail().getJudgeOfficer()+"\nThis was sent using \""+getString(R.string.app_name)
                        +"\" app. Visit "+getString(R.string.app_url);
                shareAction("Details of Case "+caseDetail.getCaseDetail().getTitle(),shareBody_B);
                break;

            case MENU_SHARE_D:
                AnalyticsUtilities.TrackEvent("Share", "Case Share", "Detail");
                // Detail text adds acts, clients, related judgements and notes, taken from the
                // helper methods below.
                String shareBody_D="Case : "+caseDetail.getCaseDetail().getTitle()+"\nPetitioner : "+caseDetail.getCaseDetail().getCaseparty()
                        +"\nRespondent : "+caseDetail.getCaseDetail().getAgainstparty()+"\nCourt : "
                        +caseDetail.getCaseDetail().getCourtName()+"\nJudge : "
                        +caseDetail.getCaseDetail().getJudgeOfficer()+"\nApplicable Act(s) :"+getActString()+"\n\nClient(s) :\n"+getClientString()+"\n\nRelated Judgements :\n"+getJudgementString()+"\n\nNotes :\n"+caseDetail.getCaseDetail().getNotes()
                +"\n\nThis was sent using \""+getString(R.string.app_name)+"\" app. Visit "+getString(R.string.app_url);
                shareAction("Details of Case "+caseDetail.getCaseDetail().getTitle(),shareBody_D);
                break;

            case MENU_REMINDER:
                setReminder();
                break;
        }
        return true;
    }

    /**
     * Sends plain text through the system chooser, so the user picks the target app each time.
     */
    void shareAction(String subject,String content){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
/**
 * Opens the calendar's insert screen prefilled with the case title as an all-day, private, busy
 * event for today.
 */
void setReminder(){
    Intent intent = new Intent(Intent.ACTION_INSERT);
    intent.setType("vnd.android.cursor.item/event");
    intent.putExtra(CalendarContract.Events.TITLE, caseDetail.getCaseDetail().getTitle());
    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "India");
    intent.putExtra(CalendarContract.Events.DESCRIPTION, "Notify");
// Setting dates
    Calendar c = Calendar.getInstance();
    int mYear = c.get(Calendar.YEAR);
    int mMonth = c.get(Calendar.MONTH);
    int mDay = c.get(Calendar.DAY_OF_MONTH);
    // Rebuilding the calendar from year, month and day drops the time of day. At 15:42 the event
    // therefore begins and ends at 00:00 local time of the same day.
    GregorianCalendar gDate = new GregorianCalendar(mYear, mMonth, mDay);
    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            gDate.getTimeInMillis());
    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
            gDate.getTimeInMillis());
    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
// making it private and shown as busy
    intent.putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
    intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
    // If no app handles ACTION_INSERT for events, startActivity throws ActivityNotFoundException
    // and a centred toast is shown instead.
    try {
        startActivity(intent);
    }
    catch (ActivityNotFoundException ex) {
        Toast toast=Toast.makeText(context,
                "Calender app is not available on this device.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}

    /**
     * Returns the same brief text that the MENU_SHARE_B case builds inline.
     */
    String getShareBrief(){
        String shareBody_B="Case : "+caseDetail.getCaseDetail().getTitle()+"\nPetitioner : "+caseDetail.getCaseDetail().getCaseparty()
                +"\nRespondent : "+caseDetail.getCaseDetail().getAgainstparty()+"\nCourt : "
                +caseDetail.getCaseDetail().getCourtName()+"\nJudge : "
                +caseDetail.getCaseDetail().getJudgeOfficer()+"\nThis was sent using \""+getString(R.string.app_name)
                +"\" app. Visit "+getString(R.string.app_url);
        return shareBody_B;
    }

    /**
     * Returns the same detail text that the MENU_SHARE_D case builds inline.
     */
    String getShareDetail(){
        String shareBody="Case : "+caseDetail.getCaseDetail().getTitle()+"\nPetitioner : "+caseDetail.getCaseDetail().getCaseparty()
                +"\nRespondent : "+caseDetail.getCaseDetail().getAgainstparty()+"\nCourt : "
                +caseDetail.getCaseDetail().getCourtName()+"\nJudge : "
                +caseDetail.getCaseDetail().getJudgeOfficer()+"\nApplicable Act(s) :"+getActString()+"\n\nClient(s) :\n"+getClientString()+"\n\nRelated Judgements :\n"+getJudgementString()+"\n\nNotes :\n"+caseDetail.getCaseDetail().getNotes()
                +"\n\nThis was sent using \""+getString(R.string.app_name)+"\" app. Visit "+getString(R.string.app_url);
        return shareBody;
    }

    /**
     * Strips brackets, parentheses and braces from the list's toString form, so [a, b] becomes a,
     * b. Parentheses inside elements are removed too, so x (y) becomes x y.
     */
    String getStringFromArray(ArrayList<String> arrayList){
        return arrayList.toString().replaceAll("[\\[\\](){}]","");
    }

    /**
     * Each act with a name adds a newline, the name and another newline. A line of five spaces and
     * (sectionNo,sectionName) follows only when sectionNo is set. An act named A with section 5
     * named S ends with "     (5,S)". Acts with no name are skipped even if they have a section.
     */
    String getActString(){
        String actString="";
        for(CaseDetails.ActList act:caseDetail.getActList()){
            if(act.getActName()!=null){
                actString+="\n";
                actString+=act.getActName()+"\n";
                if(act.getSectionNo()!=null){
                    actString+="     ("+act.getSectionNo()+","+act.getSectionName()+")";
                }
            }
        }
        return actString;
    }

    /**
     * Each named client adds name(mobile) and a comma, so two clients give A(1),B(2), with a
     * trailing comma; an empty list gives an empty string.
     */
    String getClientString(){
        String clientString="";
        for(CaseDetails.ClientList client:caseDetail.getClientList()){
            if(client.getName()!=null){
                clientString+=client.getName()+"("+client.getMobile()+"),";
            }
        }
        return clientString;
    }

    /**
     * An entry is kept only when its court name is non-null, though the text uses the case title,
     * judge and date: T by J on D, each entry followed by a comma.
     */
    String getJudgementString(){
        String judgementString="";
        for(CaseDetails.JudgementList judgement:caseDetail.getJudgementList()){
            if(judgement.getCourtName()!=null){
                judgementString+=judgement.getCaseTitle()+" by "+ judgement.getJudgeName()
                        +" on "+judgement.getDate()+",";
            }
        }
        return judgementString;
    }
}
