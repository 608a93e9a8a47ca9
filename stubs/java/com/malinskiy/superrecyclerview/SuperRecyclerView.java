/*
 * Stand-in for com.malinskiy.superrecyclerview.SuperRecyclerView, which no registry serves: a RecyclerView
 * in a SwipeRefreshLayout, with a progress view, and an OnMoreListener asked once for more rows when the
 * last row shows, until hideMoreProgress().
 */
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * This stub has no empty view, unlike the library's SuperRecyclerView, which can show an empty
 * layout when the adapter has no items.
 */
public class SuperRecyclerView extends FrameLayout {
    private final RecyclerView recycler;
    private final SwipeRefreshLayout refresh;
    private final ProgressBar progress, moreProgress;
    private OnMoreListener onMoreListener;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        refresh = new SwipeRefreshLayout(context);
        refresh.setEnabled(false);
        refresh.addView(recycler);
        addView(refresh);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        moreProgress = new ProgressBar(context);
        moreProgress.setVisibility(GONE);
        addView(moreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = manager.getItemCount(), last = manager.findLastVisibleItemPosition();
                // This stub asks only once the very last row shows, and passes 1 as
                // itemsBeforeMore. The library's view asks while a set number of rows are still
                // left.
                if (onMoreListener != null && moreProgress.getVisibility() != VISIBLE && count > 0 && last == count - 1) {
                    moreProgress.setVisibility(VISIBLE);
                    onMoreListener.onMoreAsked(count, 1, last);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        refresh.setRefreshing(false);
        hideMoreProgress();
        showRecycler();
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recycler.addOnItemTouchListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setOnRefreshListener(listener);
        refresh.setEnabled(true);
    }

    public void setOnMoreListener(OnMoreListener listener) {
        onMoreListener = listener;
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    public void showRecycler() {
        refresh.setVisibility(VISIBLE);
    }

    public void hideRecycler() {
        refresh.setVisibility(GONE);
    }

    public void hideMoreProgress() {
        moreProgress.setVisibility(GONE);
    }
}
