/* Stand-in for SuperRecyclerView's OnMoreListener, which no registry serves. */
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
