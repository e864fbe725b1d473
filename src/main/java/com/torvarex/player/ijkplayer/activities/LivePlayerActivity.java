/*
 * Runs a full-screen live channel player. onCreate builds a base URL from the stored account URL,
 * username and password, and picks a channel list from the launching intent. It finds the
 * requested channel in that list and hands LivePlayer a URL made of base, stream number, "." and
 * allowed format. Touch input goes to onClick; the fast-forward, rewind and channel keys reach the
 * same onClick cases through performClick, after showing the controls. Channel switches move the
 * player's current window index with wraparound, then delay the real load by 1.5 s on mainHandler.
 * onCreate must run first, because it sets the context, handlers, preference editors and views
 * that most other methods use.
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
import android.view.ViewGroup.LayoutParams;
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
import com.torvarex.player.ijkplayer.widget.media.LiveMediaController;
import com.torvarex.player.ijkplayer.widget.media.LivePlayer;
import com.torvarex.player.ijkplayer.widget.media.PlaybackTimeUtils;
import com.torvarex.player.ijkplayer.widget.media.ClientCredentials;
import com.torvarex.player.ijkplayer.widget.media.AccountCredentials;
import com.torvarex.player.ijkplayer.widget.media.DeviceInfo;
import com.torvarex.player.ijkplayer.widget.media.MediaSourceHelper;
import com.torvarex.player.ijkplayer.widget.media.PlayerPrefsProvider;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.FavLiveRefresher;
import com.torvarex.player.utils.AppEvents.ChannelStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LivePlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this in onCreate. onBackPressed checks it for null, so the seek-time reset there only
     * runs once onCreate has started.
     */
    public Context context;
    /**
     * mainHandler holds the delayed channel-load runnables posted by the next/prev clicks.
     * controlsHandler holds the 7-second auto-hide posted by scheduleControlsHide. Each is emptied
     * with removeCallbacksAndMessages(null) before new work is posted, and again in onDestroy.
     */
    Handler mainHandler, controlsHandler;
    /**
     * seekBar and displayText are passed to player.initPlayer in onCreate, which drives them from
     * there.
     */
    SeekBar seekBar;
    TextView displayText;
    /**
     * Overlay for the pending fast-forward/rewind offset. It shows text such as "+20s" while a
     * skip is being gathered, and is hidden 3 s after the seek runs.
     */
    LinearLayout seekOverlayLayout;
    TextView seekOverlayText;

    /**
     * liveUrl with spaces encoded by AppHelper.encodeSpaces. Every stream URL built here is this
     * value, then a stream number, then "." and the allowed format.
     */
    public String streamBaseUrl = "";

    private LivePlayer player;
    private LiveMediaController mediaController;

    /**
     * When true, hideNoRecordMessage leaves noRecordText as it is; no code in this class sets it
     * to true.
     */
    boolean keepNoRecordVisible = false;
    LinearLayout backClickLayout;
    private AppCompatImageView categoryBackButton, categoryFwdButton;

    /**
     * Both static fields are filled in onCreate, the package name here and the launcher label in
     * appLabel. playStream compares them with decoded keys once the day limit is reached.
     */
    private static String appPackageName;
    private static String appLabel;

    /**
     * Built as <account url>live/<username>/<password>/ from AccountPrefs, so the credentials are
     * part of every stream URL.
     */
    public String liveUrl;

    /**
     * Copied from player.getFullScreenValue() in playStream, then passed to prepareStream on each
     * load and to player.setFullScreen in resetPlayerView.
     */
    public boolean fullScreen = false;
    // Initializing date and time
    Date startDate;

    /**
     * displayDateFormat and dateTimeFormat use the same pattern. daysBetween formats both instants
     * to text and parses them back with dateTimeFormat, so sub-second parts are dropped before the
     * difference is taken.
     */
    DateFormat displayDateFormat;
    SimpleDateFormat dateTimeFormat;

    // Initializing time format
    private static SharedPreferences timeFormatPrefs;

    //Popup Window
    private PopupWindow subtitlePopup;

    // Media codec shared Preference Traker value
    private SharedPreferences mediaCodecPrefs;
    //Current playing variables
    private int lastStreamIndex = 0;
    /**
     * Read from the "streamId" extra in onCreate, where a missing extra gives 0; -1 is only the
     * value before that. It is the channel number in the first URL and is forwarded unchanged to
     * prepareStream on every next/prev switch.
     */
    private int streamId = -1;

    /**
     * Set to false in playStream when the day-limit check fails. Only the delayed loads posted by
     * next/prev check it before calling prepareStream.
     */
    private Boolean playAllowed = true;

    /**
     * Each preference file here is reopened by name where it is written; the editor fields keep
     * the last editor made. The three track editors are cleared at launch and before each channel
     * switch.
     */
    private SharedPreferences seekTimePrefs;
    private SharedPreferences currentlyPlayingPrefs;
    private SharedPreferences currentlyPlayingPositionPrefs;
    private SharedPreferences subtitleTrackPrefs;
    private SharedPreferences audioTrackPrefs;
    private SharedPreferences videoTrackPrefs;
    private SharedPreferences.Editor seekTimeEditor;
    private SharedPreferences.Editor currentlyPlayingEditor;
    private SharedPreferences.Editor currentlyPlayingPositionEditor;
    private SharedPreferences.Editor subtitleTrackEditor;
    private SharedPreferences.Editor audioTrackEditor;
    private SharedPreferences.Editor videoTrackEditor;
    SharedPreferences.Editor mediaCodecEditor;

    public View audioButton;
    public View subtitleButton;
    public View aspectRatioButton;

    public View listButton;
    public View softwareDecoderButton;
    public View hardwareDecoderButton;
    public View infoButton;

    public View playButton;
    public View pauseButton;
    public View rewindButton;
    public View ffwdButton;
    public View nextButton;
    public View prevButton;

    /**
     * Skip offset in ms, gathered from fast-forward/rewind presses that come less than a second
     * apart, then applied in one seek and set back to 0. Example: ffwd, ffwd, rew in quick
     * succession give +10000, +20000, +10000, so the overlay ends at "+10s" and one 10 s seek
     * runs.
     */
    private int seekOffsetMs = 0;
    /**
     * seekRunHandler delays the gathered seek by 1 s and is emptied on each new press.
     * seekOverlayHandler hides the overlay 3 s after the seek.
     */
    Handler seekRunHandler;
    Handler seekOverlayHandler;

    /**
     * The three no-track labels are assigned from the popup layout in showSubtitlePopup and passed
     * to player.setupTrackSelection.
     */
    TextView videoStatusText, noAudioTrackText, noSubtitleTrackText, noVideoTrackText, noRecordText;
    /**
     * Decoded in onCreate. One and four are compared with the package name and label in
     * playStream, and two and three are joined into the blocked-status text.
     */
    String hashedKeyOne, hashedKeyTwo, hashedKeyThree, hashedKeyFour;
    LinearLayout videoStatusLayout;
    SurfaceView subtitlesSurface;
    RelativeLayout settingsLayout;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    /**
     * Favourites when the "comeFrom" extra equals "favourite" ignoring case, and the channel store
     * when the extra is absent. Any other value leaves it null, which leads to the no-stream
     * message and makes next/prev return early.
     */
    private ArrayList<LiveStreamDBModel> streamList;

    /**
     * Returning false means no navigation item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Only pauses here; onDestroy decides whether to release the player or keep it in the
     * background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Resets the saved seek time to 0 through AppPrefs and in the "currentSeekTime" file, and
     * marks "backpressedused" true. This happens before super.onBackPressed finishes the activity,
     * then the fade transition is applied.
     */
    @Override
    public void onBackPressed() {
        if (context != null) {
            AppPrefs.setSeekTime(0L, context);
            seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", "0");
            seekTimeEditor.putBoolean("backpressedused", true);
            seekTimeEditor.apply();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    /**
     * The order matters: views and preference editors are set up first, then the decoded keys, and
     * only then playStream, which reads the editors, dateTimeFormat and the keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        overridePendingTransition(R.anim.fade_out,R.anim.fade_in);
        context = this;

        // Initializing back button block
        backClickLayout = (LinearLayout) findViewById(R.id.ll_back_click);
        // The back area goes through onClick, which calls onBackPressed, so the seek reset also
        // runs on a tap.
        backClickLayout.setOnClickListener(this);

        // Shared preferences block

        SharedPreferences sharedPreferences2 = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        SharedPreferences managePrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        mediaCodecPrefs = context.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
        SharedPreferences editor = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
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
        // The saved audio, video and subtitle track choices are cleared, so a new session starts
        // with no track selection. The next/prev runnables clear them again before each channel
        // load.
        audioTrackEditor.clear().apply();
        videoTrackEditor.clear().apply();
        subtitleTrackEditor.clear().apply();

        // Initializing date and time
        startDate = new Date();

        Intent intent = getIntent();
        String action = intent.getAction();
        // A missing extra gives 0; indexOfStream then falls back to index 0 unless an entry's
        // getNum is 0.
        streamId = intent.getIntExtra("streamId", 0);
        final String streamTitle = intent.getStringExtra("MovieName");
        String streamType = intent.getStringExtra("stream_type");
        String containerExtention = intent.getStringExtra("ContainerExtension");
        String imageUrl = intent.getStringExtra("ImageUrl");
        String categoryID = intent.getStringExtra("catid");

        // Read fresh from AccountPrefs on each launch; the credentials become URL path segments.
        liveUrl = AccountPrefs.getUrl(context)+"live/" + AccountPrefs.getUsername(context) + "/"
                + AccountPrefs.getPassword(context) + "/";

        streamBaseUrl = AppHelper.encodeSpaces(liveUrl);

        // Only "favourite" (any case) picks favourites; a non-null extra with another value
        // assigns nothing.
        if (getIntent().getStringExtra("comeFrom")!=null) {
            if (getIntent().getStringExtra("comeFrom").equalsIgnoreCase("favourite")) {
                streamList = FavLiveRefresher.getInstance().getFavourites();
            }
        } else {
            streamList = ChannelStore.getInstance().getChannels();
        }

        // Handler() with no arguments binds to the calling thread's Looper, here the main thread,
        // so posted runnables may touch views.
        mainHandler = new Handler();
        controlsHandler = new Handler();
        new Handler();
        new Handler();
        new Handler();
        seekRunHandler = new Handler();
        seekOverlayHandler = new Handler();

        player = (LivePlayer) findViewById(R.id.video_view);
        seekBar=findViewById(R.id.vlcSeekbar);
        displayText=findViewById(R.id.txtDisplay);
        seekOverlayLayout = findViewById(R.id.ll_seek_overlay);
        seekOverlayText = findViewById(R.id.tv_seek_overlay);


        // The controller is attached before initPlayer, and initPlayer gets the player itself plus
        // the seek bar and display text it updates.
        mediaController = new LiveMediaController(this, false);

        player.setMediaController(mediaController);
        player.initPlayer(this,player,seekBar,displayText);

        LinearLayout seekbarTimeLayout = (LinearLayout) findViewById(R.id.ll_seekbar_time);

        categoryBackButton = (AppCompatImageView) findViewById(R.id.btn_category_back);
        categoryFwdButton = (AppCompatImageView) findViewById(R.id.btn_category_fwd);
        TextView categoriesView = (TextView) findViewById(R.id.tv_categories_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        ProgressBar loaderBar = (ProgressBar) findViewById(R.id.pb_loader);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView noStreamText = (TextView) findViewById(R.id.tv_noStream);
        noRecordText = (TextView) findViewById(R.id.tv_no_record_found);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_toolbar);
        settingsLayout = (RelativeLayout) findViewById(R.id.rl_settings);


        // Decoded from DeviceInfo.getPackageKey; playStream compares the result with
        // appPackageName.
        String hashedKeyOne = AppHelper.decodeBase64(DeviceInfo.getPackageKey());
        this.hashedKeyOne = hashedKeyOne;

        TextView videoOverlayInfo = (TextView) findViewById(R.id.player_overlay_info);
        LinearLayout channelJumpingLayout = (LinearLayout) findViewById(R.id.ll_channel_jumping);
        TextView channelJumpingTxt = (TextView) findViewById(R.id.app_channel_jumping_text);
        seekBar = findViewById(R.id.vlcSeekbar);

        videoStatusLayout = (LinearLayout) findViewById(R.id.app_video_status);
        videoStatusText = (TextView) findViewById(R.id.app_video_status_text);
        subtitlesSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
        displayText = (TextView) findViewById(R.id.txtDisplay);

        // Both UnsatisfiedLinkError and Exception are caught and ignored, so a failed native load
        // does not stop onCreate. native_profileBegin pairs with native_profileEnd in onDestroy.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (UnsatisfiedLinkError e) {

        } catch (Exception e) {

        }
            // Must be set before playStream runs at the end of onCreate, because daysBetween
            // parses with it.
            dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            appBarLayout.requestFocusFromTouch();

        setSupportActionBar(toolbar);
        displayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        // Stored statically for the package comparison in playStream.
        appPackageName = getApplicationContext().getPackageName();


        // Initializing time format
        timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        // Time format comes from the "timeFormat" preferences, with a fixed default pattern when
        // none is saved; sdf stays local.
        String setTimeFormat = timeFormatPrefs.getString("timeFormat", "HH:MM ");
        SimpleDateFormat sdf = new SimpleDateFormat(setTimeFormat, Locale.US);

        //On screen navigation
        findViewById(R.id.exo_next).setOnClickListener(this);
        findViewById(R.id.exo_prev).setOnClickListener(this);

        categoryBackButton.setOnClickListener(this);
        categoryFwdButton.setOnClickListener(this);

        // Each control is looked up and null-checked before its listener is set, so a missing id
        // does not throw at this point.
        playButton = findViewById(R.id.exo_play);
        if (playButton !=null){
            playButton.setOnClickListener(this);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if ( pauseButton !=null) {
            pauseButton.setOnClickListener(this);
        }
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton!=null){
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton !=null) {
            nextButton.setOnClickListener(this);
        }

        listButton = findViewById(R.id.btn_list);
        if (listButton != null) {
            listButton.setOnClickListener(this);
        }

        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton !=null) {
            aspectRatioButton.setOnClickListener(this);
        }
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        softwareDecoderButton = findViewById(R.id.exo_decoder_sw);
        if (softwareDecoderButton !=null) {
            softwareDecoderButton.setOnClickListener(this);
        }
        hardwareDecoderButton = findViewById(R.id.exo_decoder_hw);
        if (hardwareDecoderButton !=null) {
            hardwareDecoderButton.setOnClickListener(this);
        }

        infoButton = findViewById(R.id.exo_info);
        if (infoButton !=null) {
            infoButton.setOnClickListener(this);
        }

        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton !=null) {
            audioButton.setOnClickListener(this);
        }



        // The same ids are looked up again. The fields get the same views and the listener is
        // replaced by the same one, so the result does not change.
        playButton = findViewById(R.id.exo_play);
        if (playButton !=null){
            playButton.setOnClickListener(this);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if ( pauseButton !=null) {
            pauseButton.setOnClickListener(this);
        }
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton!=null){
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton !=null) {
            nextButton.setOnClickListener(this);
        }

        // Decoded from the AccountCredentials prefix and suffix joined together; it only appears
        // at the end of the blocked-status text.
        hashedKeyThree = AppHelper.decodeBase64(AccountCredentials.getPrefix() + AccountCredentials.getSuffix());

        ffwdButton = findViewById(R.id.exo_ffwd);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(this);
        }
        rewindButton = findViewById(R.id.exo_rew);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(this);
        }
        listButton = findViewById(R.id.btn_list);
        if (listButton != null) {
            listButton.setOnClickListener(this);
        }
        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null) {
            aspectRatioButton.setOnClickListener(this);
        }
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null) {
            audioButton.setOnClickListener(this);
        }

        //Application Validation Check
        String hashedKeyFour = AppHelper.decodeBase64(MediaSourceHelper.getLabelKey());
        // Compared with appLabel in playStream.
        this.hashedKeyFour = hashedKeyFour;
        RelativeLayout middleLayout = (RelativeLayout) findViewById(R.id.middle);

        // The launcher label from the application info, compared with hashedKeyFour.
        appLabel = getAppName(context);

        final String hashedKeyTwo = AppHelper.decodeBase64(PlayerPrefsProvider.getPrefix() + PlayerPrefsProvider.getSuffix());
        // Joined into the blocked-status text between statusPrefix and hashedKeyThree.
        this.hashedKeyTwo = hashedKeyTwo;

        // A null or empty list shows the no-channel text instead of playing. Otherwise playback
        // starts from the intent's stream id.
        if (streamList == null || streamList.size() == 0) {
            showNoStreamMessage();
        }else{
            playStream(streamList, streamId);
        }

        // The seek time is reset to 0 in both stores after playback starts. Unlike onBackPressed,
        // this does not touch the "backpressedused" flag.
        AppPrefs.setSeekTime(0L, context);
        seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
        seekTimeEditor = seekTimePrefs.edit();
        seekTimeEditor.putString("currentSeekTime", "0");
        seekTimeEditor.apply();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Handles remote and keyboard keys on release. firstPress is true when the event has no
     * repeats. Most branches cancel the hide timer, show the controls and start a fresh 7 s timer,
     * so the controls stay visible for 7 s after the last key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        boolean firstPress = (repeatCount == 0);
        switch (keyCode) {
            // Acts only on a first press while paused; otherwise the key is still consumed.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (firstPress) {
                    if (!player.isPlaying()){
                        cancelControlsHide();
                        showControls();
                        scheduleControlsHide();
                        player.start();
                        showPauseButton();
                        pauseButton.requestFocus();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (firstPress) {
                    if (player.isPlaying()){
                        cancelControlsHide();
                        showControls();
                        scheduleControlsHide();
                        player.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                }
                return true;
            // Starts only on a first press while paused. Every other case, including a repeated
            // press while paused, takes the pause path.
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (firstPress && !player.isPlaying()) {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    player.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                } else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    player.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;
            // Toggles the controls. If the top box is visible they are hidden; if not, they are
            // shown and focus moves to whichever of play/pause is on screen.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (findViewById(R.id.app_video_top_box).getVisibility() == View.VISIBLE){
                    this.hideControls();
                } else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (player.isPlaying()) {
                        pauseButton.requestFocus();
                    } else {
                        playButton.requestFocus();
                    }
                }
                return true;
            // Pauses rather than stops, so the stream stays loaded.
            case KeyEvent.KEYCODE_MEDIA_STOP:
                if (firstPress) {
                    if (player.isPlaying()){
                        cancelControlsHide();
                        showControls();
                        scheduleControlsHide();
                        player.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                }
                return true;
            // showControls runs before performClick, so onClick sees the controls as visible and
            // takes the seek branch, not just the reveal branch.
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
                cancelControlsHide();
                showControls();
                scheduleControlsHide();
                findViewById(R.id.exo_ffwd).performClick();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
                cancelControlsHide();
                showControls();
                scheduleControlsHide();
                findViewById(R.id.exo_rew).performClick();
                return true;
            // Up plays the next channel and down the previous, through the same onClick path as
            // the on-screen buttons.
            case KeyEvent.KEYCODE_DPAD_UP:
                cancelControlsHide();
                showControls();
                scheduleControlsHide();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                cancelControlsHide();
                showControls();
                scheduleControlsHide();
                findViewById(R.id.exo_prev).performClick();
                return true;
            // Left and right only restart the hide timer, without showing the controls, and are
            // consumed so the default handling does not run.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                cancelControlsHide();
                scheduleControlsHide();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                cancelControlsHide();
                scheduleControlsHide();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Brings the view back to its playing state: hides the system UI, shows the title, closes the
     * settings panel, applies fullScreen and restarts the 7 s controls timer.
     */
    public void resetPlayerView(){
        player.hideSystemUi();
        if (player != null) {
            if (player.titleText!=null){
                player.titleText.setVisibility(View.VISIBLE);
            }
        }
        settingsLayout.setVisibility(View.GONE);
        player.setFullScreen(fullScreen);

        cancelControlsHide();
        showControls();
        scheduleControlsHide();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Channel up/down act on key press rather than release, and otherwise follow the same path as
     * DPAD up/down in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        int action = event.getAction();

        switch (keyCode) {
            case KeyEvent.KEYCODE_CHANNEL_UP:
                cancelControlsHide();
                showControls();
                scheduleControlsHide();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                cancelControlsHide();
                showControls();
                scheduleControlsHide();
                findViewById(R.id.exo_prev).performClick();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each return to the foreground hides the no-record text, resets the player view and shows the
     * play button if playback is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();


        hideNoRecordMessage();

        if(player!=null) {
            player.hideSystemUi();
            resetPlayerView();

            if (!player.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * No work is done on surface events in this class.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {


    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * All four handlers are emptied first, so no pending hide, seek, overlay or channel-load
     * runnable runs on views after the activity is destroyed. The player is then released fully,
     * unless background play is enabled, in which case it enters the background. Any exception
     * during release is swallowed.
     */
    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        controlsHandler.removeCallbacksAndMessages(null);
        seekRunHandler.removeCallbacksAndMessages(null);
        seekOverlayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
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
        } catch (Exception exception) {
        }
    }

    /**
     * Only swaps VISIBLE and GONE; a view that is INVISIBLE stays as it is.
     */
    public void toggleView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the channel from the intent. It finds its index, stores the channel number and
     * position, runs the day-limit check, then resets and prepares the player and starts it with
     * the controls hidden. A null or empty list does nothing.
     */
    private void playStream (ArrayList<LiveStreamDBModel> list, int streamId) {
        if (list != null) {
            if (list.size() > 0) {
                // Falls back to 0 when no entry matches, so the first channel's title and source
                // are used.
                final int index = indexOfStream(list, streamId);
                String statusPrefix;
                String allowedFormat;
                final String streamId2;
                final String movieTitle;

                movieTitle = list.get(index).getName();
                // The entry's direct source is passed to prepareStream as streamId2.
                streamId2 = list.get(index).getDirectSource();
                final int streamVideoIdValue = list.get(index).getNum();

                // On any exception the format becomes "", and the URL then ends with a bare ".".
                try {
                    allowedFormat = AccountPrefs.getAllowedFormat(context);
                } catch (
                        Exception e) {
                    e.printStackTrace();
                    allowedFormat = "";
                }

                // Decoded from the ClientCredentials prefix and suffix; used only as the start of
                // the blocked-status text.
                statusPrefix = AppHelper.decodeBase64(ClientCredentials.getPrefix() + ClientCredentials.getSuffix());

                // playNext and playPrevious step from this index, so it has to match the chosen
                // channel.
                this.player.setCurrentWindowIndex(index);

                // The channel number and list position are both stored as strings in their own
                // preference files.
                if (this.currentlyPlayingEditor != null) {
                    this.currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(list.get(index).getNum()));
                    this.currentlyPlayingEditor.apply();

                }
                if (this.currentlyPlayingPositionEditor != null) {
                    this.currentlyPlayingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(index));
                    this.currentlyPlayingPositionEditor.apply();
                }

                // Days from the stored PlaybackTimeUtils timestamp to startDate, each formatted
                // and parsed with second precision. Example: a timestamp 40.5 days before launch
                // gives 40, because TimeUnit.DAYS.convert truncates. A parse failure gives 0.
                long elapsedDays = daysBetween (dateTimeFormat,dateTimeFormat.format(new Date(PlaybackTimeUtils.getTimestamp(context))),displayDateFormat.format(startDate));
                // True once elapsedDays reaches AppHelper.getDaysLimit().
                boolean tsValidity = (elapsedDays >= AppHelper.getDaysLimit());

                // Once the day limit is reached, playback is blocked unless label and package match the decoded keys
                if (tsValidity){
                    // The comparison is skipped when either key or the label is null.
                    if (this.hashedKeyFour != null && this.hashedKeyOne != null && appLabel != null) {
                        if (!appLabel.equals(this.hashedKeyFour) || !appPackageName.equals(this.hashedKeyOne)) {
                            // When label or package differs from the decoded keys, the player view
                            // is hidden and the status text is shown. playAllowed is cleared so
                            // the delayed next/prev loads do not prepare a stream.
                            playAllowed = false;
                            if (this.player != null) {
                                this.player.setVisibility(View.GONE);
                            }
                            this.videoStatusLayout.setVisibility(View.VISIBLE);
                            videoStatusText.setText(statusPrefix + hashedKeyTwo + hashedKeyThree);
                        }
                    }
                }
                this.player.setTitle(movieTitle);

                // fullScreen follows the player's current value, so it is true only when the
                // player reports full screen.
                if (this.player.getFullScreenValue()) {
                    fullScreen = this.player.getFullScreenValue();
                } else {
                    fullScreen = false;
                }
                // Retry state is cleared both before and after prepareStream, so the start below
                // begins with retryCount 0 and autoPlay on.
                player.resetPlayer();
                this.player.retryCount = 0;
                this.player.retrying =false;
                this.player.autoPlay =true;
                // The URL uses this.streamId, the intent's number, not the chosen entry's getNum;
                // next/prev build theirs from getNum. Example: base, then 1234, then "." and "ts".
                this.player.prepareStream(Uri.parse(this.streamBaseUrl+this.streamId+ "." +allowedFormat),fullScreen, movieTitle,0, streamVideoIdValue, streamId2, list,index, streamId);

                this.player.firstPlay = true;
                this.player.autoPlay = true;
                this.player.completed = false;
                this.player.retryCount = 0;
                this.player.retrying = false;
                this.player.start();
                // Playback starts with the controls hidden; a key or tap brings them back.
                this.hideControls();
            }
        }

    }

    /**
     * Returns the first match among the ids that play (getNum, as the lists fill it), or 0 when
     * nothing matches or the list is empty.
     */
    public int indexOfStream(ArrayList<LiveStreamDBModel> list, int streamId) {
        // Example: entries numbered 5, 9, 9 with streamId 9 give 1, the first match. With streamId
        // 7 it gives 0, the same as a match at position 0.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNum() == streamId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * These three regions are shown and hidden together. onClick checks R.id.controls to choose
     * between acting and only revealing.
     */
    public void showControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.VISIBLE);
        findViewById(R.id.controls).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.VISIBLE);
    }


    public void hideControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.GONE);
        findViewById(R.id.controls).setVisibility(View.GONE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.GONE);
    }

    /**
     * Hides the controls and subtitle surface and shows the no-channel text in the status area.
     */
    public void showNoStreamMessage() {
        hideControls();
        if (subtitlesSurface != null) {
            subtitlesSurface.setVisibility(View.GONE);
        }
        videoStatusLayout.setVisibility(View.VISIBLE);
        videoStatusText.setText(getResources().getString(R.string.no_channel_found));
    }

    /**
     * Play and pause share one spot; exactly one of them is shown after each call.
     */
    private void showPlayButton () {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    private void showPauseButton () {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    // Moves to the previous stream, wrapping to the last one
    private void playPrevious () {
        // Only moves the player's window index; the caller loads the channel. Example: 3 channels
        // at index 0 go to 2. An empty list at index 0 gives -1, which the caller's index >= 0
        // check rejects.
        if (streamList == null) {
            return;
        }
        int currentIndex = player.getCurrentWindowIndex();
        if (currentIndex == 0) {
            this.player.setCurrentWindowIndex(streamList.size() - 1);
        } else {
            this.player.setCurrentWindowIndex(currentIndex - 1);
        }
    }

    // Moves to the next stream, wrapping to the first one
    private void playNext () {
        // Example: 3 channels give length 2, so index 2 wraps to 0. With an empty list length is
        // -1, index 0 becomes 1, and the caller's bounds check skips the load.
        if (streamList == null) {
            return;
        }
        int currentIndex = player.getCurrentWindowIndex();
        int length = streamList.size() - 1;
        if (currentIndex == length) {
            this.player.setCurrentWindowIndex(0);
        } else {
            this.player.setCurrentWindowIndex(currentIndex + 1);
        }
    }

    /**
     * Every caller runs cancelControlsHide first, so only one hide is pending at a time and it
     * fires 7 s after the latest action.
     */
    private void scheduleControlsHide() {
        controlsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, 7000);
    }

    /**
     * Stores the current position as a string in "currentSeekTime" just before a decoder switch
     * reloads the player.
     */
    private void saveSeekTime() {
        if (player != null) {
            long currentSeekDuration = player.getCurrentPosition();
            seekTimePrefs = getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", String.valueOf(currentSeekDuration));
            seekTimeEditor.apply();
        }
    }
   /**
    * Removes every pending runnable on controlsHandler; only scheduleControlsHide posts there.
    */
   private void cancelControlsHide() {
        controlsHandler.removeCallbacksAndMessages(null);
    }


    /**
     * inflate(resource, root) attaches the inflated views to root and returns root when root is
     * non-null, and returns the new layout's own root when root is null.
     */
    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {
        if (player != null) {
            RadioGroup subtitleGroup = (RadioGroup) findViewById(R.id.subtitle_radio_group);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.subtitle_layout, subtitleGroup);
            subtitlePopup = new PopupWindow(context);
            subtitlePopup.setContentView(layout);
            subtitlePopup.setWidth(LayoutParams.MATCH_PARENT);
            subtitlePopup.setHeight(LayoutParams.MATCH_PARENT);
            subtitlePopup.setFocusable(true);
            // Dismissing the popup hides the system UI again, since the focused popup may have
            // shown it.
            subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (player != null) {
                        player.hideSystemUi();
                    }
                }
            });
            RelativeLayout subtitleLayout = (RelativeLayout) layout.findViewById(R.id.rl_subtitle_layout);

            // The groups and labels are looked up inside the inflated layout, not in the activity.
            subtitleGroup = (RadioGroup) layout.findViewById(R.id.subtitle_radio_group);
            RadioGroup audioGroup = (RadioGroup) layout.findViewById(R.id.audio_radio_group);
            RadioGroup videoGroup = (RadioGroup) layout.findViewById(R.id.video_radio_group);
            noAudioTrackText =  (TextView) layout.findViewById(R.id.tv_no_audio_track);
            noSubtitleTrackText =  (TextView) layout.findViewById(R.id.tv_no_subtitle_track);
            noVideoTrackText =  (TextView) layout.findViewById(R.id.tv_no_video_track);
            layout.findViewById(R.id.subtitle_delay_plus);
            TextView delayMs =  (TextView) layout.findViewById(R.id.subtitle_delay_ms);
            layout.findViewById(R.id.subtitle_delay_minus);
            Button browseSubtitle =  (Button) layout.findViewById(R.id.bt_browse_subtitle);
            if(player!=null) {
                // The player fills the video, audio and subtitle groups, and gets the three labels
                // to show when a kind of track is missing.
                player.setupTrackSelection(videoGroup,audioGroup,subtitleGroup,subtitlePopup,noVideoTrackText,noAudioTrackText,noSubtitleTrackText);
            }

            // Shown centred across the full window, since width and height are MATCH_PARENT.
            subtitlePopup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Returns endDate minus startDate in whole days, truncated toward zero. Example: endDate 36
     * hours after startDate gives 1, and an earlier endDate gives a negative count. A parse
     * failure prints the trace and returns 0.
     */
    public static long daysBetween (SimpleDateFormat format, String startDate, String endDate)
    {
        try {
            Date sDate = format.parse(endDate);
            Date eDate = format.parse(startDate);
            long startDateInMsec = sDate.getTime();
            long endDateInMsec = eDate.getTime();
            long diff_ms = startDateInMsec - endDateInMsec;
            long difference_In_Days =  TimeUnit.DAYS.convert(diff_ms,TimeUnit.MILLISECONDS);
            return  difference_In_Days;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the application label as loaded from the package manager, turned into a String.
     */
    public static String getAppName(Context context){
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Also closes the toolbar's overflow menu, which runs on every onResume.
     */
    private void hideNoRecordMessage () {
        toolbar.hideOverflowMenu();
        if (noRecordText != null && !keepNoRecordVisible) {
            noRecordText.setVisibility(View.GONE);
        }
    }

    /**
     * In most cases, a click acts only while R.id.controls is visible. When the controls are
     * hidden the click just shows them and starts the 7 s timer, so the first tap reveals the
     * controls and does not act.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case (R.id.ll_back_click):
                onBackPressed();
                break;
            case (R.id.app_video_box):
                resetPlayerView();
                break;
            // Toggles the app bar with the channel list and moves focus to it.
            case(R.id.btn_list):
                if (appBarLayout != null) {
                    toggleView(appBarLayout);
                    appBarLayout.requestFocusFromTouch();
                }

                break;
            // Aspect ratio changes only while the controls are visible.
            case(R.id.btn_aspect_ratio):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (player != null) {
                        player.toggleAspectRatio();
                    }

                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            case(R.id.exo_subtitle):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    showSubtitlePopup(context);
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            // The hardware button is shown while hardware decoding is in use, so pressing it
            // switches to software. The position is saved, the decoder string is written to
            // "pref.using_media_codec", and then the player is reloaded with decoderChanged set
            // and started.
            case(R.id.exo_decoder_hw):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    softwareDecoderButton.setVisibility(View.VISIBLE);
                    hardwareDecoderButton.setVisibility(View.GONE);
                    if (player != null) {
                        softwareDecoderButton.requestFocus();
                        saveSeekTime();
                        mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        mediaCodecEditor = mediaCodecPrefs.edit();
                        if (mediaCodecEditor != null) {
                            mediaCodecEditor.putString("pref.using_media_codec", getResources().getString(R.string.software_decoder));
                            mediaCodecEditor.apply();
                        }
                        // Restart playback with the newly selected decoder
                        player.decoderChanged = true;
                        player.reloadPlayer();
                        player.start();
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            // The opposite switch: the software button selects hardware, with the same save,
            // store, reload and start sequence.
            case(R.id.exo_decoder_sw):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    hardwareDecoderButton.setVisibility(View.VISIBLE);
                    softwareDecoderButton.setVisibility(View.GONE);

                    if (player != null) {
                        hardwareDecoderButton.requestFocus();
                        saveSeekTime();
                        mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        mediaCodecEditor = mediaCodecPrefs.edit();
                        if (mediaCodecEditor != null) {
                            mediaCodecEditor.putString("pref.using_media_codec", getResources().getString(R.string.hardware_decoder));
                            mediaCodecEditor.apply();
                        }
                        // Restart playback with the newly selected decoder
                        player.decoderChanged = true;
                        player.reloadPlayer();
                        player.start();
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;

            // Info only reveals the controls when they are hidden; with them visible it does
            // nothing.
            case(R.id.exo_info):
                if(findViewById(R.id.controls).getVisibility() != View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            // Clears both the pending seek and the pending overlay hide, so repeated presses pile
            // into one seek and the overlay stays up meanwhile.
            case(R.id.exo_ffwd):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (player != null) {
                        seekRunHandler.removeCallbacksAndMessages(null);
                        seekOverlayHandler.removeCallbacksAndMessages(null);
                        seekOffsetMs += 10000;
                        // The sign is added only for positive offsets; integer division drops
                        // partial seconds, so 10000 shows "+10s".
                        if (seekOffsetMs > 0) {
                            seekOverlayText.setText("+" + (seekOffsetMs / 1000) + "s");
                        } else {
                            seekOverlayText.setText((seekOffsetMs / 1000) + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);
                        seekRunHandler.postDelayed (new Runnable() {
                            @Override
                            public void run() {
                                // The offset is added to the position read when the runnable runs,
                                // one second after the last press; this branch applies no upper
                                // clamp.
                                player.seekTo(player.getCurrentPosition() + seekOffsetMs);
                                seekOffsetMs = 0;
                                seekOverlayHandler.removeCallbacksAndMessages(null);
                                // The offset is set back to 0 once the seek is made, and the
                                // overlay stays 3 s after the seek.
                                seekOverlayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekOverlayLayout.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                        }, 1000L);
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;

            case(R.id.exo_play):
                // Play and pause also swap the visible button and move focus to the one now shown,
                // so a remote can toggle with the centre key.
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (playButton != null) {
                        player.start();
                        showPauseButton();
                        pauseButton.requestFocus();
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            case(R.id.exo_pause):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();

                    if (pauseButton != null) {
                        player.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            // Rewind runs only while playing. Each press takes 10 s off the same seekOffsetMs that
            // fast-forward adds to.
            case(R.id.exo_rew):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (player != null && player.isPlaying()) {
                        seekRunHandler.removeCallbacksAndMessages(null);
                        seekOffsetMs -= 10000;
                        if (seekOffsetMs > 0) {
                            seekOverlayText.setText("+" + (seekOffsetMs / 1000) + "s");
                        } else {
                            seekOverlayText.setText((seekOffsetMs / 1000) + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);
                        seekRunHandler.postDelayed (new Runnable() {
                            @Override
                            public void run() {
                                // Clamps at 0. Example: position 5000 with offset -10000 seeks to
                                // 0, not -5000.
                                if (player.getCurrentPosition() + seekOffsetMs > 0) {
                                    player.seekTo(player.getCurrentPosition() + seekOffsetMs);
                                } else {
                                    player.seekTo(0);
                                }
                                seekOffsetMs = 0;
                                seekOverlayHandler.removeCallbacksAndMessages(null);
                                seekOverlayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekOverlayLayout.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                        }, 1000L);
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            // Cancels any pending channel load, advances the index with wraparound, resets the
            // player and schedules the load 1.5 s later. Pressing quickly cancels each earlier
            // runnable, so only the last channel is loaded.
            case(R.id.exo_next):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (player != null) {
                        nextButton.requestFocus();
                        mainHandler.removeCallbacksAndMessages(null);
                        playNext();
                        final int index = player.getCurrentWindowIndex();

                        // The index is checked against the list before any entry is read, so an
                        // out-of-range index loads nothing.
                        if (streamList != null && index <= streamList.size() - 1) {
                            final String movieTitle;
                            final String streamId;
                            final int streamVideoIdValue;

                            movieTitle = streamList.get(index).getName();
                            streamId = streamList.get(index).getDirectSource();
                            /**
                             * Send to the player the path to the media we want it to play.
                             */
                            String allowedFormat = AccountPrefs.getAllowedFormat(context);
                            player.setTitle(movieTitle);
                            player.resetPlayer();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Track choices from the previous channel are cleared before
                                    // the new one loads.
                                    audioTrackEditor.clear().apply();
                                    videoTrackEditor.clear().apply();
                                    subtitleTrackEditor.clear().apply();
                                    if (playAllowed) {
                                        // Uses the entry's own number in the URL, while the last
                                        // argument stays the intent's stream id.
                                        player.prepareStream(Uri.parse(streamBaseUrl + streamList.get(index).getNum() + "." + allowedFormat), fullScreen, movieTitle, 0,streamList.get(index).getNum(),streamId,streamList,index,LivePlayerActivity.this.streamId);
                                        player.retryCount = 0;
                                        player.retrying = false;
                                        player.autoPlay = true;
                                        player.start();
                                }
                            }
                            }, 1500);
                            streamVideoIdValue = streamList.get(index).getNum();
                            // The channel number and position are stored right away, not after the
                            // 1.5 s delay.
                            if (currentlyPlayingEditor != null) {
                                currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(streamList.get(index).getNum()));
                                currentlyPlayingEditor.apply();
                            }
                            if (currentlyPlayingPositionEditor != null) {
                                currentlyPlayingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(index));
                                currentlyPlayingPositionEditor.apply();
                            }
                        }
                    }
                }else {
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
            // Same flow as next, moving back with wraparound. It also writes the channel number
            // and position through AppPrefs.
            case(R.id.exo_prev):
                if(findViewById(R.id.controls).getVisibility() == View.VISIBLE){
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                    if (player != null) {
                        prevButton.requestFocus();
                        mainHandler.removeCallbacksAndMessages(null);
                        playPrevious();
                        final int index = player.getCurrentWindowIndex();

                        // index >= 0 rejects the -1 that playPrevious gives for an empty list.
                        if (streamList != null && index >= 0 && index <= streamList.size() - 1) {
                            final String movieTitle;
                            final String streamId;
                            final int streamVideoIdValue;

                            movieTitle = streamList.get(index).getName();
                            streamId = streamList.get(index).getDirectSource();
                            /**
                             * Send to the player the path to the media we want it to play.
                             */
                            String allowedFormat = AccountPrefs.getAllowedFormat(context);
                            player.setTitle(movieTitle);
                            player.resetPlayer();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    audioTrackEditor.clear().apply();
                                    videoTrackEditor.clear().apply();
                                    subtitleTrackEditor.clear().apply();
                                    if (playAllowed) {
                                        player.prepareStream(Uri.parse(streamBaseUrl + streamList.get(index).getNum() + "." + allowedFormat), fullScreen, movieTitle, 0,streamList.get(index).getNum(),streamId,streamList,index,LivePlayerActivity.this.streamId);
                                        player.retryCount = 0;
                                        player.retrying = false;
                                        player.autoPlay = true;
                                        player.start();
                                    }
                                }
                            }, 1500);
                            streamVideoIdValue = streamList.get(index).getNum();
                            AppPrefs.setCurrentPlayVideo(streamList.get(index).getNum(), context);
                            if (currentlyPlayingEditor != null) {
                                currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(streamList.get(index).getNum()));
                                currentlyPlayingEditor.apply();
                            }
                            AppPrefs.setCurrentPlayVideoPosition(index, context);
                            if (currentlyPlayingPositionEditor != null) {
                                currentlyPlayingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(index));
                                currentlyPlayingPositionEditor.apply();
                            }
                        }
                    }
                }else{
                    cancelControlsHide();
                    showControls();
                    scheduleControlsHide();
                }
                break;
        }
    }

}
