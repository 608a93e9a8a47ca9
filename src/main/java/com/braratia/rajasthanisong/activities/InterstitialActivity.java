/*
 * Gives screens one path from a tapped video to PlayerActivity: makeAd creates and loads the
 * interstitial, showInterStial either shows it or opens the player at once, and the ad's close
 * callback reloads it and opens the player. That callback reads the field current, not the video
 * passed to showInterStial, so callers set current with setCurrent first. Constants.showAds is a
 * static gate shared across screens.
 */
package com.braratia.rajasthanisong.activities;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.pojo.Video;
import com.braratia.rajasthanisong.utils.SwitchingUtil;

/**
 * A screen that opens a tapped video in the player, after an interstitial when one may show.
 */
public abstract class InterstitialActivity extends AppCompatActivity {
	private InterstitialAd mInterstitialAd;
	protected Video current;

	public void setCurrent(Video video) {
		current = video;
	}

	public void showInterStial(Video video) {
		if (mInterstitialAd.isLoaded() && Constants.showAds) {
			// The gate is closed before show, so a tap within the next five minutes goes straight
			// to the player.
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

	protected void makeAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.click_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// The next ad starts loading before the player opens, so one may be ready when the
				// gate reopens.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				SwitchingUtil.goToPlayer(InterstitialActivity.this, current);
			}
		});
	}
}
