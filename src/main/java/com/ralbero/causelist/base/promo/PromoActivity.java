/*
 * Hosts the promotions screen: a toolbar whose home icon closes the activity, and two tabs built
 * by setupViewPager. The tabs are a PromotionsFragment made with newInstance(1) and a
 * FreeMonthsFragment, paged through CaseDetailActivity's adapter. onCreate inflates the layout,
 * injects from the promotions component, then fills the pager before linking the TabLayout to it.
 */
package com.ralbero.causelist.base.promo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.toolbox.Injector;


public class PromoActivity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        Injector.getPromotionsComponent().inject(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Promotions");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pagerPromo);
        // The pager must have its adapter before setupWithViewPager on the next line, so the tabs
        // are built from both pages.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in tab order; the support fragment manager is used because both pages
        // are support fragments.
        CaseDetailActivity.ViewPagerAdapter adapter = new CaseDetailActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PromotionsFragment.newInstance(1), "PROMOTIONS");
        adapter.addFragment(new FreeMonthsFragment(), "FREE MONTHS");
        viewPager.setAdapter(adapter);
    }
}
