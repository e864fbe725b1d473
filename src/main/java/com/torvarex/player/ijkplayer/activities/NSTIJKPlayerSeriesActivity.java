/*
 * Plays an ordered list of series episodes in an IJK-based player view. The list comes from the
 * EpisodeCache2 singleton, and the starting episode id comes from the launching Intent. onCreate
 * builds the stream base URL from stored account values, resets the per-session track and
 * seek-time preferences, wires the controls to onClick, and starts playback through startPlayback,
 * or shows a "no series" message when the list is empty. The remote-control paths in onKeyDown and
 * onKeyUp mostly reveal the controls and then call performClick on the matching button, so onClick
 * holds the real next, previous, seek, play, pause, decoder and subtitle actions. Controls hide
 * 7000 ms after the last interaction, and episode loads and seeks wait on their own Handlers.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.ijkplayer.widget.media.AccountCredentials;
import com.torvarex.player.ijkplayer.widget.media.ClientCredentials;
import com.torvarex.player.ijkplayer.widget.media.DeviceInfo;
import com.torvarex.player.ijkplayer.widget.media.LiveMediaController;
import com.torvarex.player.ijkplayer.widget.media.MediaSourceHelper;
import com.torvarex.player.ijkplayer.widget.media.NSTIJKPlayerSeries;
import com.torvarex.player.ijkplayer.widget.media.PlaybackTimeUtils;
import com.torvarex.player.ijkplayer.widget.media.PlayerPrefsProvider;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.utils.AppEvents.EpisodeCache2;
import com.torvarex.player.utils.AppHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own click, surface and navigation listener. The SurfaceHolder callbacks and
 * onNavigationItemSelected do nothing, so all behaviour runs through onClick and the key handlers.
 */
public class NSTIJKPlayerSeriesActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    TextView seekOverlayText;
    SeekBar seekBar;
    /**
     * Each Handler owns one kind of delayed work, so clearing one never cancels another.
     * seekOverlayHandler hides the seek overlay 3000 ms after a seek. seekHandler delays the seek
     * itself by 1000 ms. playbackHandler delays an episode load by 1500 ms. hideHandler hides the
     * controls after 7000 ms.
     */
    Handler seekOverlayHandler;
    Handler seekHandler;
    Handler playbackHandler;
    Handler hideHandler;
    public String seriesUrl;
    TextView displayText;
    TextView noRecordText;
    SurfaceView subtitlesSurface;
    private NSTIJKPlayerSeries playerView;
    LinearLayout backClickLayout;
    AppBarLayout appBar;
    LinearLayout seekOverlay;
    private LiveMediaController mediaController;
    public View decoderSwView;
    public View decoderHwView;
    public Context context;
    private ArrayList<EpisodeSessonModelClass> episodes;
    /**
     * Series URL with spaces encoded, set in onCreate and empty until then. An episode URL is this
     * base, then the id, a dot and the container extension; for example, id "812" with extension
     * "mp4" ends in "812.mp4".
     */
    private String streamBaseUrl = "";
    private SharedPreferences subtitleTrackPrefs;
    String separator;
    public View prevButton, nextButton, playButton, pauseButton;
    TextView videoStatusText;

    private AppCompatImageView categoryBackButton;
    private AppCompatImageView categoryFwdButton;
    /**
     * Milliseconds of pending seek, summed by rewind and fast-forward presses at -10000 or +10000
     * each. It is reset to 0 only after the delayed seek has run.
     */
    private int seekOffset = 0;
    /**
     * Replaced in onCreate by the "streamId" extra. That value is null when the extra is absent,
     * and findEpisodeIndex then falls back to index 0 because equalsIgnoreCase(null) is false.
     */
    private String streamId = "-1";
    /**
     * Decoded from helper classes in onCreate. startPlayback compares mediaKey and deviceKey
     * against the app label and package name. playerKey is joined with separator to build the text
     * shown when playback is blocked.
     */
    String mediaKey,deviceKey,playerKey;
    SharedPreferences.Editor mediaCodecEditor;
    TextView noAudioTrackText;
    TextView noSubtitleTrackText;
    TextView noVideoTrackText;
    LinearLayout videoStatusLayout;
    boolean noRecordHidden = false;
    private static SharedPreferences timeFormatPrefs;
    public View aspectButton;
    public View infoView;
    /**
     * Full-screen state that startPlayback copies from the player. Each delayed next or previous
     * load passes it again to playVideo.
     */
    public boolean fullScreen = false;
    public View subtitleButton;
    public View audioButton;
    Toolbar toolbar;
    SimpleDateFormat dateTimeFormat;
    Date startDate;
    /**
     * Starts true. startPlayback can clear it, and the delayed next and previous loads in onClick
     * skip playVideo while it is false.
     */
    private Boolean playbackEnabled = true;
    DateFormat dateFormat;
    /**
     * These are static, so they are shared by all instances of this activity. onCreate sets both
     * before startPlayback reads them.
     */
    private static String vodKey;
    public View rewButton, ffwdButton, listButton;
    RelativeLayout settingsLayout;
    private static String packageName;
    private SharedPreferences seekTimePrefs;
    private SharedPreferences.Editor seekTimeEditor;
    private SharedPreferences mediaCodecPrefs;
    private PopupWindow subtitlePopup;
    /**
     * The currentlyPlaying editors record the id and list index of the selected episode.
     * startPlayback writes them, and so do the next and previous actions.
     */
    private SharedPreferences currentlyPlayingPrefs;
    private SharedPreferences.Editor currentlyPlayingEditor;
    private SharedPreferences videoTrackPrefs;
    private SharedPreferences audioTrackPrefs;
    private SharedPreferences.Editor videoTrackEditor;
    private SharedPreferences.Editor audioTrackEditor;
    private SharedPreferences.Editor subtitleTrackEditor;
    private SharedPreferences currentlyPlayingPositionPrefs;
    private SharedPreferences.Editor currentlyPlayingPositionEditor;

    /**
     * Only the MENU key is routed straight to this activity's onKeyDown or onKeyUp, chosen by the
     * action; every other key takes the normal dispatch path. Neither handler has a MENU case, so
     * a MENU event still ends in the superclass handler.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);
        if(keyCode == KeyEvent.KEYCODE_MENU){
            if(isDown){
                return onKeyDown(keyCode, event);
            }else{
                return onKeyUp(keyCode, event);
            }
        }else{
            return super.dispatchKeyEvent(event);
        }
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    /**
     * Before the activity closes, the stored seek time is reset to "0" and "backpressedused" is
     * set to true. The context null check only skips these writes; the back navigation and the
     * fade transition always run.
     */
    @Override
    public void onBackPressed() {
        if(context!=null) {
            seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", "0");
            seekTimeEditor.putBoolean("backpressedused",true);
            seekTimeEditor.apply();
        }
        super.onBackPressed();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Queues one hide after 7000 ms and does not clear earlier ones, so callers run cancelAutoHide
     * first. For example, presses at 0 s and 5 s then give a single hide at 12 s, not one at 7 s.
     */
    private void scheduleAutoHide() {
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, 7000);
    }

    /**
     * Drops every pending runnable on hideHandler. Only auto-hide work is posted there, so nothing
     * else is lost.
     */
    private void cancelAutoHide() {
        hideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores the current position in milliseconds, as a string, under "currentSeekTime". The
     * decoder switches call it before reloadPlayer.
     */
    private void saveSeekPosition() {
        // When the player view is missing, nothing is written and the previously stored value
        // stays.
        if (playerView != null) {
            long position = playerView.getCurrentPosition();
            seekTimePrefs = getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", String.valueOf(position));
            seekTimeEditor.apply();

        }
    }

    /**
     * Moves forward through the list and wraps from the last episode to the first. With 5
     * episodes, index 4 goes to 0 and index 2 goes to 3. This only changes the player's window
     * index; the caller loads the stream.
     */
    private void playNext() {
        if (episodes == null) return;
        int currentIndex = playerView.getCurrentWindowIndex();
        int size = episodes.size();
        int maxIndex = size-1;
        if (currentIndex == maxIndex) {
            playerView.setCurrentWindowIndex(0);
        } else {
            playerView.setCurrentWindowIndex(currentIndex + 1);

        }
    }

    /**
     * Moves backward and wraps from the first episode to the last. With 5 episodes, index 0 goes
     * to 4 and index 3 goes to 2. An empty or null list returns without any change.
     */
    private void playPrevious() {
        if (episodes == null || episodes.isEmpty()) return;
        int currentIndex = playerView.getCurrentWindowIndex();
        if (currentIndex == 0) {
            playerView.setCurrentWindowIndex(episodes.size() - 1);

        } else {
            playerView.setCurrentWindowIndex(currentIndex - 1);

        }
    }

    /**
     * Starts the episode matching streamID from position 0. It sets the window index first, so
     * that the later next and previous actions step from this episode. It then records the
     * episode, runs the period check, and resets the player and its retry flags around playVideo
     * before start.
     */
    private void startPlayback(ArrayList<EpisodeSessonModelClass> episodes, String streamID) {
        if (episodes != null && episodes.size() > 0) {
            int index = findEpisodeIndex(episodes, streamID);
            // The start position is fixed at 0, so this path never resumes mid-episode.
            long startPosition = 0;
            String name = episodes.get(index).getTitle();
            String streamId = episodes.get(index).getId();
            String containerExtension = episodes.get(index).getContainerExtension();
            String decoded64 = AppHelper.decodeBase64(AccountCredentials.getPrefix()+AccountCredentials.getSuffix());

            // The window index is updated before the stream loads, so getCurrentWindowIndex
            // already returns this episode during loading.
            playerView.setCurrentWindowIndex(index);
            if (currentlyPlayingEditor != null) {
                currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(episodes.get(index).getId()));
                currentlyPlayingEditor.apply();
            }
            if (currentlyPlayingPositionEditor != null) {
                currentlyPlayingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(index));
                currentlyPlayingPositionEditor.apply();
            }
            // The two dates are formatted with the same pattern and handed to daysBetween.
            // startDate was set to the current time in onCreate, and the other date comes from
            // PlaybackTimeUtils.
            String currentDate = dateTimeFormat.format(new Date(PlaybackTimeUtils.getTimestamp(context)));
            String d2 = dateFormat.format(startDate);
            int daysBetween = (int) NSTIJKPlayerVODActivity.daysBetween(dateTimeFormat,currentDate, d2);
            int days = daysBetween;
            // Past the allowed period, block playback when the app label or the package name does not match the expected keys
            if (days >= AppHelper.getDaysLimit() && mediaKey != null && deviceKey != null) {
                if (vodKey != null) {
                    if (!vodKey.equals(mediaKey)  || mediaKey == null || (deviceKey != null && !packageName.equals(deviceKey))) {
                        playbackEnabled = false;
                        playerView.setVisibility(View.GONE);
                        videoStatusLayout.setVisibility(View.VISIBLE);
                        String message =decoded64+separator+playerKey;
                        videoStatusText.setText(message);
                    }
                }
            }
            // The player's current full-screen value is carried into playVideo, so switching
            // episodes keeps the display mode.
            playerView.setTitle(name);
            if(playerView.getFullScreenValue()){
                fullScreen =playerView .getFullScreenValue();
            }else{
                fullScreen = false;
            }
            // resetPlayer clears the previous stream. The retry counter and flags are reset both
            // before and after playVideo, so each new episode starts with no retry history.
            playerView.resetPlayer();
            playerView.retryCount = 0;
            playerView.retrying = false;
            playerView.firstPlay = true;
            // The URL is the base URL, the episode id and its extension. The id is also passed as
            // an integer through parseIntOrDefault, with the content type "series", the whole list
            // and the chosen index.
            playerView.playVideo(Uri.parse(streamBaseUrl + streamId + "." + containerExtension), fullScreen, name, startPosition, AppHelper.parseIntOrDefault(streamId),"series", episodes, index, 0);
            playerView.autoPlay=true;
            playerView.firstPlay = true;
            playerView.completed = false;
            playerView.retryCount = 0;
            playerView.retrying = false;
            playerView.start();
            // Playback begins with the controls hidden. The first key or click after that only
            // reveals them.
            hideControls();
        }
    }

    // Private methods
    private void showPauseButton() {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    private void showPlayButton() {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * show controller
     */
    public void showControls() {
        // hideControls hides the same three containers. The onClick and onKeyUp checks read the
        // visibility of controls or app_video_top_box, so both methods must keep these views in
        // step.
        findViewById(R.id.app_video_top_box).setVisibility(View.VISIBLE);
        findViewById(R.id.controls).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.VISIBLE);
    }

    /*Hide Controls*/
    public void hideControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.GONE);
        findViewById(R.id.controls).setVisibility(View.GONE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.GONE);
    }


    /**
     * Matches ids case-insensitively, so streamID "b" finds an episode with id "B". For ids "a"
     * and "B" the result is 1. An episode with a null id stops the scan with an exception.
     */
    public int findEpisodeIndex(ArrayList<EpisodeSessonModelClass> episodes, String streamID) {
        for (int i = 0; i < episodes.size(); i++) {
            // Return the index of the first episode whose id matches streamID
            if (episodes.get(i).getId().equalsIgnoreCase(streamID)) {
                return i;
            }
        }
        // No match: fall back to the first episode
        return 0;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * The order matters. requestWindowFeature must come before content is set, the layout must be
     * inflated before any findViewById, and every key and flag read by startPlayback must be
     * assigned before it is called near the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nst_vlc_player_series);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        context = NSTIJKPlayerSeriesActivity.this;
        backClickLayout = findViewById(R.id.ll_back_click);
        backClickLayout.setOnClickListener(this);
        // The episode list is taken from the shared cache, not from the Intent. The Intent
        // supplies only the starting id; the "Name" and "ContainerExtension" extras read here are
        // not passed on.
        episodes =EpisodeCache2.getInstance().getEpisodes();
        Intent media = getIntent();
        String action = media.getAction();
        streamId = media.getStringExtra("streamId");
        String name = media.getStringExtra("Name");
        String extension = media.getStringExtra("ContainerExtension");
        // Account URL, "series/", username, password, then a trailing slash, so an id and
        // extension can be appended directly.
        seriesUrl = AccountPrefs.getUrl(context)+"series"+"/"+ AccountPrefs.getUsername(context)+"/"+AccountPrefs.getPassword(context)+"/";
        streamBaseUrl = AppHelper.encodeSpaces(seriesUrl);
        startDate = new Date();
        SharedPreferences sharedPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        SharedPreferences userPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        mediaCodecPrefs = context.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
        SharedPreferences allowedFormatsSharedPreference = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);


        //SHARED PREFERENCES
        currentlyPlayingPrefs = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        currentlyPlayingEditor = currentlyPlayingPrefs.edit();
        currentlyPlayingPositionPrefs = getSharedPreferences("currentlyPlayingVideoPosition", Context.MODE_PRIVATE);
        currentlyPlayingPositionEditor = currentlyPlayingPositionPrefs.edit();
        subtitleTrackPrefs = context.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = context.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = context.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioTrackEditor = audioTrackPrefs.edit();
        videoTrackEditor = videoTrackPrefs.edit();
        subtitleTrackEditor = subtitleTrackPrefs.edit();
        // The audio, video and subtitle track selections are cleared on every launch, so each
        // session starts with no stored track choice.
        audioTrackEditor.clear();
        audioTrackEditor.apply();
        videoTrackEditor.clear();
        videoTrackEditor.apply();
        subtitleTrackEditor.clear();
        subtitleTrackEditor.apply();


        playbackHandler = new Handler();
        hideHandler = new Handler();
        Handler channelHandler = new Handler();
        Handler hideSeekBarHandler = new Handler();
        Handler hideJumpingHandler = new Handler();
        seekHandler = new Handler();
        seekOverlayHandler = new Handler();
        playerView = findViewById(R.id.video_view);
        seekBar = findViewById(R.id.vlcSeekbar);
        displayText = findViewById(R.id.txtDisplay);
        seekOverlay= findViewById(R.id.ll_seek_overlay);
        seekOverlayText= findViewById(R.id.tv_seek_overlay);


        // If the controller cannot be built, the exception is swallowed and the player keeps
        // running without a media controller.
        try {
            mediaController = new LiveMediaController(this, false);
            playerView.setMediaController(mediaController);
        } catch (Exception e) {
        }
        // The player view is given this activity, the seek bar and the time text view, so the
        // player drives the progress display itself.
        playerView.initPlayer(this,playerView,seekBar, displayText);
        LinearLayout seekBarTimeLayout = findViewById(R.id.ll_seekbar_time);
        categoryBackButton = findViewById(R.id.btn_category_back);
        categoryFwdButton = findViewById(R.id.btn_category_fwd);
        TextView categoryText = findViewById(R.id.tv_categories_view);
        RecyclerView moviesRecyclerView = findViewById(R.id.my_recycler_view);
        ProgressBar progressBarCyclic = findViewById(R.id.pb_loader);
        toolbar = findViewById(R.id.toolbar);
        TextView noStreamText = findViewById(R.id.tv_noStream);
        noRecordText = findViewById(R.id.tv_no_record_found);
        appBar = findViewById(R.id.appbar_toolbar);
        settingsLayout = findViewById(R.id.rl_settings);
        deviceKey = AppHelper.decodeBase64(DeviceInfo.getPackageKey());
        TextView overlayTextView = findViewById(R.id.player_overlay_info);
        LinearLayout channelJumpingLayout = findViewById(R.id.ll_channel_jumping);
        TextView channelJumpingText = findViewById(R.id.app_channel_jumping_text);
        seekBar = findViewById(R.id.vlcSeekbar);
        videoStatusLayout = findViewById(R.id.app_video_status);
        videoStatusText = findViewById(R.id.app_video_status_text);
        subtitlesSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
        displayText = findViewById(R.id.txtDisplay);
        // Native library load errors are ignored. native_profileBegin here is matched by
        // native_profileEnd in onDestroy.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (UnsatisfiedLinkError e) {
        } catch (Exception e) {
        }

        // dateTimeFormat and dateFormat use one pattern, so the strings compared in startPlayback
        // share a format.
        dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        appBar.requestFocusFromTouch();
        setSupportActionBar(toolbar);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        String timeFormat = timeFormatPrefs.getString("timeFormat", "HH:MM");
        new SimpleDateFormat(timeFormat, Locale.US);

        // Every control sends its clicks to onClick. Views not found in the layout are skipped
        // through the null checks.
        findViewById(R.id.exo_next).setOnClickListener(this);
        findViewById(R.id.exo_prev).setOnClickListener(this);
        categoryBackButton.setOnClickListener(this);
        categoryFwdButton.setOnClickListener(this);
        playButton = findViewById(R.id.exo_play);
        if (playButton != null)
            playButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null)
            pauseButton.setOnClickListener(this);
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null)
            prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null)
            nextButton.setOnClickListener(this);
        listButton = findViewById(R.id.btn_list);
        if (listButton != null)
            listButton.setOnClickListener(this);
        aspectButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectButton != null)
            aspectButton.setOnClickListener(this);
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null)
            subtitleButton.setOnClickListener(this);
        decoderSwView = findViewById(R.id.exo_decoder_sw);
        if (decoderSwView != null)
            decoderSwView.setOnClickListener(this);
        decoderHwView = findViewById(R.id.exo_decoder_hw);
        if (decoderHwView != null)
            decoderHwView.setOnClickListener(this);
        infoView = findViewById(R.id.exo_info);
        if (infoView != null)
            infoView.setOnClickListener(this);
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null)
            audioButton.setOnClickListener(this);
        playButton = findViewById(R.id.exo_play);
        if (playButton != null)
            playButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null)
            pauseButton.setOnClickListener(this);
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null)
            prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null)
            nextButton.setOnClickListener(this);
        // The two decoded strings are joined only to build the status message shown when
        // startPlayback blocks playback.
        playerKey=AppHelper.decodeBase64(ClientCredentials.getPrefix()+ClientCredentials.getSuffix());
        separator=AppHelper.decodeBase64(PlayerPrefsProvider.getPrefix()+PlayerPrefsProvider.getSuffix());

        ffwdButton = findViewById(R.id.exo_ffwd);
        if (ffwdButton != null)
            ffwdButton.setOnClickListener(this);
        rewButton = findViewById(R.id.exo_rew);
        if (rewButton != null)
            rewButton.setOnClickListener(this);
        listButton = findViewById(R.id.btn_list);
        if (listButton != null)
            listButton.setOnClickListener(this);
        aspectButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectButton != null)
            aspectButton.setOnClickListener(this);
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null)
            subtitleButton.setOnClickListener(this);
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null)
            audioButton.setOnClickListener(this);
        // mediaKey, vodKey and packageName must be set here, before startPlayback below, because
        // its period check compares them.
        mediaKey= AppHelper.decodeBase64(MediaSourceHelper.getLabelKey());
        RelativeLayout middleLayout = findViewById(R.id.middle);
        vodKey=NSTIJKPlayerVODActivity.getAppLabel(context);
        packageName=  getApplicationContext().getPackageName();
        // With no cached episodes, playback never starts and only the status text is shown.
        if (episodes != null && episodes.size() != 0) {
            startPlayback(episodes,streamId);
        } else {
            showNoStream();
        }
        // The stored seek time is reset to "0" only after playback has been started.
        seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
        seekTimeEditor = seekTimePrefs.edit();
        seekTimeEditor.putString("currentSeekTime", "0");
        seekTimeEditor.apply();
    }

    /**
     * Hides the controls and the subtitle surface, then shows the status layout with the "no
     * series" string. The player view itself is left as it is.
     */
    public void showNoStream() {
        hideControls();

        if (subtitlesSurface != null) {
            subtitlesSurface.setVisibility(View.GONE);
        }

        videoStatusLayout.setVisibility(View.VISIBLE);
        videoStatusText.setText(getResources().getString(R.string.no_series_found));
    }




    /**
     * The surface callbacks are empty, so rendering surfaces are handled inside the player view.
     */
    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    /**
     * Builds a full-size popup from the subtitle layout and passes its video, audio and subtitle
     * radio groups, together with their "no track" labels, to playerView.setupTrackSelection,
     * which fills them.
     */
    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {

        if (playerView != null) {
            RadioGroup subtitleRadioGroup = findViewById(R.id.subtitle_radio_group);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupSubtitleView = layoutInflater.inflate(R.layout.subtitle_layout, subtitleRadioGroup);
            subtitlePopup = new PopupWindow(context);
            subtitlePopup.setContentView(popupSubtitleView);
            subtitlePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            subtitlePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // The popup is made focusable so remote keys go to its radio groups, not to the
            // activity.
            subtitlePopup.setFocusable(true);
            // When the popup is dismissed, the system UI is hidden again, because showing the
            // popup can bring it back.
            subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (playerView != null) {
                        playerView.hideSystemUi();
                    }
                }
            });
            RelativeLayout subtitleRelativeLayout = popupSubtitleView.findViewById(R.id.rl_subtitle_layout);
            subtitleRadioGroup = popupSubtitleView.findViewById(R.id.subtitle_radio_group);
            RadioGroup audioRadioGroup = popupSubtitleView.findViewById(R.id.audio_radio_group);
            RadioGroup videoRadioGroup = popupSubtitleView.findViewById(R.id.video_radio_group);
            noAudioTrackText = popupSubtitleView.findViewById(R.id.tv_no_audio_track);
            noSubtitleTrackText = popupSubtitleView.findViewById(R.id.tv_no_subtitle_track);
            noVideoTrackText = popupSubtitleView.findViewById(R.id.tv_no_video_track);
            View incVal = popupSubtitleView
                    .findViewById(R.id.subtitle_delay_plus);
            TextView delayVal = (TextView) popupSubtitleView
                    .findViewById(R.id.subtitle_delay_ms);
            View decVal = popupSubtitleView
                    .findViewById(R.id.subtitle_delay_minus);
            Button bt_browse_subtitle = (Button) popupSubtitleView
                    .findViewById(R.id.bt_browse_subtitle);
            if (playerView != null) {
               playerView.setupTrackSelection(videoRadioGroup,audioRadioGroup,subtitleRadioGroup,subtitlePopup,noVideoTrackText,noAudioTrackText,noSubtitleTrackText);
            }


        // The popup is centred horizontally on the popup content view, with no offset.
        subtitlePopup.showAtLocation(popupSubtitleView, Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
    /**
     * Closes the toolbar's overflow menu and hides the "no record" text unless noRecordHidden is
     * true.
     */
    private void hideNoRecordText() {
        toolbar.hideOverflowMenu();
        if (noRecordText != null && noRecordHidden != true) {
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * Most cases follow one rule. If the controls are visible, the action runs and the 7000 ms
     * hide timer restarts. If they are hidden, the press only reveals them and starts the timer,
     * so the first tap never changes playback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_back_click:
                onBackPressed();
                break;
            case R.id.exo_next:
                // Next episode. The title changes at once, but the stream load waits 1500 ms.
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if (playerView != null) {
                        nextButton.requestFocus();
                        // Clearing playbackHandler cancels a load queued by an earlier press.
                        // Three quick presses move the index three times but load only the last
                        // episode, 1500 ms after the final press.
                        playbackHandler.removeCallbacksAndMessages(null);
                        playNext();
                        int currentIndex = playerView.getCurrentWindowIndex();
                        // Reading the index back after playNext keeps the bounds check in step
                        // with the wrap-around. For example, from the last of 5 episodes this
                        // reads 0.
                        if (episodes != null && currentIndex < episodes.size()) {
                            String title = episodes.get(currentIndex).getTitle();
                            final String containerExtension = episodes.get(currentIndex).getContainerExtension();
                            playerView.setTitle(title);
                            playerView.resetPlayer();
                            final int index=currentIndex;
                            // Before each delayed load, the stored track selections are cleared,
                            // so the new episode does not reuse the previous one's audio, video or
                            // subtitle choice.
                            playbackHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    audioTrackEditor.clear();
                                    audioTrackEditor.apply();
                                    videoTrackEditor.clear();
                                    videoTrackEditor.apply();
                                    subtitleTrackEditor.clear();
                                    subtitleTrackEditor.apply();
                                        // While playbackEnabled is false, the delayed load does
                                        // nothing; only the title and preferences have changed.
                                        if (playbackEnabled) {
                                            playerView.playVideo(Uri.parse(streamBaseUrl + episodes.get(index).getId() + "." + containerExtension), fullScreen, title, 0L, AppHelper.parseIntOrDefault(episodes.get(index).getId()),"series", episodes, index, 0);
                                            playerView.retryCount = 0;
                                            playerView.retrying = false;
                                            playerView.firstPlay = true;
                                            playerView.start();
                                        }
                                }
                            }, 1500);
                            // The id and index are stored at once, before the delayed load runs,
                            // so they show the selected episode even if that load is later
                            // cancelled.
                            String streamId = episodes.get(currentIndex).getId();

                            if (currentlyPlayingEditor != null) {
                                currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(episodes.get(currentIndex).getId()));
                                currentlyPlayingEditor.apply();
                            }
                            if (currentlyPlayingPositionEditor != null) {
                                currentlyPlayingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentIndex));
                                currentlyPlayingPositionEditor.apply();
                            }
                        }
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // Previous episode. It follows the next case step for step, using playPrevious and the
            // same 1500 ms cancelable load.
            case R.id.exo_prev:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if (playerView != null) {
                        prevButton.requestFocus();
                        playbackHandler.removeCallbacksAndMessages(null);
                        playPrevious();
                        int currentIndex = playerView.getCurrentWindowIndex();

                        if (episodes!= null && currentIndex <= episodes.size() -1) {
                            String title = episodes.get(currentIndex).getTitle();
                            final String containerExtension = episodes.get(currentIndex).getContainerExtension();
                            playerView.setTitle(title);
                            playerView.resetPlayer();
                            final int index=currentIndex;
                            // Same delayed reload as for next, but the track preferences are left
                            // as they are.
                            playbackHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (playbackEnabled) {
                                        playerView.playVideo(Uri.parse(streamBaseUrl + episodes.get(index).getId() + "." + containerExtension), fullScreen, title, 0L, AppHelper.parseIntOrDefault(episodes.get(index).getId()),"series", episodes, index, 0);
                                        playerView.retryCount = 0;
                                        playerView.retrying = false;
                                        playerView.firstPlay = true;
                                        playerView.start();
                                    }
                                }
                            }, 1500);
                            String streamId = episodes.get(currentIndex).getId();

                            if (currentlyPlayingEditor != null) {
                                currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(episodes.get(currentIndex).getId()));
                                currentlyPlayingEditor.apply();
                            }
                            if (currentlyPlayingPositionEditor != null) {
                                currentlyPlayingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentIndex));
                                currentlyPlayingPositionEditor.apply();
                            }
                        }
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // Rewind acts only while the player is playing. Otherwise the press only restarts the
            // hide timer.
            case R.id.exo_rew:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if(playerView!=null && playerView.isPlaying()) {
                        seekHandler.removeCallbacksAndMessages(null);
                        // Each press adds -10000 ms to any offset not yet applied. Three presses
                        // within a second give -30000, and the overlay reads "-30s"; integer
                        // division keeps the sign, so "+" is added only for positive values.
                        seekOffset -= 10000;
                        if (seekOffset > 0) {
                            seekOverlayText.setText("+" + (seekOffset / 1000) + "s");
                        } else {
                            seekOverlayText.setText("" + (seekOffset / 1000) + "s");
                        }
                        seekOverlay.setVisibility(View.VISIBLE);
                        // The seek runs 1000 ms after the last press. Each new press clears the
                        // earlier runnable, so a burst of presses causes one seek.
                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The target is clamped at 0. For example, position 25000 with
                                // offset -30000 gives -5000, so the seek goes to 0.
                                if (playerView.getCurrentPosition() + seekOffset > 0) {
                                    playerView.seekTo( playerView.getCurrentPosition() + seekOffset);
                                } else {
                                    playerView.seekTo(0);
                                }
                                seekOffset = 0;
                                seekOverlayHandler.removeCallbacksAndMessages(null);
                                seekOverlayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The accumulated offset is cleared as soon as the seek
                                        // has run; the overlay is hidden 3000 ms later. A new
                                        // press then starts from a fresh offset.
                                        seekOverlay.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                        }, 1000);
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // Fast-forward uses the same 1000 ms debounce and shared seekOffset as rewind, but it
            // does not check isPlaying. Two quick presses show "+20s" and seek 20000 ms ahead.
            case R.id.exo_ffwd:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if (playerView != null) {
                        seekHandler.removeCallbacksAndMessages(null);
                        seekOffset += 10000;
                        if (seekOffset > 0) {
                            seekOverlayText.setText("+" + (seekOffset / 1000) + "s");
                        } else {
                            seekOverlayText.setText("" + (seekOffset / 1000) + "s");
                        }

                        seekOverlay.setVisibility(View.VISIBLE);

                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The target is the current position plus the summed offset, with
                                // no clamp in this branch.
                                playerView.seekTo(playerView.getCurrentPosition() + seekOffset);
                                seekOffset = 0;
                                seekOverlayHandler.removeCallbacksAndMessages(null);
                                seekOverlayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekOverlay.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                        }, 1000);
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // Starts playback, shows the pause button and moves focus to it, so a second centre
            // press pauses.
            case R.id.exo_play:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if (playButton != null) {
                        playerView.start();
                        showPauseButton();
                        pauseButton.requestFocus();
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // Pauses playback, then shows and focuses the play button in place of pause.
            case R.id.exo_pause:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if (pauseButton != null) {
                        playerView.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }

            // Only the player view changes the aspect ratio here. Both breaks leave the switch,
            // with or without a player.
            case R.id.btn_aspect_ratio:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if (playerView != null) {
                        playerView.toggleAspectRatio();
                        break;

                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // The subtitle and track popup opens only when the controls are already visible.
            case R.id.exo_subtitle:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    showSubtitlePopup(context);
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }

            // The software-decoder button stores the hardware decoder string and shows the
            // hardware button instead. The position is saved first so the reload can read it from
            // "currentSeekTime".
            case R.id.exo_decoder_sw:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    decoderHwView.setVisibility(View.VISIBLE);
                    decoderSwView.setVisibility(View.GONE);
                    if (playerView != null) {
                        decoderHwView.requestFocus();
                        saveSeekPosition();
                        mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        mediaCodecEditor = mediaCodecPrefs.edit();
                        if (mediaCodecEditor != null) {
                            mediaCodecEditor.putString("pref.using_media_codec", getResources().getString(R.string.hardware_decoder));
                            mediaCodecEditor.apply();
                        }
                        // Reload the stream with the newly selected decoder
                        playerView.decoderChanged = true;
                        // decoderChanged is set before reloadPlayer, so the player knows this
                        // reload follows a decoder switch and does not start a new episode.
                        playerView.reloadPlayer();
                        playerView.start();
                    }
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }

            // This mirrors the case above: the hardware button stores the software decoder string
            // and shows the software button.
            case R.id.exo_decoder_hw:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    decoderSwView.setVisibility(View.VISIBLE);
                    decoderHwView.setVisibility(View.GONE);
                    if (playerView != null) {
                        decoderSwView.requestFocus();
                        saveSeekPosition();
                        mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        mediaCodecEditor = mediaCodecPrefs.edit();
                        if (mediaCodecEditor != null) {
                            mediaCodecEditor.putString("pref.using_media_codec", getResources().getString(R.string.software_decoder));
                            mediaCodecEditor.apply();
                        }
                        // Reload the stream with the newly selected decoder
                        playerView.decoderChanged = true;
                        playerView.reloadPlayer();
                        playerView.start();
                    }
                    break;
                } else {
                    cancelAutoHide();

                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // When the controls are visible, the info button does nothing; otherwise it only
            // reveals them.
            case R.id.exo_info:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    break;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    break;
                }
            // The list button toggles the app bar whether or not the controls are visible. Focus
            // then moves into the app bar.
            case R.id.btn_list:

                if (appBar != null) {
                    toggleView(appBar);
                    appBar.requestFocusFromTouch();
                    break;
                }
                break;
            // A tap on the video area restores full-screen state and shows the controls with a
            // fresh hide timer.
            case R.id.app_video_box:
                refreshControls();
                break;

            default:
                break;
        }

    }

    /**
     * Hides the system UI, shows the title, closes the settings layout, and applies the stored
     * fullScreen value. It then restarts the controls' 7000 ms timer.
     */
    public void refreshControls() {
        playerView.hideSystemUi();
        if (playerView != null)
            if(playerView.titleText!=null){
                playerView.titleText.setVisibility(View.VISIBLE);
            }
        settingsLayout.setVisibility(View.GONE);
        playerView .setFullScreen(fullScreen);
        cancelAutoHide();
        showControls();
        scheduleAutoHide();
    }


    /**
     * Switches only between GONE and VISIBLE. A view that is INVISIBLE is left unchanged.
     */
    public void toggleView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On resume, the overflow menu and "no record" text are cleared and the controls are
     * refreshed. If the player is not playing, the play button is shown so the buttons match the
     * player state.
     */
    protected void onResume() {
        super.onResume();
        hideNoRecordText();
        if (playerView != null) {
            playerView.hideSystemUi();
            refreshControls();
            if (!playerView.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Playback is paused when the activity stops but not released; release happens in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * Clears any pending episode load, so a delayed playVideo cannot run after destroy. With
     * background play enabled, the player enters the background. Otherwise it is stopped and
     * released, and the native profile is closed. Exceptions here are swallowed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (playerView != null) {
                if(playerView.isBackgroundPlayEnabled()) {
                    playerView.enterBackground();
                }else{
                    playerView.stopPlayback();
                    playerView.release(true);
                    playerView.stopBackgroundPlay();
                }

                IjkMediaPlayer.native_profileEnd();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Channel up and down reveal the controls before calling performClick. The onClick visibility
     * check then passes, so a single key press changes the episode at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        int action = event.getAction();
        switch (keyCode) {
            case  KeyEvent.KEYCODE_CHANNEL_UP:
                cancelAutoHide();
                showControls();
                scheduleAutoHide();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                cancelAutoHide();
                showControls();
                scheduleAutoHide();
                findViewById(R.id.exo_prev).performClick();
                return true;

                    }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Most remote keys are handled on key up. They show the controls and reuse the onClick path
     * through performClick, or they drive the player directly for play and pause.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // This is true only for the first event of a key press. A repeated event counts as not
        // first.
        boolean isFirstPress = event.getRepeatCount() == 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // This toggles play and pause. Starting needs a first press while paused; every
                // other event, including a repeat, goes to the pause branch.
                if (isFirstPress && !playerView.isPlaying()) {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    playerView.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    playerView.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;
            // Centre or Enter hides the controls if they are showing. Otherwise it shows them and
            // focuses pause or play, whichever matches the player state.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (findViewById(R.id.app_video_top_box).getVisibility() == View.VISIBLE) {
                    hideControls();
                    return true;
                } else {
                    cancelAutoHide();
                    showControls();
                    scheduleAutoHide();
                    if(playerView.isPlaying()){
                        pauseButton.requestFocus();
                    }else{
                        playButton.requestFocus();

                    }
                    return true;
                }

    // D-pad up and down act like channel up and down: next and previous episode through onClick.
    case KeyEvent.KEYCODE_DPAD_UP:
        cancelAutoHide();
        showControls();
        scheduleAutoHide();
        findViewById(R.id.exo_next).performClick();
        return true;
    case KeyEvent.KEYCODE_DPAD_DOWN:
        cancelAutoHide();
        showControls();
        scheduleAutoHide();
        findViewById(R.id.exo_prev).performClick();
        return true;
    // Left and right only restart the hide timer and consume the key. They do not reveal hidden
    // controls.
    case KeyEvent.KEYCODE_DPAD_LEFT:
    case KeyEvent.KEYCODE_DPAD_RIGHT:
        cancelAutoHide();
        scheduleAutoHide();
        return true;
    // Media rewind and step keys reveal the controls and click the rewind button, so each press
    // adds -10 s to the pending seek offset.
    case KeyEvent.KEYCODE_MEDIA_REWIND:
    case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
        cancelAutoHide();
        showControls();
        scheduleAutoHide();
        findViewById(R.id.exo_rew).performClick();
        return true;
    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
    case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
        cancelAutoHide();
        showControls();
        scheduleAutoHide();
        findViewById(R.id.exo_ffwd).performClick();
        return true;
    // Play starts only on a first press while paused. In any other state the key is consumed and
    // ignored.
    case KeyEvent.KEYCODE_MEDIA_PLAY:
        if (isFirstPress && !playerView.isPlaying()) {
            cancelAutoHide();
            showControls();
            scheduleAutoHide();
            playerView.start();
            showPauseButton();
            pauseButton.requestFocus();
        }
        return true;
    // Pause and stop both only pause playback, and only on a first press while playing. Stop does
    // not release the player.
    case KeyEvent.KEYCODE_MEDIA_PAUSE:
    case KeyEvent.KEYCODE_MEDIA_STOP:            if (isFirstPress && playerView.isPlaying()) {
                cancelAutoHide();
                showControls();
                scheduleAutoHide();
                playerView.pause();
                showPlayButton();
                playButton.requestFocus();
            }
            return true;
}
        return super.onKeyUp(keyCode, event);
    }
}
