/*
 * Application subclass that enables multidex, starts analytics, and holds app-wide data for other
 * screens: the court list, categories map and profile and category models. getInstance returns a
 * static reference that onCreate replaces with the instance Android creates. Fields read through
 * getInstance therefore belong to the running application only after onCreate has run.
 */
package com.ralbero.causelist.base;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.Tracker;
import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.ProfileApi;
import com.ralbero.causelist.support.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppController extends MultiDexApplication {

    /**
     * Holds an instance built at class load until onCreate swaps in the framework's instance, so
     * anything written through getInstance before then lands on the earlier object.
     */
    private static AppController ourInstance = new AppController();
    public CourtListApi courtListApi;
    public List<CourtListApi.Court> courtList;
    public HashMap<Integer, String> categoriesMap;
    public ProfileApi profileApi;
    public CategoriesApi categoriesApi;

    public AppController() {
        super();
        courtListApi = new CourtListApi();
        courtList = new ArrayList<>();
        profileApi = new ProfileApi();
    }

    public static AppController getInstance() {
        return ourInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs before the base attach so that classes in secondary dex files can
        // load during the rest of startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ourInstance = this;
        // Initialised with the application before any tracker lookup, either here or in
        // getGoogleAnalyticsTracker.
        GoogleAnalyticsTracker.initialize(this);
        GoogleAnalyticsTracker.getInstance().get(GoogleAnalyticsTracker.Target.APP);
    }


    /**
     * synchronized, so concurrent callers reach GoogleAnalyticsTracker one at a time while
     * fetching the APP tracker.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        GoogleAnalyticsTracker analyticsTrackers = GoogleAnalyticsTracker.getInstance();
        return analyticsTrackers.get(GoogleAnalyticsTracker.Target.APP);
    }

}
