/*
 * Keeps search history as one newline-joined string under the key history, in a private
 * preferences file of the same name. getHistory splits that string back into a list, and
 * addHistory moves a query to the front.
 */
package com.braratia.rajasthanisong.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search history kept on the device, newest first, one query per line.
 */
public class HistoryParser {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    public static ArrayList<String> getHistory(Context context) {
        String history = preferences(context).getString("history", "");
        // "".split would give a list holding one empty query, so an empty string gets its own
        // empty list.
        return history.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(history.split("\n")));
    }

    public static void addHistory(Context context, String text) {
        ArrayList<String> history = getHistory(context);
        // Removing the query first keeps each one only once: adding b to [a, b] gives [b, a].
        history.remove(text);
        history.add(0, text);
        preferences(context).edit().putString("history", TextUtils.join("\n", history)).apply();
    }
}
