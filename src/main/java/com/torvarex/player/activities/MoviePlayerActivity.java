package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.utils.AppHelper;

public class MoviePlayerActivity extends AppCompatActivity {
    private Context context;

    String streamUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyTheme runs before setContentView, so any theme it sets is already in force when the
        // layout inflates.
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_movie_player);
        context = this;
        Intent intent = getIntent();
        int streamId = intent.getIntExtra("streamId", 0);
        String name = intent.getStringExtra("MovieName");
        String containerExtention = intent.getStringExtra("ContainerExtension");
        String imageUrl = intent.getStringExtra("ImageUrl");
        // Joins base + "movie/" + username + "/" + password + "/" + streamId + "." + extension. For
        // example, base "B/", user "u", password "p", id 7 and extension "mp4" give
        // "B/movie/u/p/7.mp4". The saved URL must end in "/" for the segments
        // to join.
        streamUrl = AccountPrefs.getUrl(context) + "movie/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/" + streamId + "." + containerExtention;
        streamUrl = AppHelper.encodeSpaces(streamUrl);
        initPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void initPlayer() {

    }
}
