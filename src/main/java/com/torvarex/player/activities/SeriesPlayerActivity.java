/*
 * Opens the series player screen and builds a series base address from the saved account: the
 * AccountPrefs URL, then "series/", the user name, "/", the password and a final "/", all passed
 * through AppHelper.encodeSpaces.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.utils.AppHelper;

public class SeriesPlayerActivity extends AppCompatActivity {
    Context appContext;
    String seriesUrl = "";

    /**
     * Rebuilds seriesUrl from AccountPrefs on every call and then calls onUrlReady, so that hook
     * always sees the finished address.
     */
    public void buildSeriesUrl() {
        seriesUrl = AccountPrefs.getUrl(appContext) + "series/" + AccountPrefs.getUsername(appContext)
                + "/" + AccountPrefs.getPassword(appContext) + "/";
        seriesUrl = AppHelper.encodeSpaces(seriesUrl);
        onUrlReady();
    }
    /**
     * Empty hook run at the end of buildSeriesUrl; seriesUrl is already set when it runs.
     */
    public void onUrlReady() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_player);
        appContext = this;

        seriesUrl = AccountPrefs.getUrl(appContext) + "series/" + AccountPrefs.getUsername(appContext)
                + "/" + AccountPrefs.getPassword(appContext) + "/";
        seriesUrl = AppHelper.encodeSpaces(seriesUrl);

        Intent intent = getIntent();

        intent.getStringExtra("episode_id");
        intent.getStringExtra("name");
        intent.getStringExtra("episode_name");
        intent.getStringExtra("plot");
        intent.getStringExtra("episode_image");
        intent.getStringExtra("duration");
        intent.getStringExtra("container_extension");
        intent.getStringExtra("rating");
        intent.getStringExtra("release_date");
        // Runs after the intent is read; it assembles seriesUrl again from the same preferences
        // and fires onUrlReady.
        buildSeriesUrl();
    }
}
