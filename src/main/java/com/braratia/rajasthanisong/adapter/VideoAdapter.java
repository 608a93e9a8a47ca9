/*
 * Binds a list of Video objects to row_video rows and lets callers append further pages. The
 * adapter keeps the caller's list itself rather than a copy, so getList and add work on that same
 * list. Subclasses such as SuggestedAdapter reuse its rows by index.
 */
package com.braratia.rajasthanisong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratia.rajasthanisong.R;
import com.braratia.rajasthanisong.pojo.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of videos: thumbnail, name and views.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Video> list;
    private Context context;

    public VideoAdapter(ArrayList<Video> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public ArrayList<Video> getList() {
        return list;
    }

    public void add(ArrayList<Video> videos) {
        // Items are appended, so the new range starts at the old size: 5 rows plus 5 more notifies
        // positions 5 to 9.
        int start = list.size();
        list.addAll(videos);
        notifyItemRangeInserted(start, videos.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Video video = list.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.video_name)).setText(video.getName());
        ((TextView) row.findViewById(R.id.video_views)).setText(video.getView());
        // The thumbnail URL is built from the video's ytCode on YouTube's image host; Picasso
        // loads it in the background and then sets it on the row.
        Picasso.with(context).load("https://img.youtube.com/vi/" + video.getYtCode() + "/0.jpg").into((ImageView) row.findViewById(R.id.video_image));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
