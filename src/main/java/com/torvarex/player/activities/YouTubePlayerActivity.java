/*
 * Plays a trailer video whose id comes from the launching intent, with custom play and pause
 * buttons laid over the player view. onCreate inflates that overlay into the player view, wires
 * both buttons to onClick, then calls setupPlayer, which reads the id, starts the player and shows
 * the controls two seconds later. The ready callback stores the player and loads the video.
 * onClick acts only once the player is stored, and state changes update the flags and close the
 * screen when playback ends.
 */
package com.torvarex.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.torvarex.player.R;

public class YouTubePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private String trailerId = "";
    private boolean isTrailerPending;
    private boolean isPlaying;
    RelativeLayout controlsLayout;
    Handler handler;
    /**
     * Stays null until onReady runs, so onClick ignores taps made before the player is ready.
     */
    private YouTubePlayer youTubePlayer;
    YouTubePlayerView playerView;
    AppCompatImageView playButton, pauseButton;

    private void setupPlayer() {
        handler = new Handler();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, replacing the empty default;
            // onReady guards against both null and empty.
            trailerId = intent.getStringExtra("you_tube_trailer");
        }
        getLifecycle().addObserver(playerView);
        playerView.initialize(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(YouTubePlayer player) {
                        final String videoId = trailerId;
                        youTubePlayer = player;
                        // With no id, the player is still stored but nothing loads and the buttons
                        // keep their layout visibility.
                        if (videoId != null && !videoId.isEmpty()) {
                            if (playButton != null && pauseButton != null) {
                                playButton.setVisibility(View.INVISIBLE);
                                pauseButton.setVisibility(View.VISIBLE);
                            }
                            // Loads from 0 seconds and starts playing, which is why the pause
                            // button is the one shown just above.
                            player.loadVideo(videoId, 0.0F);
                            isPlaying = true;
                        }
                    }

                    @Override
                    public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                        // ENDED closes the activity. PLAYING and PAUSED only update the flags, and
                        // any other state changes nothing.
                        if (state == PlayerConstants.PlayerState.ENDED) {
                            // finish() does not return, so the checks below still run, but an
                            // ENDED state matches neither of them.
                            finish();
                        }
                        if (state == PlayerConstants.PlayerState.PLAYING) {
                            isPlaying = true;
                            isTrailerPending = false;
                        }

                        if (state == PlayerConstants.PlayerState.PAUSED) {
                            isTrailerPending = false;
                            isPlaying = false;
                        }
                    }

                    @Override
                    public void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
                        super.onError(player, error);
                    }
        }, true);

        // Show the custom controls after a short delay
        handler.removeCallbacksAndMessages(null);
        // The controls appear 2000 ms after setup whether or not the player is ready yet; clearing
        // earlier callbacks first keeps only this one pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controlsLayout.setVisibility(View.VISIBLE);
            }
        }, 2000L);

    }

    @Override
    public void onClick(View view) {
        // Each case swaps which button is visible and moves focus to it, so exactly one of play or
        // pause shows and holds focus.
        switch (view.getId()) {
            case R.id.exo_play:
                if (youTubePlayer != null) {
                    youTubePlayer.play();
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.clearFocus();
                    pauseButton.requestFocus();
                }
                break;

            case R.id.exo_pause:
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                    pauseButton.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.clearFocus();
                    playButton.requestFocus();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent means the overlay root's layout_ attributes from XML are
        // not applied when it is added to the player view.
        View customLayout = inflater.inflate(R.layout.youtubecustonui, null);
        playerView.addView(customLayout);

        playButton = (AppCompatImageView) customLayout.findViewById(R.id.exo_play);
        playButton.setOnClickListener(this);
        pauseButton = (AppCompatImageView) customLayout.findViewById(R.id.exo_pause);
        pauseButton.setOnClickListener(this);
        controlsLayout = (RelativeLayout) customLayout.findViewById(R.id.controls);


        // Must run after the buttons and controlsLayout are assigned, since the ready callback and
        // the delayed task use them.
        setupPlayer();
    }
}
