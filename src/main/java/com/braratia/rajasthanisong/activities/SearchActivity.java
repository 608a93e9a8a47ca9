/*
 * Searches videos by keyword through a remote API, shows the results in a paged list and keeps a
 * separate list of earlier queries. Submitting a non-empty query stores the trimmed keyword,
 * resets offset to 1, hides the history and fetches the first page. Scrolling to the end raises
 * offset and appends the next page to the same adapter. Tapping a result stores it in the
 * inherited current field and passes it to showInterStial. setName submits a query from code
 * through the same path as typing.
 */
package com.braratia.rajasthanisong.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.adapter.HistoryAdapter;
import com.braratia.rajasthanisong.adapter.VideoAdapter;
import com.braratia.rajasthanisong.listener.ClickListener;
import com.braratia.rajasthanisong.listener.SupreRecyclerTouchListener;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.parser.HistoryParser;
import com.braratia.rajasthanisong.parser.VideoParser;
import com.braratia.rajasthanisong.utils.ApiCall;

import org.json.JSONException;

public class SearchActivity extends InterstitialActivity {
	private SuperRecyclerView searchList;
	private SuperRecyclerView historyList;
	private SearchView searchText;
	private TextView empty;
	private VideoAdapter adapter;
	/**
	 * The page number sent to the API, where 1 is the first page.
	 */
	private int offset = 1;
	/**
	 * The trimmed keyword of the last submitted query, reused for every later page.
	 */
	private String keyWord = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		makeAd();
		searchList = findViewById(R.id.search_list);
		empty = findViewById(R.id.search_empty);
		searchList.hideProgress();
		searchList.hideMoreProgress();
		historyList = findViewById(R.id.history_list);
		historyList.setLayoutManager(new LinearLayoutManager(this));
		historyList.hideProgress();
		historyList.setAdapter(new HistoryAdapter(this));
		searchText = findViewById(R.id.search_videos);
		searchText.setIconifiedByDefault(false);
		searchText.requestFocus();
		searchList.setLayoutManager(new LinearLayoutManager(this));
		searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				// A query of only whitespace is ignored. Both branches return true, telling
				// SearchView the submit was handled. History stores the untrimmed text.
				if (!s.trim().isEmpty()) {
					offset = 1;
					keyWord = s.trim();
					setupRecyclerView();
					HistoryParser.addHistory(SearchActivity.this, s);
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				// Returning false leaves typing to SearchView's default handling, so no search
				// runs until submit.
				return false;
			}
		});
		searchList.setOnMoreListener(new OnMoreListener() {
			@Override
			public void onMoreAsked(int i, int i1, int i2) {
				// offset is raised before the URL is built: after the first page (offset 1), this
				// request asks for page 2.
				offset++;
				new ApiCall() {
					@Override
					public void getData(String string) {
						// The load-more spinner is hidden whenever a response arrives, even an
						// empty or unparsable one.
						searchList.hideMoreProgress();
						try {
							if(string.length() > 2) {
								// The page is appended to the adapter created by
								// setupRecyclerView.
								adapter.add(VideoParser.getCategory(string));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.execute("http://videos.example/api/getSearchVideos.php?db=rk_rajasthansong&offset=" + offset + "&userid=" + Constants.USER_ID + "&keyword=" + Uri.encode(keyWord));
			}
		});
		searchList.addOnItemTouchListener(new SupreRecyclerTouchListener(this, searchList, new ClickListener() {
			@Override
			public void onClick(View view, int position) {
				// position indexes the adapter's list directly, because this list has no header
				// row.
				current = adapter.getList().get(position);
				showInterStial(adapter.getList().get(position));
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		}));
	}

	/**
	 * ApiCall runs asynchronously, so the steps after execute run first: they show the list with a
	 * spinner, hide the empty view and the history, and dismiss the keyboard. The callback later
	 * either replaces the adapter, dropping any earlier pages, or shows the empty view. The
	 * keyword is URL-encoded.
	 */
	private void setupRecyclerView() {
		new ApiCall() {
			@Override
			public void getData(String string) {
				if(string.length() > 2) {
					try {
						// The response is parsed once to test for results and again to build the
						// adapter; an empty result array shows the empty view.
						if (VideoParser.getCategory(string).size() > 0) {
							adapter = new VideoAdapter(VideoParser.getCategory(string), SearchActivity.this);
							searchList.setAdapter(adapter);
							searchList.hideProgress();
							searchList.showRecycler();
							searchList.setVisibility(View.VISIBLE);
							empty.setVisibility(View.GONE);
						} else {
							searchList.setVisibility(View.GONE);
							empty.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						searchList.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
					}
				}
			}
		}.execute("http://videos.example/api/getSearchVideos.php?db=rk_rajasthansong&offset=" + offset + "&userid=" + Constants.USER_ID + "&keyword=" + Uri.encode(keyWord));
		empty.setVisibility(View.GONE);
		searchList.setVisibility(View.VISIBLE);
		searchList.showProgress();
		historyList.setVisibility(View.GONE);
		hideKeyboard(this);
		Log.d("search", "http://videos.example/api/getSearchVideos.php?db=rk_rajasthansong&offset=" + offset + "&userid=" + Constants.USER_ID + "&keyword=" + Uri.encode(keyWord));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// The up arrow closes the screen with its shared-element transition.
			supportFinishAfterTransition();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void setName(String text) {
		// Passing true makes SearchView submit, which reaches onQueryTextSubmit as if the user had
		// typed the query.
		searchText.setQuery(text, true);
	}

	/**
	 * When nothing has focus, a fresh View is used so there is always a view to take a window
	 * token from.
	 */
	public static void hideKeyboard(AppCompatActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
