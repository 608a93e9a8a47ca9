/*
 * Lists past searches as plain text rows. The list is read from HistoryParser once, when the
 * adapter is made, so a query saved later shows only in a new adapter. A tap hands the row's text
 * to SearchActivity.setName.
 */
package com.braratia.rajasthanisong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.rajasthanisong.activities.SearchActivity;
import com.braratia.rajasthanisong.parser.HistoryParser;

import java.util.ArrayList;

/**
 * Saved searches; a tap runs one again.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchActivity activity;
    private ArrayList<String> list;

    public HistoryAdapter(SearchActivity activity) {
        this.activity = activity;
        list = HistoryParser.getHistory(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; Android's
        // one-line list item has a TextView as its root, which onBindViewHolder casts to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TextView text = (TextView) holder.itemView;
        text.setText(list.get(position));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at tap time, so a recycled row runs the query it shows now, not
                // one it showed before.
                activity.setName(text.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
