/*
 * Shows trending videos in a vertical list that reloads on pull-to-refresh and grows page by page
 * as the user scrolls. The offset field is the page number that every path shares.
 * setupRecyclerView resets it to 1 and installs a new adapter holding the first page. The
 * more-listener increments it and appends the next page to the current adapter. Taps read the
 * video from the adapter's current list and pass it to HomeActivity via setCurrent, then
 * showInterStial.
 */
package com.braratia.rajasthanisong.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.activities.HomeActivity;
import com.braratia.rajasthanisong.adapter.VideoAdapter;
import com.braratia.rajasthanisong.listener.ClickListener;
import com.braratia.rajasthanisong.listener.SupreRecyclerTouchListener;
import com.braratia.rajasthanisong.others.Constants;
import com.braratia.rajasthanisong.parser.VideoParser;
import com.braratia.rajasthanisong.pojo.Video;
import com.braratia.rajasthanisong.utils.ApiCall;

import org.json.JSONException;

public class TrendingFragment extends Fragment {
    private View root;
    private HomeActivity activity;
    private SuperRecyclerView trendingList;
    private VideoAdapter adapter;
    /**
     * Page number sent as the offset query value, where 1 is the first page. For example, after
     * two load-more calls it is 3.
     */
    private int offset = 1;
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_trending, container, false);
        activity = (HomeActivity) getActivity();
        trendingList = root.findViewById(R.id.trending_list);
        empty = root.findViewById(R.id.trending_empty);
        trendingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh reloads from page 1 and installs a new adapter, which drops any pages
        // appended earlier.
        trendingList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 1;
                setupRecyclerView();
            }
        });
        setupRecyclerView();
        trendingList.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                // The page number goes up before the request, so the first load-more asks for
                // offset=2. It stays advanced even if that reply adds nothing.
                offset++;
                new ApiCall() {
                    @Override
                    public void getData(String s) {
                        // The more-progress spinner is hidden for every reply, including short
                        // ones that add no videos.
                        trendingList.hideMoreProgress();
                        // Parsed videos go to whichever adapter the latest full reload installed.
                        if (s.length() > 2) {
                            try {
                                // New items are appended to the adapter's list.
                                adapter.add(VideoParser.getCategory(s));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.execute(Constants.API_URL + Constants.GET_TRENDING + "offset=" + offset);
            }
        });
        trendingList.addOnItemTouchListener(new SupreRecyclerTouchListener(activity, trendingList, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The video is read from the adapter's own list, so positions still match after
                // pages are appended.
                activity.setCurrent(adapter.getList().get(position));
                activity.showInterStial(adapter.getList().get(position));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return root;
    }

    private void setupRecyclerView() {
        ApiCall apiCall = new ApiCall() {
            @Override
            public void getData(String s) {
                if (s.length() > 2) {
                    try {
                        // The reply is parsed once for the size check and again for the adapter's
                        // list.
                        if (VideoParser.getCategory(s).size() > 0) {
                            adapter = new VideoAdapter(VideoParser.getCategory(s), getActivity());
                            trendingList.setAdapter(adapter);
                            trendingList.hideProgress();
                            empty.setVisibility(View.GONE);
                        } else {
                            // An empty first page swaps the list for the empty text, the same as a
                            // parse failure below.
                            empty.setVisibility(View.VISIBLE);
                            trendingList.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        empty.setVisibility(View.VISIBLE);
                        trendingList.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Every full load restarts paging at 1, so the next load-more asks for offset 2.
        offset =1;
        apiCall.execute(Constants.API_URL + Constants.GET_TRENDING + "offset=" + offset);
    }
}
