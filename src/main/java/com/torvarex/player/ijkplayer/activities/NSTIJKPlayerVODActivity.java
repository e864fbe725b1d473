/*
 * Plays a list of on-demand movies in a full-screen player view, building each stream address from
 * stored account values plus the item's stream id and container extension. onCreate reads the
 * starting id from the intent, clears stored track choices and hands the shared movie list to
 * playVideoAt, which finds the item's index and starts it. After that, onClick and the key
 * handlers drive play and pause, wrap-around previous and next, batched ten-second seeks, decoder
 * switching, aspect ratio and the track popup. Controls are shown by cancelling the pending hide
 * on hideHandler and scheduling a new hide seven seconds later. Preference files record the
 * current stream id, list position and seek position, and all handlers are emptied in onDestroy.
 */
package com.torvarex.player.ijkplayer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.torvarex.player.R;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.ijkplayer.widget.media.NSTIJKPlayerVOD;
import com.torvarex.player.ijkplayer.widget.media.DeviceInfo;
import com.torvarex.player.ijkplayer.widget.media.PlaybackTimeUtils;
import com.torvarex.player.ijkplayer.widget.media.ClientCredentials;
import com.torvarex.player.ijkplayer.widget.media.AccountCredentials;
import com.torvarex.player.ijkplayer.widget.media.PlayerPrefsProvider;
import com.torvarex.player.ijkplayer.widget.media.LiveMediaController;
import com.torvarex.player.ijkplayer.widget.media.MediaSourceHelper;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.utils.AppEvents.MovieListHolder;
import com.torvarex.player.utils.AppHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the click listener for every control it registers, and dispatches on the view id in
 * onClick. The surface and navigation callbacks do nothing here.
 */
public class NSTIJKPlayerVODActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Custom VOD view that this activity drives directly, including by writing its retryCount,
     * retrying, autoPlay, firstPlay, completed and decoderChanged fields before starting playback.
     */
    private NSTIJKPlayerVOD player;
    /**
     * Shared list taken from MovieListHolder in onCreate. The player's current window index is an
     * index into this list, and prev and next wrap around its ends.
     */
    private ArrayList<MoviesDataModelClass> movieList;
    /**
     * streamBaseUrl is the account URL followed by "movie/", the username, "/", the password and
     * "/". streamUrl is its space-encoded form, and each load appends "<streamId>.<extension>" to
     * it. For example, stream 42 with extension mkv is loaded from streamUrl + "42.mkv".
     */
    public String streamBaseUrl,streamUrl = "";
    /**
     * Each fast-forward press adds 10000 and each rewind press subtracts 10000 while the seek is
     * pending. Three fast-forward presses within a second give 30000, and the overlay shows
     * "+30s". The value returns to 0 once the debounced seek runs.
     */
    private int seekOffsetMs = 0;   // accumulates while key held
    /**
     * seekHandler holds the one pending seek, which is re-posted on each press. seekResetHandler
     * holds the 3 s timer that hides the seek overlay.
     */
    Handler seekHandler, seekResetHandler; // delays the actual seekTo() call
    // UI components
    private AppCompatImageView categoryBackButton, categoryForwardButton;
    Toolbar toolbar;
    TextView noRecordText;
    AppBarLayout appBar;
    RelativeLayout settingsLayout;

    TextView displayText;
    SeekBar seekBar;
    /**
     * All three are decoded in onCreate. deviceKey is compared with the package name, and
     * streamKey and clientKey only become part of the status text shown when playback is blocked.
     */
    String streamKey,clientKey,deviceKey;
    LinearLayout backButtonLayout,seekOverlayLayout,statusLayout;
    TextView seekOverlayText,statusText;
    /**
     * Each control is looked up once in onCreate, and it gets this activity as click listener only
     * when the layout contains it.
     */
    public View listButton,aspectRatioButton, subtitleButton, audioButton, playButton, pauseButton;
    public View prevButton, nextButton, hwDecoderButton, swDecoderButton, infoButton, fastForwardButton, rewindButton;
    /**
     * Static, so it is shared by every instance of this activity. It is reassigned in each
     * onCreate.
     */
    private static SharedPreferences timeFormatPrefs;
    // handles switching between two videos
    Handler switchHandler,hideHandler;
    /**
     * Both formats use the same pattern and the US locale, so a date formatted with one can be
     * parsed back with the other in daysBetween.
     */
    SimpleDateFormat localDateFormat;
    DateFormat dateFormat;
    /**
     * Set from the application context in onCreate, and compared with deviceKey in playVideoAt.
     */
    private static String packageName;
    /**
     * Time this activity was created, used as the end date when measuring the day gap in
     * playVideoAt.
     */
    Date startTime;
    public Context appContext;
    private LiveMediaController mediaController;
    /**
     * Decoded from MediaSourceHelper's label key, and compared with the app's label in
     * playVideoAt.
     */
    String playerSignature;

    SurfaceView subtitleSurface;
    /**
     * While true, hideNoRecordView leaves the no-record text visible.
     */
    boolean overlayShown = false;


    /**
     * Passed to every loadVideo call and to setFullScreen. playVideoAt copies it from the player
     * before the first load.
     */
    public boolean fullScreen = false;
    private int lastStreamIndex = 0;

    /**
     * Cleared when playback is blocked in playVideoAt. The delayed loads after prev and next are
     * skipped while it is false.
     */
    private Boolean autoPlayEnabled = true;

    /**
     * Holds the chosen decoder as a string under the key "pref.using_media_codec". It is re-read
     * and written again on each decoder button press.
     */
    private SharedPreferences codecPrefs;
    /**
     * These two files store the current item's stream id and list position as strings. They are
     * written on every start, prev and next.
     */
    private SharedPreferences playingPrefs;
    private SharedPreferences playingPositionPrefs;
    SharedPreferences.Editor codecEditor;
    private SharedPreferences.Editor playingEditor;
    private SharedPreferences.Editor playingPositionEditor;
    /**
     * File "currentSeekTime" stores a position in milliseconds as a string. It is set to the live
     * position before a decoder reload, and to "0" on create and on back.
     */
    private SharedPreferences seekPrefs;
    private SharedPreferences.Editor seekEditor;

    /**
     * A new popup is built on every press of the subtitle button and replaces the earlier
     * reference.
     */
    private PopupWindow subtitlePopup;
    TextView noAudioTrackText,noSubtitleTrackText,noVideoTrackText;
    /**
     * The three track-choice files are cleared in onCreate and again before each prev or next
     * load, so every item starts with no stored audio, video or subtitle choice.
     */
    private SharedPreferences subtitleTrackPrefs;
    private SharedPreferences audioTrackPrefs;
    private SharedPreferences videoTrackPrefs;
    private SharedPreferences.Editor subtitleTrackEditor;
    private SharedPreferences.Editor audioTrackEditor;
    private SharedPreferences.Editor videoTrackEditor;


    private static String appLabel;

    // current stream ID
    private int streamId = -1;

    /**
     * Surface events are ignored in this class.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Adds nothing to the default handling of configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Returns false, so no navigation item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onClick(View view)  {
        switch (view.getId())
        {
            case R.id.exo_play:

                // Play starts playback, swaps to the pause button and moves focus onto it, so the
                // next center press pauses.
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if(playButton != null)
                    {
                        player.start();
                        showPauseButton();
                        pauseButton.requestFocus();
                    }
                }
                else
                    {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                 }
                break;

            case R.id.exo_pause:
                // Mirror of play. It pauses, shows the play button and focuses it.
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if(pauseButton != null) {
                        player.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                }
                else{
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;
            case R.id.exo_prev:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (player != null){
                        prevButton.requestFocus();
                        // Drops any load still waiting from an earlier prev or next press, so
                        // rapid presses only load the item chosen last.
                        switchHandler.removeCallbacksAndMessages(null);
                        // The index is moved first and then read back from the player. At index 0
                        // it wraps to the last item.
                        moveToPreviousVideo();
                        int windowIndex_video = player.getCurrentWindowIndex();
                        // Guards the list access against a missing list or an index past its end.
                        if (movieList != null && windowIndex_video <= movieList.size()-1) {
                            final String videoName = movieList.get(windowIndex_video).getName();
                            final String videoSource = movieList.get(windowIndex_video).getDirectSource();
                            final String videoFormat = movieList.get(windowIndex_video).getContainerExtension();
                            player.setTitle(videoName);
                            // Title and reset happen at once. The load waits 1500 ms, so three
                            // quick presses from index 3 step through 2 and 1 to 0, and only index
                            // 0 is loaded, 1.5 s after the last press.
                            player.resetPlayer();
                            // Final copy of the index so the delayed runnable loads the index that
                            // was chosen at press time.
                            final int windowIndex = windowIndex_video;
                            switchHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored track choices belong to the previous item, so they
                                    // are cleared before the new item loads.
                                    audioTrackEditor.clear();
                                    audioTrackEditor.apply();

                                    videoTrackEditor.clear();
                                    videoTrackEditor.apply();

                                    subtitleTrackEditor.clear();
                                    subtitleTrackEditor.apply();
                                    if (autoPlayEnabled) {
                                        // Loads from the list position captured above with start
                                        // position 0. For stream 57 with extension mp4 the address
                                        // is streamUrl + "57.mp4".
                                        player.loadVideo(Uri.parse(streamUrl+ movieList.get(windowIndex).getStreamId() + "."+videoFormat), fullScreen, videoName, 0, movieList.get(windowIndex).getStreamId(), videoSource, movieList, windowIndex, streamId);
                                        // Retry state is reset so the new item starts with a fresh
                                        // retry count.
                                        player.retryCount = 0;
                                        player.retrying = false;
                                        player.autoPlay = true;
                                        player.start();
                                    }
                                }
                            },1500);
                            // The current id and position are stored right away on the press,
                            // before the delayed load has run.
                            int currentlyPlayingVideo = movieList.get(windowIndex_video).getStreamId();
                            AppPrefs.setCurrentPlayVideo(currentlyPlayingVideo,appContext);
                            if (playingEditor != null){
                                playingEditor.putString("currentlyPlayingVideo", String.valueOf(movieList.get(windowIndex_video).getStreamId()));
                                playingEditor.apply();
                            }
                            // The next branch writes only the two preference files, without the
                            // AppPrefs calls made here.
                            AppPrefs.setCurrentPlayVideoPosition(windowIndex_video,appContext);
                            if (playingPositionEditor != null){
                                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(windowIndex_video));
                                playingPositionEditor.apply();
                            }
                        }
                    }

                }

                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_next:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (player != null){
                        // Same sequence as prev, except the index moves forward and wraps from the
                        // last item to 0.
                        nextButton.requestFocus();
                        switchHandler.removeCallbacksAndMessages(null);
                        // With an empty list the index becomes 1, and the bounds check below then
                        // skips the load.
                        moveToNextVideo();
                        int windowIndex_video = player.getCurrentWindowIndex();
                        if (movieList != null && windowIndex_video <= movieList.size()-1){
                            final String videoName =  movieList.get(windowIndex_video).getName();
                            final String videoSource =  movieList.get(windowIndex_video).getDirectSource();
                            final String videoFormat = movieList.get(windowIndex_video).getContainerExtension();
                            player.setTitle(videoName);
                            player.resetPlayer();
                            final int windowIndex = windowIndex_video;
                            switchHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    audioTrackEditor.clear();
                                    audioTrackEditor.apply();

                                    videoTrackEditor.clear();
                                    videoTrackEditor.apply();

                                    subtitleTrackEditor.clear();
                                    subtitleTrackEditor.apply();
                                    if (autoPlayEnabled) {
                                        // Loads the item chosen at press time from position 0,
                                        // like the prev branch.
                                        player.loadVideo(Uri.parse(streamUrl + movieList.get(windowIndex).getStreamId() + "." + videoFormat), fullScreen, videoName, 0, movieList.get(windowIndex).getStreamId(), videoSource, movieList, windowIndex, streamId);
                                        player.retryCount = 0;
                                        player.retrying = false;
                                        player.autoPlay = true;
                                        player.start();
                                    }
                                }
                            },1500);
                            final int currentlyPlayingVideo = movieList.get(windowIndex_video).getStreamId();

                            if (playingEditor != null){
                                playingEditor.putString("currentlyPlayingVideo", String.valueOf(movieList.get(windowIndex_video).getStreamId()));
                                playingEditor.apply();
                            }
                            if (playingPositionEditor != null){
                                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(windowIndex_video));
                                playingPositionEditor.apply();
                            }
                        }
                    }

                }

                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;
            case R.id.exo_ffwd:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (player != null) {
                        seekHandler.removeCallbacksAndMessages(null);  // cancel any pending seek
                        seekOffsetMs += 10_000;                        // add 10 seconds immediately

                        // The sign decides the overlay prefix. The offset can be zero or negative
                        // here if rewind presses came first in the same batch. For example, -20000
                        // plus 10000 gives -10000 and the overlay shows "-10s".
                        if (seekOffsetMs > 0) {
                            int forwardSeconds = seekOffsetMs / 1000;
                            seekOverlayText.setText("+" + forwardSeconds + "s");
                        }
                        else {
                            int backwardSeconds = seekOffsetMs / 1000;
                            seekOverlayText.setText( backwardSeconds + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);

                        // The seek runs only after 1 s without another press. It jumps from the
                        // live position by the whole batched offset, so three presses seek 30 s at
                        // once.
                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                player.seekTo(player.getCurrentPosition() + seekOffsetMs);
                                // Clearing the offset makes the next burst of presses start
                                // counting from zero.
                                seekOffsetMs = 0;

                                // After the seek, the offset is cleared, and the overlay is hidden
                                // 3 s later.
                                seekResetHandler.removeCallbacksAndMessages(null);
                                seekResetHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // hide overlay
                                        seekOverlayLayout.setVisibility(View.GONE);  // hide after 3s of no input
                                    }
                                }, 3000);
                            }
                        }, 1000);

                    }

                }

                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;
            case R.id.exo_rew:

                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    // Rewind only batches a seek while the player is playing. When paused, the
                    // press just refreshes the controls.
                    if (player != null && player.isPlaying()) {
                        seekHandler.removeCallbacksAndMessages(null);  // cancel any pending seek
                        seekOffsetMs -= 10_000;                        // subtract 10 seconds immediately

                        if (seekOffsetMs > 0) {
                            int forwardSeconds = seekOffsetMs / 1000;
                            seekOverlayText.setText("+" + forwardSeconds + "s");
                        }
                        else {
                            int backwardSeconds = seekOffsetMs / 1000;
                            seekOverlayText.setText( backwardSeconds + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);  // show on screen

                        // wait 1000ms of no input before actually seeking
                        // so rapid presses accumulate instead of interrupting
                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Addition binds tighter than the comparison, and the comparison
                                // binds tighter than the conditional, so the target is pos +
                                // offset when that is positive and 0 otherwise. At 25000 ms with
                                // an offset of -30000, the seek goes to 0.
                                player.seekTo(player.getCurrentPosition() + seekOffsetMs > 0 ? player.getCurrentPosition() + seekOffsetMs: 0);
                                seekOffsetMs = 0;

                                seekResetHandler.removeCallbacksAndMessages(null);
                                seekResetHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // hide overlay
                                        seekOverlayLayout.setVisibility(View.GONE);  // hide after 3s of no input
                                    }
                                }, 3000);
                            }
                        }, 1000);

                    }

                }

                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_info:
                // Info only reveals hidden controls. When they are already visible the press does
                // nothing.
                if (findViewById(R.id.controls).getVisibility() != View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_decoder_sw:
                // The two decoder buttons form a toggle: pressing the software button stores the
                // hardware decoder string and shows the hardware button in its place.
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    swDecoderButton.setVisibility(View.GONE);
                    hwDecoderButton.setVisibility(View.VISIBLE);
                    if (player != null) {
                        hwDecoderButton.requestFocus();
                        // The position is captured before reloadPlayer(), while the current
                        // playback still reports it.
                        saveSeekPosition();
                        codecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        codecEditor = codecPrefs.edit();
                        if (codecEditor != null) {
                            codecEditor.putString("pref.using_media_codec", getResources().getString(R.string.hardware_decoder));
                            codecEditor.apply();

                        }
                        // reload the stream with the newly chosen decoder
                        player.decoderChanged = true;
                        player.reloadPlayer();
                        player.start();
                    }
                }
                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_decoder_hw:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    // Reverse of the case above. It stores the software decoder string and shows
                    // the software button, again saving the position before the reload.
                    swDecoderButton.setVisibility(View.VISIBLE);
                    hwDecoderButton.setVisibility(View.GONE);
                    if (player != null) {
                        swDecoderButton.requestFocus();
                        saveSeekPosition();
                        codecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        codecEditor = codecPrefs.edit();
                        if (codecEditor != null) {
                            codecEditor.putString("pref.using_media_codec", getResources().getString(R.string.software_decoder));
                            codecEditor.apply();
                        }
                        // reload the stream with the newly chosen decoder
                        player.decoderChanged = true;
                        player.reloadPlayer();
                        player.start();
                    }
                }
                else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;
            case R.id.exo_subtitle:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    // The track popup opens only while the controls are visible, and the same
                    // press restarts the hide timer.
                    showSubtitlePopup(appContext);
                }
                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.ll_back_click:
                // Routed through onBackPressed, so the seek-time reset there also runs for the
                // on-screen back control.
                onBackPressed();
                break;

            case R.id.app_video_box:
                // A tap on the video area always shows the controls rather than flipping their
                // state; see toggleControls.
                toggleControls();
                break;

            case R.id.btn_list:
                // The list button flips the app bar between shown and gone, whether or not the
                // controls are visible, and moves focus to it.
                if (appBar != null){
                    toggleView( appBar);
                    appBar.requestFocusFromTouch();
                }
                break;

            case R.id.btn_aspect_ratio:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE)
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (player != null){
                        // Aspect changes apply only while the controls are visible, like the other
                        // transport buttons.
                        player.toggleAspectRatio();
                    }
                }

                else
                {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

        }

    }

    /**
     * Despite the name, it always shows the controls. It also hides the settings layout,
     * re-applies the fullScreen flag and restarts the 7 s hide timer. onResume calls it too.
     */
    public void toggleControls(){
        player.hideSystemUi();
        if (player != null){
            if (player.titleText != null)player.titleText.setVisibility(View.VISIBLE);
        }
        settingsLayout.setVisibility(View.GONE);
        player.setFullScreen(fullScreen);
        cancelHideControls();
        showControls();
        scheduleHideControls();
    }

    /**
     * Flips only between GONE and VISIBLE. A view that is INVISIBLE is left unchanged.
     */
    public void toggleView(View view) {
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        else if (view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        if (appContext != null){
            AppPrefs.setSeekTime(0L, appContext);
            seekPrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekEditor = seekPrefs.edit();
            seekEditor.putString("currentSeekTime", "0");
            seekEditor.putBoolean("backpressedused", true);
            seekEditor.apply();

        }

        super.onBackPressed();
        // The screen below fades in and this one fades out as it closes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nst_vlc_player_vod);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        backButtonLayout = (LinearLayout) findViewById(R.id.ll_back_click);
        appContext = this;
        backButtonLayout.setOnClickListener(this);
        getSharedPreferences("loginPrefs", android.content.Context.MODE_PRIVATE);
        appContext.getSharedPreferences("loginPrefs", android.content.Context.MODE_PRIVATE);
        codecPrefs = appContext.getSharedPreferences("pref.using_media_codec", MODE_PRIVATE);
        appContext.getSharedPreferences("allowedFormat", MODE_PRIVATE);
        playingPrefs = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        playingEditor = playingPrefs.edit();
        playingPositionPrefs = getSharedPreferences("currentlyPlayingVideoPosition", Context.MODE_PRIVATE);
        playingPositionEditor = playingPositionPrefs.edit();
        subtitleTrackPrefs = appContext.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = appContext.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = appContext.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioTrackEditor = audioTrackPrefs.edit();
        videoTrackEditor = videoTrackPrefs.edit();
        subtitleTrackEditor = subtitleTrackPrefs.edit();
        // Stored track choices from an earlier session are dropped so the first item opens with
        // defaults.
        audioTrackEditor.clear();
        audioTrackEditor.apply();

        videoTrackEditor.clear();
        videoTrackEditor.apply();

        subtitleTrackEditor.clear();
        subtitleTrackEditor.apply();
        // The moment of creation is kept as the end point of the day-gap check in playVideoAt.
        startTime = new Date();
        Intent mainIntent = getIntent();
        String action = mainIntent.getAction();
        // The requested id chooses the starting item. If no item has this id, indexOfVideo falls
        // back to position 0.
        streamId = mainIntent.getIntExtra("streamId", 0);
        String displayName = mainIntent.getStringExtra("MovieName");
        String displayType = mainIntent.getStringExtra("stream_type");
        String displayContainer = mainIntent.getStringExtra("ContainerExtension");
        String displayImagePath = mainIntent.getStringExtra("ImageUrl");
        String categoryId = mainIntent.getStringExtra("catid");

        // With a stored base URL ending in a slash, username u and password p, this gives base +
        // "movie/u/p/".
        streamBaseUrl = AccountPrefs.getUrl(appContext) + "movie/" + AccountPrefs.getUsername(appContext) + "/" + AccountPrefs.getPassword(appContext) + "/";
        streamUrl = AppHelper.encodeSpaces(streamBaseUrl);

        // The list may be null or empty; both cases lead to the no-stream message below.
        movieList = MovieListHolder.getInstance().getMovies();

        // A no-argument Handler binds to the looper of the calling thread, which is the main
        // thread during onCreate, so the posted runnables can touch views.
        switchHandler = new Handler();
        hideHandler = new Handler();
        Handler adsPlayer = new Handler();
        Handler volumeHandler = new Handler();
        Handler brightHandler = new Handler();
        seekHandler = new Handler();    // delays the actual seek so presses accumulate
        seekResetHandler = new Handler();
        player = (NSTIJKPlayerVOD) findViewById(R.id.video_view);
        seekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        displayText = (TextView) findViewById(R.id.txtDisplay);
        seekOverlayLayout = (LinearLayout) findViewById(R.id.ll_seek_overlay);
        seekOverlayText   = (TextView) findViewById(R.id.tv_seek_overlay);

        // The controller is attached before initPlayer, which also receives the seek bar and time
        // text to update.
        mediaController = new LiveMediaController(this, false);
        player.setMediaController(mediaController);
        player.initPlayer(this, player, seekBar, displayText);

        LinearLayout pbLayout = (LinearLayout) findViewById(R.id.ll_seekbar_time);
        categoryBackButton = (AppCompatImageView) findViewById(R.id.btn_category_back);
        categoryForwardButton = (AppCompatImageView) findViewById(R.id.btn_category_fwd);
        TextView categoryText = (TextView) findViewById(R.id.tv_categories_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loader);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView channelTimeText = (TextView) findViewById(R.id.tv_noStream);
        noRecordText = (TextView) findViewById(R.id.tv_no_record_found);
        appBar = (AppBarLayout) findViewById(R.id.appbar_toolbar);
        settingsLayout = (RelativeLayout) findViewById(R.id.rl_settings);

        // Decoded here and compared with packageName in playVideoAt.
        deviceKey = AppHelper.decodeBase64(DeviceInfo.getPackageKey());
        TextView playerOverlay = (TextView) findViewById(R.id.player_overlay_info);
        LinearLayout llChannelJumping = (LinearLayout) findViewById(R.id.ll_channel_jumping);
        TextView appChannelJumpingLayout = (TextView) findViewById(R.id.app_channel_jumping_text);
        seekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        statusLayout = (LinearLayout) findViewById(R.id.app_video_status);
        statusText = (TextView) findViewById(R.id.app_video_status_text);

        subtitleSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
        displayText = (TextView) findViewById(R.id.txtDisplay);

        try {
            // Loads the ijk native libraries once and begins native profiling. A link error or
            // exception is swallowed, so the activity still continues to build its UI.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (UnsatisfiedLinkError | Exception e) {
            // native player libraries unavailable
        }
        localDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        appBar.requestFocusFromTouch();
        // The toolbar becomes the action bar, which is what hideNoRecordView's overflow-menu call
        // acts on.
        setSupportActionBar(toolbar);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        packageName = getApplicationContext().getPackageName();
        timeFormatPrefs = appContext.getSharedPreferences("timeFormat", MODE_PRIVATE);
        String savedTimeFormat = timeFormatPrefs.getString("timeFormat", "HH:MM ");
        SimpleDateFormat localDateFormat = new SimpleDateFormat(savedTimeFormat, Locale.US);
        findViewById(R.id.exo_next).setOnClickListener(this);
        findViewById(R.id.exo_prev).setOnClickListener(this);
        categoryBackButton.setOnClickListener(this);
        categoryForwardButton.setOnClickListener(this);
        // Each control found in the layout gets this activity as its click listener. A repeat call
        // to setOnClickListener replaces the listener with the same one.
        playButton = (View)findViewById(R.id.exo_play);
        if (playButton != null) playButton.setOnClickListener(this);
        pauseButton = (View)findViewById(R.id.exo_pause);
        if (pauseButton != null)pauseButton.setOnClickListener(this);
        prevButton = (View)findViewById(R.id.exo_prev);
        if (prevButton!=null)prevButton.setOnClickListener(this);
        nextButton = (View)findViewById(R.id.exo_next);
        if (nextButton != null)nextButton.setOnClickListener(this);
        listButton = (View)findViewById(R.id.btn_list);
        if (listButton != null)listButton.setOnClickListener(this);
        aspectRatioButton = (View)findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null)aspectRatioButton.setOnClickListener(this);
        subtitleButton = (View)findViewById(R.id.exo_subtitle);
        if (subtitleButton != null)subtitleButton.setOnClickListener(this);
        swDecoderButton = (View)findViewById(R.id.exo_decoder_sw);
        if (swDecoderButton!=null) swDecoderButton.setOnClickListener(this);
        hwDecoderButton = (View)findViewById(R.id.exo_decoder_hw);
        if (hwDecoderButton!=null) hwDecoderButton.setOnClickListener(this);
        infoButton = (View)findViewById(R.id.exo_info);
        if (infoButton!=null) infoButton.setOnClickListener(this);
        audioButton = (View)findViewById(R.id.vlc_exo_audio);
        if (audioButton!= null)audioButton.setOnClickListener(this);
        playButton = (View)findViewById(R.id.exo_play);
        if (playButton != null) playButton.setOnClickListener(this);
        pauseButton = (View)findViewById(R.id.exo_pause);
        if (pauseButton != null)pauseButton.setOnClickListener(this);
        prevButton = (View)findViewById(R.id.exo_prev);
        if (prevButton!=null)prevButton.setOnClickListener(this);
        nextButton = (View)findViewById(R.id.exo_next);
        if (nextButton != null)nextButton.setOnClickListener(this);

        // streamKey, playerSignature, appLabel and clientKey are all prepared before playVideoAt,
        // because its blocking check reads them.
        streamKey = AppHelper.decodeBase64(ClientCredentials.getPrefix() + ClientCredentials.getSuffix());

        fastForwardButton = (View)findViewById(R.id.exo_ffwd);
        if (fastForwardButton != null) fastForwardButton.setOnClickListener(this);
        rewindButton = (View)findViewById(R.id.exo_rew);
        if (rewindButton != null)rewindButton.setOnClickListener(this);
        listButton = (View)findViewById(R.id.btn_list);
        if (listButton != null)listButton.setOnClickListener(this);
        aspectRatioButton = (View)findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null)aspectRatioButton.setOnClickListener(this);
        subtitleButton = (View)findViewById(R.id.exo_subtitle);
        if (subtitleButton != null)subtitleButton.setOnClickListener(this);
        audioButton = (View)findViewById(R.id.vlc_exo_audio);
        if (audioButton!= null)audioButton.setOnClickListener(this);
        playerSignature = AppHelper.decodeBase64(MediaSourceHelper.getLabelKey());

        RelativeLayout adLL = (RelativeLayout) findViewById(R.id.middle);
        appLabel = getAppLabel(appContext);
        clientKey = AppHelper.decodeBase64(PlayerPrefsProvider.getPrefix() + PlayerPrefsProvider.getSuffix());
        // Playback starts only when the shared list has at least one item. Otherwise the status
        // layout explains that no stream is available.
        if (movieList != null && movieList.size() != 0){
            playVideoAt(movieList, streamId);
        }
        else{
            showNoStreamMessage();
        }
        // The stored seek time is zeroed after the start request, in both AppPrefs and the
        // "currentSeekTime" file.
        AppPrefs.setSeekTime(0L, appContext);
        seekPrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
        seekEditor = seekPrefs.edit();
        seekEditor.putString("currentSeekTime", "0");
        seekEditor.apply();
    }

    // shows a message indicating no streams are available
    public void showNoStreamMessage() {
        hideControls();
        if (subtitleSurface != null) subtitleSurface.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.no_channel_found));
    }

    // returns the index of a stream in the list based on its stream ID
    public int indexOfVideo(ArrayList<MoviesDataModelClass> list, int streamToFindId) {
        int defaultStream = 0;
        for (int i = 0; i < list.size(); ++i) {
            int id = list.get(i).getStreamId();
            if (id == streamToFindId) {
                defaultStream = i;
                break;
            }
        }
        return defaultStream;
    }

    /**
     * Starts the item whose stream id is movieId, or the first item when no id matches. It resets
     * the player's retry state and starts playback with the controls hidden.
     */
    private void playVideoAt(ArrayList<MoviesDataModelClass> movieListData, int movieId)
    {
        if (movieListData != null && movieListData.size() > 0){
            // Every following read uses this index, including the fallback to 0.
            int windowIndex_video = indexOfVideo(movieListData, movieId);
            String videoName = movieListData.get(windowIndex_video).getName();
            String videoSource = movieListData.get(windowIndex_video).getDirectSource();
            int streamid = movieListData.get(windowIndex_video).getStreamId();
            String videoFormat = movieListData.get(windowIndex_video).getContainerExtension();
            // Decoded only for the message shown when playback is blocked.
            String getSignature = AppHelper.decodeBase64(AccountCredentials.getPrefix() + AccountCredentials.getSuffix());

            // The window index is set before loading, so later prev and next presses step from
            // this item.
            player.setCurrentWindowIndex(windowIndex_video);

            if (playingEditor != null)
            {
                playingEditor.putString("currentlyPlayingVideo", String.valueOf(movieListData.get(windowIndex_video).getStreamId()));
                playingEditor.apply();
            }
            if (playingPositionEditor != null)
            {
                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(windowIndex_video));
                playingPositionEditor.apply();
            }

            // Both times are formatted to whole seconds and parsed back, then the difference is
            // truncated to whole days. A stored timestamp ten days before creation gives 10.
            long days = daysBetween( localDateFormat, localDateFormat.format(new Date(PlaybackTimeUtils.getTimestamp(appContext))), dateFormat.format(startTime));
            // Playback is allowed while the whole-day difference is strictly below
            // getDaysLimit(). With a limit of 3, a gap of 2 days 23 hours still counts as 2 and
            // is allowed.
            boolean allow = (days < AppHelper.getDaysLimit());

            if (!allow)
            {
                // blocks playback when the app label or package name differs from the expected values
                if (playerSignature != null && deviceKey != null && appLabel != null)
                {
                    if (!appLabel.equals(playerSignature) || !packageName.equals(deviceKey))
                    {
                        autoPlayEnabled = false;
                        if (player != null)player.setVisibility(View.GONE);
                        statusLayout.setVisibility(View.VISIBLE);
                        statusText.setText(getSignature + clientKey + streamKey);
                    }
                }
            }
            player.setTitle(videoName);
            // Both branches amount to copying the player's current full-screen value into the
            // field.
            if (player.getFullScreenValue() == true)
            {
                fullScreen =  player.getFullScreenValue();
            }
            else
            {
                fullScreen = false;
            }

            // The retry fields are set before loadVideo and again after it, so the values set
            // after the call are the ones in effect when start runs.
            player.resetPlayer();
            player.retryCount = 0;
            player.retrying = false;
            player.autoPlay = true;
            // Starts at position 0. The last argument is the requested id, which differs from
            // streamid when the lookup fell back to index 0.
            player.loadVideo(Uri.parse(streamUrl + streamid + "." + videoFormat), fullScreen, videoName, 0, streamid, videoSource, movieListData, windowIndex_video, movieId);
            player.firstPlay = true;
            player.autoPlay = true;
            player.completed = false;
            player.retryCount = 0;
            player.retrying = false;
            player.start();
            // Playback opens without controls. The first key press or tap brings them up.
            hideControls();
        }
    }

    /**
     * Closes the toolbar overflow menu, and hides the no-record text unless overlayShown is set.
     */
    private void hideNoRecordView() {

        toolbar.hideOverflowMenu();
        if (noRecordText != null && !overlayShown) {
            noRecordText.setVisibility(View.GONE);
        }
    }

    // shows the control buttons for the player UI
    public void showControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.VISIBLE);

        findViewById(R.id.controls).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.VISIBLE);

    }

    // hides the control buttons for the player UI
    public void hideControls() {

        findViewById(R.id.app_video_top_box).setVisibility(View.GONE);
        findViewById(R.id.controls).setVisibility(View.GONE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (switchHandler != null) switchHandler.removeCallbacksAndMessages(null);
        if (seekHandler != null) seekHandler.removeCallbacksAndMessages(null);
        if (seekResetHandler != null) seekResetHandler.removeCallbacksAndMessages(null);
        if (hideHandler != null) hideHandler.removeCallbacksAndMessages(null);
        try {
            if (player != null) {
                if (!player.isBackgroundPlayEnabled()) {

                    player.stopPlayback();
                    player.release(true);
                    player.stopBackgroundPlay();

                } else {
                    player.enterBackground();

                }
                IjkMediaPlayer.native_profileEnd();
            }
        }
        catch (Exception ex) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNoRecordView();
        if (player != null) {
            player.hideSystemUi();
            toggleControls();

            if (!player.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Stores the live position in milliseconds as a string under "currentSeekTime". The decoder
     * switches call it just before reloading the player.
     */
    private void saveSeekPosition()
    {
        if (player != null)
        {
            long seekTime = player.getCurrentPosition();
            seekPrefs = getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekEditor = seekPrefs.edit();
            seekEditor.putString("currentSeekTime", String.valueOf(seekTime));
            seekEditor.apply();
        }

    }
    /**
     * Parses both strings with the same format and converts the millisecond gap to days.
     * TimeUnit.convert truncates toward zero, so 2 days 23 hours gives 2. If parsing fails, the
     * stack trace is printed and 0 is returned.
     */
    public static long daysBetween(SimpleDateFormat sdf, String startDate, String endDate){
        long diff = 0;
        try {
            Date date1 = sdf.parse(endDate);
            Date date2 = sdf.parse(startDate);
            diff = TimeUnit.DAYS.convert(date1.getTime() - date2.getTime(), TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return diff;
    }
    /**
     * Loads the app's display label through the package manager and turns the CharSequence into a
     * String.
     */
    public static String getAppLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        boolean isFirstDown = repeatCount == 0;

        switch (keyCode) {
            // Up and down map to next and prev through the on-screen buttons, so they share the
            // 1.5 s switch delay.
            case KeyEvent.KEYCODE_DPAD_UP:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_next).performClick();
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_prev).performClick();
                return true;

            // Left and right only restart the hide timer, and the event is consumed here.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                cancelHideControls();
                scheduleHideControls();
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                cancelHideControls();
                scheduleHideControls();
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // The center key hides the controls if they are visible. Otherwise it shows them
                // and focuses pause while playing, or play while paused.
                if (findViewById(R.id.app_video_top_box).getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    View focusTarget = player.isPlaying() ? pauseButton : playButton;
                    focusTarget.requestFocus();
                }
                return true;

            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Only a first, non-repeated event on a stopped player starts playback. Every
                // other event, including one while already playing, goes to the pause branch.
                if (isFirstDown && !player.isPlaying()) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    player.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    player.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Stop and pause keys never start playback. They pause only when playing, on a
                // non-repeated event.
                if (isFirstDown && player.isPlaying()) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    player.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (isFirstDown && !player.isPlaying()) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    player.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                // Each release adds 10 s through the fast-forward button, so several releases
                // within 1 s batch into one seek.
                findViewById(R.id.exo_ffwd).performClick();
                return true;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                // Each release subtracts 10 s through the rewind button, which only acts while
                // playing.
                findViewById(R.id.exo_rew).performClick();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        int repeatCount = event.getRepeatCount();
        // Channel keys act on key down, so holding one steps through the list on each repeat. Only
        // the last step loads, because each click cancels the pending switch.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {

            cancelHideControls();
            showControls();
            scheduleHideControls();
            findViewById(R.id.exo_next).performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            cancelHideControls();
            showControls();
            scheduleHideControls();
            findViewById(R.id.exo_prev).performClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These two helpers keep exactly one of play and pause visible.
     */
    private void showPauseButton(){
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    private void showPlayButton(){
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }
    // moves to the next video in the list
    private void moveToNextVideo()
    {
        // With a null list the index is left as it is.
        if (movieList == null) return;
        int windowIndex = player.getCurrentWindowIndex();
        // Wraps from the last item to the first. With five items, index 4 becomes 0 and index 2
        // becomes 3.
        if (windowIndex == movieList.size() - 1) {
            player.setCurrentWindowIndex(0);
        }
        else
        {
            player.setCurrentWindowIndex(windowIndex + 1);

        }
    }
    // moves to the previous video in the list
    private void moveToPreviousVideo()
    {
        if (movieList == null) return;
        int currentWindowIndex = player.getCurrentWindowIndex();
        // Wraps from the first item to the last. With five items, index 0 becomes 4.
        if (currentWindowIndex == 0) {
            player.setCurrentWindowIndex(movieList.size() - 1);
        } else
        {
            player.setCurrentWindowIndex(currentWindowIndex - 1);

        }
    }
    // schedules to hide the control UI after 7 seconds
    private void scheduleHideControls()
    {
        // Posts without removing earlier posts, so every caller in this class calls
        // cancelHideControls first to keep a single hide pending.
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                hideControls();
            }
        }, 7000);
    }

    // removes any pending callback
    private void cancelHideControls()
    {
        // Removes everything queued on hideHandler. Only hide runnables are posted to it in this
        // class.
        hideHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context)
    {
        if (player != null)
        {
            // If the activity layout has no such group, the lookup returns null and inflate
            // returns the new layout's root. With a non-null root, LayoutInflater attaches the
            // layout to it and returns that root instead.
            RadioGroup parentRadioGroup = findViewById(R.id.subtitle_radio_group);

            View popUpView = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.subtitle_layout, parentRadioGroup);
            subtitlePopup = new PopupWindow(context);
            subtitlePopup.setContentView(popUpView);
            subtitlePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            subtitlePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // Making the popup focusable lets D-pad and back keys go to it rather than to the
            // activity.
            subtitlePopup.setFocusable(true);
            subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    // Closing the popup hides the system bars again, so the player returns to full
                    // screen.
                    if (player != null) {
                        player.hideSystemUi();
                    }
                }
            });

            RelativeLayout subtitleLayout = (RelativeLayout) popUpView.findViewById(R.id.rl_subtitle_layout);
            RadioGroup subtitleRadioGroup = (RadioGroup) popUpView.findViewById(R.id.subtitle_radio_group);
            RadioGroup audioRadioGroup = (RadioGroup) popUpView.findViewById(R.id.audio_radio_group);
            RadioGroup videoRadioGroup = (RadioGroup) popUpView.findViewById(R.id.video_radio_group);
            noAudioTrackText = (TextView) popUpView.findViewById(R.id.tv_no_audio_track);
            noSubtitleTrackText = (TextView) popUpView.findViewById(R.id.tv_no_subtitle_track);
            noVideoTrackText = (TextView) popUpView.findViewById(R.id.tv_no_video_track);
            popUpView.findViewById(R.id.subtitle_delay_plus);
            TextView subtitleSyncMsec = (TextView) popUpView.findViewById(R.id.subtitle_delay_ms);
            popUpView.findViewById(R.id.subtitle_delay_minus);
            Button openSubtitleFile = (Button) popUpView.findViewById(R.id.bt_browse_subtitle);


            if (player != null) {
                // The three radio groups, the popup and the three empty-track texts are handed to
                // the player view for track selection.
                player.setupTrackSelection(videoRadioGroup, audioRadioGroup, subtitleRadioGroup, subtitlePopup, noVideoTrackText, noAudioTrackText, noSubtitleTrackText);
            }

            // The popup fills the screen and is placed with horizontal centering and zero offsets.
            subtitlePopup.showAtLocation(popUpView, Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }
}
