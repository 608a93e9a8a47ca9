/*
 * Callback pair for item taps and long presses, given view and position.
 */
package com.braratia.rajasthanisong.listener;

import android.view.View;

public interface ClickListener {
    public void onClick(View view, int position);
    public void onLongClick(View view, int position);
}
