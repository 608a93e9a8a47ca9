/* Stand-in for the YouTube Android Player API's YouTubePlayer: the members and callbacks that the app uses. */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    void play();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Only NOT_PLAYABLE here; the library's ErrorReason has more reasons, such as NETWORK_ERROR.
     */
    enum ErrorReason {
        NOT_PLAYABLE
    }
}
