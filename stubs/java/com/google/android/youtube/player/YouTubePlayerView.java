/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves. It plays
 * nothing: it shows the cued video's id and reports the player's states on the main looper, the end of a
 * video PLAY_TIME after play().
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer, YouTubePlayer.Provider {
    public static final long PLAY_TIME = 60000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener listener;
    private final Runnable ended = () -> listener.onVideoEnded();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String key, YouTubePlayer.OnInitializedListener onInitializedListener) {
        onInitializedListener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void cueVideo(final String videoId) {
        setText(videoId);
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            listener.onLoading();
            if (videoId == null || videoId.trim().isEmpty()) {
                listener.onError(ErrorReason.NOT_PLAYABLE);
            } else {
                listener.onLoaded(videoId);
            }
        });
    }

    @Override
    public void play() {
        handler.removeCallbacks(ended);
        listener.onVideoStarted();
        handler.postDelayed(ended, PLAY_TIME);
    }
}
