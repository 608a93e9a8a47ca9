package com.braratia.rajasthanisong.adapter;

import android.content.Context;

import com.braratia.rajasthanisong.pojo.Video;

import java.util.ArrayList;

/**
 * Cells of the home grid, shown as VideoAdapter shows its rows.
 */
public class SmallVideoAdapter extends VideoAdapter {
    public SmallVideoAdapter(ArrayList<Video> list, Context context) {
        super(list, context);
    }
}
