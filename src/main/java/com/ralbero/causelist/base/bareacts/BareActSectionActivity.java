/*
 * Shows the sections of one bare act, fetched from the server for the stored user, in a vertical
 * list that can be searched from the toolbar. onCreate runs first: it injects dependencies, reads
 * the act from the launching intent and the user id from preferences, and sets up the toolbar and
 * list. It then sends the first request. onResume connects swipe-to-refresh to that same request.
 * A successful reply replaces both bareActSectionLists and mAdapter, which the search listener
 * reads when it filters. Tapping a row either hands the section back to the caller or opens
 * BareActSectionContentActivity.
 */
package com.ralbero.causelist.base.bareacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.bareacts_adapters.BareActSectionAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.bareacts_model.BareActSectionApi;
import com.ralbero.causelist.model.bareacts_model.BareActsListApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BareActSectionActivity extends AppCompatActivity {

	/**
	 * Both injected fields stay null until the inject call in onCreate runs.
	 */
	@Inject RequestInterface requestInterface;
	
	@Inject SharedPref sharedPref;

	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Comes from the launching intent. Its name sets the toolbar title, and its act id goes into
	 * every request and into the content screen's extras.
	 */
	BareActsListApi.BareActsList bareAct;

	RecyclerView bareActSectionList;

	Context context;

	private String userId;

	/**
	 * Holds the full, unfiltered reply from the last successful load. Search always filters from
	 * this list, so an empty query brings back every section.
	 */
	List<BareActSectionApi.BareActSectionList> bareActSectionLists;

	LinearLayoutManager mLayoutManager;

	/**
	 * Replaced on each successful load. The click handler looks rows up in mAdapter.dataList, so a
	 * tap position is resolved against the adapter's own list, not the full one.
	 */
	BareActSectionAdapter mAdapter;

	CustomProgressDialog customProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bare_act_section);

		AnalyticsUtilities.TrackScreen(this, "Section List");

		context = this;

		// Must run before sharedPref is read below, because sharedPref is null until injection.
		Injector.getBareActsComponent().inject(this);

		// The intent must carry extras with a "bareAct" parcelable. Without extras, getExtras()
		// returns null and this call throws.
		bareAct = getIntent().getExtras().getParcelable("bareAct");

		// Read from the "CAUSELIST" preferences under "userId" and sent with every section
		// request.
		userId = sharedPref.getValue(context, "CAUSELIST", "userId");

		customProgressDialog = new CustomProgressDialog(context);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(bareAct.getName());
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeActSection);

		bareActSectionList = (RecyclerView) findViewById(R.id.actSectionList);

		mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		bareActSectionList.setLayoutManager(mLayoutManager);
		bareActSectionList.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider));

		// This is the first load; later loads come only from the swipe-refresh listener set in
		// onResume.
		sendActSectionRequest();
	}

	/**
	 * Each call, including each swipe refresh, builds a new adapter.
	 */
	void sendActSectionRequest() {
		// Every branch of the callback below dismisses this progress indicator, whether the reply
		// succeeds, fails or has no body.
		customProgressDialog.show(swipeRefreshLayout);
		requestInterface.getCauselistActSection(userId, bareAct.getActId())
				.enqueue(new Callback<BareActSectionApi>() {
					@Override
					public void onResponse(Call<BareActSectionApi> call, Response<BareActSectionApi> response) {
						// response.body() is null on non-2xx replies; those are reported like a
						// connection failure.
						if (response.body() == null) {
							customProgressDialog.dismiss(swipeRefreshLayout);
							Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
							return;
						}
						Log.i("response", response.body().getSectionList() + "");

						customProgressDialog.dismiss(swipeRefreshLayout);

						// Status 1 means success. Any other status shows the server's message and
						// leaves the previous list and adapter in place.
						if (response.body().getStatus() == 1) {
							bareActSectionLists = response.body().getSectionList();

							mAdapter = new BareActSectionAdapter(context, userId, bareActSectionLists, response.body().getFavorites(), new OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {
									// For example, section number "12" with name "Definitions"
									// gives "12: Definitions".
									final String sectionId = mAdapter.dataList.get(position).getSectionId();
									final String sectionName = mAdapter.dataList.get(position).getSectionNo() + ": " + mAdapter.dataList.get(position).getName();

									// In picker mode, set by this intent action, the chosen
									// section goes back under the same key as a RESULT_OK extra,
									// and the screen closes instead of opening the content screen.
									if (getIntent().getAction() != null
											&& getIntent().getAction().equals("action.Map.ActSection")) {

										setResult(Activity.RESULT_OK, new Intent()
												.putExtra("action.Map.ActSection", mAdapter.dataList.get(position)));
										finish();
									} else {

										AnalyticsUtilities.TrackEvent("Bare Acts", "Section Content", "From Bare Acts");

										// The content screen receives the act and section ids plus
										// both display names, so it needs no lookup to build its
										// title.
										startActivity(new Intent(context, BareActSectionContentActivity.class)
												.putExtra("actId", bareAct.getActId())
												.putExtra("sectionId", sectionId)
												.putExtra("actName", bareAct.getName())
												.putExtra("sectionName", sectionName)
										);
									}
								}
							});

							bareActSectionList.setAdapter(mAdapter);
						} else {
							Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Call<BareActSectionApi> call, Throwable t) {
						// Network and parsing failures land here and show the same toast as a
						// reply with no body.
						t.printStackTrace();
						customProgressDialog.dismiss(swipeRefreshLayout);
						Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, so the listener is set again each time. Each pull reruns the
		// full request and rebuilds the adapter.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				sendActSectionRequest();
			}
		});
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
		swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first keeps repeated calls from stacking duplicate search items.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_search, menu);

		// Search in Menu
		final MenuItem itemSearch = menu.findItem(R.id.action_search);
		searchMenuAction(itemSearch);
		return true;
	}

	/**
	 * Filters live on each keystroke. Before the first successful load, mAdapter and
	 * bareActSectionLists are null and typing is ignored.
	 */
	void searchMenuAction(final MenuItem itemSearch) {
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);

		searchView.setIconifiedByDefault(true);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submit is consumed without doing anything, because filtering already happens on
				// each text change.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if (mAdapter == null || bareActSectionLists == null) {
					return true;
				}

				// Filtering starts from the full list, not from the adapter's current rows, so
				// deleting characters widens the result again.
				final List<BareActSectionApi.BareActSectionList> filteredModelList = getFilteredList(bareActSectionLists, newText);

				mAdapter.animateTo(filteredModelList, newText);

				// Jumps back to the top so the first match is visible after the list changes size.
				bareActSectionList.scrollToPosition(0);
				return true;
			}
		});
	}

	/**
	 * Does a case-insensitive substring match on either the section name or the section number.
	 * Query "12" matches section numbers "12" and "112". Query "def" matches "Definitions". An
	 * empty query matches every item, because contains("") is true.
	 */
	private List<BareActSectionApi.BareActSectionList> getFilteredList(List<BareActSectionApi.BareActSectionList> listData, String query) {
		final String lowerCaseQuery = query.toLowerCase();

		final List<BareActSectionApi.BareActSectionList> filteredDataList = new ArrayList<>();
		for (BareActSectionApi.BareActSectionList singleData : listData) {

			final String text = singleData.getName().toLowerCase();
			final String text1 = singleData.getSectionNo().toLowerCase();

			if (text.contains(lowerCaseQuery) || text1.contains(lowerCaseQuery)) {
				filteredDataList.add(singleData);
			}
		}

		return filteredDataList;
	}
}
