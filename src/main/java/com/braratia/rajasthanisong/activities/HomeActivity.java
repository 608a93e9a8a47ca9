/*
 * Builds the launch screen in onCreate: the toolbar becomes the action bar, makeAd prepares the
 * interstitial that later video taps may show, and a FragmentPagerAdapter fills the pager with two
 * pages and their titles. The options menu gets one always-visible item, and selecting any item
 * starts SearchActivity.
 */
package com.braratia.rajasthanisong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.fragments.HomeFragment;
import com.braratia.rajasthanisong.fragments.TrendingFragment;

/**
 * The launcher: the home and trending pages, and a search item that opens SearchActivity.
 */
public class HomeActivity extends InterstitialActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setSupportActionBar(findViewById(R.id.toolbar));
		// showInterStial uses the ad object that makeAd creates, so this must run before any video
		// can be tapped.
		makeAd();
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new HomeFragment() : new TrendingFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.home : R.string.trending);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, SearchActivity.class));
		return true;
	}
}
