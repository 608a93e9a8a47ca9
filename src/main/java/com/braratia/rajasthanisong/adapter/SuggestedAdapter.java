/*
 * Puts one header row in front of VideoAdapter's rows. Position 0 has view type 1 and gets a
 * PlayerDetailsViewHolder built from the id, name and favourite flag given to the constructor.
 * Every other position reuses VideoAdapter's row, with its index moved down by one.
 */
package com.braratia.rajasthanisong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.pojo.Video;
import com.braratia.rajasthanisong.viewholder.PlayerDetailsViewHolder;

import java.util.ArrayList;

/**
 * Row 0 is the details header of the playing video; row p is suggestion p - 1.
 */
public class SuggestedAdapter extends VideoAdapter {
    private String id, name;
    private boolean isFavourite;

    public SuggestedAdapter(ArrayList<Video> list, Context context, String url, String id, String video, String name, String ytCode, boolean isFavourite) {
        super(list, context);
        this.id = id;
        this.name = name;
        this.isFavourite = isFavourite;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PlayerDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_details, parent, false), id, name, isFavourite);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header gets all its content in its constructor, so binding position 0 does nothing;
        // position 3 binds list item 2.
        if (position > 0) {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the header, so an empty list still gives 1.
        return super.getItemCount() + 1;
    }
}
