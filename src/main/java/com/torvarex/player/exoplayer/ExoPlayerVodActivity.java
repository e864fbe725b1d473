/*
 * Plays movies and series episodes from the account's server in a full-screen ExoPlayer. It also
 * steps through the current list, offers resume or start-over dialogs, runs an autoplay countdown
 * when an item ends, lets the user pick tracks and resize modes, and retries a limited number of
 * times on errors. The intent's stream_type chooses movie or series mode. initViews builds the
 * stream URL prefix and reads the shared movie and episode lists, and onResume then picks the item
 * and either prepares the player at once or first asks through a resume dialog. Each change of
 * item releases the old player through releasePlayer, which stores the outgoing position, then
 * sets mediaUri and the CurrentEpisodeHolder singleton before preparePlayer builds a new player.
 * PlaybackListener reads that singleton back when playback becomes ready (pending seek, history)
 * or ends (autoplay), so the holder must be filled before preparePlayer runs.
 */
package com.torvarex.player.exoplayer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.PlaybackDatabase;
import com.torvarex.player.datebase.RecentSeriesDatabase;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.RecentDatabaseMovieDataClass;
import com.torvarex.player.playback.CurrentEpisodeHolder;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.EpisodeCache2;
import com.torvarex.player.utils.AppEvents.MovieListHolder;
import com.torvarex.player.utils.AppHelper;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import mbanje.kurt.fabbutton.FabButton;

/**
 * Serves as click listener for its own control buttons and as the controller's visibility
 * listener, so the title strip and back control appear and hide together with the player controls.
 */
