/*
 * Plays a YouTube video in an embedded player and lists suggested videos under it, fetched from a
 * remote API for the current video id. onCreate reads the intent extras into fields, starts player
 * initialization and builds the suggestion list. The fields url, id, video and name always
 * describe the current video; chooseVideo replaces them, refetches the suggestions and cues the
 * new video. Tapping a suggestion does nothing until initialization has set player. When a video
 * ends with autoplay on, or playback reports an error, the activity moves to a suggestion by
 * itself.
 */
package com.braratia.rajasthanisong.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.adapter.SuggestedAdapter;
import com.braratia.rajasthanisong.listener.ClickListener;
import com.braratia.rajasthanisong.listener.SupreRecyclerTouchListener;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.parser.VideoParser;
import com.braratia.rajasthanisong.pojo.Video;
import com.braratia.rajasthanisong.utils.ApiCall;
import com.braratia.rajasthanisong.viewholder.PlayerDetailsViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends YouTubeBaseActivity {
	private YouTubePlayerView	playerView;
	private YouTubePlayer player;
	private String				url;
	private String id;
	private String video;
	private String name;
	private String ytCode;
	private SuperRecyclerView suggestedList;
	private ArrayList<Video> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		playerView = findViewById(R.id.player);
		// url holds the YouTube code that gets cued; ytCode, read from "extra", is only handed on
		// to the adapter.
		url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");
		video = getIntent().getStringExtra("video");
		name = getIntent().getStringExtra("name");
		ytCode = getIntent().getStringExtra("extra");
		setUpYoutubePlayer();
		suggestedList = findViewById(R.id.suggested_list);
		suggestedList.setLayoutManager(new LinearLayoutManager(this));
		// Pull-to-refresh fetches the suggestions again for whatever id is current.
		suggestedList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				setUpRecyclerView();
			}
		});
		suggestedList.addOnItemTouchListener(new SupreRecyclerTouchListener(this, suggestedList, new ClickListener() {
			@Override
			public void onClick(View view, int position) {
				// Row 0 is the details header; the suggestions follow it
				if (position != 0 && player != null) {
					chooseVideo(position - 1);
				}
			}

			@Override
			public void onLongClick(View view, int position) {

			}
		}));
		setUpRecyclerView();
	}

	/**
	 * Takes an index into list, not an adapter row, so callers subtract the header row first.
	 * Nothing happens before the list has loaded or when the index is out of range: with two
	 * suggestions, chooseVideo(2) returns at once. Every caller reaches it only once player is
	 * set.
	 */
	private void chooseVideo(int position) {
		if (list == null || list.size() <= position) {
			return;
		}
		id = list.get(position).getId();
		url = list.get(position).getYtCode();
		video = list.get(position).getVideo();
		name = list.get(position).getName();
		// The suggestions are fetched again for the new id, so the header and list follow the
		// chosen video; cueing it then leads to onLoaded, which starts playback.
		setUpRecyclerView();
		player.cueVideo(url);
		player.play();
	}

	private void setUpYoutubePlayer() {
		playerView.initialize(Constants.YOUTUBE_API_KEY, new YouTubePlayer.OnInitializedListener() {
			@Override
			public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
				player = youTubePlayer;
				// cueVideo loads without playing; onLoaded below calls play, so every cued video,
				// first or chosen later, starts by itself.
				youTubePlayer.cueVideo(url);
				player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
					@Override
					public void onLoading() {

					}

					@Override
					public void onLoaded(String s) {
						player.play();
					}

					@Override
					public void onAdStarted() {

					}

					@Override
					public void onVideoStarted() {

					}

					@Override
					public void onVideoEnded() {
						// The autoplay switch is read from the header view holder through its
						// static inst.
						if (PlayerDetailsViewHolder.inst.isAutoPlay()) {
							// Index 1 is the second entry of list.
							chooseVideo(1);
						}
					}

					@Override
					public void onError(YouTubePlayer.ErrorReason errorReason) {
						chooseVideo(1);
					}
				});
			}

			@Override
			public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
				// Shows the player library's own error dialog, with request code 1.
				result.getErrorDialog(PlayerActivity.this, 1).show();
			}
		});
	}

	/**
	 * Hides the list and shows a spinner until the response arrives. A response of two characters
	 * or fewer is taken as no data and leaves the view as it is.
	 */
	private void setUpRecyclerView() {
		suggestedList.hideRecycler();
		suggestedList.showProgress();
		new ApiCall() {
			@Override
			public void getData(String string) {
				if(string.length() > 2) {
					try {
						// The response is a JSON object: its "videos" field is passed to the
						// parser as a string, and its "isFavourite" flag goes to the adapter along
						// with the current video's details for the header row.
						list = VideoParser.getCategory(new JSONObject(string).getString("videos"));
						suggestedList.setAdapter(new SuggestedAdapter(list, PlayerActivity.this, url, id, video, name, ytCode, new JSONObject(string).getBoolean("isFavourite")));
						suggestedList.hideProgress();
						suggestedList.showRecycler();
					} catch (JSONException e) {
						// A malformed response is reported as a toast that shows the parser's
						// message.
						Toast.makeText(PlayerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}.execute("http://videos.example/api/getSuggestedVideos.php?db=rk_rajasthansong&videoid=" + id + "&userid=" + Constants.USER_ID);
		Log.d("ContentValues", "setUpRecyclerView: http://videos.example/api/getSuggestedVideos.php?db=rk_rajasthansong&videoid=" + id + "&userid=" + Constants.USER_ID);
	}
}
