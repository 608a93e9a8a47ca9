/*
 * Holds the API base address and the query-string pieces that fragments join into request URLs,
 * plus two mutable globals. Each endpoint constant already carries the db parameter and ends in
 * "&", so callers append one name=value pair. For example, GET_TRENDING + "offset=" + 2 gives
 * getTrendingVideos.php?db=rk_rajasthansong&offset=2.
 */
package com.braratia.rajasthanisong.others;

public class Constants {
    /**
     * Non-final flag that starts false by Java default.
     */
    public static boolean showAds;
    public static final String API_URL = "http://videoapi.example/appapiVideoApp2/";
    public static final String DB = "rk_rajasthansong";
    public static final String API_FOR_CAT = "http://videoapi.example/";
    public static final String GET_SUGGESTED = "getSuggestedVideos.php?db=" + DB + "&";
    public static final String GET_CATEGORY = "getCategories3.php?db=" + DB + "&";
    public static final String GET_LATEST_BY_CAT = "getHomeVideosByCategoryId.php?db=" + DB + "&";
    public static final String GET_VIDEOS_BY_CATEGORY = "getHomeVideosBySubCategoryId.php?db=" + DB + "&";
    public static final String GET_VIDEOS_BY_CATEGORY_LESS = "getHomeVideosLess.php?db=" + DB + "&";
    public static final String GET_EXIT_DIALOG = "getExitDialog.php?db=" + DB + "&";
    public static final String SAVE_SUGGESSION = "saveReview.php?db=" + DB + "&";
    public static final String GET_AUDIO = "getAudios.php?db=" + DB + "&";
    public static final String SET_FAV = "setFavouriteVideo.php?db=" + DB + "&";
    public static final String GET_FAV = "getFavouriteVideos.php?db=" + DB + "&";
    public static final String SEARCH_VIDEO = "getSearchVideos.php?db=" + DB + "&";
    public static final String GET_USER_ID = "getUserId.php?db=" + DB + "&";
    public static final String GET_VIDEOS_FOR_YOU = "getForYouVideos.php?db=" + DB + "&";
    public static final String GET_TRENDING = "getTrendingVideos.php?db=" + DB + "&";
    public static final String GET_LATEST = "getLatestVideosByCategory.php?db=" + DB + "&";
    public static final String YOUTUBE_API_KEY = "video";
    /**
     * Non-final and defaults to "1". HomeFragment skips its for-you request only when this is
     * null.
     */
    public static String USER_ID = "1";
}
