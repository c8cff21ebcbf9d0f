/*
 * Hosts the My Causelist screen. Its toolbar home icon closes the activity, and a two-tab bottom
 * bar swaps the shown fragment through HelperTools.getFragment. The today fragment is shown at
 * creation, and the bar's state is saved along with the activity's state.
 */
package com.ralbero.causelist.base.myschedule;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;
import com.ralbero.causelist.R;
import com.ralbero.causelist.toolbox.HelperTools;

public class MyCauselistHomeBottomBarActivity extends AppCompatActivity {

    private BottomBar mBottomBar;
    /**
     * Fragment last handed to HelperTools; every tab selection replaces it with a new instance.
     */
    Fragment fragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_causelist_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Causelist");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // The saved state is passed in so the bar can restore what onSaveInstanceState stored for
        // it.
        mBottomBar = BottomBar.attach(this, savedInstanceState);
        mBottomBar.noTabletGoodness();

        mBottomBar.useOnlyStatusBarTopOffset();

        mBottomBar.setItems(R.menu.my_causelist_tab_menu);

        mBottomBar.useDarkTheme();

        // Shown without waiting for a tab event, so today's cases appear as soon as the screen
        // opens.
        fragment = new TodayCasesFragment();
        HelperTools.getInstance().showFragment(getFragmentManager(), fragment);


        mBottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(@IdRes int menuItemId) {

                // Ids come from my_causelist_tab_menu; an id not matched here leaves the current
                // fragment on screen.
                switch (menuItemId) {
                    case R.id.nav_today_cases:
                        fragment = new TodayCasesFragment();
                        HelperTools.getInstance().showFragment(getFragmentManager(), fragment);
                        break;

                    case R.id.nav_my_events:
                        fragment = new MyEventsFragment();
                        HelperTools.getInstance().showFragment(getFragmentManager(), fragment);
                        break;
                }
            }

            // Tapping the tab that is already selected does nothing, so the visible fragment is
            // not rebuilt.
            @Override public void onMenuTabReSelected(@IdRes int menuItemId) {
            }
        });

        int color = Color.parseColor("#FF0000");

    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with BottomBar.attach above, which receives this saved state when the activity is
        // recreated.
        mBottomBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
