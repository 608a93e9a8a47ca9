/*
 * Builds the home screen: a featured video card at the top and a two-column grid of recommended
 * videos below it, both filled from the video API. onCreateView binds the views, then starts two
 * separate ApiCall requests. Each callback parses the JSON reply with VideoParser, hides its own
 * loading view and fills its own part of the screen. Every tap, on the featured card or on a grid
 * cell, passes the chosen Video to HomeActivity through setCurrent and then showInterStial. The
 * recommendedVideos field is shared: the grid callback sets it and the touch listener reads from
 * it by position.
 */
package com.braratia.rajasthanisong.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.activities.HomeActivity;
import com.braratia.rajasthanisong.adapter.SmallVideoAdapter;
import com.braratia.rajasthanisong.listener.ClickListener;
import com.braratia.rajasthanisong.listener.SupreRecyclerTouchListener;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.parser.VideoParser;
import com.braratia.rajasthanisong.pojo.Video;
import com.braratia.rajasthanisong.utils.ApiCall;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class HomeFragment extends Fragment {
    private View root;
    private HomeActivity activity;
    private ImageView mainImage;
    private TextView viewText, nameText;
    private Button watchButton;
    private SuperRecyclerView recommendedList;
    SmallVideoAdapter recommendedAdapter;
    private RelativeLayout recommendedEmpty, recommendedLoad;
    private LinearLayout mainLoad;
    /**
     * Stays null until the recommended callback gets a non-trivial reply, and the grid has no
     * cells until then.
     */
    ArrayList<Video> recommendedVideos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);
        activity = (HomeActivity) getActivity();
        activity.getSupportActionBar().setTitle("");
        // This changes the activity's shared action bar, not this fragment's own views: the title
        // is cleared and the background made transparent.
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mainImage = root.findViewById(R.id.top_image);
        viewText = root.findViewById(R.id.fav_view);
        nameText = root.findViewById(R.id.top_name);
        watchButton = root.findViewById(R.id.main_watch);
        recommendedList = root.findViewById(R.id.recommended_list);
        recommendedEmpty = root.findViewById(R.id.recommended_empty);
        recommendedLoad = root.findViewById(R.id.recommended_load);
        mainLoad = root.findViewById(R.id.card_load);
        // Two columns, so recommended videos sit two to a row.
        recommendedList.setLayoutManager(new GridLayoutManager(activity, 2));
        // Each fetch fills only its own views from its own getData callback, so neither depends on
        // the other.
        makeTopVideo();
        setUpRecommendedList();
        recommendedList.addOnItemTouchListener(new SupreRecyclerTouchListener(activity, recommendedList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes recommendedVideos, while the adapter holds a second list parsed
                // from the same reply, so the two match index for index.
                activity.setCurrent(recommendedVideos.get(position));
                activity.showInterStial(recommendedVideos.get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return root;
    }

    private void setUpRecommendedList() {
        ApiCall apiCall = new ApiCall() {
            @Override
            public void getData(String s) {
                // responses of two characters or less carry no videos
                if (s.length() > 2) {
                    try {
                        // The loader is hidden as soon as a non-trivial reply arrives, even if
                        // parsing then fails or yields no videos.
                        recommendedLoad.setVisibility(View.GONE);
                        recommendedVideos = VideoParser.getCategory(s);
                        // With zero videos no adapter is set and the empty view keeps its layout
                        // visibility.
                        if (recommendedVideos.size() > 0) {
                            recommendedAdapter = new SmallVideoAdapter(VideoParser.getCategory(s), getActivity());
                            recommendedList.setAdapter(recommendedAdapter);
                            recommendedList.hideProgress();
                            recommendedEmpty.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // When USER_ID is null no request is made, and the grid keeps its loading view.
        if (Constants.USER_ID != null) {
            apiCall
                    .execute(Constants.API_URL + Constants.GET_VIDEOS_FOR_YOU + "userid=" + Constants.USER_ID);
        }
        // The URL is logged even without a request, and a null USER_ID makes it end in
        // userid=null.
        Log.d("api", Constants.API_URL + Constants.GET_VIDEOS_FOR_YOU + "userid=" + Constants.USER_ID);
    }

    /**
     * Fills the featured card from the exit-dialog endpoint and uses only the first video of the
     * parsed reply.
     */
    private void makeTopVideo() {
        ApiCall apiCall = new ApiCall() {
            @Override
            public void getData(String s) {
                if (s.length() > 2) {
                    try {
                        mainLoad.setVisibility(View.GONE);
                        final ArrayList<Video> videoArrayList = VideoParser.getCategory(s);
                        // The thumbnail address is built by placing the video's YouTube code
                        // between the fixed image prefix and /0.jpg.
                        Picasso.with(activity).load("https://img.youtube.com/vi/"+videoArrayList.get(0).getYtCode()+"/0.jpg").into(mainImage);
                        nameText.setText(videoArrayList.get(0).getName());
                        viewText.setText(videoArrayList.get(0).getView());
                        // The watch button, the image and the lin container all open the same
                        // first video. These listeners are attached only after a reply arrives, so
                        // taps before that do nothing.
                        watchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.setCurrent(videoArrayList.get(0));
                                activity.showInterStial(videoArrayList.get(0));
                            }
                        });
                        mainImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.setCurrent(videoArrayList.get(0));
                                activity.showInterStial(videoArrayList.get(0));
                            }
                        });
                        root.findViewById(R.id.lin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.setCurrent(videoArrayList.get(0));
                                activity.showInterStial(videoArrayList.get(0));
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        apiCall.execute(Constants.API_URL + Constants.GET_EXIT_DIALOG);
    }
}
