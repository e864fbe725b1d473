/*
 * Plays a live stream on an IjkMediaPlayer that draws into a SurfaceView added as this frame's
 * child. prepareStream stores the stream and calls openVideo, which frees any old player, builds a
 * new one with the saved decoder choice and prepares it asynchronously; the prepared listener then
 * restores the position and tracks and starts playback, while the error and completion listeners
 * feed retryPlayback. The prepared flag gates every call into the player. One main-looper handler
 * carries both the retry timer and the once-a-second seek bar updates, so clearing it cancels
 * both. initPlayer must run first for status messages and seek bar updates to appear.
 */
package com.torvarex.player.ijkplayer.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvarex.player.R;
import com.torvarex.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The live channel video view of the native player: an IjkMediaPlayer drawing on a SurfaceView.
 * LivePlayerActivity hands it the stream URL and drives it through its own controls. Failed
 * playback is retried maxRetries times, 3 s apart, before the activity's status text tells so.
 */
public class LivePlayer extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Indexed by aspectRatio: 0 fits the whole picture, 1 stretches the surface over the view, 2
     * zooms until both sides are covered; applyAspectRatio uses the same numbers.
     */
    private static final int[] aspectRatioTexts = {R.string.exo_fit, R.string.exo_fill, R.string.exo_zoom};

    /**
     * The title view; LivePlayerActivity shows it again when the controls come back.
     */
    public View titleText;
    /**
     * Attempts made since the last successful prepare; onPrepared resets it to 0, and each
     * scheduled retry raises it before reopening.
     */
    public int retryCount = 0;
    /**
     * True while a retry waits on the handler or is reopening; cleared on prepare, on giving up
     * and by resetPlayer.
     */
    public boolean retrying = false;
    /**
     * Starts playback as soon as the stream is prepared.
     */
    public boolean autoPlay = true;
    /**
     * True until the current stream has been prepared once.
     */
    public boolean firstPlay = true;
    /**
     * Set when the player reports the end of the stream and cleared by each openVideo.
     */
    public boolean completed = false;
    /**
     * Set before reloadPlayer after a decoder switch: the reloaded stream resumes at the position
     * stored in "currentSeekTime".
     */
    public boolean decoderChanged = false;

    /**
     * With 5, a stream gets its first attempt plus five reopenings: when the fifth reopening
     * fails, retryCount is already 5 and the player gives up.
     */
    private final int maxRetries = 5;
    /**
     * Null between release and the next openVideo; every public call checks it.
     */
    private IjkMediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    /**
     * Null until the surface exists and again after it is destroyed; openVideo attaches it only
     * when present, otherwise surfaceCreated does so later.
     */
    private SurfaceHolder surfaceHolder;
    private MediaController mediaController;
    private Activity activity;
    private SeekBar seekBar;
    /**
     * Bound to the main looper so retries and progress updates touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Uri uri;
    /**
     * True only between onPrepared and the next release or failure; while it is false,
     * getDuration, seekTo, start and the other controls do nothing or return defaults.
     */
    private boolean prepared = false;
    private boolean fullScreen = false;
    private boolean backgroundPlayEnabled = false;
    /**
     * Milliseconds to seek to on the first prepare of a stream; 0 starts at the beginning.
     */
    private int startPosition = 0;
    /**
     * Position of the current stream in the list handed to prepareStream.
     */
    private int currentWindowIndex = 0;
    /**
     * 0 fit, 1 fill, 2 zoom; see aspectRatioTexts.
     */
    private int aspectRatio = 0;
    /**
     * Picture size reported by the player; 0 until the first size callback.
     */
    private int videoWidth, videoHeight;

    public LivePlayer(Context context) {
        super(context);
        initView(context);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The surface may appear before or after the player exists, so whichever side comes second
        // attaches the display.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    // Detached so the player does not keep drawing onto a surface that no longer
                    // exists.
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Hides any previous controller first, and enables the new one only if a stream is already
     * prepared; onPrepared and release switch it on and off afterwards.
     */
    public void setMediaController(LiveMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(this);
            mediaController.setEnabled(prepared);
        }
    }

    /**
     * Links the player to its screen: the seek bar follows and moves the position, the text view
     * shows the title.
     */
    public void initPlayer(Activity activity, LivePlayer player, SeekBar seekBar, TextView textView) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.titleText = textView;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // fromUser skips the setProgress calls of progressUpdater, which would
                    // otherwise seek on every tick. The long cast avoids int overflow: on a
                    // one-hour stream of 3,600,000 ms, progress 250 of max 1000 gives 900,000,000
                    // and then 900,000 ms, but progress 1000 would reach 3.6 billion, past the int
                    // range.
                    if (fromUser && prepared && getDuration() > 0) {
                        seekTo((int) ((long) getDuration() * progress / bar.getMax()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
    }

    /**
     * Opens a stream: the player is rebuilt with the chosen decoder and prepared; playback starts
     * when it is ready if autoPlay is set.
     */
    public void prepareStream(Uri uri, boolean fullScreen, String title, int startPosition, int streamId, String streamInfo,
                              ArrayList<LiveStreamDBModel> streamList, int index, int lastStreamId) {
        this.uri = uri;
        // The start position applies only while firstPlay is true, so resetPlayer should run
        // before a new stream for it to be honoured.
        this.startPosition = startPosition;
        this.currentWindowIndex = index;
        setTitle(title);
        setFullScreen(fullScreen);
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // Frees any previous player without clearing autoPlay, so a stream that was playing starts
        // again once the new one is prepared.
        release(false);
        prepared = false;
        completed = false;
        try {
            mediaPlayer = new IjkMediaPlayer();
            // 1 turns on Android MediaCodec hardware decoding in IJK; 0 keeps IJK's software
            // decoder.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", usesHardwareDecoder() ? 1 : 0);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A setup failure, such as a bad data source, takes the same retry path as a playback
            // error; the listener ignores the codes it is given.
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * The decoder chosen on the screen is stored as the button's text, so it is compared with
     * the same string.
     */
    private boolean usesHardwareDecoder() {
        SharedPreferences prefs = getContext().getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
        // An unset preference reads as the empty string, which never matches, so software decoding
        // is the default.
        return getContext().getString(R.string.hardware_decoder).equals(prefs.getString("pref.using_media_codec", ""));
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            prepared = true;
            retrying = false;
            retryCount = 0;
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // A decoder switch takes priority over startPosition: the position saved before
            // reloadPlayer is restored instead.
            if (decoderChanged) {
                decoderChanged = false;
                SharedPreferences prefs = getContext().getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
                // The saved time is text; parseInt turns a missing or unreadable value into 0, the
                // start.
                seekTo(parseInt(prefs.getString("currentSeekTime", "0")));
            } else if (firstPlay && startPosition > 0) {
                seekTo(startPosition);
            }
            // Cleared after the first prepare so a reopening after an error does not jump back to
            // startPosition.
            firstPlay = false;
            // Tracks are chosen before start so playback begins with the remembered video, audio
            // and subtitle tracks.
            selectSavedTrack("currentVideoTrack");
            selectSavedTrack("currentAudioTrack");
            selectSavedTrack("currentSubtitleTrack");
            // autoPlay follows the last start or pause call, so a stream paused while it was
            // preparing stays paused.
            if (autoPlay) {
                start();
            }
            updateProgress();
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = width;
            videoHeight = height;
            applyAspectRatio();
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            completed = true;
            onPlaybackCompleted();
        }
    };

    /**
     * A live stream has no end, so reaching it counts as a failure and is retried. The movie and
     * episode players (NSTIJKPlayerVOD, NSTIJKPlayerSeries) stop there instead.
     */
    protected void onPlaybackCompleted() {
        retryPlayback();
    }

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            retryPlayback();
            // Returning true reports the error to the player as handled.
            return true;
        }
    };

    /**
     * Clears every pending handler task first, so a burst of errors leaves just one retry
     * scheduled, and progress updates stop until the next prepare. Example: the third scheduled
     * retry shows the playback error text followed by " (3/5)".
     */
    private void retryPlayback() {
        // Marked unprepared at once so the controls stop calling into the failing player while the
        // retry waits.
        prepared = false;
        if (retryCount >= maxRetries) {
            retrying = false;
            // Giving up frees the player but keeps autoPlay, so a later reload starts playing by
            // itself.
            release(false);
            showStatus(getContext().getString(R.string.small_problem));
            return;
        }
        retrying = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount++;
                Toast.makeText(getContext(), getContext().getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetries + ")", Toast.LENGTH_SHORT).show();
                openVideo();
            }
        }, 3000);
    }

    /**
     * Does nothing before initPlayer supplies the activity, or when the layout lacks either status
     * view.
     */
    private void showStatus(String message) {
        if (activity == null) {
            return;
        }
        LinearLayout statusLayout = activity.findViewById(R.id.app_video_status);
        TextView statusText = activity.findViewById(R.id.app_video_status_text);
        if (statusLayout != null && statusText != null) {
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(message);
        }
    }

    /**
     * Moves the seek bar with the position once a second while a stream is loaded.
     */
    private void updateProgress() {
        // Removing first keeps a single updater chain when start and onPrepared both call this.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The chain ends by itself once the player is released or unprepared; updateProgress
            // starts it again.
            if (mediaPlayer == null || !prepared) {
                return;
            }
            // A duration of 0 or less, as getDuration gives when unprepared, leaves the seek bar
            // where it is. Example: at 30,000 ms of 120,000 with a max of 1000, the bar is set to
            // 250.
            if (seekBar != null && getDuration() > 0) {
                seekBar.setProgress((int) ((long) getCurrentPosition() * seekBar.getMax() / getDuration()));
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Stops the current stream before another one is prepared.
     */
    public void resetPlayer() {
        // Cancels a pending retry and the progress updates so the old stream cannot reopen after
        // the switch.
        handler.removeCallbacksAndMessages(null);
        release(false);
        retrying = false;
        // Lets the next stream's startPosition apply on its first prepare.
        firstPlay = true;
    }

    /**
     * Opens the current stream again, e.g. with the decoder chosen since.
     */
    public void reloadPlayer() {
        // Keeps firstPlay, so startPosition is not applied again; set decoderChanged beforehand to
        // resume at the saved time.
        handler.removeCallbacksAndMessages(null);
        openVideo();
    }

    @Override
    public void start() {
        // Remembered even before preparation, so onPrepared starts playback when the stream is
        // ready.
        autoPlay = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            updateProgress();
        }
    }

    @Override
    public void pause() {
        // Clearing autoPlay also keeps a stream that is still preparing from starting when it
        // becomes ready.
        autoPlay = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // -1 marks an unknown duration for the seek bar code and the media controller.
        return mediaPlayer != null && prepared ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public int getCurrentWindowIndex() {
        return currentWindowIndex;
    }

    public void setCurrentWindowIndex(int index) {
        currentWindowIndex = index;
    }

    public void setTitle(String title) {
        // instanceof is also false for null, so this does nothing before initPlayer.
        if (titleText instanceof TextView) {
            ((TextView) titleText).setText(title);
        }
    }

    /**
     * Hides the status and navigation bars for immersive full-screen playback.
     */
    public void hideSystemUi() {
        if (activity != null) {
            // With IMMERSIVE_STICKY a swipe shows the bars briefly, and they hide again without
            // any callback here.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        // Leaving full screen does not bring the system bars back in this method.
        this.fullScreen = fullScreen;
        if (fullScreen) {
            hideSystemUi();
        }
    }

    public boolean getFullScreenValue() {
        return fullScreen;
    }

    /**
     * Steps through fit, fill and zoom and names the new mode.
     */
    public void toggleAspectRatio() {
        // Cycles 0, 1, 2, 0 so the index always stays inside aspectRatioTexts.
        aspectRatio = (aspectRatio + 1) % aspectRatioTexts.length;
        applyAspectRatio();
        Toast.makeText(getContext(), getContext().getString(aspectRatioTexts[aspectRatio]), Toast.LENGTH_SHORT).show();
    }

    private void applyAspectRatio() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        // Fill, an unknown picture size or an unmeasured view all fall back to matching the
        // parent.
        if (aspectRatio == 1 || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            // Example: a 1920x1080 view and a 640x480 picture give scales 3.0 and 2.25; fit takes
            // 2.25 for a 1440x1080 surface with bars at the sides, zoom takes 3.0 for 1920x1440,
            // centred so the top and bottom are cut off.
            float scaleX = (float) width / videoWidth;
            float scaleY = (float) height / videoHeight;
            float scale = aspectRatio == 0 ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            params.width = (int) (videoWidth * scale);
            params.height = (int) (videoHeight * scale);
        }
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
    }

    /**
     * Fills the popup's radio groups with the stream's tracks of each type. Choosing one selects
     * it, remembers it for this session and closes the popup; a type without tracks shows its
     * "no track" text instead.
     */
    public void setupTrackSelection(RadioGroup videoGroup, RadioGroup audioGroup, RadioGroup subtitleGroup, PopupWindow popupWindow,
                                    TextView noVideoText, TextView noAudioText, TextView noSubtitleText) {
        // Before prepare no tracks are read, so every group empties and its no-track text shows.
        ITrackInfo[] tracks = mediaPlayer != null && prepared ? mediaPlayer.getTrackInfo() : null;
        fillTrackGroup(tracks, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO, videoGroup, noVideoText, popupWindow, "currentVideoTrack");
        fillTrackGroup(tracks, ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, audioGroup, noAudioText, popupWindow, "currentAudioTrack");
        fillTrackGroup(tracks, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, subtitleGroup, noSubtitleText, popupWindow, "currentSubtitleTrack");
    }

    private void fillTrackGroup(ITrackInfo[] tracks, int trackType, RadioGroup group, TextView noTrackText, final PopupWindow popupWindow, final String prefName) {
        if (group == null) {
            return;
        }
        group.removeAllViews();
        // getSelectedTrack and selectTrack both index the full track list across all types, which
        // is why i, not the position in the group, is compared and stored.
        int selected = mediaPlayer != null && prepared ? mediaPlayer.getSelectedTrack(trackType) : -1;
        if (tracks != null) {
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() != trackType) {
                    continue;
                }
                RadioButton button = new RadioButton(getContext());
                String name = tracks[i].getInfoInline();
                // Unnamed tracks are numbered by their place within this group, starting at 1.
                button.setText(name != null && !name.isEmpty() ? name : "Track " + (group.getChildCount() + 1));
                button.setId(View.generateViewId());
                group.addView(button);
                if (i == selected) {
                    group.check(button.getId());
                }
                final int trackIndex = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaPlayer != null) {
                            mediaPlayer.selectTrack(trackIndex);
                        }
                        // Saved under the preference file and key of the same name, which
                        // selectSavedTrack reads on every later prepare.
                        getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(prefName, trackIndex).apply();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }
        boolean none = group.getChildCount() == 0;
        group.setVisibility(none ? View.GONE : View.VISIBLE);
        if (noTrackText != null) {
            noTrackText.setVisibility(none ? View.VISIBLE : View.GONE);
        }
    }

    private void selectSavedTrack(String prefName) {
        // -1 means no track was picked, which leaves the player's default.
        int trackIndex = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(prefName, -1);
        if (trackIndex >= 0 && mediaPlayer != null) {
            mediaPlayer.selectTrack(trackIndex);
        }
    }

    private static int parseInt(String value) {
        try {
            // Parsed as a long and then narrowed to int; text that is not a whole number gives 0.
            return (int) Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isBackgroundPlayEnabled() {
        return backgroundPlayEnabled;
    }

    /**
     * Stops the stream and frees the player.
     */
    public void stopPlayback() {
        // Cancels pending retries and progress updates so nothing reopens the stream afterwards.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // Passing true clears autoPlay, so only an explicit start plays again.
        release(true);
    }

    /**
     * Frees the player; with clearTargetState the stream will not start again by itself.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // The display is detached before release so the freed player no longer holds the
            // surface.
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState) {
            autoPlay = false;
        }
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    public void stopBackgroundPlay() {
        backgroundPlayEnabled = false;
    }

    /**
     * Keeps the stream loaded but silent while the screen is away.
     */
    public void enterBackground() {
        // pause also clears autoPlay, so a stream still preparing stays paused; the player is not
        // released.
        pause();
    }
}
