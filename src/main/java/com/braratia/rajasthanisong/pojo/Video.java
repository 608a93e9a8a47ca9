/*
 * Holds one video's five strings as the constructor gets them, with no checks. The field view
 * holds the JSON views field, which VideoAdapter shows unchanged.
 */
package com.braratia.rajasthanisong.pojo;

public class Video {
    private String id, name, ytCode, video, view;

    public Video(String id, String name, String ytCode, String video, String view) {
        this.id = id;
        this.name = name;
        this.ytCode = ytCode;
        this.video = video;
        this.view = view;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getYtCode() {
        return ytCode;
    }

    public String getVideo() {
        return video;
    }

    public String getView() {
        return view;
    }
}