public class ExoPlayerVodActivity extends AppCompatActivity implements View.OnClickListener,
        PlayerControlView.VisibilityListener {

    /**
     * Shared cookie store for every instance; the static block gives it the standard policy that
     * accepts a cookie only when it comes from the server of the request that received it.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    // Resize modes of the player view, in the order the aspect ratio button cycles through them
    private static final int[] RESIZE_MODES = new int[]{0, 1, 2, 3, 4};


    /**
     * Static, so one value is shared by every instance of this activity. onClick sets it false
     * when the list holds one item or fewer, or the index is past the end, and then no delayed
     * switch is scheduled.
     */
    private static boolean hasNextItem = true;
    private LinearLayout controlsRoot;
    private ArrayList<MoviesDataModelClass> movieList;
    private ArrayList<EpisodeSessonModelClass> episodeList;
    Handler uiHandler;
    private SharedPreferences.Editor playingVideoEditor;
    private SharedPreferences.Editor positionEditor;
    private SharedPreferences.Editor audioEditor;
    private SharedPreferences.Editor videoEditor;
    private SharedPreferences.Editor subtitleEditor;
    private SharedPreferences audioPrefs;
    private SharedPreferences videoPrefs;
    private SharedPreferences subtitlePrefs;
    private Handler countdownHandler;
    private Runnable countdownRunnable;
    /**
     * Holds the selected item's number in movie mode or its episode id in series mode, and is
     * passed to the holder as its category id when a switch starts.
     */
    private int currentStreamIdInt = 0;
    Handler seekHandler;
    /**
     * Milliseconds of fast-forward and rewind presses not yet applied. Each press adds plus or
     * minus 10000 (60000 for catch_up), and the delayed seek puts it back to 0.
     */
    private int seekOffsetMs = 0;
    private Handler hideAspectHandler;
    /**
     * Checked before every playback start in the switch, resume and start-over paths; it starts
     * out true.
     */
    private Boolean canAutoPlay = true;
    public Context appContext;
    private DataSource.Factory dataSourceFactory;
    PlaybackDatabase playbackDb;
    RelativeLayout nextEpisodeLayout;
    Handler overlayHandler;
    public View rewindButton;
    public View ffwdButton;
    public RelativeLayout popupRoot;
    LinearLayout seekOverlay;
    TextView seekText;
    LinearLayout backClickLayout;
    private PlayerView playerView;
    private ExoPlayer player;
    private SharedPreferences seekTimePrefs;
    private SharedPreferences.Editor seekTimeEditor;
    private MediaSource mediaSource;
    /**
     * -1 means no start position (see resetWindow), and preparePlayer then resets the player's
     * position. Any other value keeps the position; savePlayerState overwrites this field with the
     * current media item index on every release.
     */
    private int currentWindow;
    /**
     * Holds the FrameworkMediaDrm instance made by buildDrmSessionManager; releaseMediaSession
     * releases it and sets it to null.
     */
    private FrameworkMediaDrm drmSessionManager;
    /**
     * DRM session manager for the current content, or null for clear content; withDrm gives it to
     * whichever media source factory is built.
     */
    private DrmSessionManager drmManager;
    private DefaultTrackSelector trackSelector;
    public RelativeLayout videoTracksLayout;
    public RelativeLayout audioTracksLayout;
    public RelativeLayout subtitleTracksLayout;
    public RelativeLayout closeLayout;
    private PopupWindow subtitlePopup;
    private PopupWindow autoPlayPopup;
    /**
     * Track selection preferences that outlive player rebuilds: storeTrackParameters copies them
     * out of the selector before release, and preparePlayer puts them into the new selector.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    public String baseUrl;
    /**
     * Set to null on every player build, so the first onTracksChanged of a new player always
     * counts as a change.
     */
    private Tracks lastTrackGroups;
    private int currentIndex = 0;
    public View subtitleButton;
    public View nextButtonView;
    public View prevButtonView;
    SharedPreferences loginPrefs;
    SharedPreferences.Editor loginEditor;
    /**
     * Index into RESIZE_MODES, stored in loginPrefs under aspect_ratio; playMovieAt and
     * playEpisodeAt load it, and cycleAspectRatio advances it.
     */
    private int aspectRatioIndex = 0;
    private int resizeMode = RESIZE_MODES[aspectRatioIndex];
    public View aspectRatioButton;

    Activity activity;
    private TextView movieIdText;
    private Button resumeButton;
    private Button startOverButton;
    /**
     * True from the moment a retry is scheduled until the retry limit is hit or a new item is
     * started.
     */
    public boolean isRetrying;
    /**
     * Number of retries already made for the current item. It is reset to 0 when playback becomes
     * ready and whenever a new item or resume choice starts.
     */
    public int retryCount = 0;
    private Button backButton;
    private ImageView cancelImage;
    private String pendingTitle;

    private FabButton countdownButton;
    private Button cancelButton;
    LinearLayout statusLayout;
    TextView statusText;
    ProgressBar loadingBar;
    String currentTitle = "";
    public Uri mediaUri;
    String currentDisplayName = "";
    String currentExtension = "";
    int selectedStreamId;
    public String currentEpisodeId = "";
    /**
     * Counts countdown ticks of 70 ms each, not seconds; tick 120 starts the next item.
     */
    private int countdownSeconds = 0;
    public int currentStreamId;
    public boolean isStopped = false;
    /**
     * Upper bound for retryCount, shown to the user as the denominator in the retry toast, for
     * example "(3/5)".
     */
    private int maxRetries = 5;
    private int resumeCounter = 0;
    public String streamUrlPrefix;
    /**
     * Either movie or series, taken from the intent. Some paths also test for catch_up and
     * recording, and with any other value onResume starts nothing.
     */
    String streamType = "";
    /**
     * Stream id of the movie to open, first from the intent's streamId extra, then updated by the
     * next and previous buttons.
     */
    int movieStreamId;
    /**
     * Episode id to open in series mode, first from the intent's streamId extra, then updated by
     * next and previous.
     */
    int currentSeriesId = 0;
    int categoryId;
    androidx.appcompat.app.AlertDialog resumeDialog;
    /**
     * Reads and writes saved episode positions; playEpisodeAt, releasePlayer and the ready handler
     * use it in series mode.
     */
    PlaybackProgressSaver progressSaver;
    public boolean vlcRecordeing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_exo_player_vod);
        playerView = findViewById(R.id.player_view);
        ImageView cancelImage = findViewById(R.id.iv_back);
        controlsRoot = findViewById(R.id.controls_root);
        backClickLayout = (LinearLayout) findViewById(R.id.ll_back_click);
        controlsRoot.setVisibility(View.GONE);
        backClickLayout.setVisibility(View.GONE);
        // appContext is set before createDataSourceFactory because that factory lookup passes
        // appContext to PlayerCacheManager.
        appContext = this;
        dataSourceFactory = createDataSourceFactory();

        // On recreation, the saved track-selection parameters and the window index are restored.
        // Otherwise currentWindow becomes -1, so the first prepare resets the player's position.
        if (savedInstanceState != null) {
            Bundle trackParamsBundle = savedInstanceState.getBundle("track_selector_parameters");
            trackSelectorParameters = trackParamsBundle != null
                    ? DefaultTrackSelector.Parameters.CREATOR.fromBundle(trackParamsBundle)
                    : new DefaultTrackSelector.Parameters.Builder(this).build();
            savedInstanceState.getBoolean("auto_play");
            currentWindow = savedInstanceState.getInt("window");
            savedInstanceState.getLong("position");
        } else {
            DefaultTrackSelector.Parameters.Builder builder = new DefaultTrackSelector.Parameters.Builder(this);
            trackSelectorParameters = builder.build();
            resetWindow();
        }
        playerView.setControllerVisibilityListener(this);
        statusLayout = (LinearLayout) findViewById(R.id.app_video_status);
        statusText = (TextView) findViewById(R.id.app_video_status_text);
        loadingBar = (ProgressBar) findViewById(R.id.app_video_loading);
        // initViews sets a click listener on backClickLayout, so the findViewById for it above
        // must run first.
        initViews();
        if (backClickLayout != null) {
            backClickLayout.setOnFocusChangeListener(new FocusEffectListener(backClickLayout));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the countdown before teardown so that no later tick can start the next item. A
            // cancel click on a still-open autoplay popup then dismisses it through the popup's
            // own cleanup.
            if (countdownHandler != null && countdownRunnable != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }

            if (autoPlayPopup != null && autoPlayPopup.isShowing()) {
                if (cancelButton != null) {
                    cancelButton.performClick();
                }
            }
            // From here on, isStopped makes onPlayerError and any pending retry runnable do
            // nothing.
            isStopped = true;
            releasePlayer();
            // Resets the shared singleton so that a later player screen does not inherit this
            // screen's index, lists, episode id, stream id or switching flag. Any exception during
            // teardown is swallowed.
            CurrentEpisodeHolder info = CurrentEpisodeHolder.getInstance();
            info.setSwitching(false);
            info.setLastPosition(0);
            info.setEpisodeId("");
            info.setMovieList(null);
            info.setEpisodeList(null);
            info.setStreamId(0);
            info.setCurrentIndex(0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up the stored movie position for this stream and user in PlaybackDatabase. playMovieAt
     * treats 0 as "no resume point" and a positive value as a reason to show the resume dialog.
     */
    private int getSavedSeekPosition(int streamId, int userId) {
        return playbackDb.getMovieSeekTime(String.valueOf(streamId), userId);
    }

    /**
     * Writes the position under the stream id with the type string movie. It does nothing while
     * playbackDb is null, and playbackDb is created in initViews.
     */
    private void saveMoviePosition(int streamId, long seekPositionMs) {
        if (playbackDb != null) {
            playbackDb.updateSeekTime(String.valueOf(streamId), "movie", false, seekPositionMs);
        }
    }

    /**
     * Copies the current media item index into currentWindow, so the next preparePlayer keeps the
     * player's position instead of resetting it. It does nothing once the player is null.
     */
    private void savePlayerState() {
        if (player != null) {
            player.getPlayWhenReady();
            currentWindow = player.getCurrentMediaItemIndex();
            Math.max(0L, player.getContentPosition());
        }
    }

    // Activity lifecycle

    @Override
    public void onPause() {
        // Pausing the view is split by API level: here for 23 and lower, in onStop above 23. The
        // player itself is released at every pause on all levels, and onResume starts the item
        // again.
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
        }
        releasePlayer();
        isStopped = true;
    }

    @Override
    protected void onResume() {
        // Each resume restarts the current item from the shared lists. playMovieAt and
        // playEpisodeAt find the item by id, so the resume dialog can appear again if a saved
        // position now exists. A null or empty list shows the no-channel message instead.
        // Exceptions are only logged, and the system bars are hidden in every case.
        super.onResume();
        try {
            isStopped = false;
            if (++resumeCounter == 2) {
                resumeCounter = 0;
            }
            switch (streamType) {
                case "movie":
                    if (movieList == null || movieList.size() == 0) {
                        showNoChannelMessage();
                    } else {
                        playMovieAt(movieList, movieStreamId);
                    }
                    break;
                case "series":
                    if (episodeList == null || episodeList.size() == 0) {
                        showNoChannelMessage();
                    } else {
                        playEpisodeAt(episodeList, currentSeriesId);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("Movies", e.toString());
        }
        hideSystemUi();
    }

    @Override
    protected void onStop() {
        // Same cleanup as onDestroy for the countdown and the autoplay popup. It also pauses the
        // view above API 23 and releases the player, and the exception guard swallows anything
        // they throw.
        super.onStop();
        try {
            if (countdownHandler != null && countdownRunnable != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }

            if (autoPlayPopup != null && autoPlayPopup.isShowing()) {
                if (cancelButton != null) {
                    cancelButton.performClick();
                }
            }

            if (Util.SDK_INT > 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
            }
            releasePlayer();
            isStopped = true;
        } catch (Exception ignored) {
        }
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        // Button clicks share one handler, which branches on view id. Seek, previous and next work
        // only while CurrentEpisodeHolder.getInstance() is non-null, and seeking also needs a
        // player.
        switch (view.getId()) {
            case R.id.exo_subtitlee:
                try {
                    showSubtitlePopup(appContext);

                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }
                break;
            case R.id.btn_aspect_ratio:
                try {
                    cycleAspectRatio();
                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }

                break;
            case R.id.exo_ffwdd:
                try {
                    if (CurrentEpisodeHolder.getInstance() != null && player != null) {
                        // Cancelling the pending seek on every press lets presses within one
                        // second add up. For example, two fast-forward presses show +20s in the
                        // overlay, and a single seekTo(position + 20000) runs one second after the
                        // last press.
                        seekHandler.removeCallbacksAndMessages(null);
                        // Increase offset in steps of 10 seconds (or 60 seconds for catch_up)
                        if (!streamType.equals("catch_up")) {
                            seekOffsetMs += 10000;
                        } else {
                            seekOffsetMs += 60000;
                        }
                        // Update UI immediately
                        if (seekOffsetMs > 0) {
                            seekText.setText("+" + seekOffsetMs / 1000 + "s");
                        } else {
                            // A negative total already carries its minus sign, so -10000 prints as
                            // -10s. A total of zero, such as one fast-forward followed by one
                            // rewind, also ends up here and prints 0s.
                            seekText.setText((seekOffsetMs / 1000) + "s");
                        }
                        seekOverlay.setVisibility(View.VISIBLE);
                        // Apply seek only after 1 second of no more key presses
                        seekHandler.postDelayed(() -> {
                            if (player != null) {
                                // The seek is relative to the position when the delayed task runs,
                                // not to the position at the first press.
                                player.seekTo(player.getCurrentPosition() + seekOffsetMs);
                            }
                            // The offset returns to 0 once it is applied, so a later press starts
                            // a new total.
                            seekOffsetMs = 0;
                            // Hide overlay 3 seconds after the seek
                            overlayHandler.removeCallbacksAndMessages(null);
                            // Clearing overlayHandler first restarts the 3 s hide timer after
                            // every applied seek, so an earlier timer cannot hide the overlay of a
                            // newer seek.
                            overlayHandler.postDelayed(() -> {
                                seekOverlay.setVisibility(View.GONE);
                            }, 3000);
                        }, 1000);
                    }
                } catch (Exception ex) {
                    Log.e("NSTIJPLAYERVODACTIVTY", "exection " + ex);
                }
                break;

            case R.id.exo_reww:
                try {
                    if (CurrentEpisodeHolder.getInstance() != null && player != null) {
                        seekHandler.removeCallbacksAndMessages(null);
                        if (!streamType.equals("catch_up")) {
                            // Rewind uses the same batching as fast-forward, with steps of -10 s,
                            // or -60 s for catch_up.
                            seekOffsetMs -= 10000;
                        } else {
                            seekOffsetMs -= 60000;
                        }
                        // Update UI immediately
                        if (seekOffsetMs > 0) {
                            seekText.setText("+" + seekOffsetMs / 1000 + "s");
                        } else {
                            seekText.setText((seekOffsetMs / 1000) + "s");
                        }
                        seekOverlay.setVisibility(View.VISIBLE);

                        // Apply seek only after 1 second of no more key presses
                        seekHandler.postDelayed(() -> {
                            // Seeks to 0 when the total would land at or before the start. For
                            // example, at 5000 ms with -10s pending the sum is -5000, so the
                            // player goes to 0.
                            if (player != null && player.getCurrentPosition() + seekOffsetMs > 0) {
                                player.seekTo(player.getCurrentPosition() + seekOffsetMs);
                            } else if (player != null) {
                                player.seekTo(0L);
                            }
                            seekOffsetMs = 0;
                            // Hide overlay 3 seconds after the seek
                            overlayHandler.removeCallbacksAndMessages(null);
                            overlayHandler.postDelayed(() -> {
                                seekOverlay.setVisibility(View.GONE);
                            }, 3000);
                        }, 1000);
                    }
                } catch (Exception ex) {
                    Log.e("NSTIJPLAYERVODACTIVTY", "exection " + ex);
                }
                break;
            case R.id.exo_prevv:
                try {
                    if (CurrentEpisodeHolder.getInstance() != null) {
                        // Keeps focus on the previous button so that repeated presses from a
                        // remote keep hitting it.
                        prevButtonView.requestFocus();
                        // Several quick presses each move the index, but only the last press
                        // starts playback, 200 ms after it.
                        uiHandler.removeCallbacksAndMessages(null); // Remove all previous pending operations
                        // playPrevious changes the holder's index, wrapping 0 to the last item,
                        // before that index is read back on the next line.
                        playPrevious();
                        int currentIndexPlay = CurrentEpisodeHolder.getInstance().getCurrentIndex();
                        switch (streamType) {
                            case "movie":
                                // With one item or none, or an index past the end, hasNextItem
                                // becomes false and no switch is scheduled. Otherwise the target
                                // item's title, extension and ids are copied into the fields that
                                // the delayed task and the holder read.
                                if (movieList == null || movieList.size() <= 1 || currentIndexPlay > movieList.size() - 1) {
                                    hasNextItem = false;
                                } else {
                                    currentTitle = movieList.get(currentIndexPlay).getName();
                                    selectedStreamId = movieList.get(currentIndexPlay).getNum();
                                    currentDisplayName = movieList.get(currentIndexPlay).getStreamType();
                                    currentExtension = movieList.get(currentIndexPlay).getContainerExtension();
                                    movieStreamId = movieList.get(currentIndexPlay).getStreamId();
                                    setTitleText(selectedStreamId + " - " + currentTitle);
                                    currentStreamIdInt = selectedStreamId;
                                    hasNextItem = true;
                                }
                                break;
                            case "series":
                                if (episodeList == null || episodeList.size() <= 1 || currentIndexPlay > episodeList.size() - 1) {
                                    hasNextItem = false;
                                } else {
                                    currentTitle = episodeList.get(currentIndexPlay).getTitle();
                                    currentExtension = episodeList.get(currentIndexPlay).getContainerExtension();
                                    selectedStreamId = Integer.parseInt(episodeList.get(currentIndexPlay).getId());
                                    currentStreamIdInt = selectedStreamId;
                                    currentSeriesId = selectedStreamId;
                                    setTitleText(currentTitle);
                                    currentEpisodeId = episodeList.get(currentIndexPlay).getId();
                                    hasNextItem = true;
                                }
                                break;
                        }
                        currentStreamIdInt = selectedStreamId;
                        // Clears the stored audio, video and subtitle track preference files
                        // whenever the item changes.
                        audioEditor.clear();
                        audioEditor.apply();
                        videoEditor.clear();
                        videoEditor.apply();
                        subtitleEditor.clear();
                        subtitleEditor.apply();

                        if (hasNextItem) {
                            if (canAutoPlay) {
                                // After 200 ms, the old player is released, which saves its
                                // position. mediaUri is then rebuilt as the prefix plus the stream
                                // id, a dot and the extension. The holder gets the new id, list,
                                // index and a seek time of 0.
                                uiHandler.postDelayed(() -> {
                                    CurrentEpisodeHolder seekTime = CurrentEpisodeHolder.getInstance();
                                    seekTime.setAutoPlayActive(false);
                                    releasePlayer();

                                    if (streamType.equals("movie")) {
                                        mediaUri = Uri.parse(streamUrlPrefix + movieList.get(currentIndexPlay).getStreamId() + "." + currentExtension);
                                        CurrentEpisodeHolder.getInstance().setStreamId(movieList.get(currentIndexPlay).getStreamId());
                                        CurrentEpisodeHolder.getInstance().setMovieList(movieList);
                                        currentStreamId = movieList.get(currentIndexPlay).getStreamId();
                                    } else if (streamType.equals("series")) {
                                        mediaUri = Uri.parse(streamUrlPrefix + episodeList.get(currentIndexPlay).getId() + "." + currentExtension);
                                        CurrentEpisodeHolder.getInstance().setStreamId(Integer.parseInt(episodeList.get(currentIndexPlay).getId()));
                                        CurrentEpisodeHolder.getInstance().setEpisodeList(episodeList);
                                        CurrentEpisodeHolder.getInstance().setEpisodeId(currentEpisodeId);
                                        currentStreamId = Integer.parseInt(episodeList.get(currentIndexPlay).getId());
                                    }
                                    seekTime.setSeekTime(0);
                                    seekTime.setStreamType(currentDisplayName);
                                    seekTime.setCurrentIndex(currentIndexPlay);
                                    seekTime.setCategoryId(currentStreamIdInt);
                                    // Resets the retry state so the new item gets the full number
                                    // of retries.
                                    retryCount = 0;
                                    isRetrying = false;
                                    CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                                    // releasePlayer can set seekPending for the outgoing item, so
                                    // it is cleared here. With switching set to true as well, the
                                    // first ready state clears both flags instead of seeking.
                                    CurrentEpisodeHolder.getInstance().setSeekPending(false);
                                    CurrentEpisodeHolder.getInstance().setSwitching(true);
                                    preparePlayer();
                                }, 200);
                            }
                        }

                        // Records the playing item's id under currentlyPlayingVideo when that
                        // editor exists; in series mode the episode cache is refreshed with the
                        // current list first.
                        switch (streamType) {
                            case "movie":
                                if (playingVideoEditor != null) {
                                    playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(movieList.get(currentIndexPlay).getStreamId()));
                                    playingVideoEditor.apply();
                                }
                                break;
                            case "series":
                                EpisodeCache2.getInstance().setEpisodes(episodeList);
                                if (playingVideoEditor != null) {
                                    playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(episodeList.get(currentIndexPlay).getId()));
                                    playingVideoEditor.apply();
                                } else {
                                    // In series mode with no playingVideoEditor, a null
                                    // positionEditor ends the click handling here.
                                    if (positionEditor == null) {
                                        return;
                                    }
                                    positionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentIndexPlay));
                                    positionEditor.apply();
                                }
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e("NSTIJPLAYERVODACTIVTY", "exection " + ex);
                }
                break;
            // Follows the same flow as previous, but advanceIndex wraps the last item to index 0.
            // The delayed task also gives the holder the display title, and the index is written
            // to currentlyPlayingVideoPosition in both modes.
            case R.id.exo_nextt:
                try {
                    if (CurrentEpisodeHolder.getInstance() != null) {
                        nextButtonView.requestFocus();
                        uiHandler.removeCallbacksAndMessages(null); // Remove all previous pending operations
                        // advanceIndex moves the holder's index forward before it is read back on
                        // the next line.
                        advanceIndex();
                        int currentIndexPlay = CurrentEpisodeHolder.getInstance().getCurrentIndex();
                        switch (streamType) {
                            case "movie":
                                if (movieList == null || movieList.size() <= 1 || currentIndexPlay > movieList.size() - 1) {
                                    hasNextItem = false;
                                } else {
                                    currentTitle = movieList.get(currentIndexPlay).getName();
                                    selectedStreamId = movieList.get(currentIndexPlay).getNum();
                                    currentDisplayName = movieList.get(currentIndexPlay).getStreamType();
                                    currentExtension = movieList.get(currentIndexPlay).getContainerExtension();
                                    movieStreamId = movieList.get(currentIndexPlay).getStreamId();
                                    setTitleText(selectedStreamId + " - " + currentTitle);
                                    currentStreamIdInt = selectedStreamId;
                                    hasNextItem = true;
                                }
                                break;
                            case "series":
                                if (episodeList == null || episodeList.size() <= 1 || currentIndexPlay > episodeList.size() - 1) {
                                    hasNextItem = false;
                                } else {
                                    currentTitle = episodeList.get(currentIndexPlay).getTitle();
                                    currentExtension = episodeList.get(currentIndexPlay).getContainerExtension();
                                    selectedStreamId = Integer.parseInt(episodeList.get(currentIndexPlay).getId());
                                    currentStreamIdInt = selectedStreamId;
                                    currentSeriesId = selectedStreamId;
                                    setTitleText(currentTitle);
                                    currentEpisodeId = episodeList.get(currentIndexPlay).getId();
                                    hasNextItem = true;
                                }
                                break;
                        }
                        audioEditor.clear();
                        audioEditor.apply();
                        videoEditor.clear();
                        videoEditor.apply();
                        subtitleEditor.clear();
                        subtitleEditor.apply();
                        if (hasNextItem) {
                            if (canAutoPlay) {
                                uiHandler.postDelayed(() -> {
                                    CurrentEpisodeHolder seekTime = CurrentEpisodeHolder.getInstance();
                                    seekTime.setAutoPlayActive(false);
                                    releasePlayer();
                                    if (streamType.equals("movie")) {
                                        mediaUri = Uri.parse(streamUrlPrefix + movieList.get(currentIndexPlay).getStreamId() + "." + currentExtension);
                                        CurrentEpisodeHolder.getInstance().setStreamId(movieList.get(currentIndexPlay).getStreamId());
                                        CurrentEpisodeHolder.getInstance().setMovieList(movieList);
                                        CurrentEpisodeHolder.getInstance().setTitle(selectedStreamId + " - " + currentTitle);
                                    } else if (streamType.equals("series")) {
                                        mediaUri = Uri.parse(streamUrlPrefix + episodeList.get(currentIndexPlay).getId() + "." + currentExtension);
                                        CurrentEpisodeHolder.getInstance().setStreamId(Integer.parseInt(episodeList.get(currentIndexPlay).getId()));
                                        CurrentEpisodeHolder.getInstance().setEpisodeList(episodeList);
                                        CurrentEpisodeHolder.getInstance().setEpisodeId(currentEpisodeId);
                                        CurrentEpisodeHolder.getInstance().setTitle(currentTitle);
                                    }
                                    seekTime.setSeekTime(0);
                                    seekTime.setStreamType(currentDisplayName);
                                    seekTime.setCurrentIndex(currentIndexPlay);
                                    seekTime.setCategoryId(currentStreamIdInt);
                                    retryCount = 0;
                                    isRetrying = false;
                                    CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                                    CurrentEpisodeHolder.getInstance().setSeekPending(false);
                                    CurrentEpisodeHolder.getInstance().setSwitching(true);
                                    preparePlayer();
                                }, 200);
                            }
                        }

                        switch (streamType) {
                            case "movie":
                                movieList.get(currentIndexPlay).getStreamId().intValue();
                                if (playingVideoEditor != null) {
                                    playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(movieList.get(currentIndexPlay).getStreamId()));
                                    playingVideoEditor.apply();
                                }
                                break;
                            case "series":
                                EpisodeCache2.getInstance().setEpisodes(episodeList);
                                int episodeId = Integer.parseInt(episodeList.get(currentIndexPlay).getId());
                                if (playingVideoEditor != null) {
                                    playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(episodeList.get(currentIndexPlay).getId()));
                                    playingVideoEditor.apply();
                                }
                                break;
                        }
                        // Runs for both movie and series once a positionEditor exists, after the
                        // delayed switch has only been scheduled.
                        if (positionEditor != null) {
                            positionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentIndexPlay));
                            positionEditor.apply();
                        }
                    }
                } catch (Exception ex) {
                    Log.e("NSTIJPLAYERVODACTIVTY", "exection " + ex);
                }
                break;
            case R.id.ll_back_click:
                onBackPressed();
                break;
        }
    }

    // PlayerControlView.VisibilityListener

    @Override
    public void onVisibilityChange(int visibility) {
        // The title strip and the back control take the controller's visibility value as is, so
        // both show and hide together with it.
        int backVis = visibility;
        controlsRoot.setVisibility(visibility);
        backClickLayout.setVisibility(backVis);
    }

    // Internal methods

    private DataSource.Factory createDataSourceFactory() {
        // The data source comes from the PlayerCacheManager singleton, so every media source reads
        // through that manager's cache factory.
        return PlayerCacheManager.getInstance(/* context= */ appContext).getCacheDataSourceFactory();
    }

    /**
     * License requests go to licenseUrl over the cache manager's HTTP data source.
     * keyRequestPropertiesArray is read as name, value pairs, and the loop stops at length - 1, so
     * an odd last entry is skipped: for three entries A, 1, B, only A=1 is set.
     */
    private DefaultDrmSessionManager buildDrmSessionManager(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {
        HttpDataSource.Factory httpDataSourceFactory =
                PlayerCacheManager.getInstance(/* context= */ appContext).getHttpDataSourceFactory();
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory);
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(
                        keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // Any earlier FrameworkMediaDrm is released before a new one for uuid is created. The new
        // one is stored in drmSessionManager so that releaseMediaSession can release it later.
        releaseMediaSession();
        drmSessionManager = FrameworkMediaDrm.newInstance(uuid);
        // With AppManagedProvider, the DRM instance created above is used as is, and this activity
        // releases it itself. multiSession comes from the drm_multi_session extra.
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(drmSessionManager))
                .setMultiSession(multiSession)
                .build(drmCallback);
    }

    private void preparePlayer() {
        // Hides any earlier error or no-channel message before a new attempt starts.
        if (statusLayout != null) {
            statusLayout.setVisibility(View.GONE);
        }
        // A new player is built only when none exists; otherwise the existing player is given the
        // last built mediaSource again. The URI array starts from the intent data, but its only
        // slot is replaced with mediaUri, so mediaUri must be set before this call.
        if (player == null) {
            Intent intent = getIntent();
            Uri[] uris;
            uris = new Uri[]{intent.getData()};
            uris[0] = mediaUri;
            // Stops with a toast if the platform's network security rules forbid plain HTTP
            // traffic to the URI's host.
            if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(uris[0]))) {
                showToastResId(R.string.error_cleartext_not_permitted);
                return;
            }

            // If reading the URI needs the storage permission, the request is made and this build
            // stops without a player.
            if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                return;
            }

            DefaultDrmSessionManager drmSessionManager = null;
            // DRM is used only when the intent carries drm_scheme or drm_scheme_uuid. If no
            // session manager can be built, a toast gives the reason (unknown by default, not
            // supported below API 18, or unsupported scheme) and the activity finishes.
            if (intent.hasExtra("drm_scheme") || intent.hasExtra("drm_scheme_uuid")) {
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray =
                        intent.getStringArrayExtra("drm_key_request_properties");
                boolean multiSession = intent.getBooleanExtra("drm_multi_session", false);
                int errorStringId = R.string.error_drm_unknown;
                if (Util.SDK_INT < 18) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    try {
                        String drmSchemeExtra = intent.hasExtra("drm_scheme") ? "drm_scheme"
                                : "drm_scheme_uuid";
                        UUID drmSchemeUuid =
                                Util.getDrmUuid(intent.getStringExtra(drmSchemeExtra));
                        if (drmSchemeUuid == null) {
                            errorStringId = R.string.error_drm_unsupported_scheme;
                        } else {
                            drmSessionManager =
                                    buildDrmSessionManager(
                                            drmSchemeUuid,
                                            drmLicenseUrl,
                                            keyRequestPropertiesArray,
                                            multiSession);
                        }
                    } catch (UnsupportedDrmException e) {
                        // Reason 1: the DRM scheme is not supported
                        if (e.reason == 1) {
                            errorStringId = R.string.error_drm_unsupported_scheme;
                        }
                    }
                }
                if (drmSessionManager == null) {
                    showToastResId(errorStringId);
                    finish();
                    return;
                }
            }

            // If abr_algorithm is missing or is "default", adaptive selection is used, and
            // "random" gives random selection. Any other value shows a toast and finishes the
            // activity.
            ExoTrackSelection.Factory trackSelectionFactory;
            String abrAlgorithm = intent.getStringExtra("abr_algorithm");
            if (abrAlgorithm == null || "default".equals(abrAlgorithm)) {
                trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            } else if ("random".equals(abrAlgorithm)) {
                trackSelectionFactory = new RandomTrackSelection.Factory();
            } else {
                showToastResId(R.string.error_unrecognized_abr_algorithm);
                finish();
                return;
            }

            // Extension renderer mode 2: prefer extension renderers
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(2);

            // The new selector starts from trackSelectorParameters, so choices made on an earlier
            // player instance carry over.
            trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

            trackSelector.setParameters(trackSelectorParameters);
            lastTrackGroups = null;
            // Handed to the media source factories in buildMediaSource().
            drmManager = drmSessionManager;
            // The player uses the selector above and the renderer factory that prefers extension
            // renderers. playWhenReady is true, so it starts on its own once prepared.
            player =
                    new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
            player.addListener(new PlaybackListener());
            player.setPlayWhenReady(true);

            // EventLogger writes player and track events to the log.
            player.addAnalyticsListener(new EventLogger(trackSelector));

            playerView.setPlayer(player);

            // Only one URI is used here. The empty override extension means the content type is
            // inferred from the URI alone.
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], "");
            }
            mediaSource = mediaSources[0];
        }
        // currentWindow of -1 (fresh start, or after resetWindow) means resetPosition is true. Any
        // saved index keeps the player's current position.
        boolean haveStartPosition = currentWindow != -1;
        player.setMediaSource(mediaSource, /* resetPosition= */ !haveStartPosition);
        player.prepare();
    }

    /**
     * The content type is inferred from the URI. DASH, SmoothStreaming, HLS and other
     * (progressive: .ts, .mkv, .mp4 and the like) are handled, and any other type (RTSP) throws.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // With an empty override, the type comes from the URI path: for example, a path ending in
        // .m3u8 counts as HLS, and one ending in .mp4 counts as progressive.
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.CONTENT_TYPE_DASH: { // DASH
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dataSourceFactory);
                // Each adaptive manifest parser is wrapped so that only the stream keys the
                // download tracker holds for this URI are kept. An empty key list leaves the
                // manifest unfiltered.
                dashFactory.setManifestParser(
                        new FilteringManifestParser<>(
                                new DashManifestParser(),
                                getDataSourceList(uri)));
                return withDrm(dashFactory).createMediaSource(MediaItem.fromUri(uri));
            }
            case C.CONTENT_TYPE_SS: { // SmoothStreaming
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(dataSourceFactory);
                ssFactory.setManifestParser(
                        new FilteringManifestParser<>(
                                new SsManifestParser(),
                                getDataSourceList(uri)));
                return withDrm(ssFactory).createMediaSource(MediaItem.fromUri(uri));
            }
            case C.CONTENT_TYPE_HLS: { // HLS
                HlsMediaSource.Factory newNonLiveBuilder = new HlsMediaSource.Factory(dataSourceFactory);
                newNonLiveBuilder.setPlaylistParserFactory(
                        new FilteringHlsPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(),
                                getDataSourceList(uri)));
                return withDrm(newNonLiveBuilder).createMediaSource(MediaItem.fromUri(uri));
            }
            case C.CONTENT_TYPE_OTHER: // progressive
                return withDrm(new ProgressiveMediaSource.Factory(dataSourceFactory)).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // Any type not listed above, such as RTSP, throws here, and the exception goes up
                // through preparePlayer.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Hands the DRM session manager built in preparePlayer(), if any, to the media source factory.
     */
    private <F extends MediaSource.Factory> F withDrm(F factory) {
        // Installs a provider that returns the same manager for every media item. With no DRM, the
        // factory keeps its default.
        if (drmManager != null) {
            factory.setDrmSessionManagerProvider(mediaItem -> drmManager);
        }
        return factory;
    }

    /**
     * -1 is the "no start position" mark that preparePlayer turns into resetPosition = true.
     */
    private void resetWindow() {
        currentWindow = -1;
    }

    /**
     * Returns the stream keys that the download tracker stores for this URI; the filtering parsers
     * in buildMediaSource use them.
     */
    private List<StreamKey> getDataSourceList(Uri uri) {
        return PlayerCacheManager.getInstance(appContext).getDownloadTracker().getStreamKeys(uri);
    }

    private void startCountdown() {
        final boolean[] cancelled = {false};
        // Each run adds one tick, moves the progress ring and posts itself again after 70 ms while
        // the count is at most 140.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                countdownSeconds += 1;

                countdownButton.setProgress(countdownSeconds);
                if (countdownSeconds <= 140) {
                    countdownHandler.postDelayed(countdownRunnable, 70);
                }

                // The first run is immediate, so tick 120 comes 119 × 70 = 8330 ms after the
                // start. Its dismissAutoPlay removes the post just queued, so counting stops at
                // 120.
                if (countdownSeconds == 120) {
                    playNextFromCountdown();
                }
            }
        };

        if (!cancelled[0]) {
            countdownRunnable.run();
        }
    }

    private void initViews() {
        // Initialize timing handlers
        uiHandler = new Handler();
        // The handlers are created here on the main thread. uiHandler delays item switches and
        // retries, seekHandler batches seek presses, overlayHandler hides the seek overlay, and
        // hideAspectHandler hides the resize label.
        seekHandler = new Handler();
        overlayHandler = new Handler();
        hideAspectHandler = new Handler();
        playbackDb = new PlaybackDatabase(appContext);
        progressSaver = new PlaybackProgressSaver(appContext);

        // The lists come from shared holders; next, previous, onResume and the end-of-playback
        // handler all index into them.
        movieList = MovieListHolder.getInstance().getMovies();
        episodeList = EpisodeCache2.getInstance().getEpisodes();

        Intent intent = getIntent();
        intent.getAction();
        // stream_type must be present, because a missing extra makes equalsIgnoreCase throw here.
        // In movie mode the streamId extra becomes movieStreamId, and in series mode it becomes
        // currentSeriesId.
        streamType = intent.getStringExtra("stream_type");
        if (streamType.equalsIgnoreCase("movie")) {
            movieStreamId = intent.getIntExtra("streamId", 0);
            currentTitle = intent.getStringExtra("MovieName");
            intent.getStringExtra("ContainerExtension");
            intent.getStringExtra("ImageUrl");
            intent.getStringExtra("catid");
        } else if (streamType.equalsIgnoreCase("series")) {
            currentSeriesId = intent.getIntExtra("streamId", 0);
            currentTitle = intent.getStringExtra("Name");
            intent.getStringExtra("ContainerExtension");
        }

        switch (streamType) {
            case "movie":
                // The prefix is the server URL, then movie/ or series/, then the username and
                // password, each followed by a slash. Playback later adds the stream id, a dot and
                // the extension; for stream 123 in mp4 this gives
                // <url>movie/<user>/<password>/123.mp4.
                baseUrl = AccountPrefs.getUrl(appContext) + "movie/" + AccountPrefs.getUsername(appContext) + "/" + AccountPrefs.getPassword(appContext) + "/";
                break;
            case "series":
                baseUrl = AccountPrefs.getUrl(appContext) + "series/" + AccountPrefs.getUsername(appContext) + "/" + AccountPrefs.getPassword(appContext) + "/";
                break;
        }
        // streamUrlPrefix is the prefix passed through AppHelper.encodeSpaces; every mediaUri in
        // this class is built from it.
        streamUrlPrefix = AppHelper.encodeSpaces(baseUrl);
        seekOverlay = findViewById(R.id.ll_seek_overlay);
        seekText = findViewById(R.id.tv_seek_overlay);
        loadingBar = (ProgressBar) findViewById(R.id.app_video_loading);
        statusLayout = (LinearLayout) findViewById(R.id.app_video_status);
        statusText = (TextView) findViewById(R.id.app_video_status_text);

        View nextEpTemp = findViewById(R.id.exo_nextt);
        View prevEpTemp = findViewById(R.id.exo_prevv);
        nextEpTemp.setOnClickListener(this);
        prevEpTemp.setOnClickListener(this);
        backClickLayout.setOnClickListener(this);
        prevButtonView = findViewById(R.id.exo_prevv);
        if (prevButtonView != null) {
            prevButtonView.setOnClickListener(this);
        }
        nextButtonView = findViewById(R.id.exo_nextt);
        if (nextButtonView != null) {
            nextButtonView.setOnClickListener(this);
        }

        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null) {
            aspectRatioButton.setOnClickListener(this);
        }

        subtitleButton = findViewById(R.id.exo_subtitlee);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        ffwdButton = findViewById(R.id.exo_ffwdd);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(this);
        }

        rewindButton = findViewById(R.id.exo_reww);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(this);
        }

        RelativeLayout nextEpisodeRow = (RelativeLayout) findViewById(R.id.rl_next_episode);
        // Resets the currentSeekTime preference to "0" at start; releasePlayer later writes the
        // outgoing position there as a string.
        seekTimePrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
        seekTimeEditor = seekTimePrefs.edit();
        seekTimeEditor.putString("currentSeekTime", "0");
        seekTimeEditor.apply();
        // Opens the three track preference files; previous and next clear them through these
        // editors.
        subtitlePrefs = appContext.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioPrefs = appContext.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoPrefs = appContext.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioEditor = audioPrefs.edit();
        videoEditor = videoPrefs.edit();
        subtitleEditor = subtitlePrefs.edit();
    }

    /**
     * True only for source errors whose cause chain holds a BehindLiveWindowException. The caller
     * then restarts from the default position without counting a retry.
     */
    private static boolean isDecoderError(PlaybackException error) {
        // Only source errors are checked
        if (!(error instanceof ExoPlaybackException) || ((ExoPlaybackException) error).type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        // Walks the source exception's whole cause chain, so a BehindLiveWindowException wrapped
        // inside other exceptions still counts.
        Throwable cause = ((ExoPlaybackException) error).getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }


    /**
     * Shows a full-screen, focusable popup that names the next item. Focus goes to the continue
     * row, so a select press plays the next item at once, and touches outside do not close the
     * popup.
     */
    @SuppressLint("ResourceType")
    private void showAutoPlayPopup(Context mContext, String title) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        int layout = R.layout.auto_play_popup_layout;
        View popupView = inflater.inflate(layout, popupRoot);

        autoPlayPopup = new PopupWindow(mContext);
        autoPlayPopup.setContentView(popupView);

        // Set size
        autoPlayPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        autoPlayPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Make it focusable
        autoPlayPopup.setFocusable(true);
        autoPlayPopup.setOutsideTouchable(false);
        TextView titleTextView = (TextView) popupView.findViewById(R.id.tv_episode_title);
        LinearLayout continueLayout = (LinearLayout) popupView.findViewById(R.id.ll_determinate);

        continueLayout.requestFocus();
        titleTextView.setText(title);
        countdownButton = (FabButton) popupView.findViewById(R.id.determinate);
        cancelButton = (Button) popupView.findViewById(R.id.cancel_autoplay);
        nextEpisodeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_next_episode);

        // Initialize handler
        countdownHandler = new Handler();

        // Configure button
        countdownButton.setIndeterminate(false);
        // The count restarts at 0 for each popup, so an earlier countdown's value does not carry
        // over, and the ring fills by one step per tick.
        countdownSeconds = 0;
        countdownButton.showProgress(true);
        countdownButton.setProgress(countdownSeconds);

        // Start countdown
        startCountdown();

        // Add dismiss listener
        autoPlayPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by back key, cancel or playNextFromCountdown, runs the
                // cancel button's handler. That handler stops the countdown and shows the
                // controller, and then the system bars are hidden again.
                cancelButton.performClick();
                hideSystemUi();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAutoPlay();
            }
        });

        countdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the ring plays the next item at once without waiting for tick 120.
                playNextFromCountdown();
            }
        });

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The continue row does the same as the ring, and it holds focus when the popup
                // opens.
                playNextFromCountdown();
            }
        });

        autoPlayPopup.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Moves the holder's index forward by one and wraps from the last item to 0: with 4 movies,
     * index 3 becomes 0 and index 1 becomes 2. Other stream types leave it unchanged, and the list
     * for the current mode must not be null.
     */
    private void advanceIndex() {
        int advancePlay = CurrentEpisodeHolder.getInstance().getCurrentIndex();
        switch (streamType) {
            case "movie":
                if (advancePlay == movieList.size() - 1) {
                    CurrentEpisodeHolder.getInstance().setCurrentIndex(0);
                } else {
                    CurrentEpisodeHolder PlayInfo = CurrentEpisodeHolder.getInstance();
                    PlayInfo.setCurrentIndex(++advancePlay);
                }
                break;
            case "series":
                if (advancePlay == episodeList.size() - 1) {
                    CurrentEpisodeHolder.getInstance().setCurrentIndex(0);
                } else {
                    CurrentEpisodeHolder holder = CurrentEpisodeHolder.getInstance();
                    holder.setCurrentIndex(++advancePlay);
                }
                break;
        }

    }

    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        int layout = R.layout.subtitle_popup_layout;
        View popupView = inflater.inflate(layout, popupRoot);

        subtitlePopup = new PopupWindow(mContext);
        subtitlePopup.setContentView(popupView);
        subtitlePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        subtitlePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        subtitlePopup.setFocusable(true);
        subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSystemUi();
            }
        });
        // Without mapped track info, for example before anything has been prepared, the method
        // returns before any listener is set or the popup is shown.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return;
        }

        audioTracksLayout = (RelativeLayout) popupView.findViewById(R.id.audio_tracks);
        videoTracksLayout = (RelativeLayout) popupView.findViewById(R.id.video_tracks);
        subtitleTracksLayout = (RelativeLayout) popupView.findViewById(R.id.subtitle_tracks);
        closeLayout = (RelativeLayout) popupView.findViewById(R.id.ll_close);

        // Each of the three rows is tagged with the index of a renderer of its type that has track
        // groups; a later renderer of the same type overwrites an earlier tag. showTrackDialog
        // reads this tag as the renderer index.
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            if (trackInfo.getTrackGroups(i).length != 0) {
                // Renderer track types: 1 audio, 2 video, 3 text
                switch (player.getRendererType(i)) {
                    case 2:
                        videoTracksLayout.setTag(i);
                        break;
                    case 1:
                        audioTracksLayout.setTag(i);
                        break;
                    case 3:
                        subtitleTracksLayout.setTag(i);
                        break;
                }
            }
        }


        videoTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackDialog(view);
            }
        });
        audioTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackDialog(view);
            }
        });
        subtitleTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackDialog(view);
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses the track popup and hides the system bars again.
                hideSubtitlePopup();
                hideSystemUi();
            }
        });
        subtitlePopup.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Linear search by stream id that stops at the first match. An id that is not in the list
     * gives 0, so the first movie plays instead.
     */
    public int findMovieIndex(ArrayList<MoviesDataModelClass> movies, int streamID) {
        int index = 0;
        for (int i = 0; i < movies.size(); i++) {
            if (movies.get(i).getStreamId() == streamID) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Offers two choices for a movie with a saved position. Resume takes the seek time from the
     * user's recent-movie record and marks a seek as pending, so the ready handler in
     * PlaybackListener seeks there. Start Over sets the seek time to 0. Both release the current
     * player, rebuild mediaUri and fill the holder before preparePlayer.
     */
    private void showMovieResumeDialog(ExoPlayerVodActivity vodPlayerActivity, int movieId, String extension, String movieName, int catid, String type, int currentIndex, String seekPosition) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomAlertDialogbox);
        alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideSystemUi();
            }
        });
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_resume_player, null);
        movieIdText = (TextView) customView.findViewById(R.id.tv_movie_id);
        resumeButton = (Button) customView.findViewById(R.id.bt_resume);
        cancelImage = (ImageView) customView.findViewById(R.id.iv_cancel);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the dialog cancelable first, then runs the activity's back handling twice
                // and dismisses the dialog.
                resumeDialog.setCancelable(true);
                onBackPressed();
                onBackPressed();
                resumeDialog.dismiss();
            }
        });
        startOverButton = (Button) customView.findViewById(R.id.bt_start_over);
        if (movieIdText != null) {
            // The heading is the movie number, a dash and the name, for example 12-Title.
            movieIdText.setText(catid + "-" + movieName);
        }
        if (resumeButton != null) {
            resumeButton.setOnFocusChangeListener(new FocusEffectListener(resumeButton));
        }
        if (startOverButton != null) {
            startOverButton.setOnFocusChangeListener(new FocusEffectListener(startOverButton));
        }
        if (cancelImage != null) {
            cancelImage.setOnFocusChangeListener(new FocusEffectListener(cancelImage));
        }
        // Focus starts on Resume, so a single select press continues from the saved point.
        resumeButton.requestFocus();
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentDatabaseMovieDataClass historyDataClass = new RecentDatabaseMovieDataClass();
                // The record is looked up by movie id and by the current user's id, which is
                // passed as getRecentMovie's second argument.
                RecentDatabaseMovieDataClass movieDataDb = getRecentMovie(movieId, AppPrefs.getUserID(vodPlayerActivity));
                long seekTime = movieDataDb.getSeekTime();
                if (CurrentEpisodeHolder.getInstance() != null) {
                    if (canAutoPlay) {
                        releasePlayer();
                        mediaUri = Uri.parse(streamUrlPrefix + movieId + "." + extension);
                        CurrentEpisodeHolder.getInstance().setTitle(catid + " - " + movieName);
                        CurrentEpisodeHolder.getInstance().setStreamId(movieId);
                        CurrentEpisodeHolder.getInstance().setStreamType(type);
                        CurrentEpisodeHolder.getInstance().setCurrentIndex(currentIndex);
                        CurrentEpisodeHolder.getInstance().setCategoryId(catid);
                        CurrentEpisodeHolder.getInstance().setFromResume(true);
                        CurrentEpisodeHolder.getInstance().setSeekTime(seekTime);
                        CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                        CurrentEpisodeHolder.getInstance().setPlayRequested(true);
                        CurrentEpisodeHolder.getInstance().setLiveStream(false);
                        CurrentEpisodeHolder.getInstance().setResumed(true);
                        retryCount = 0;
                        isRetrying = false;
                        // lastPosition and seekPending are set together. When playback is ready,
                        // the seek to seekTime happens unless the holder is still switching.
                        CurrentEpisodeHolder.getInstance().setLastPosition((int) seekTime);
                        CurrentEpisodeHolder.getInstance().setSeekPending(true);
                        preparePlayer();
                    }
                }
                resumeDialog.dismiss();
            }
        });

        startOverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePlayer();
                mediaUri = Uri.parse(streamUrlPrefix + movieId + "." + extension);
                RecentDatabaseMovieDataClass movieDataDbStartOver = getRecentMovie(movieId, AppPrefs.getUserID(vodPlayerActivity));
                long seekTime = movieDataDbStartOver.getSeekTime();
                if (CurrentEpisodeHolder.getInstance() != null) {
                    CurrentEpisodeHolder.getInstance().setTitle(catid + " - " + movieName);
                    CurrentEpisodeHolder.getInstance().setStreamId(movieId);
                    CurrentEpisodeHolder.getInstance().setStreamType(type);
                    CurrentEpisodeHolder.getInstance().setCurrentIndex(currentIndex);
                    CurrentEpisodeHolder.getInstance().setCategoryId(catid);
                    CurrentEpisodeHolder.getInstance().setFromResume(true);
                    CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                    // Start Over keeps the same holder setup as Resume but with a seek time of 0
                    // and no seekPending or resumed flags set here.
                    CurrentEpisodeHolder.getInstance().setSeekTime(0);
                    CurrentEpisodeHolder.getInstance().setPlayRequested(true);
                    CurrentEpisodeHolder.getInstance().setLiveStream(false);
                    retryCount = 0;
                    isRetrying = false;
                    preparePlayer();
                }
                resumeDialog.dismiss();
            }
        });
        alertDialogBuilder.setView(customView);
        resumeDialog = alertDialogBuilder.create();
        // Layout params are copied from the dialog window, with full width and wrapped height, and
        // applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(resumeDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        resumeDialog.show();
        resumeDialog.getWindow().setAttributes(lp);
        // Non-cancelable, so the back key and outside touches cannot close it; only its own
        // buttons do.
        resumeDialog.setCancelable(false);
        resumeDialog.show();
    }


    /**
     * Play a specific movie by ID from the movie list
     */
    private void playMovieAt(ArrayList<MoviesDataModelClass> movies, int streamId) {
        if (movies == null) return;
        if (movies.size() > 0) {
            // Finds the movie by stream id and falls back to the first movie if the id is missing.
            currentIndex = findMovieIndex(movies, streamId);
            String movieNameMp = movies.get(currentIndex).getName();
            int movieCatIDMp = 0;
            try {
                movieCatIDMp = movies.get(currentIndex).getNum();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String movieTypeMp = movies.get(currentIndex).getStreamType();
            int movieIdMp = movies.get(currentIndex).getStreamId();
            String movieExtMp = movies.get(currentIndex).getContainerExtension();
            setTitleText(movieCatIDMp + " - " + movieNameMp);
            // The saved position decides the path. 0 starts playback directly from the beginning,
            // a positive value opens the resume dialog, and a negative value starts nothing.
            int seekTimePos = getSavedSeekPosition(movieIdMp, AppPrefs.getUserID(appContext));
            loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
            // Loads the stored resize index, so the next press of the aspect button continues from
            // it.
            aspectRatioIndex = loginPrefs.getInt("aspect_ratio", aspectRatioIndex);
            if (seekTimePos == 0) {
                if (canAutoPlay) {
                    releasePlayer();
                    mediaUri = Uri.parse(streamUrlPrefix + movieIdMp + "." + movieExtMp);
                    retryCount = 0;
                    CurrentEpisodeHolder.getInstance().setStreamId(movieIdMp);
                    CurrentEpisodeHolder.getInstance().setStreamType(movieTypeMp);
                    CurrentEpisodeHolder.getInstance().setMovieList(movies);
                    CurrentEpisodeHolder.getInstance().setCurrentIndex(currentIndex);
                    CurrentEpisodeHolder.getInstance().setCategoryId(movieCatIDMp);
                    CurrentEpisodeHolder.getInstance().setSeekTime(0);
                    CurrentEpisodeHolder.getInstance().setPlayRequested(true);
                    CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                    CurrentEpisodeHolder.getInstance().setLiveStream(false);
                    preparePlayer();
                }

            } else if (seekTimePos > 0) {
                // Runs only while the activity is not finishing. A dialog still held in
                // resumeDialog is dismissed first, so a second resume does not stack dialogs.
                if (!isFinishing() && canAutoPlay) {
                    if (resumeDialog != null) {
                        resumeDialog.dismiss();
                    }
                    seekTimePrefs = getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
                    CurrentEpisodeHolder.getInstance().setMovieList(movies);
                    showMovieResumeDialog(this, movieIdMp, movieExtMp, movieNameMp, movieCatIDMp, movieTypeMp, currentIndex, pendingTitle);
                }
            }
        } else return;
    }

    /**
     * Play a specific episode by ID from cached session list
     */
    private void playEpisodeAt(ArrayList<EpisodeSessonModelClass> sessionList, int episodeId) {
        if (sessionList == null) return;
        if (sessionList.size() > 0) {
            {
                // Finds the episode by its id string, compared case-insensitively, and falls back
                // to index 0.
                currentIndex = findEpisodeIndex(sessionList, Integer.toString(episodeId));
                currentEpisodeId = sessionList.get(currentIndex).getId();
                String episodeNameMp = sessionList.get(currentIndex).getTitle();
                CurrentEpisodeHolder.getInstance().setEpisodeId(currentEpisodeId);
                int episodeIDMp = Integer.parseInt(sessionList.get(currentIndex).getId());
                String episodeExtensionMp = sessionList.get(currentIndex).getContainerExtension();
                setTitleText(episodeNameMp);
                if (playingVideoEditor != null) {
                    playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(sessionList.get(currentIndex).getId()));
                    playingVideoEditor.apply();
                }
                if (positionEditor != null) {
                    positionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentIndex));
                    positionEditor.apply();
                }
                // The episode's saved position for this user follows the same rule as in
                // playMovieAt: 0 plays at once, a positive value opens the series resume dialog.
                int seekTimePos = progressSaver.getSavedPosition(currentEpisodeId, AppPrefs.getUserID(appContext));
                loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                aspectRatioIndex = loginPrefs.getInt("aspect_ratio", aspectRatioIndex);
                if (seekTimePos == 0) {
                    if (canAutoPlay) {
                        releasePlayer();
                        EpisodeCache2.getInstance().setEpisodes(sessionList);
                        mediaUri = Uri.parse(streamUrlPrefix + episodeIDMp + "." + episodeExtensionMp);
                        retryCount = 0;
                        CurrentEpisodeHolder.getInstance().setStreamId(episodeIDMp);
                        CurrentEpisodeHolder.getInstance().setStreamType("");
                        CurrentEpisodeHolder.getInstance().setEpisodeList(sessionList);
                        CurrentEpisodeHolder.getInstance().setCurrentIndex(currentIndex);
                        CurrentEpisodeHolder.getInstance().setCategoryId(currentStreamIdInt);
                        CurrentEpisodeHolder.getInstance().setSeekTime(0);
                        CurrentEpisodeHolder.getInstance().setPlayRequested(true);
                        CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                        CurrentEpisodeHolder.getInstance().setLiveStream(false);
                        preparePlayer();

                    }
                } else if (seekTimePos > 0) {
                    if (!isFinishing() && canAutoPlay) {
                        if (resumeDialog != null) {
                            resumeDialog.dismiss();
                        }
                        seekTimePrefs = getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
                        CurrentEpisodeHolder.getInstance().setEpisodeList(sessionList);
                        EpisodeCache2.getInstance().setEpisodes(sessionList);
                        showSeriesResumeDialog(appContext, currentEpisodeId, episodeExtensionMp, episodeNameMp, currentStreamIdInt, "series", sessionList, currentIndex, null);
                    }
                }
            }
        }
    }

    /**
     * Show the autoplay popup for the next item
     */
    private void playNamedItem(String seekTime) {
        // Its argument, named seekTime, is shown as the title of the next item in the autoplay
        // popup.
        showAutoPlayPopup(appContext, seekTime);
    }

    /**
     * Dismiss the countdown and trigger the next button
     */
    private void playNextFromCountdown() {

        // Order matters here. The popup and countdown go first, then savePlayerState records the
        // item index. Last, a click on the next button runs the whole next-item path in onClick,
        // including its 200 ms delayed switch.
        dismissAutoPlay();
        savePlayerState();
        activity.findViewById(R.id.exo_nextt).performClick();
    }

    /**
     * Dismiss the autoplay popup and clean up
     */
    private void dismissAutoPlay() {
        // Stops the countdown, closes the popup and brings back the player controls; the null
        // checks let it run before the popup has ever been built.
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }

        if (autoPlayPopup != null) {
            autoPlayPopup.dismiss();
        }
        if (playerView != null) {
            playerView.showController();
        }
    }

    /**
     * Step the current index back by one
     */
    private void playPrevious() {
        // Steps the holder's index back by one, and index 0 wraps to the last item: with 4
        // episodes, 0 becomes 3 and 2 becomes 1. The list for the current mode must not be null.
        int currentIndexPlay = CurrentEpisodeHolder.getInstance().getCurrentIndex();
        switch (streamType) {
            case "movie":
                if (currentIndexPlay == 0) {
                    CurrentEpisodeHolder.getInstance().setCurrentIndex(movieList.size() - 1);
                } else {
                    CurrentEpisodeHolder holder = CurrentEpisodeHolder.getInstance();
                    holder.setCurrentIndex(--currentIndexPlay);
                }
                break;
            case "series":
                if (currentIndexPlay == 0) {
                    CurrentEpisodeHolder.getInstance().setCurrentIndex(episodeList.size() - 1);
                } else {
                    CurrentEpisodeHolder holder = CurrentEpisodeHolder.getInstance();
                    holder.setCurrentIndex(--currentIndexPlay);
                }
                break;
        }
    }


    /**
     * Case-insensitive linear search by episode id string that stops at the first match; an
     * unknown id gives 0.
     */
    public int findEpisodeIndex(ArrayList<EpisodeSessonModelClass> episodes, String episodeID) {
        int index = 0;
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getId().equalsIgnoreCase(episodeID)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Sets only this activity's currentIndex field; the holder's index is not changed.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }


    /**
     * Series version of the resume dialog. The seek time comes from RecentSeriesDatabase by
     * episode id and stays 0 if that lookup throws. mediaUri uses the episode id passed in, while
     * the holder's stream id is currentSeriesId. Exceptions in all three handlers are swallowed.
     */
    private void showSeriesResumeDialog(Context context, String episodeId, String extension, String episodeName, int currentStreamIdInt, String series, ArrayList<EpisodeSessonModelClass> sessionContainer, int currentIndex, String seekPosition) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomAlertDialogbox);
        alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideSystemUi();
            }
        });
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_resume_player, null);
        movieIdText = (TextView) customView.findViewById(R.id.tv_movie_id);
        resumeButton = (Button) customView.findViewById(R.id.bt_resume);
        cancelImage = (ImageView) customView.findViewById(R.id.iv_cancel);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    resumeDialog.setCancelable(true);
                    onBackPressed();
                    onBackPressed();
                    resumeDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        });
        startOverButton = (Button) customView.findViewById(R.id.bt_start_over);

        if (movieIdText != null) {
            movieIdText.setText(episodeName);
        }
        if (resumeButton != null) {
            resumeButton.setOnFocusChangeListener(new FocusEffectListener(resumeButton));
        }
        if (startOverButton != null) {
            startOverButton.setOnFocusChangeListener(new FocusEffectListener(startOverButton));
        }
        if (cancelImage != null) {
            cancelImage.setOnFocusChangeListener(new FocusEffectListener(cancelImage));
        }
        resumeButton.requestFocus();
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long seekTime = 0;
                try {

                    RecentSeriesDatabase recentDB = new RecentSeriesDatabase(context);
                    seekTime = recentDB.getSeekTime(episodeId);
                } catch (Exception ex) {
                }
                try {
                    if (CurrentEpisodeHolder.getInstance() != null) {
                        if (canAutoPlay) {
                            releasePlayer();
                            mediaUri = Uri.parse(streamUrlPrefix + episodeId + "." + extension);
                            CurrentEpisodeHolder.getInstance().setTitle(episodeName);
                            CurrentEpisodeHolder.getInstance().setStreamId(currentSeriesId);
                            CurrentEpisodeHolder.getInstance().setStreamType(series);
                            CurrentEpisodeHolder.getInstance().setCurrentIndex(currentIndex);
                            CurrentEpisodeHolder.getInstance().setCategoryId(currentStreamIdInt);
                            CurrentEpisodeHolder.getInstance().setFromResume(true);
                            CurrentEpisodeHolder.getInstance().setSeekTime(seekTime);
                            CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                            CurrentEpisodeHolder.getInstance().setPlayRequested(true);
                            CurrentEpisodeHolder.getInstance().setLiveStream(false);
                            CurrentEpisodeHolder.getInstance().setResumed(true);
                            retryCount = 0;
                            isRetrying = false;
                            CurrentEpisodeHolder.getInstance().setLastPosition((int) seekTime);
                            CurrentEpisodeHolder.getInstance().setSeekPending(true);
                            preparePlayer();
                        }
                    }
                    resumeDialog.dismiss();
                } catch (Exception ex) {

                }
            }
        });
        startOverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    releasePlayer();
                    mediaUri = Uri.parse(streamUrlPrefix + episodeId + "." + extension);
                    if (CurrentEpisodeHolder.getInstance() != null) {
                        CurrentEpisodeHolder.getInstance().setTitle(episodeName);
                        CurrentEpisodeHolder.getInstance().setStreamId(currentSeriesId);
                        CurrentEpisodeHolder.getInstance().setStreamType(series);
                        CurrentEpisodeHolder.getInstance().setCurrentIndex(currentIndex);
                        CurrentEpisodeHolder.getInstance().setCategoryId(currentStreamIdInt);
                        CurrentEpisodeHolder.getInstance().setFromResume(true);
                        CurrentEpisodeHolder.getInstance().setNewPlayback(true);
                        CurrentEpisodeHolder.getInstance().setSeekTime(0);
                        CurrentEpisodeHolder.getInstance().setPlayRequested(true);
                        CurrentEpisodeHolder.getInstance().setLiveStream(false);
                        retryCount = 0;
                        isRetrying = false;
                        preparePlayer();
                    }
                    resumeDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        });
        alertDialogBuilder.setView(customView);
        resumeDialog = alertDialogBuilder.create();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(resumeDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        resumeDialog.show();
        resumeDialog.getWindow().setAttributes(lp);
        resumeDialog.setCancelable(false);
        resumeDialog.show();
    }

    /**
     * Advances through the five resize modes and wraps: index 4 becomes 5 % 5 = 0, which shows the
     * fit label. The new index is saved under aspect_ratio in loginPrefs, the label appears, and
     * the chosen mode is returned.
     */
    public int cycleAspectRatio() {
        aspectRatioIndex++;
        loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginEditor = loginPrefs.edit();
        aspectRatioIndex = aspectRatioIndex % RESIZE_MODES.length;
        resizeMode = RESIZE_MODES[aspectRatioIndex];
        if (playerView != null) {
            final LinearLayout aspectRatioLayout = (LinearLayout) findViewById(R.id.ll_aspect_ratio);
            TextView aspectRatioTextView = (TextView) findViewById(R.id.app_aspect_ratio_text);
            playerView.setResizeMode(resizeMode);
            if (aspectRatioIndex == 0) {
                aspectRatioTextView.setText(getResources().getString(R.string.exo_fit));
            } else if (aspectRatioIndex == 1) {
                aspectRatioTextView.setText(getResources().getString(R.string.exo_fixed_width));
            } else if (aspectRatioIndex == 2) {
                aspectRatioTextView.setText(getResources().getString(R.string.exo_fixed_height));
            } else if (aspectRatioIndex == 3) {
                aspectRatioTextView.setText(getResources().getString(R.string.exo_fill));
            } else if (aspectRatioIndex == 4) {
                aspectRatioTextView.setText(getResources().getString(R.string.exo_zoom));
            }
            loginEditor.putInt("aspect_ratio", aspectRatioIndex);
            loginEditor.apply();
            aspectRatioLayout.setVisibility(View.VISIBLE);
            // Removing the pending hide restarts the 3 s timer, so the label stays visible while
            // the user keeps pressing.
            hideAspectHandler.removeCallbacksAndMessages(null);
            hideAspectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aspectRatioLayout.setVisibility(View.GONE);
                }
            }, 3000);
        }
        return resizeMode;
    }

    /**
     * Dismisses the track popup if it was ever created.
     */
    public void hideSubtitlePopup() {
        if (subtitlePopup != null) {
            subtitlePopup.dismiss();
        }
    }


    /**
     * Shows the status area with the no-channel text; when AppConstants.pinEnabled is set, the
     * view watrmrk is hidden too.
     */
    public void showNoChannelMessage() {
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.no_channel_found));
        if (AppConstants.pinEnabled) {
            findViewById(R.id.watrmrk).setVisibility(View.GONE);
        }
    }


    /**
     * Reads the renderer index from the clicked row's tag and returns if no mapped info or tag
     * exists.
     */
    private void showTrackDialog(View view) {
        MappingTrackSelector.MappedTrackInfo selectionTrack = trackSelector.getCurrentMappedTrackInfo();
        if (selectionTrack == null || view.getTag() == null) {
            return;
        }
        int index = (int) view.getTag();
        int rendererType = selectionTrack.getRendererType(index);
        // Track types: 1 audio, 2 video; type support 0 means there are no video tracks
        boolean allowAdaptiveSelections =
                rendererType == 2
                        || (rendererType == 1
                        && selectionTrack.getTypeSupport(2) == 0);
        String popupTitle = "";
        if (view.getId() == R.id.video_tracks) {
            popupTitle = getResources().getString(R.string.video_tracks);
        } else if (view.getId() == R.id.audio_tracks) {
            popupTitle = getResources().getString(R.string.audio_tracks);

        } else if (view.getId() == R.id.subtitle_tracks) {
            popupTitle = getResources().getString(R.string.subtitles_tracks);
        }
        // Builds the library's track dialog for that renderer type with a disable option, so a
        // track such as a subtitle can be turned off. Adaptive selection follows the flag above.
        TrackSelectionDialogBuilder dialogPair =
                new TrackSelectionDialogBuilder(activity, popupTitle, player, rendererType);
        dialogPair.setShowDisableOption(

                true);
        dialogPair.setAllowAdaptiveSelections(allowAdaptiveSelections);
        dialogPair.build().show();
    }


    /**
     * Copies the movie at position into a new recent record, with each getter going to the setter
     * of the same name. It sets the current user id and zero seek time and duration, then inserts
     * the record. A null list does nothing, and an out-of-range position throws.
     */
    public void addToRecent(Context context, ArrayList<MoviesDataModelClass> movies, int position) {
        if (movies != null) {
            int categoryId = movies.get(position).getNum();
            String categoryName = movies.get(position).getName();
            String movieImage = movies.get(position).getStreamType();
            int streamId = movies.get(position).getStreamId();
            String movieType = movies.get(position).getStreamIcon();
            String movieContainerExt = movies.get(position).getAdded();
            String movieCategoryId = movies.get(position).getCategoryId();
            String movieRating = movies.get(position).getRating();
            String movieContainerExtension = movies.get(position).getContainerExtension();
            RecentDatabaseMovieDataClass recentMoviesClass = new RecentDatabaseMovieDataClass();
            recentMoviesClass.setNum(categoryId);
            recentMoviesClass.setName(categoryName);
            recentMoviesClass.setStreamType(movieImage);
            recentMoviesClass.setStreamId(streamId);
            recentMoviesClass.setStreamIcon(movieType);
            recentMoviesClass.setAdded(movieContainerExt);
            recentMoviesClass.setCategoryId(movieCategoryId);
            recentMoviesClass.setContainerExtension(movieContainerExtension);
            recentMoviesClass.setUserId(AppPrefs.getUserID(context));
            recentMoviesClass.setSeekTime(0L);
            recentMoviesClass.setDuration(0L);
            playbackDb.addRecentMovie(recentMoviesClass);
        }
    }

    /**
     * Adds the current movie to recent history only when its saved position is exactly 0, so a
     * movie that already has a saved position is not added again. The nested checks reduce to
     * historySeekTime == 0.
     */
    private void recordMovieWatch() {
        if (CurrentEpisodeHolder.getInstance() != null) {
            int historySeekTime = getSavedSeekPosition(CurrentEpisodeHolder.getInstance().getStreamId(), AppPrefs.getUserID(appContext));
            if (historySeekTime <= 0) {
                if (historySeekTime == 0) {
                    saveMovieHistory(appContext, CurrentEpisodeHolder.getInstance().getMovieList(), CurrentEpisodeHolder.getInstance().getCurrentIndex());
                }
            }
        }
    }

    /**
     * trimRecentMovies is called for the user before the new record is inserted.
     */
    private void saveMovieHistory(Context context, ArrayList<MoviesDataModelClass> movies, int position) {
        playbackDb.trimRecentMovies(AppPrefs.getUserID(context));
        addToRecent(context, movies, position);
    }

    /**
     * The second parameter, despite its name seekTimeRecent, receives the user id from every
     * caller here.
     */
    private RecentDatabaseMovieDataClass getRecentMovie(int movieID, int seekTimeRecent) {
        return playbackDb.getRecentMovie(String.valueOf(movieID), seekTimeRecent);
    }


    /**
     * Replaces everything in controlsRoot with one single-line white 20sp TextView. That strip
     * shows and hides with the controller through onVisibilityChange.
     */
    private void setTitleText(String title) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextSize(20);
        tv.setSingleLine();
        tv.setPadding(18, 8, 8, 8);
        tv.setTextColor(Color.WHITE);
        controlsRoot.removeAllViews();
        controlsRoot.addView(tv);
    }

    /**
     * Uses sticky immersive flags, so the bars come back briefly on a swipe and hide again by
     * themselves. Popups and dialogs call this again when they close.
     */
    private void hideSystemUi() {
        try {
            if (playerView != null) {
                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows a long toast through the application context.
     */
    private void showToastResId(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Handles state changes, errors and track changes for the player built in preparePlayer. It
     * reads and updates CurrentEpisodeHolder and the retry fields of the activity.
     */
    private class PlaybackListener implements Player.Listener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Buffering shows the loading bar, and only the ready state hides it again.
            if (playbackState == 2) { // buffering
                loadingBar.setVisibility(View.VISIBLE);
            } else if (playbackState == 4) { // ended
                // At the end of playback with autoplay on, the next item is offered through the
                // countdown popup. With autoplay off, or with a list of one item, the code falls
                // through to show the controller.
                if (activity != null && AppPrefs.isAutoplay(activity)) {
                    int currentIndexPlay = CurrentEpisodeHolder.getInstance().getCurrentIndex();
                    if (streamType.equals("movie")) {
                        CurrentEpisodeHolder holder = CurrentEpisodeHolder.getInstance();
                        // The finished id is recorded so that releasePlayer stores position 0 for
                        // this movie instead of its end position, and the next open starts at the
                        // beginning.
                        holder.setFinishedStreamId(holder.getStreamId());
                        ArrayList<MoviesDataModelClass> movies = MovieListHolder.getInstance().getMovies();
                        // The next index wraps: with 5 movies, index 4 gives 0 and index 2 gives
                        // 3. The popup appears only when the list holds at least two movies.
                        int index = (currentIndexPlay == movies.size() - 1) ? 0 : (currentIndexPlay + 1);

                        if (movies.size() > 1 && index <= movies.size() - 1) {
                            String movieNameMP = movies.get(index).getName();
                            int streamIDMP = 0;
                            try {
                                streamIDMP = movies.get(index).getStreamId();
                            } catch (Exception ex) {
                            }
                            playNamedItem(movieNameMP);
                            return;
                        } else if (playerView == null) {
                            return;
                        }


                    } else if (streamType.equals("series")) {
                        CurrentEpisodeHolder holder = CurrentEpisodeHolder.getInstance();
                        // The episode id string is parsed into the finished id, so it must be
                        // numeric.
                        holder.setFinishedStreamId(Integer.parseInt(holder.getEpisodeId()));
                        List<EpisodeSessonModelClass> sessionList = EpisodeCache2.getInstance().getEpisodes();
                        int index = (currentIndexPlay == sessionList.size() - 1) ? 0 : (currentIndexPlay + 1);
                        if (sessionList.size() > 1 && index <= sessionList.size() - 1) {
                            String episodeName = sessionList.get(index).getTitle();
                            if (sessionList.get(index).getMovieImage() != null) {
                                String ImageUrl = sessionList.get(index).getMovieImage();
                                try {
                                    // The next episode's image is loaded as a bitmap and, when it
                                    // arrives, becomes the background of nextEpisodeLayout if that
                                    // field is set; showAutoPlayPopup, called just after, is what
                                    // sets it. Load errors are ignored.
                                    Glide.with(getApplicationContext())
                                            .load(ImageUrl)
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                                    android.graphics.drawable.Drawable dr = new BitmapDrawable(resource);
                                                    if (nextEpisodeLayout != null) {
                                                        nextEpisodeLayout.setBackground(dr);
                                                    }
                                                }
                                            });
                                } catch (Exception exce) {
                                }
                            }
                            playNamedItem(episodeName);
                            return;
                        } else if (playerView == null) {
                            return;
                        }

                    } else {
                        return;
                    }

                } else if (playerView == null) {
                    return;
                }
                playerView.showController();
            }
            else if (playbackState == 3) { // ready
                // A successful start clears the retry count, so a later failure gets the full five
                // retries again.
                retryCount = 0; // Reset on success
                if (CurrentEpisodeHolder.getInstance() != null) {
                    // A pending seek runs only when no switch is in progress; otherwise both flags
                    // are cleared. After next or previous, the first ready state therefore only
                    // clears the flags, while a resume choice with seekPending true seeks to the
                    // stored time. The seek time is cast to int, so values above Integer.MAX_VALUE
                    // milliseconds would wrap.
                    if (!CurrentEpisodeHolder.getInstance().isSwitching() && CurrentEpisodeHolder.getInstance().isSeekPending()) {
                        CurrentEpisodeHolder.getInstance().setSeekPending(false);
                        long seekDuration = CurrentEpisodeHolder.getInstance().getSeekTime();
                        try {
                            player.seekTo((int) seekDuration);
                        } catch (Exception ex) {
                        }
                    } else if (CurrentEpisodeHolder.getInstance() != null) {
                        CurrentEpisodeHolder.getInstance().setSeekPending(false);
                        CurrentEpisodeHolder.getInstance().setSwitching(false);
                    }
                }
                loadingBar.setVisibility(View.GONE);

                // Runs on every change to the ready state, including after rebuffering. Movies may
                // be added to history, and series save the current episode through progressSaver.
                if (streamType.equals("movie")) {
                    recordMovieWatch();
                } else if (streamType.equals("series")) {
                    progressSaver.saveCurrentEpisode();
                }
            }
        }

        @Override
        public void onTracksChanged(Tracks trackGroups) {
            // Compares by reference, so only a new Tracks instance counts as a change, and it is
            // then stored as the last seen value.
            if (trackGroups != lastTrackGroups) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Type support of the video (2) and audio (1) tracks
                    mappedTrackInfo.getTypeSupport(2);
                    mappedTrackInfo.getTypeSupport(1);
                }
                lastTrackGroups = trackGroups;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Stores the current item index only while the player holds an error.
            if (player.getPlayerError() != null) {
                savePlayerState();
            }
        }

        @Override
        public void onPlayerError(PlaybackException e) {

            // Nothing happens once stopped. A BehindLiveWindowException clears the start position
            // and prepares again, and an FFmpeg decoder error also goes straight to preparePlayer.
            // Neither of these counts a retry. Every other error goes through the counted retry
            // path.
            if (!isStopped) {
                if (isDecoderError(e)) {
                    resetWindow();
                } else if (!e.toString().contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")) {
                    savePlayerState();
                    retryPlayback();
                    return;
                }
                preparePlayer();
            }
        }

        private void showError(String msg) {
            // Shows msg in the status area used for the no-channel message.
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(msg);
        }

        private void retryPlayback() {
            // The check comes before the delayed increment. Errors one to five each schedule a
            // retry three seconds later, which shows "(n/5)" and rebuilds the player. The sixth
            // error finds retryCount at 5, shows the error text and releases the player.
            if (retryCount >= maxRetries) {
                String error = getResources().getString(R.string.small_problem);
                showError(error);
                stopAndReleasePlayer();
                isRetrying = false;
                loadingBar.setVisibility(View.GONE);
            } else if (!isStopped) {
                isRetrying = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isStopped) {
                            retryCount++;
                            String error = getResources().getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetries + ")";
                            AppHelper.showToastIfValid(appContext, error);
                            stopAndReleasePlayer();
                            preparePlayer();
                        }
                    }
                }, 3000);
            }
        }
    }

    /**
     * Releases like releasePlayer but without storing the position or updating the holder; the
     * retry path uses it.
     */
    private void stopAndReleasePlayer() {
        if (player != null) {
            storeTrackParameters();
            savePlayerState();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
        releaseMediaSession();
    }

    private void releasePlayer() {
        if (player != null) {
            // The outgoing position is written to currentSeekTime as a string. Only a position
            // other than 0 and -1 counts as valid; a valid position is also put into the holder
            // and marked as a pending seek.
            seekTimePrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            long seekTime = player.getCurrentPosition();
            seekTimePrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", String.valueOf(seekTime));
            seekTimeEditor.apply();
            boolean validPosition = seekTime != -1 && seekTime != 0;
            if (CurrentEpisodeHolder.getInstance() != null && validPosition) {
                CurrentEpisodeHolder.getInstance().setLastPosition((int) player.getCurrentPosition());
                CurrentEpisodeHolder.getInstance().setSeekPending(true);
            }
            // In movie mode, a movie whose end was reached (finishedStreamId equals its stream id)
            // is saved at 0 and the marker is cleared. Any other movie is saved at its current
            // position; for example, leaving at 600000 ms stores 600000.
            if (streamType.equals("movie")) {
                if (CurrentEpisodeHolder.getInstance() != null && CurrentEpisodeHolder.getInstance().getStreamId() != -1 && validPosition) {
                    if (CurrentEpisodeHolder.getInstance().getFinishedStreamId() != CurrentEpisodeHolder.getInstance().getStreamId()) {
                        saveMoviePosition(CurrentEpisodeHolder.getInstance().getStreamId(), seekTime);
                    } else {
                        saveMoviePosition(CurrentEpisodeHolder.getInstance().getStreamId(), 0);
                        CurrentEpisodeHolder.getInstance().setFinishedStreamId(0);
                    }
                }
            } else if (streamType.equals("series")) {
                // Series mode applies the same rule through progressSaver, keyed by the holder's
                // episode id, which must parse as an int.
                if (CurrentEpisodeHolder.getInstance() != null) {
                    if (CurrentEpisodeHolder.getInstance().getEpisodeId() != null && validPosition) {
                        if (CurrentEpisodeHolder.getInstance().getFinishedStreamId() != Integer.parseInt(CurrentEpisodeHolder.getInstance().getEpisodeId())) {
                            progressSaver.savePosition(CurrentEpisodeHolder.getInstance().getEpisodeId(), seekTime);
                        } else {
                            progressSaver.savePosition(CurrentEpisodeHolder.getInstance().getEpisodeId(), 0);
                            CurrentEpisodeHolder.getInstance().setFinishedStreamId(0);
                        }
                    }
                }
            }
        }
        if (player != null) {
            // Rewinds to 0, then keeps the track parameters and item index before the player,
            // source and selector are dropped. A later preparePlayer therefore builds everything
            // again.
            player.seekTo(0L);
            storeTrackParameters();
            savePlayerState();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
        // For a recording played this way, the flag is cleared and the holder's last position is
        // reset to 0.
        if (streamType.equals("recording") && vlcRecordeing) {
            vlcRecordeing = false;
            CurrentEpisodeHolder info = CurrentEpisodeHolder.getInstance();
            Objects.requireNonNull(info);
            info.setLastPosition(0);
        }
        releaseMediaSession();
    }

    /**
     * Copies the selector's current parameters so that the next selector built in preparePlayer
     * starts from them.
     */
    private void storeTrackParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Releases the FrameworkMediaDrm made for DRM playback and sets the field to null, so a second
     * call does nothing.
     */
    private void releaseMediaSession() {
        if (drmSessionManager != null) {
            drmSessionManager.release();
            drmSessionManager = null;
        }
    }

    /**
     * Focus styling keyed on the watched view's tag. When focus arrives, tags "2" and
     * "bt_player_back" get the checkbox selector background, "15" scales to 1.04, and others scale
     * to 1.02. Tags "1", "9", "8" and "15" also restyle the back, resume, start-over and cancel
     * views. When focus leaves, the scale returns to 1.0 and those backgrounds or icons go back to
     * their normal drawables.
     */
    private class FocusEffectListener implements View.OnFocusChangeListener {
        private final View v;

        public FocusEffectListener(View vi) {
            v = vi;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                Log.e("id is", "" + v.getTag());
                if (v != null && v.getTag() != null && v.getTag().equals("2")) {
                    view.setBackground(getResources().getDrawable(R.drawable.selector_checkbox));
                } else if (v != null && v.getTag().equals("15")) {
                    float scale = hasFocus ? 1.04f : 1.0f;
                    animateScaleX(scale);
                    animateScaleY(scale);
                } else if (v != null && v.getTag().equals("bt_player_back")) {
                    view.setBackground(getResources().getDrawable(R.drawable.selector_checkbox));
                } else {
                    float scale = hasFocus ? 1.02f : 1.0f;
                    animateScaleX(scale);
                    animateScaleY(scale);
                }
                if (v != null && v.getTag() != null && v.getTag().equals("1")) {
                    if (backButton != null) {
                        backButton.setBackgroundResource(R.drawable.back_btn_effect);
                    }
                }
                if (v != null && v.getTag() != null && v.getTag().equals("9")) {
                    resumeButton.setBackgroundResource(R.drawable.back_btn_effect);
                }
                if (v != null && v.getTag() != null && v.getTag().equals("8")) {
                    startOverButton.setBackgroundResource(R.drawable.logout_btn_effect);
                }
                if (v != null && v.getTag() != null && v.getTag().equals("15")) {
                    cancelImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_focus));
                    resumeButton.setBackgroundResource(R.drawable.black_button_dark);
                    startOverButton.setBackgroundResource(R.drawable.black_button_dark);
                }
            } else {
                if (!hasFocus) {
                    if (v.getTag().equals("15")) {
                        float scale = hasFocus ? 1.04f : 1.0f;
                        animateScaleX(scale);
                        animateScaleY(scale);
                    } else {
                        float scale = hasFocus ? 1.02f : 1.0f;
                        animateScaleX(scale);
                        animateScaleY(scale);
                    }
                    animateAlpha(hasFocus);
                    if (v != null && v.getTag() != null && v.getTag().equals("1")) {
                        if (backButton != null) {
                            backButton.setBackgroundResource(R.drawable.black_button_dark);
                        }
                    }
                    if (v != null && v.getTag() != null && v.getTag().equals("9")) {
                        resumeButton.setBackgroundResource(R.drawable.black_button_dark);
                    }
                    if (v != null && v.getTag() != null && v.getTag().equals("8")) {
                        startOverButton.setBackgroundResource(R.drawable.black_button_dark);
                    }
                    if (v != null && v.getTag() != null && v.getTag().equals("15")) {
                        cancelImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
                    }
                }
            }
        }

        /**
         * Animates the watched view's horizontal scale to scaleX over 150 ms, starting from its
         * current value.
         */
        private void animateScaleX(float scaleX) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleX", scaleX);
            animator.setDuration(150);
            animator.start();
        }

        /**
         * Animates the watched view's vertical scale over 150 ms, and is always paired with
         * animateScaleX.
         */
        private void animateScaleY(float scaleY) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", scaleY);
            animator.setDuration(150);
            animator.start();
        }

        /**
         * Fades the watched view to 0.60 alpha over 150 ms when gotFocus is true; with false it
         * does nothing.
         */
        private void animateAlpha(boolean gotFocus) {
            if (gotFocus) {
                float alpha = gotFocus ? 0.60f : 0.50f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }
    }
}
