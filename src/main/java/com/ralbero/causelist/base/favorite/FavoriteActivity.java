/*
 * Builds the favourites screen: a toolbar whose navigation icon closes the activity, and a
 * ViewPager holding one FavoriteFragment per kind of favourite. Each fragment comes from
 * newInstance with one of FavoriteFragment's type constants. The pager borrows
 * CaseDetailActivity's adapter, and the TabLayout is then linked to the pager so its tabs follow
 * the pages.
 */
package com.ralbero.causelist.base.favorite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;


/**
 * Shows the user's favourites in four tabs: cases, judgements, acts and notices.
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Favorites");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.pagerFavorite);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The adapter is given the support fragment manager because the pages are support
        // fragments. Pages are added in the order cases, judgements, acts, notices, and that order
        // decides their positions in the pager.
        CaseDetailActivity.ViewPagerAdapter adapter = new CaseDetailActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FavoriteFragment.newInstance(FavoriteFragment.CASES), "CASES");
        adapter.addFragment(FavoriteFragment.newInstance(FavoriteFragment.JUDGEMENT), "JUDGEMENTS");
        adapter.addFragment(FavoriteFragment.newInstance(FavoriteFragment.ACT), "ACTS");
        adapter.addFragment(FavoriteFragment.newInstance(FavoriteFragment.NOTICE), "NOTICES");
        viewPager.setAdapter(adapter);
        // Linking comes after setAdapter, so the tabs are built from a pager that already holds
        // all four pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
