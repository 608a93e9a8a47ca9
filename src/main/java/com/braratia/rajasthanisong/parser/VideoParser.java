/*
 * Turns a JSON array of video objects into Video instances in array order, reading the fields id,
 * name, ytcode, video and views. Input that is not an array, or any object missing one of these
 * fields, throws JSONException.
 */
package com.braratia.rajasthanisong.parser;

import com.braratia.rajasthanisong.pojo.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser {
    public static ArrayList<Video> getCategory(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<Video> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new Video(object.getString("id"), object.getString("name"), object.getString("ytcode"),
                    object.getString("video"), object.getString("views")));
        }
        return list;
    }
}
