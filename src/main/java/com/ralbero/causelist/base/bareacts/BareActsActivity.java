/*
 * Lists every bare act available to the stored user, with a name search in the toolbar. onCreate
 * injects dependencies and reads the user id, sets up the toolbar, progress indicator and list,
 * and sends the first request. onResume connects swipe-to-refresh to that same request. A
 * successful reply replaces bareActs and mAdapter, which the search listener filters from. Tapping
 * an act either returns it to the caller or opens BareActSectionActivity with the act as its
 * "bareAct" extra.
 */
package com.ralbero.causelist.base.bareacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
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
import com.ralbero.causelist.adapter.bareacts_adapters.BareActsAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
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

public class BareActsActivity extends AppCompatActivity {

	@Inject RequestInterface requestInterface;
	
	@Inject SharedPref sharedPref;

	/**
	 * Holds the full list from the last successful reply and is the source for every search
	 * filter.
	 */
	List<BareActsListApi.BareActsList> bareActs;

	SwipeRefreshLayout swipeRefreshLayout;

	RecyclerView bareActsList;

	Context context;

	private String userId;

	LinearLayoutManager mLayoutManager;

	/**
	 * Rebuilt on each successful load. Taps resolve positions through its own dataList.
	 */
	BareActsAdapter mAdapter;

	CustomProgressDialog customProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bare_acts);

		AnalyticsUtilities.TrackScreen(this, "Bare Acts");

		context = this;

		// Must come before the sharedPref read below, which relies on the injected instance.
		Injector.getBareActsComponent().inject(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Bare Acts");
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.ic_home);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		userId = sharedPref.getValue(context, "CAUSELIST", "userId");

		customProgressDialog = new CustomProgressDialog(context);
		// Unlike the section screen, this one also sets a custom progress drawable.
		customProgressDialog.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_drawable, null));

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeActList);

		bareActsList = (RecyclerView) findViewById(R.id.actsList);

		mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		bareActsList.setLayoutManager(mLayoutManager);
		bareActsList.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider));

		// This is the initial load; refreshes reuse the same method through the swipe listener.
		sendActListRequest();
	}

	/**
	 * Each call builds a new adapter.
	 */
	void sendActListRequest() {
		// The callback dismisses this indicator on success, on error status, on a missing body and
		// on failure.
		customProgressDialog.show(swipeRefreshLayout);
		requestInterface.getCauselistActs(userId).enqueue(new Callback<BareActsListApi>() {
			@Override
			public void onResponse(Call<BareActsListApi> call, Response<BareActsListApi> response) {
				// A non-2xx reply has a null body; it is reported as a connection error.
				customProgressDialog.dismiss(swipeRefreshLayout);
				if (response.body() == null) {
					Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
					return;
				}
				// Only status 1 replaces the list. Any other status shows the server's message and
				// keeps what was already displayed.
				if (response.body().getStatus() == 1) {
					bareActs = response.body().getActList();

					mAdapter = new BareActsAdapter(context, bareActs, new OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							final BareActsListApi.BareActsList bareAct = mAdapter.dataList.get(position);

							// Picker mode: when launched with this action, the tapped act returns
							// to the caller as a RESULT_OK extra under the same key, and the
							// screen finishes.
							if (getIntent().getAction() != null
									&& getIntent().getAction().equals("action.Map.Act")) {

								setResult(Activity.RESULT_OK, new Intent()
										.putExtra("action.Map.Act", bareAct));
								finish();
							} else {

								AnalyticsUtilities.TrackEvent("Bare Acts", "Act Section", bareAct.getName());
								Log.i("response", userId + " " + bareAct.getActId());

								// The extra key must stay "bareAct", because
								// BareActSectionActivity reads the act under that name.
								startActivity(new Intent(context, BareActSectionActivity.class).putExtra("bareAct", bareAct));
							}
						}
					});

					bareActsList.setAdapter(mAdapter);
				} else {
					Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<BareActsListApi> call, Throwable t) {
				// Network and parsing errors share the connection-error toast with replies that
				// have no body.
				t.printStackTrace();
				customProgressDialog.dismiss(swipeRefreshLayout);
				Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Set again on every resume. Each pull reruns the whole act request.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				sendActListRequest();
			}
		});
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
		swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing before inflating keeps repeated calls from adding duplicate search items.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_search, menu);

		// Search in Menu
		final MenuItem itemSearch = menu.findItem(R.id.action_search);
		searchMenuAction(itemSearch);
		return true;
	}

	/**
	 * Search is active as soon as the menu exists; typing before the list loads is ignored.
	 */
	void searchMenuAction(final MenuItem itemSearch) {
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);

		searchView.setIconifiedByDefault(true);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submit does nothing extra; results already follow each keystroke.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				if (bareActs == null || mAdapter == null) {
					return true;
				}

				// Always filters from the full list, so removing characters brings back earlier
				// matches.
				final List<BareActsListApi.BareActsList> filteredModelList = getFilteredList(bareActs, newText);

				mAdapter.animateTo(filteredModelList, newText);

				bareActsList.scrollToPosition(0);
				return true;
			}
		});
	}

	/**
	 * Matches a case-insensitive substring of the act name only. For example, "pen" matches
	 * "Indian Penal Code". An empty query returns every act.
	 */
	private List<BareActsListApi.BareActsList> getFilteredList(List<BareActsListApi.BareActsList> listData, String query) {
		final String lowerCaseQuery = query.toLowerCase();

		final List<BareActsListApi.BareActsList> filteredDataList = new ArrayList<>();
		for (BareActsListApi.BareActsList singleData : listData) {

			final String text = singleData.getName().toLowerCase();

			if (text.contains(lowerCaseQuery)) {
				filteredDataList.add(singleData);
			}
		}


		return filteredDataList;
	}
}
