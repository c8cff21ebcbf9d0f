/*
 * My Causelist screen without the bottom bar: the toolbar home icon closes the activity and
 * today's cases are shown through HelperTools.getFragment.
 */
package com.ralbero.causelist.base.myschedule;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralbero.causelist.R;
import com.ralbero.causelist.toolbox.HelperTools;

public class MyCauselistHomeActivity extends AppCompatActivity {

    /**
     * A platform android.app.Fragment, so it is shown through getFragmentManager rather than the
     * support manager.
     */
    Fragment fragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_causelist_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Causelist");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        // The home icon only finishes this activity, returning to whatever screen launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // A new TodayCasesFragment is built on every onCreate, including when the activity is
        // recreated. It is handed to HelperTools.showFragment together with the platform fragment
        // manager, which matches its type.
        fragment = new TodayCasesFragment();
        HelperTools.getInstance().showFragment(getFragmentManager(), fragment);
    }
}
