/*
 * Sends screen views, events and non-fatal exceptions to Google Analytics through the tracker held
 * by AppController.getInstance. The S_ constants are screen names for TrackScreen, and the E_
 * constants are event categories for TrackEvent; the action and label are free text from the
 * caller. Each method fetches the tracker anew, so the AppController instance must already exist.
 * Only TrackScreen forces queued hits to dispatch, while events and exceptions go out on the
 * library's own schedule.
 */
package com.ralbero.causelist.support.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.ralbero.causelist.base.AppController;

public class AnalyticsUtilities {
    
    //Google Analytics Screen Name Strings
    public static final String S_LOGIN = "Login";
    public static final String S_REGISTER = "Register";
    public static final String S_HOME = "Home";
    public static final String S_PROFILE = "Profile";
    public static final String S_SETTINGS = "Settings";
    public static final String S_CASE_INFO = "Case Info";
    public static final String S_CASE_DIARY = "Case Diary";
    public static final String S_ABOUT = "About";
    /**
     * These strings appear verbatim as screen names in reports. Editing one starts a new series
     * there rather than continuing the old one.
     */
    public static final String S_JUDGEMENT_LIST = "Judgement_List";
    public static final String S_JUDGEMENT_FILTER_SEARCH = "Judgement_Filter";
    public static final String S_JUDGEMENT_YEAR = "Judgement_Year";
    public static final String S_JUDGEMENT_MONTH = "Judgement_Month";
    public static final String S_JUDGEMENT_COURT = "Judgement_Court";
    public static final String S_MEMBER_DETAIL = "Member Profile Screen";
    public static final String S_MEMBER_LIST = "Members Screen";
    public static final String S_MY_EVENT = "My Events";
    public static final String S_NOTICE_LIST = "Notice_Board";
    public static final String S_DISPLAY_BOARD = "Display Board";
    public static final String S_ACT_LIST = "Bare Acts";
    public static final String S_ACT_CONTENT = "Section Content";
    public static final String S_ACT_SECTION_LIST = "Section List";
    public static final String S_CASE_REFERENCE = "Case Reference";
    public static final String S_CASE_HISTORY = "Case History";
    public static final String S_PROMOTION = "Promotions";
    public static final String S_FAVORITE_ACT = "Favorite Act";
    public static final String S_FAVORITE_CASE = "Favorite Case";
    public static final String S_QUESTION_LIST = "Question List";
    public static final String S_QUESTION_ANSWER = "Question Answer List";
    public static final String S_PATTERN_LIST = "Pattern List";
    public static final String S_PATTERN_CASE = "Pattern Cases";
    public static final String S_FAVORITE_NOTICE = "Favorite Notice";
    public static final String S_FAVORITE_JUDGEMENT = "Favorite Judgement";
    public static final String S_ALL_CASE = "All caselist";
    public static final String S_SPECIFIC_CASE = "Specific caselist";
    public static final String S_TODAY_CASE = "Today CauseList";
    public static final String S_CLIENT_DETAIL = "Client Detail";
    /**
     * Some screen names share text with event categories: S_CASE_DETAIL and E_CASE_DETAIL are both
     * "Case Detail", and S_SETTINGS and E_SETTINGS are both "Settings". They are sent as different
     * hit types.
     */
    public static final String S_CASE_DETAIL = "Case Detail";
    public static final String S_CLIENT_LIST = "Clients List";
    public static final String S_FREE_MONTHS = "Free_Months";

    //Google Analytics E_CATEGORY Strings (Name associated with this event category)
    public static final String E_CASE_DETAIL = "Case Detail";
    public static final String E_CLIENT = "Clients";
    public static final String E_CHANGE_PASSWORD = "Change Password";
    public static final String E_SETTINGS = "Settings";
    public static final String E_LOGOUT = "Logout";
    public static final String E_FEEDBACK = "Feedback";
    public static final String E_SHARE = "Share";
    public static final String E_PROMOTIONS = "Promotions";
    public static final String E_BARE_ACT = "Bare Acts";
    public static final String E_FAVORITE = "Favorite";
    public static final String E_QUESTION = "Questions";
    public static final String E_NOTICE_BOARD = "NoticeBoard";
    public static final String E_DISPLAY_BOARD = "Display_board";
    public static final String E_UNSUBSCRIBE_CASE = "Unsubscribe Case";
    public static final String E_UNSUBSCRIBE_USER_CASE = "User's Case";
    public static final String E_UNSUBSCRIBE_CLIENT_CASE = "Client's Case";
    public static final String E_MY_CASE = "My Cases";
    public static final String E_MY_SCHEDULE = "My Schedule";
    public static final String E_MEMBERS = "Members";
    public static final String E_PAYMENTS = "Payments";
    public static final String E_JUDGEMENT = "Judgement";

    /**
	 *  Sends screens to google analytics axent and log data to analytics.
	 *
	 * @param screenName to track in analytics axent
	 */
	public static void TrackScreen(Context context, String screenName){
		// The screen name stays set on the shared tracker for its later hits until it is changed,
		// so the screen view built next is credited to screenName.
		Tracker tracker = AppController.getInstance().getGoogleAnalyticsTracker();
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Fire any pending Google Analytics Tracking Hits (or any other hits)
        GoogleAnalytics.getInstance(context).dispatchLocalHits();

	}

	public static void TrackEvent(String E_CATEGORY, String E_ACTION, String E_LABEL){
		// Sends one event hit made from the three strings, with no numeric value. The hit also
		// carries whatever screen name the tracker last received from TrackScreen.
		Tracker tracker = AppController.getInstance().getGoogleAnalyticsTracker();
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(E_CATEGORY)
				.setAction(E_ACTION)
				.setLabel(E_LABEL)
				.build());
	}

	/**
	 * Track exceptions and errors which occur on execution and send it to google analytics axent
	 * @param context
	 * @param exception to track in analytics axent
	 */
	public static void TrackException(Context context, Exception exception){

		// A null exception is dropped, and nothing is sent.
		if (exception != null) {
			Tracker tracker = AppController.getInstance().getGoogleAnalyticsTracker();
			// The library's StandardExceptionParser builds a short description from the current
			// thread's name and the exception. setFatal(false) reports the error as one that did
			// not crash the app.
			tracker.send(new HitBuilders.ExceptionBuilder()
							.setDescription(new StandardExceptionParser(context, null) // Context and optional collection of package names
									.getDescription(Thread.currentThread().getName(), exception))  // Thread name and exception
									.setFatal(false)                                                // Fatal Flag
									.build()
			);
		}
	}
}
