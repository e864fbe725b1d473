package com.torvarex.player.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvarex.player.utils.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the server URL the login screen stores (prefs "loginPrefsserverurl", key
 * AppConstants.serverUrlKey; a redirect during login stores its target there too).
 */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    /**
     * Returns null when no server URL is stored or the stored one is not a valid http(s) URL.
     */
    public static synchronized Retrofit getClient(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE);
        String url = prefs.getString(AppConstants.serverUrlKey, "");
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (retrofit == null || !url.equals(baseUrl)) {
            try {
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                baseUrl = url;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return retrofit;
    }
}
