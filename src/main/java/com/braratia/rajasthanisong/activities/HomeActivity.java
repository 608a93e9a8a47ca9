package com.braratia.rajasthanisong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.fragments.HomeFragment;
import com.braratia.rajasthanisong.fragments.TrendingFragment;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.pojo.Video;
import com.braratia.rajasthanisong.utils.SwitchingUtil;

/**
 * The launcher: the home and trending pages, and a search item that opens SearchActivity.
 */
public class HomeActivity extends AppCompatActivity {
	private InterstitialAd mInterstitialAd;
	private Video current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setSupportActionBar(findViewById(R.id.toolbar));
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

	public void setCurrent(Video video) {
		current = video;
	}

	public void showInterStial(Video video) {
		if (mInterstitialAd.isLoaded() && Constants.showAds) {
			Constants.showAds = false;
			// Allow the next interstitial after five minutes
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Constants.showAds = true;
				}
			}, 300000L);
			mInterstitialAd.show();
		} else {
			SwitchingUtil.goToPlayer(this, video);
		}
	}

	private void makeAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.click_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				SwitchingUtil.goToPlayer(HomeActivity.this, current);
			}
		});
	}
}
