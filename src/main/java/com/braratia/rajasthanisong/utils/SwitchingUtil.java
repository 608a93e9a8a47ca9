/*
 * Starts PlayerActivity for a video by copying its fields into intent extras. The ytCode is put
 * under both url and extra.
 */
package com.braratia.rajasthanisong.utils;

import android.app.Activity;
import android.content.Intent;

import com.braratia.rajasthanisong.activities.PlayerActivity;
import com.braratia.rajasthanisong.pojo.Video;

public class SwitchingUtil {
    public static void goToPlayer(Activity activity, Video video) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("url", video.getYtCode());
        intent.putExtra("id", video.getId());
        intent.putExtra("video", video.getVideo());
        intent.putExtra("name", video.getName());
        intent.putExtra("extra", video.getYtCode());
        activity.startActivity(intent);
    }
}
