/*
 * Hosts a three-tab bottom bar that swaps the fragment shown below a shared toolbar. onCreate sets
 * up the toolbar, attaches the BottomBar with the saved state, shows a VakalatNamaFragment first
 * and then registers a tab listener. That listener builds a new fragment for each selected tab and
 * sets a matching toolbar subtitle. onSaveInstanceState writes the bar's state into the Bundle so
 * a recreated activity can restore it, which relies on mBottomBar having been set in onCreate.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;
import com.ralbero.causelist.R;
import com.ralbero.causelist.toolbox.HelperTools;

public class MyCasesHomeActivity extends AppCompatActivity {
    /**
     * Holds the fragment last passed to showFragment; each tab selection reassigns it to a new
     * instance, so no fragment state is carried across tab switches.
     */
    Fragment fragment;
    private BottomBar mBottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cases_home);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Cases");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon finishes this activity, returning to whatever activity started it.
                MyCasesHomeActivity.this.finish();
            }
        });
        this.mBottomBar = BottomBar.attach(this, savedInstanceState);
        this.mBottomBar.noTabletGoodness();
        this.mBottomBar.useOnlyStatusBarTopOffset();
        this.mBottomBar.setItems(R.menu.my_cases_tab_menu);
        this.mBottomBar.useDarkTheme();
        // The first fragment is shown with no subtitle; a subtitle is set only once a tab is
        // selected.
        this.fragment = new VakalatNamaFragment();
        HelperTools.getInstance().showFragment(getFragmentManager(), this.fragment);
        this.mBottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            // Tapping the current tab again does nothing, so its fragment is not rebuilt.
            @Override
            public void onMenuTabReSelected(@IdRes int menuItemId) {
            }

            @Override
            public void onMenuTabSelected(@IdRes int menuItemId) {
                switch (menuItemId) {
                    case R.id.nav_add_cases:
                        MyCasesHomeActivity.this.fragment = new SpecificCasesFragment();
                        HelperTools.getInstance().showFragment(MyCasesHomeActivity.this.getFragmentManager(), MyCasesHomeActivity.this.fragment);
                        toolbar.setSubtitle("Specific Case");
                        return;
                    case R.id.nav_my_cases:
                        MyCasesHomeActivity.this.fragment = new AllCasesFragment();
                        HelperTools.getInstance().showFragment(MyCasesHomeActivity.this.getFragmentManager(), MyCasesHomeActivity.this.fragment);
                        toolbar.setSubtitle("All Cases");
                        return;
                    case R.id.nav_pattern:
                        MyCasesHomeActivity.this.fragment = new VakalatNamaFragment();
                        HelperTools.getInstance().showFragment(MyCasesHomeActivity.this.getFragmentManager(), MyCasesHomeActivity.this.fragment);
                        toolbar.setSubtitle("VakalatNama");
                        return;
                    // Unknown menu ids leave the current fragment and subtitle unchanged.
                    default:
                        return;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mBottomBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
