package com.braratia.rajasthanisong.utils;

import android.os.AsyncTask;

import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a URL off the main thread and hands the body to getData on the main thread; a failed
 * request hands on an empty body.
 */
public abstract class ApiCall extends AsyncTask<String, Void, String> {
    public abstract void getData(String string);

    @Override
    protected String doInBackground(String... urls) {
        try (Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String string) {
        getData(string);
    }
}
