/*
 * Plays live channels full screen with ExoPlayer and lets the user zap through a channel list,
 * pick channels from a side panel of categories, and see now/next guide data. onCreate takes the
 * channel list from one of two shared stores, chosen by the intent, and onResume starts the
 * selected channel through startPlayback. Each channel change releases the player, builds the
 * stream URL from streamUrlPrefix, the channel number and streamExtension, and calls
 * preparePlayer, which builds the track selector, an optional DRM session manager and the media
 * source. PlayerEventListener turns buffering, ended and error states into a bounded retry loop on
 * the shared handler, while EpgLoadTask and ChannelLoadTask read the local database off the main
 * thread and update the overlay views. The lifecycle callbacks set isDestroyed and release the
 * player, and every delayed retry or channel switch checks that flag before it runs.
 */
package com.torvarex.player.exoplayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.android.exoplayer2.source.TrackGroupArray;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.torvarex.player.R;
import com.torvarex.player.adapters.ChannelAdapter;
import com.torvarex.player.adapters.LiveCategoriesAdapter;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.AppEvents.ChannelStore;
import com.torvarex.player.utils.EpgCalculator;
import com.torvarex.player.utils.FavLiveRefresher;
import com.torvarex.player.utils.TimeZoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.joda.time.LocalDateTime;

public class ExoPlayerLiveActivity extends AppCompatActivity implements PlayerControlView.VisibilityListener, View.OnClickListener {
    /**
     * Static holder of the "timeFormat" preferences, read once in initViews to build timeFormat,
     * the pattern used for every guide time range on screen.
     */
    private static SharedPreferences timeFormatPrefs;
    /**
     * aspectRatioMode is an index into this array, and cycleAspectRatio steps through it modulo
     * its length, so the saved index always picks one of these five values.
     */
    private static final int[] aspectRatioModes = {0, 1, 2, 3, 4}; // Fit, FixedWidth, FixedHeight, Fill, Zoom

    /**
     * Intent extra keys read by preparePlayer. The DRM keys choose and configure a DRM session
     * manager, and the ABR key chooses adaptive or random track selection; an ABR value other than
     * these two makes the activity finish.
     */
    public static final String ABR_ALGORITHM_EXTRA = "abr_algorithm", ABR_ALGORITHM_DEFAULT = "default", ABR_ALGORITHM_RANDOM = "random", DRM_SCHEME_EXTRA = "drm_scheme", DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid", DRM_LICENSE_URL_EXTRA = "drm_license_url", DRM_KEY_REQUEST_PROPERTIES_EXTRA = "drm_key_request_properties", DRM_MULTI_SESSION_EXTRA = "drm_multi_session";

    /**
     * The channel list in the side panel. Its item click handler, set in onCreate, switches
     * playback to the picked channel.
     */
    @BindView(R.id.lv_ch_left_side)
    ListView listChannelsLeftSidePlayer;
    public Animation fadeInAnimation;
    public LinearLayout headerLayout;
    Context context;
    LiveDatabase channelDatabase;
    LiveCategoriesAdapter categoryAdapter;
    public TextView nextProgramText;
    public TextView nextProgramTimeText;
    public View aspectRatioButton;
    LinearLayout backClickLayout;
    public View prevButton;
    @BindView(R.id.ll_player_header)
    LinearLayout ll_player_header;
    public Uri videoUri;
    public View nextButton;
    public View subtitleButton;
    public View listButton;
    public RelativeLayout subtitleTracksLayout;
    public RelativeLayout videoTracksLayout;
    public RelativeLayout audioTracksLayout;
    ProgressBar progressBar, loadingBar;
    private ImageView channelLogo;
    public TextView currentProgramText, currentTimeText;
    public String liveBaseUrl;
    /**
     * currentChannelName holds the EPG channel id of the picked channel, not its display name, and
     * currentChannelLogo its logo URL.
     */
    String currentChannelName, currentChannelLogo;
    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    TextView statusText;
    LinearLayout statusLayout;
    public RelativeLayout epgLayout;
    /**
     * Raw rows from channelDatabase.getStreams for the current categoryFilter, filled on the
     * loader thread and turned into channelModels by fetchChannelData.
     */
    ArrayList<LiveDataModelClass> liveDataList;
    public PlayerView playerView;
    @BindView(R.id.ll_pb_left_channel_list)
    LinearLayout ll_pb_left_channel_list;
    /**
     * Main-thread handler shared by the delayed channel switches and the delayed retries; the next
     * and previous handlers clear all of its pending callbacks.
     */
    Handler handler;
    public RelativeLayout closeButton;
    ChannelAdapter channelAdapter;
    @BindView(R.id.rl_episodes_box)
    RelativeLayout rl_episodes_box;
    @BindView(R.id.ll_pb_left_categories)
    LinearLayout ll_pb_left_categories;
    @BindView(R.id.iv_back_episodes)
    LinearLayout iv_back_episodes;

    @BindView(R.id.ll_no_left_channel_found)
    LinearLayout llNoLeftChannelFound;
    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    public LinearLayout controlsRoot;
    SharedPreferences loginPrefs, openedVideoPrefs, currentVideoPrefs, positionPrefs;
    SharedPreferences.Editor loginEditor, currentVideoEditor, positionEditor;

    /**
     * -1 means no channel is chosen yet, and startPlayback then resolves it from streamId. List
     * picks and the next/previous handlers overwrite it, so a resume after pause reopens the last
     * channel shown.
     */
    private int selectedIndex = -1;

    private SimpleDateFormat timeFormat;
    public int retainedIndex;

    /**
     * Index into aspectRatioModes. It is loaded from loginPrefs under "aspect_ratio" in initpalyer
     * and kept in 0 to 4 by cycleAspectRatio, which saves it back.
     */
    private int aspectRatioMode = 0;
    private Handler aspectHandler;
    /**
     * Position of the playing channel in streamList. playNextChannel and playPreviousChannel wrap
     * it around both ends, and the click handlers read it back right after.
     */
    private int currentIndex = 0; // Manually tracked position
    private DataSource.Factory dataSourceFactory;
    private ExoPlayer player;

    private MediaSource mediaSource;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * The Tracks object last handled by onTracksChanged. preparePlayer clears it for each new
     * player.
     */
    private Tracks lastTrackGroups;
    /**
     * Holds the FrameworkMediaDrm instance made by buildDrmSessionManager; releaseDrm releases and
     * clears it, so at most one is alive.
     */
    private FrameworkMediaDrm drmSessionManager;
    /**
     * Manager that withDrm hands to every media source factory. preparePlayer sets it for each new
     * player, and it is null when the intent names no DRM scheme.
     */
    private DrmSessionManager drmManager;
    /**
     * The list that zapping walks. A pick in the side panel replaces it with the adapter's
     * displayed list, so next and previous then move within that category.
     */
    private ArrayList<LiveStreamDBModel>  streamList;
    /**
     * -1 means no saved window. It is restored from the saved bundle, updated by saveResumeState
     * and reset on behind-live-window errors; preparePlayer turns it into the resetPosition flag.
     */
    private int currentWindow;

    /**
     * Read from the intent extra "streamId" with default 0, and used only by startPlayback to find
     * the first channel.
     */
    private int streamId = -1;

    public int currentChannelId ;

    String categoryId = "";

    /**
     * Counts retries of the current stream. It goes back to 0 when the player reaches the ready
     * state or the channel changes.
     */
    public int retryCount = 0;
    /**
     * Upper bound checked by retryPlayback. Five failed attempts in a row end in the status
     * message instead of another retry.
     */
    private int maxRetries = 5;
    /**
     * Last resize mode applied by cycleAspectRatio, kept beside aspectRatioMode.
     */
    private int resizeMode= aspectRatioModes[0];
    /**
     * Set by onPause, onStop and onDestroy and cleared by onResume. Delayed switches, delayed
     * retries and onPlayerError do nothing while it is true.
     */
    public boolean isDestroyed = false;
    /**
     * Category id passed to channelDatabase.getStreams. It comes from the intent extra "catid" and
     * from onCategorySelected, and the value "-1" skips the query.
     */
    public String categoryFilter = "";
    /**
     * Category handed to LiveCategoriesAdapter to mark the current row. It follows the picked
     * channel's category, or categoryFilter when that is "-1", "0" or "-6".
     */
    private String currentCategoryId="0";
    private SharedPreferences.Editor subtitleTrackEditor,audioTrackEditor,videoTrackEditor;
    private SharedPreferences audioTrackPrefs,videoTrackPrefs, subtitleTrackPrefs;
    private PopupWindow subtitlePopup;

    /**
     * The guide load in flight. A list pick cancels it while it runs before starting a new one, so
     * an older channel's data cannot overwrite the new one.
     */
    EpgLoadTask epgTask;
    /**
     * Static, so channel loads from every instance of this activity queue on the same single
     * thread.
     */
    private static final Executor CHANNEL_LOAD_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Rebuilt on the loader thread by each fetchChannelData run.
     */
    ArrayList<LiveStreamDBModel> channelModels = new ArrayList<>();
    /**
     * Set by fetchChannelData on the loader thread and read by ChannelLoadTask.onPostExecute on
     * the main thread once the load completes.
     */
    private ArrayList<LiveStreamDBModel> filteredChannels;

    /**
     * Extension from AccountPrefs.getAllowedFormat, appended after a dot to every stream URL.
     */
    String streamExtension;
    /**
     * liveBaseUrl with spaces encoded. A stream URL is this prefix, the channel's getNum value, a
     * dot and streamExtension; for number 42 it ends in "42." followed by the extension.
     */
    public String streamUrlPrefix = "";
    /**
     * True while a retry is scheduled; cleared when a new channel starts or when the retries run
     * out.
     */
    public boolean isRetrying = false;

    private Animation slideInAnimation, slideOutAnimation;

    /**
     * Starts empty, so the first list pick stores the picked channel's category. Once it holds
     * "-1", "0" or "-6", later picks leave it unchanged.
     */
    String lastCategoryId = "";
    /**
     * Guards the switch on list pick and on next, and D-pad zapping. It starts true and is not
     * reassigned in this class.
     */
    private Boolean autoPlay = true;

    /**
     * Binds views, goes full screen, builds the data source factory and database, restores or
     * creates track parameters, picks the channel list source and wires the side-panel click.
     * Playback does not start here; onResume calls startPlayback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player_live);

        context = this;
        ButterKnife.bind(this);
        // Hides the status bar for the whole window while the activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backClickLayout = findViewById(R.id.ll_back_click);
        // Hidden at start; onVisibilityChange shows it together with the player controller.
        backClickLayout.setVisibility(View.GONE);
        // Built before any media source is made, since every factory in buildMediaSource reads
        // through it.
        dataSourceFactory = buildDataSourceFactory();
        channelDatabase = new LiveDatabase(context);

        // A saved bundle holding track choices restores them and the window index. Otherwise
        // default parameters and -1 are used.
        if (savedInstanceState != null && savedInstanceState.getBundle("track_selector_parameters") != null) {
            trackSelectorParameters = DefaultTrackSelector.Parameters.CREATOR.fromBundle(savedInstanceState.getBundle("track_selector_parameters"));
            savedInstanceState.getBoolean("auto_play");
            currentWindow = savedInstanceState.getInt("window");
            savedInstanceState.getLong("position");
        } else {
            trackSelectorParameters = new DefaultTrackSelector.Parameters.Builder(this).build();
            // No saved state, so currentWindow becomes -1 and the first prepare resets the
            // position.
            resetWindowIndex();
        }


        // "favourite" (any letter case) takes the favourites list, and a missing extra takes
        // ChannelStore's list. Any other value leaves streamList null, and onResume then shows the
        // no-stream message.
        if (getIntent().getStringExtra("comeFrom") != null){
            if (getIntent().getStringExtra("comeFrom").equalsIgnoreCase("favourite")){
                streamList =  FavLiveRefresher.getInstance().getFavourites();
            }
        }
        else {
            streamList =  ChannelStore.getInstance().getChannels();

        }
        // Runs after backClickLayout is found, because initpalyer registers a click listener on
        // it.
        initViews();


        // The header starts hidden. The D-pad handlers test its visibility to choose between
        // opening the panel, showing controls and zapping.
        ll_player_header.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        if (backClickLayout != null) {
            backClickLayout.setOnFocusChangeListener(new ExoPlayerLiveActivity.FocusHighlightListener(backClickLayout));
        }

        // A pick cancels a running guide load, makes the displayed list the zapping list, updates
        // logo and title, loads guide data, restarts the player on the picked channel's URL, saves
        // its number and position, and closes the panel.
        listChannelsLeftSidePlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    if (epgTask != null && epgTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        epgTask.cancel(true); // Prev task must to cancel.
                    }
                    AppConstants.debugEnabled = true;
                    // The list the adapter currently shows, so position indexes exactly the row
                    // that was clicked.
                    ArrayList<LiveStreamDBModel> liveStreamDBModels =  channelAdapter.getDisplayedChannels();
                    if (liveStreamDBModels!=null && liveStreamDBModels.size()>0){
                        liveStreamDBModels.get(position).getNum().intValue();
                        String epgChannelId = liveStreamDBModels.get(position).getEpgChannelId();
                        // Zapping goes on in the list the channel was picked from.
                        streamList = liveStreamDBModels;
                        setCurrentIndex(position);
                        // fetchChannelData stores each channel's category id with setAdded, so
                        // getAdded reads it back here.
                        currentCategoryId = liveStreamDBModels.get(position).getAdded();
                        // fetchChannelData fills these crosswise: setStreamId gets the source's
                        // getNum and setNum gets its getStreamId. The title shows getStreamId and
                        // the URL uses getNum.
                        showTitle(liveStreamDBModels.get(position).getStreamId() + " - " +  liveStreamDBModels.get(position).getName());
                        currentChannelId = liveStreamDBModels.get(position).getNum();

                        // Only while lastCategoryId is not one of "-1", "0" or "-6" does it follow
                        // the picked channel's category.
                        if (!lastCategoryId.equals("-1") && !lastCategoryId.equals("0") && !lastCategoryId.equals("-6")) {
                            lastCategoryId = liveStreamDBModels.get(position).getAdded();
                        }

                        String mLogoUrl = liveStreamDBModels.get(position).getStreamIcon();

                        // A null logo URL throws here and falls into the catch, which sets the
                        // placeholder too.
                        try {
                            if (mLogoUrl.equals("") || mLogoUrl.isEmpty() ) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                            } else {
                                RequestCreator imagbb = Picasso.with(context).load(mLogoUrl);
                                imagbb.error(R.drawable.logo_placeholder_white);
                                imagbb.placeholder(R.drawable.logo_placeholder_white);
                                imagbb.into(channelLogo);
                            }
                        }catch (Exception e){
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        }
                        // The EPG channel id is what EpgLoadTask passes to getEpgByChannel.
                        currentChannelName = epgChannelId;
                        currentChannelLogo = mLogoUrl;
                        // Loads the same URL again, this time resized to 80 by 55, into the same
                        // view.
                        loadChannelLogo(mLogoUrl);
                        epgTask = new EpgLoadTask(currentChannelName); // Make a new instance of AsyncTask.
                        epgTask.execute();

                        selectedIndex = position;

                        // releasePlayer runs first so player is null and preparePlayer builds a
                        // new player for the new videoUri; with a live player it would prepare the
                        // old media source again.
                        if(autoPlay){
                            releasePlayer();
                            videoUri = Uri.parse(streamUrlPrefix+ liveStreamDBModels.get(position).getNum()+"."+streamExtension);
                            Log.e("TAG", "click  " + videoUri.getLastPathSegment());
                            preparePlayer();
                            // Reset after prepare, so the new channel starts with the full five
                            // retries and no retry is counted as pending.
                            retryCount = 0;
                            isRetrying = false;
                        }


                        // The channel number and list position are kept in their own preference
                        // files under the same key names as the files.
                        if (currentVideoEditor != null) {
                            currentVideoEditor.putString("currentlyPlayingVideo", String.valueOf(liveStreamDBModels.get(position).getNum()));
                            currentVideoEditor.apply();
                        }

                        if (positionEditor != null) {
                            positionEditor.putInt("currentlyPlayingVideoPosition", position);
                            positionEditor.apply();
                        }

                    // With the side panel visible, onBackPressed only hides it and shows the
                    // controller; with the panel hidden it leaves the activity.
                    onBackPressed();
                    // A false flag skips both blocks in showCategoryList, so this only sets the
                    // focus listener on the back view.
                    showCategoryList(false);
                    channelAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }

            }
        });
    }

    /**
     * Every stream read goes through the cache data source factory of PlayerCacheManager.
     */
    private DataSource.Factory buildDataSourceFactory() {
        return PlayerCacheManager.getInstance(context).getCacheDataSourceFactory();
    }

    /**
     * Any previous manager is released first, so drmSessionManager holds one at most. An
     * UnsupportedDrmException propagates to preparePlayer, which turns it into an error toast.
     */
    private DefaultDrmSessionManager buildDrmSessionManager(UUID uuid, String licenseUrl, String [] keyRequestPropertiesArray, boolean multiSession) throws UnsupportedDrmException {
        // License requests use the HTTP data source factory from PlayerCacheManager.
        HttpDataSource.Factory factory = PlayerCacheManager.getInstance(context).getHttpDataSourceFactory();

        HttpMediaDrmCallback callbackS = new HttpMediaDrmCallback(licenseUrl, factory);
        if (keyRequestPropertiesArray != null) {
            // Entries are read as name, value pairs. With an odd length the last name has no value
            // and is skipped; for {"A", "1", "B"} only A=1 is set.
            for (int index = 0; index < keyRequestPropertiesArray.length - 1; index += 2) {
                callbackS.setKeyRequestProperty(keyRequestPropertiesArray[index], keyRequestPropertiesArray[index + 1]);
            }
        }
        // Released before the new instance is made, so drmSessionManager never leaks an older one.
        releaseDrm();
        drmSessionManager = FrameworkMediaDrm.newInstance(uuid);
        // The app-managed provider makes the session manager use the instance just stored in
        // drmSessionManager.
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(drmSessionManager))
                .setMultiSession(multiSession)
                .build(callbackS);
    }

    // Content types: DASH, SmoothStreaming, HLS, other
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The type comes from the URI and the override extension; a path ending in .m3u8 maps to
        // HLS and one ending in .mpd to DASH.
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.CONTENT_TYPE_DASH: {
                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(dataSourceFactory);
                // The filtering parser keeps only the streams whose keys the download tracker
                // returns for this URI.
                dashFactory.setManifestParser(new FilteringManifestParser<>(new DashManifestParser(), getStreamKeys(uri)));
                return withDrm(dashFactory).createMediaSource(MediaItem.fromUri(uri));
            }
            case C.CONTENT_TYPE_SS: {
                SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(dataSourceFactory);
                ssFactory.setManifestParser(new FilteringManifestParser<>(new SsManifestParser(), getStreamKeys(uri)));
                return withDrm(ssFactory).createMediaSource(MediaItem.fromUri(uri));
            }
            case C.CONTENT_TYPE_HLS: {
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                hlsFactory.setPlaylistParserFactory(new FilteringHlsPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(), getStreamKeys(uri)));
                return withDrm(hlsFactory).createMediaSource(MediaItem.fromUri(uri));
            }
            case C.CONTENT_TYPE_OTHER:
                // Any URI not recognized as an adaptive manifest is played as a single progressive
                // file.
                return withDrm(new ProgressiveMediaSource.Factory(dataSourceFactory)).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // The exception leaves preparePlayer and reaches its caller, which for a list pick
                // is caught and logged.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Hands the DRM session manager built in preparePlayer, if any, to the media source factory.
     */
    private <F extends MediaSource.Factory> F withDrm(F factory) {
        if (drmManager != null) {
            // The provider returns the same manager for every media item of the factory.
            factory.setDrmSessionManagerProvider(mediaItem -> drmManager);
        }
        return factory;
    }

    /**
     * -1 makes the next setMediaSource reset the playback position.
     */
    private void resetWindowIndex() {
        currentWindow = -1;
    }

    /**
     * Stream keys for this URI from the download tracker, used by the filtering manifest parsers.
     */
    private List<StreamKey> getStreamKeys(Uri uri) {
        return PlayerCacheManager.getInstance(this).getDownloadTracker().getStreamKeys(uri);
    }


    /**
     * Loads up to 25 channels of categoryFilter off the main thread into filteredChannels, then
     * shows them. While categoryFilter is "-1" nothing is queried, and the previous
     * filteredChannels are shown again.
     */
    @SuppressLint("StaticFieldLeak")
    class ChannelLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on CHANNEL_LOAD_EXECUTOR. Its result is the marker string fetchChannelData returns,
         * "" for the skipped category or "error".
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                // No query for category "-1"
                if (categoryFilter.equals("-1")) {
                    return "";
                }
                return fetchChannelData();
            } catch (Exception e) {
                // Any exception thrown outside fetchChannelData's own catch also becomes "error",
                // which onPostExecute shows as the no-channel message.
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // filteredChannels is null until a load has succeeded. In that case only the
                // spinner is hidden, and the list stays hidden from onPreExecute. A failed load
                // shows the no-channel message.
                if ("error".equals(result)) {
                    showChannelList(null);
                } else if (filteredChannels != null){
                    showChannelList(filteredChannels);
                }

                    // The spinner is hidden for every result, including the skipped "-1" load.
                    hideChannelLoading();

            } catch (Exception e) {
            }
        }

        /**
         * Runs on the main thread before the query, hiding both the list and the no-channel
         * message so neither shows a stale state while the spinner is up.
         */
        @Override
        protected void onPreExecute(){
                super.onPreExecute();
                showChannelLoading();
                if (llNoLeftChannelFound!= null) {
                    llNoLeftChannelFound.setVisibility(View.GONE);
                }
                if (listChannelsLeftSidePlayer!= null) {
                    listChannelsLeftSidePlayer.setVisibility(View.GONE);
                }
        }

    }

    /**
     * Called from showCategoryList(true) and onCategorySelected; each call creates a new task, as
     * an AsyncTask can only run once.
     */
    public void loadChannels(){
        ChannelLoadTask channelLoadTask = new ChannelLoadTask();

        // A single-thread executor lets this load run beside EpgLoadTask, which uses execute() and
        // thus the serial executor, while channel loads run one at a time in order.
        channelLoadTask.executeOnExecutor(CHANNEL_LOAD_EXECUTOR,"all_channels_with_cat");
    }
   /**
    * Shows the spinner in the channel panel while a ChannelLoadTask runs.
    */
   private void showChannelLoading() {
        if (ll_pb_left_channel_list!= null) {
            ll_pb_left_channel_list.setVisibility(View.VISIBLE);
        }
    }
    private void hideChannelLoading() {
        if (ll_pb_left_channel_list!= null) {
            ll_pb_left_channel_list.setVisibility(View.GONE);
        }
    }
    /**
     * Runs on a background thread and returns "error" when loading fails. A failure is logged and
     * leaves channelModels with the channels built so far.
     */
    public String fetchChannelData(){
        try {
            // Reads on the loader thread, while the UI may still hold the previous
            // filteredChannels.
            liveDataList = channelDatabase.getStreams(categoryFilter);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
             sdf.setTimeZone(TimeZone.getTimeZone(TimeZoneUtils.getTimeZoneId()));
            // Current time plus the offset from EpgCalculator, in milliseconds, passed as a
            // decimal string to getEpgAtTime with a null channel.
            long currentTimeMillis = LocalDateTime.now().toDateTime().getMillis() +  EpgCalculator.getTimeOffset(context);
            String currentDateTime = String.valueOf(currentTimeMillis);
            sdf.format(currentTimeMillis);

            ArrayList<EpgEntry> epgDetailsList;

            epgDetailsList = channelDatabase.getEpgAtTime(null,currentDateTime);

            // A fresh list each run, so a list already handed to an adapter is not changed by this
            // thread.
            channelModels = new ArrayList<>();

    // j counts channels built. With 40 streams, j reaches 26 at i = 25 and the loop stops after 25
    // channels.
    int j = 0;
            for (int i = 0; i < liveDataList.size(); i++) {
                // At most 25 channels are built
                if (++j > 25) {
                    break;
                }
                LiveStreamDBModel epgD = new LiveStreamDBModel();
                // setStreamId receives getNum and setNum receives getStreamId; the rest of the
                // class reads getNum for the URL and getStreamId for the title.
                epgD.setStreamId(liveDataList.get(i).getNum());
                epgD.setName(liveDataList.get(i).getName());
                epgD.setStreamType(liveDataList.get(i).getStreamType());
                epgD.setNum(liveDataList.get(i).getStreamId());
                epgD.setStreamIcon(liveDataList.get(i).getStreamIcon());
                epgD.setEpgChannelId(liveDataList.get(i).getEpgChannelId());
                // The category id goes into setAdded, and the list pick reads it back with
                // getAdded.
                epgD.setAdded(liveDataList.get(i).getCategoryId());
                epgD.setCustomSid(liveDataList.get(i).getCustomSid());
                epgD.setTvArchive(liveDataList.get(i).getTvArchive());
                epgD.setDirectSource(liveDataList.get(i).getDirectSource());
                epgD.setTvArchiveDuration(liveDataList.get(i).getTvArchiveDuration());

                // Inner loop to check epg id and set details first
                for (int j1 = 0; j1 < epgDetailsList.size(); j1++) {
                    // A channel with a null EPG id gets no guide data. The first matching entry
                    // wins, thanks to the break.
                    if (liveDataList.get(i).getEpgChannelId() != null && liveDataList.get(i).getEpgChannelId().equals(epgDetailsList.get(j1).getChannelId())) {
                        Long startMillis = Long.parseLong(epgDetailsList.get(j1).getStart());
                        Long endMillis = Long.parseLong(epgDetailsList.get(j1).getStop());

                        // Progress is inverted unless it is 0: a getProgress of 30 is stored as
                        // 70.
                        int progress = EpgCalculator.getProgress(startMillis, endMillis, context);
                        if (progress != 0) {
                            progress = 100 - progress;
                        }
                        // The current programme title is stored through setCategoryId and the
                        // inverted progress through setPosition.
                        epgD.setCategoryId(epgDetailsList.get(j1).getTitle());
                        epgD.setPosition(progress);
                        break;
                    }
                }

                // Added whether or not a guide entry matched.
                channelModels.add(epgD);
            }
            // Assigned after the loop, so an empty stream list shows no channels.
            filteredChannels = channelModels;

        } catch (Exception e){
            Log.e("TAG",e.toString());
            return "error";
        }
        return "all_channels_with_cat";
    }
    /**
     * Scrolls the category sidebar so row is on screen; nothing happens when the view is not
     * bound.
     */
    public void scrollToCategory(int  row,String catId,String catName){
        if (recycler_view_left_sidebar!=null){
            recycler_view_left_sidebar.scrollToPosition(row);
        }
    }
    /**
     * Highlights a view on focus by giving it the checkbox selector background, for anchors tagged
     * "1", "bt_player_back" or "channel_back_bt".
     */
    private class FocusHighlightListener implements View.OnFocusChangeListener {
        private final View anchorView;

        public FocusHighlightListener(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus does nothing, so a highlight set once stays on the view.
            if (hasFocus) {
                Log.e("id is",""+anchorView.getTag());
                if (anchorView != null && anchorView.getTag() != null && anchorView.getTag().equals("1") || (anchorView != null && anchorView.getTag().equals("bt_player_back") )|| (anchorView != null && anchorView.getTag().equals("channel_back_bt"))  ) {
                    v.setBackground(getResources().getDrawable(R.drawable.selector_checkbox));
                }
            }
        }
    }
    public int getCurrentIndex() {
        return currentIndex ;
    }


    /**
     * Returns the first match among the ids that play (getNum, as the lists fill it). An id not
     * in the list gives 0, so playback falls back to the first channel.
     */
    public int indexOfStreamId(ArrayList<LiveStreamDBModel> streams, int streamId) {
        // Starts at 0, so an empty list or a missing id both give index 0.
        int index = 0;
        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i).getNum().intValue() == streamId) {
                index = i;
                break;
            }
        }
        return index;
    }


    public void hideNoChannelMessage(){
        if (llNoLeftChannelFound != null){
            llNoLeftChannelFound.setVisibility(View.GONE);
        }
    }

    public void showNoChannelMessage(){
        if (llNoLeftChannelFound != null){
            llNoLeftChannelFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty list gets a new ChannelAdapter and focus; null or empty shows the no-channel
     * message and hides the list. The adapter built here is the one whose getDisplayedChannels the
     * item click handler reads.
     */
    @SuppressLint("NewApi")
    public void showChannelList(ArrayList<LiveStreamDBModel> channelList){
        try {
            if (channelList != null && channelList.size() > 0) {

                if (listChannelsLeftSidePlayer!= null) {
                    listChannelsLeftSidePlayer.setVisibility(View.VISIBLE);
                }

                if (listChannelsLeftSidePlayer!= null) {
                    channelAdapter  = new ChannelAdapter(this,channelList);
                    listChannelsLeftSidePlayer.setAdapter(channelAdapter);
                    listChannelsLeftSidePlayer.requestFocus();
                    listChannelsLeftSidePlayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("TAG3","listener");
                        }
                    });
                }

            } else {
                if (llNoLeftChannelFound!= null) {
                    llNoLeftChannelFound.setVisibility(View.VISIBLE);
                }
                if (listChannelsLeftSidePlayer!= null) {
                    listChannelsLeftSidePlayer.setVisibility(View.GONE);
                }

            }
        }catch (Exception e){

        }
    }

    public void setCurrentIndex(int i){
        currentIndex = i;
    }


    /**
     * Runs after onStop has usually released the player, so releasePlayer then only calls
     * releaseDrm. Exceptions during teardown are swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (playerView != null) {
                playerView.onPause();
            }
            isDestroyed = true;
            releasePlayer();
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause(){
        super.onPause();

        try {
            // playerView.onPause() runs here only when SDK_INT is at most 23, and in onStop only
            // when it is above 23, so exactly one of the two calls it. Both release the player.
            if (Util.SDK_INT <= 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
            }
            // From here on, retryPlayback and the error handler do nothing until onResume.
            isDestroyed = true;
            releasePlayer();
        } catch (Exception e) {
        }
    }

    /**
     * isDestroyed is cleared before startPlayback, so new retries and delayed switches can run
     * again. With a null or empty streamList only the no-stream status is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isDestroyed = false;
        if (streamList != null && streamList.size() != 0) {
            startPlayback(streamList, streamId);
        } else {
            showNoStreamMessage();
        }
    }

    /**
     * A selectedIndex of -1 counts as unset and is replaced by the position of streamIdd, so the
     * first launch opens the channel named in the intent. Any other value is kept, so a resume
     * after pause reopens the last channel. An index at or beyond the list size starts nothing.
     */
    @SuppressLint("SetTextI18n")
    private void startPlayback(ArrayList<LiveStreamDBModel> arrStreams, int streamIdd) {
        if (arrStreams != null && arrStreams.size()>0 && selectedIndex < arrStreams.size()) {
            if (selectedIndex == -1) {

                selectedIndex = indexOfStreamId(arrStreams, streamIdd);
            }

            // nameNi is the title number, or empty when the channel has no stream id.
            String nameNi = arrStreams.get(selectedIndex).getStreamId()!= null?arrStreams.get(selectedIndex).getStreamId().toString():"";
            String streamName = arrStreams.get(selectedIndex).getName();
            int nameNumber = arrStreams.get(selectedIndex).getNum();
            String streamEpgId = arrStreams.get(selectedIndex).getEpgChannelId()!= null? arrStreams.get(selectedIndex).getEpgChannelId() : "";
            String streamLogo = arrStreams.get(selectedIndex).getStreamIcon();

            // Without a logo URL the placeholder is shown; otherwise Picasso loads it with the
            // placeholder while loading.
            if (streamLogo.equals("") || streamLogo.isEmpty()) {
                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
            } else {
                RequestCreator imagbb = Picasso.with(context).load(streamLogo);
                imagbb.placeholder(R.drawable.logo_placeholder_white);
                imagbb.into(channelLogo);
            }


            // Keeps currentIndex in step, so next and previous move from this channel.
            setCurrentIndex(selectedIndex);
            if (currentVideoEditor != null) {
                currentVideoEditor.putString("currentlyPlayingVideo", String.valueOf(arrStreams.get(selectedIndex).getNum()));
                currentVideoEditor.apply();
            }

            if (positionEditor != null) {
                positionEditor.putInt("currentlyPlayingVideoPosition", selectedIndex);
                positionEditor.apply();
            }

            showTitle(nameNi + " - " + streamName);
            // For getNum 42 the URL is streamUrlPrefix followed by "42", a dot and
            // streamExtension.
            videoUri = Uri.parse(streamUrlPrefix + nameNumber + "." + streamExtension);
            Log.e("TAG", "firstTime  " + videoUri.getLastPathSegment());
            // With no EPG id, buildEpgMap skips the query and onPostExecute leaves the overlay
            // texts as they were.
            epgTask = new EpgLoadTask(streamEpgId); // Make a new instance of AsyncTask.
            epgTask.execute();
            // onPause or onStop released the player, so preparePlayer builds a new one here.
            preparePlayer();
            retryCount = 0;
        }
    }

    // Initialize views
    private void initViews() {
        new Handler();

        // Slide animations for opening and closing the side panel, used by showCategoryList and
        // onBackPressed.
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.player_live_left_side_in);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.player_live_left_side_out);
        AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation);

        // The pattern comes from preferences, defaulting to AppConstants.timeFormat, and is fixed
        // for the life of the activity.
        timeFormatPrefs = getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        timeFormat = new SimpleDateFormat(timeFormatPrefs.getString("timeFormat", AppConstants.timeFormat), Locale.US);
        epgLayout = this.findViewById(R.id.rl_epg_layout);

        // playerView must be set before initpalyer, which applies the saved resize mode to it.
        playerView = this.findViewById(R.id.player_view);

        controlsRoot = findViewById(R.id.controls_root);
        currentProgramText = findViewById(R.id.tv_current_program);
        headerLayout = findViewById(R.id.testinglayout);
        currentTimeText = findViewById(R.id.tv_current_time);
        nextProgramText = findViewById(R.id.tv_next_program);
        nextProgramTimeText = findViewById(R.id.tv_next_program_time);
        // Hidden until onVisibilityChange mirrors the controller's visibility onto it.
        controlsRoot.setVisibility(View.GONE);
        // Every show or hide of the player controller calls onVisibilityChange on this activity.
        playerView.setControllerVisibilityListener(this);
        // Must follow the view lookups above, because it uses playerView and backClickLayout.
        initpalyer();
    }

    /**
     * Applies the saved aspect ratio, opens the preference files, clears saved track choices,
     * reads the intent extras, builds the stream URL prefix and wires the click listeners.
     */
    private void initpalyer(){
        loginPrefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // The saved index is used as stored; cycleAspectRatio only ever saves values from 0 to 4.
        aspectRatioMode = loginPrefs.getInt("aspect_ratio", aspectRatioMode);
        playerView.setResizeMode(aspectRatioModes[aspectRatioMode]);
        aspectHandler = new Handler();
        getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        openedVideoPrefs = context.getSharedPreferences("openedVideo", Context.MODE_PRIVATE);

        getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
        currentVideoPrefs = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        currentVideoEditor = currentVideoPrefs.edit();

        positionPrefs = getSharedPreferences("currentlyPlayingVideoPosition", Context.MODE_PRIVATE);
        positionEditor = positionPrefs.edit();

        new Handler(Looper.getMainLooper());

        // Each start clears the saved audio, video and subtitle choices, so no earlier channel's
        // selection carries over; next and previous clear them again.
        subtitleTrackPrefs = getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);

        audioTrackEditor = audioTrackPrefs.edit();
        videoTrackEditor = videoTrackPrefs.edit();
        subtitleTrackEditor = subtitleTrackPrefs.edit();


        audioTrackEditor.clear();
        audioTrackEditor.apply();

        videoTrackEditor.clear();
        videoTrackEditor.apply();

        subtitleTrackEditor.clear();
        subtitleTrackEditor.apply();

        // The allowed format becomes the extension of every stream URL.
        streamExtension = AccountPrefs.getAllowedFormat(this);
        categoryId = getIntent().getStringExtra("OPENED_CAT_ID");
        Intent intent = getIntent();

        intent.getAction();

        // Defaults to 0 when the extra is missing, and startPlayback then falls back to the first
        // channel unless one has that number.
        streamId = intent.getIntExtra("streamId", 0);
        intent.getStringExtra("MovieName");
        intent.getStringExtra("stream_type");
        intent.getStringExtra("ContainerExtension");
        intent.getStringExtra("ImageUrl");


        // Both fields take "catid", replacing the OPENED_CAT_ID value read above.
        categoryFilter = categoryId = intent.getStringExtra("catid");

        // The base is the account URL, "live/", the username, the password and a trailing slash,
        // all from AccountPrefs.
        liveBaseUrl = AccountPrefs.getUrl(this) + "live/" + AccountPrefs.getUsername(this) + "/" + AccountPrefs.getPassword(this) + "/";


        streamUrlPrefix = AppHelper.encodeSpaces(liveBaseUrl);

        // Main-looper handler, as the activity is created on the main thread; delayed switches and
        // retries post here.
        handler = new Handler();
        progressBar = findViewById(R.id.progressBar);
        channelLogo = findViewById(R.id.iv_channel_logo);
        findViewById(R.id.tv_noStream);
        findViewById(R.id.tv_no_record_found);
        loadingBar = findViewById(R.id.app_video_loading);
        findViewById(R.id.rl_video_box);
        statusLayout = findViewById(R.id.app_video_status);
        statusText = findViewById(R.id.app_video_status_text);
        findViewById(R.id.exo_nextt).setOnClickListener(this);
        findViewById(R.id.exo_prevv).setOnClickListener(this);

        findViewById(R.id.app_video_box).setOnClickListener(this);
        backClickLayout.setOnClickListener(this);
        prevButton = findViewById(R.id.exo_prevv);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }

        nextButton = findViewById(R.id.exo_nextt);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        aspectRatioButton =findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton!=null){
            aspectRatioButton.setOnClickListener(this);
        }

        subtitleButton =findViewById(R.id.exo_subtitlee);
        if (subtitleButton!=null){
            subtitleButton.setOnClickListener(this);
        }

        listButton = findViewById(R.id.exo_list);
        if (listButton != null){
            listButton.setOnClickListener(this);
        }

        if (iv_back_episodes!=null){
            iv_back_episodes.setOnClickListener(this);
        }

        // Puts initial D-pad focus on the next button.
        nextButton.requestFocus();
    }

    /**
     * Copies the player's current media item index into currentWindow, which preparePlayer reads;
     * does nothing once the player is released.
     */
    private void saveResumeState() {
        if (player != null) {

            player.getPlayWhenReady();
            currentWindow = player.getCurrentMediaItemIndex();
            Math.max(0L, player.getContentPosition());

        }
    }

    /**
     * A null or empty URL shows the placeholder on API 21 and above; otherwise Picasso loads the
     * logo resized to 80 by 55 with the placeholder as error image. Any exception falls back to
     * the placeholder.
     */
    public void loadChannelLogo(String logoUrl) {
        int sdk = Build.VERSION.SDK_INT;

        try {
            if (logoUrl == null || logoUrl.equals("")) {
                if (sdk >= Build.VERSION_CODES.LOLLIPOP && channelLogo != null) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
                }
            } else {
                if (channelLogo != null) {
                    RequestCreator imagbb = Picasso.with(context).load(logoUrl);
                    imagbb.resize(80, 55);
                    imagbb.error(R.drawable.logo_placeholder_white);
                    imagbb.into(channelLogo);
                }
            }
        } catch (Exception e) {
            if (sdk >= Build.VERSION_CODES.LOLLIPOP && channelLogo != null) {
                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white, null));
            }
        }
    }

    /**
     * Mirrors the controller's visibility onto the title row, back button and both headers, and
     * re-shows the controller icon hidden by D-pad zapping.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        controlsRoot.setVisibility(visibility);
        backClickLayout.setVisibility(visibility);
        ll_player_header.setVisibility(visibility);
        headerLayout.setVisibility(visibility);
        if (findViewById(R.id.ll_controller_icon).getVisibility() == View.GONE)
            findViewById(R.id.ll_controller_icon).setVisibility(View.VISIBLE);



        // 8 equals View.GONE. Hiding the controller clears AppConstants.cacheEnabled, which
        // onKeyDown checks before letting up and down zap channels.
        if (visibility == 8) {
            AppConstants.cacheEnabled = false;
        }

        Log.e("hlo",visibility +  " visibilityChange");
    }

    /**
     * Replaces all children of controlsRoot with one new TextView, so repeated calls never stack
     * titles.
     */
    private void showTitle(String title) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(20.0f);
        titleView.setSingleLine();
        titleView.setPadding(18, 8, 8, 8);
        titleView.setTextColor(Color.WHITE);
        controlsRoot.removeAllViews();
        controlsRoot.addView(titleView);
    }

    /**
     * true hides the header and controller, slides the panel in, builds a new
     * LiveCategoriesAdapter and starts a channel load; false only sets the focus listener on the
     * back view.
     */
    public void showCategoryList (boolean flag) {
        LinearLayout linearLayout = iv_back_episodes;
        linearLayout.setOnFocusChangeListener(new ExoPlayerLiveActivity.FocusHighlightListener(linearLayout));

        if (flag) {
           Log.e("TAG1","hide");
            if (ll_player_header.getVisibility() == View.VISIBLE){
                Log.e("TAG1","ifhide");
                ll_player_header.startAnimation(fadeInAnimation);
                ll_player_header.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                playerView.hideController();
            }
        }



        if (flag) {
            rl_episodes_box.startAnimation(slideInAnimation);
            rl_episodes_box.setVisibility(View.VISIBLE);
            ll_pb_left_categories.setVisibility(View.VISIBLE);
            // The old adapter is detached before the new one is built.
            if (categoryAdapter!=null && recycler_view_left_sidebar != null){
                recycler_view_left_sidebar.setAdapter(null);
            }
            // For "-1", "0" and "-6" the highlighted category follows the filter; any other filter
            // keeps the category of the last picked channel.
            if (categoryFilter != null && categoryFilter.equals("-1")){
                currentCategoryId = categoryFilter;
            }else if (categoryFilter != null && categoryFilter.equals("0")){
                currentCategoryId = categoryFilter;
            }else if (categoryFilter != null && categoryFilter.equals("-6")){
                currentCategoryId = categoryFilter;
            }
            categoryAdapter = new LiveCategoriesAdapter(context,currentCategoryId);
            recycler_view_left_sidebar.setVisibility(View.VISIBLE);
            // The load runs on the executor, so the category adapter is attached while channels
            // are still loading.
            loadChannels();
            recycler_view_left_sidebar.setAdapter(categoryAdapter);
            recycler_view_left_sidebar.requestFocus();
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
            recycler_view_left_sidebar.setLayoutManager(linearLayoutManager2);
        }
    }

    /**
     * Only center and enter are intercepted here; every other key goes to the normal dispatch and
     * onKeyDown/onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        event.getAction();
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return super.dispatchKeyEvent(event);
        }
        // With header and panel hidden, the press sets cacheEnabled, shows the controls and is
        // consumed, so no view also receives it.
        if (ll_player_header.getVisibility() == View.GONE && rl_episodes_box.getVisibility() == View.GONE) {
            AppConstants.cacheEnabled = true;
            Log.e("hlo21", "up");
            scheduleControlsHide(10000);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Down clicks the previous button and up clicks the next button, but only while the panel is
     * hidden and cacheEnabled is false, meaning the controls were not opened by enter or right.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        keyEvent.getRepeatCount();
        keyEvent.getAction();

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (autoPlay){
                if (rl_episodes_box.getVisibility() == View.GONE && !AppConstants.cacheEnabled){
                    scheduleControlsHide(10000);
                    // Hidden while zapping; onVisibilityChange makes it visible again on the next
                    // controller change.
                    findViewById(R.id.ll_controller_icon).setVisibility(View.GONE);
                    findViewById(R.id.exo_prevv).performClick();
                    return true;
                }

            }
            return super.onKeyDown(keyCode, keyEvent);
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (autoPlay){
                if (rl_episodes_box.getVisibility() == View.GONE && !AppConstants.cacheEnabled){
                    scheduleControlsHide(10000);
                    findViewById(R.id.ll_controller_icon).setVisibility(View.GONE);
                    findViewById(R.id.exo_nextt).performClick();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, keyEvent);

        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    /**
     * Left and right act on key release and are always consumed. Left opens the panel or restores
     * lost focus; right shows the controls.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        keyEvent.getRepeatCount();

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Opens the side panel only from plain playback, with header and panel both hidden.
            if (ll_player_header.getVisibility() == View.GONE && rl_episodes_box.getVisibility() == View.GONE){
                showCategoryList(true);
            }else {
                // When nothing has focus, focus goes back to the next button so the D-pad keeps
                // working.
                if (getCurrentFocus() == null){
                    Log.e("tag12","pressleft");
                    nextButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (ll_player_header.getVisibility() == View.GONE && rl_episodes_box.getVisibility() ==View.GONE){
                Log.e("hlo","right");
                AppConstants.cacheEnabled = true;
                scheduleControlsHide(10000);
            }
            return true;
        }

        Log.e("start3",keyCode+"");

        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * Track parameters and window index are read before release, since the player cannot be asked
     * once released. Nulling the fields makes preparePlayer build a new player.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            saveResumeState();

            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
        // Runs even without a player, so a DRM instance left from a failed build is still
        // released.
        releaseDrm();
    }
    private void releaseDrm() {
        if (drmSessionManager != null) {
            drmSessionManager.release();
            drmSessionManager = null;
        }
    }
    /**
     * Keeps the selector's parameters so the next player built in preparePlayer starts with them.
     */
    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Shows the header and controller through showControls.
     */
    public void scheduleControlsHide(int time) {
        showControls();
    }


    /**
     * Dispatches on the clicked view's id; every branch logs and swallows its own exceptions.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case (R.id.btn_aspect_ratio): {
                try {
                    cycleAspectRatio();
                } catch (Exception exection) {
                    Log.e("NSTIJPLAYER", "exection " + exection);
                }
                break;
            }
            case (R.id.exo_list): {
                try {
                    showCategoryList(true);
                } catch (Exception exection) {
                    Log.e("NSTIJPLAYER", "exection " + exection);
                }
                break;
            }
            // playNextChannel moves currentIndex first, and the block then reads that index. With
            // 3 channels and index 2, the next index is 0.
            case (R.id.exo_nextt): {
                try {
                    controlsRoot.setVisibility(View.VISIBLE);
                    nextButton.requestFocus();
                    // Drops a pending delayed switch and any pending retry, so rapid presses
                    // within 200 ms start only the last channel.
                    handler.removeCallbacksAndMessages(null);
                    playNextChannel();
                    int index= getCurrentIndex();
                    // Needs more than one channel; with a single channel the index stays 0 and
                    // nothing restarts.
                    if (streamList !=null && streamList.size() >1 && index <= streamList.size() - 1 && index > -1) {
                        String nameNi;
                        String nameNumber ;
                        String streamLogo;
                        String streamEpgId;

                        nameNi = streamList.get(index).getName();
                        // The title number is getStreamId, shown before the name.
                        nameNumber = streamList.get(index).getStreamId()!= null?Integer.toString(streamList.get(index).getStreamId()):"";
                        streamLogo = streamList.get(index).getStreamIcon();
                        streamEpgId =  streamList.get(index).getEpgChannelId()!= null? streamList.get(index).getEpgChannelId() : "";

                        if (streamLogo.equals("") || streamLogo.isEmpty()) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        } else {
                            RequestCreator imagbb = Picasso.with(context).load(streamLogo);
                            imagbb.placeholder(R.drawable.logo_placeholder_white);
                            imagbb.resize(80, 55);
                            imagbb.into(channelLogo);
                        }



                            showTitle(nameNumber + " - " + nameNi);
                            selectedIndex = index;

                            // Track choices saved for the previous channel are cleared on each
                            // switch.
                            audioTrackEditor.clear();
                            audioTrackEditor.apply();
                            videoTrackEditor.clear();
                            videoTrackEditor.apply();
                            subtitleTrackEditor.clear();
                            subtitleTrackEditor.apply();

                            // The player restarts after 200 ms. Logo, title and saved position
                            // change at once, so the screen updates while the old stream still
                            // plays.
                            if(autoPlay){
                                int finalIndex = index;
                            String finalChannelEpgId = streamEpgId;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // A switch posted before onPause or onStop is skipped, so no
                                    // player is built while the activity is in the background.
                                    if (isDestroyed) return;
                                    releasePlayer();
                                    // The switch also stores the channel's getNum under
                                    // "openedVideoID".
                                    SharedPreferences.Editor editor = openedVideoPrefs.edit();
                                    editor.putInt("openedVideoID", streamList.get(finalIndex).getNum());

                                    videoUri = Uri.parse(streamUrlPrefix + streamList.get(finalIndex).getNum() + "." + streamExtension);
                                    editor.apply();

                                    retryCount = 0;
                                    isRetrying = false;
                                    epgTask = new EpgLoadTask(finalChannelEpgId); // Make a new instance of AsyncTask.
                                    epgTask.execute();
                                    preparePlayer();
                                }
                            }, 200L);
                            }


                        // Saved right away, before the delayed switch runs.
                        if (currentVideoEditor != null) {
                            currentVideoEditor.putString("currentlyPlayingVideo", String.valueOf(streamList.get(index).getNum()));
                            currentVideoEditor.apply();
                        }

                        if (positionEditor != null) {
                            positionEditor.putInt("currentlyPlayingVideoPosition", index);
                            positionEditor.apply();
                        }

                    }
                } catch (Exception exection) {
                    Log.e("NSTIJPLAYER", "exection " + exection);
                }
                break;
            }
            // Same steps as next, stepping backwards, without the autoPlay check and without
            // making controlsRoot visible. From index 0 of 3 channels it goes to 2.
            case (R.id.exo_prevv): {
                try {
                    prevButton.requestFocus();
                    handler.removeCallbacksAndMessages(null);
                    // Wraps from the first channel to the last before the index is read back.
                    playPreviousChannel();
                    int index=getCurrentIndex();
                    // The same guard as next: more than one channel and an index in range.
                    if(streamList !=null && streamList.size() >1 && index <= streamList.size() - 1 && index > -1) {

                        String nameNi;
                        String nameNumber ;
                        String streamLogo;
                        String streamEpgId;

                        nameNi = streamList.get(index).getName();
                        nameNumber = streamList.get(index).getStreamId()!= null?Integer.toString(streamList.get(index).getStreamId()):"";
                        streamLogo = streamList.get(index).getStreamIcon();
                        streamEpgId = streamList.get(index).getEpgChannelId()!= null? streamList.get(index).getEpgChannelId() : "";

                        if (streamLogo.equals("") || streamLogo.isEmpty()) {
                            channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_placeholder_white));
                        } else {
                            RequestCreator imagbb = Picasso.with(context).load(streamLogo);
                            imagbb.placeholder(R.drawable.logo_placeholder_white);
                            imagbb.resize(80, 55);
                            imagbb.into(channelLogo);
                        }



                        showTitle(nameNumber + " - " + nameNi);
                        selectedIndex = index;

                        audioTrackEditor.clear();
                        audioTrackEditor.apply();
                        videoTrackEditor.clear();
                        videoTrackEditor.apply();
                        subtitleTrackEditor.clear();
                        subtitleTrackEditor.apply();

                        {
                            int finalIndex = index;
                            String finalChannelEpgId = streamEpgId;
                            // Delayed by 200 ms like next, with the same isDestroyed check and
                            // retry reset.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (isDestroyed) return;
                                    releasePlayer();
                                    SharedPreferences.Editor editor = openedVideoPrefs.edit();
                                    editor.putInt("openedVideoID", streamList.get(finalIndex).getNum());

                                    videoUri = Uri.parse(streamUrlPrefix + streamList.get(finalIndex).getNum() + "." + streamExtension);
                                    editor.apply();
                                    retryCount = 0;
                                    isRetrying = false;
                                    epgTask = new EpgLoadTask(finalChannelEpgId); // Make a new instance of AsyncTask.
                                    epgTask.execute();

                                    preparePlayer();
                                }
                            }, 200L);
                        }


                        if (currentVideoEditor != null) {
                            currentVideoEditor.putString("currentlyPlayingVideo", String.valueOf(streamList.get(index).getNum()));
                            currentVideoEditor.apply();
                        }

                        if (positionEditor != null) {
                            positionEditor.putInt("currentlyPlayingVideoPosition", index);
                            positionEditor.apply();
                        }
                    }
                } catch (Exception exection) {
                    Log.e("NSTIJPLAYERskyACTIVTY", "exection " + exection);
                }
                break;
            }
            case (R.id.exo_subtitlee): {
                try {
                    showSubtitlePopup(context);
                } catch (Exception exection) {
                    Log.e("NSTIJPLAYER", "exection " + exection);
                }
                break;
            }
            // Both back views go through onBackPressed, which closes the panel first or else
            // leaves the activity.
            case (R.id.ll_back_click):
            case (R.id.iv_back_episodes):
                onBackPressed();
                break;
            default:
                break;
        }

    }
    /**
     * Builds a full-screen popup whose audio, video and subtitle rows are tagged with their
     * renderer index, so showTrackSelectionDialog knows which renderer to open.
     */
    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.subtitle_popup_layout, null);
        subtitlePopup = new PopupWindow(context);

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

        // Before tracks are known there is no mapped info, and the method returns before showing
        // the popup.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null)
        {
            return;
        }

        audioTracksLayout = popupView.findViewById(R.id.audio_tracks);
        videoTracksLayout = popupView.findViewById(R.id.video_tracks);
        subtitleTracksLayout = popupView.findViewById(R.id.subtitle_tracks);
        closeButton = popupView.findViewById(R.id.ll_close);

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {

            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            // Renderers with no track groups leave their row untagged, and clicking that row then
            // does nothing.
            if (trackGroups.length != 0) {
                RelativeLayout rl;

                // Renderer types: 1 audio, 2 video, 3 text
                int tType = player.getRendererType(i);
                // Types other than the three listed are skipped by continue.
                switch (tType) {

                    case 1:
                        rl = audioTracksLayout;
                        break;
                    case 2:
                        rl = videoTracksLayout;
                        break;
                    case 3:
                        rl = subtitleTracksLayout;
                        break;
                    default:
                        continue;
                }
                // If two renderers share a type, the later one's index overwrites the earlier tag.
                rl.setTag(i);
            }

        }

        // All three rows open the same dialog, told apart by the tag and by the row's id.
        videoTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackSelectionDialog(view);
            }
        });
        audioTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackSelectionDialog(view);
            }
        });
        subtitleTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackSelectionDialog(view);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSubtitlePopup();
                hideSystemUi();
            }
        });

        // Shown over the player at the center, with focus, so D-pad keys stay inside the popup
        // until it is dismissed.
        subtitlePopup.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called on popup dismiss and on the close button, so full screen comes back after the popup.
     */
    private void hideSystemUi() {
        try {
            if (playerView != null) {
                // Immersive sticky full screen without navigation
                playerView.setSystemUiVisibility(4871);
            }
        } catch (Exception e) {
        }
    }


    private void showToastResource(int resourceId) {
        showToast(getString(resourceId));
    }
    /**
     * Shows a short toast only when context is not null and message is not empty.
     */
    public static void showMessage(Context context, String message) {
        if(context!=null && message!="" && !message.isEmpty())
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }



    /**
     * Wraps from the last channel to 0; any other index moves up by one. With 5 channels, 4 goes
     * to 0 and 2 goes to 3.
     */
    private void playNextChannel() {
        int index = getCurrentIndex();
        if (index == this.streamList.size() -1) {
            index = 0;
        } else {
          index = index + 1 ;
        }
        setCurrentIndex(index);
    }

    /**
     * From 0 the index first becomes the list size, then drops by one: with 5 channels, 0 goes to
     * 4 and 3 goes to 2.
     */
    private void playPreviousChannel() {

        int index = getCurrentIndex();
        if (index == 0) {
            index = this.streamList.size();
        }
        index = index - 1 ;
        setCurrentIndex(index);
    }

    /**
     * Loads now/next guide data for one EPG channel id on AsyncTask's serial executor and writes
     * it into the overlay texts and progress bar.
     */
    @SuppressLint("StaticFieldLeak")
    private class EpgLoadTask extends AsyncTask<String, Void, HashMap<String,ArrayList<String>>> {
        String channelName = "";

        EpgLoadTask(String channel) {
            channelName = channel;
        }

        /**
         * Any exception while building gives an empty map, which onPostExecute treats as no data.
         */
        @Override
        protected HashMap<String,ArrayList<String>> doInBackground(String... urls) {
            try {

               return buildEpgMap(channelName);
            } catch (Exception e){
               return new HashMap<>();
            }


        }

        /**
         * Runs on the main thread. When the now list is missing or empty, none of the texts or the
         * bar change, so the previous channel's values stay on screen.
         */
        @Override
        protected void onPostExecute(HashMap<String,ArrayList<String>> hm) {
            super.onPostExecute(hm);

            try {

                if(hm.get("0")!= null){
                    ArrayList<String> EpgValues = hm.get("0");
                if(EpgValues != null && EpgValues.size()>0) {

                    // buildEpgMap fills key "3" together with the now entries, so when key "0" is
                    // non-empty this list holds one progress value.
                    if (hm.get("3") != null) {

                        if (progressBar != null) {
                            ArrayList<String> Epgprogress = hm.get("3");
                            if (Epgprogress != null && Epgprogress.get(0) != null) {
                                progressBar.setProgress(Integer.parseInt(Epgprogress.get(0)));
                            } else {
                                progressBar.setProgress(0);
                            }
                        }
                    }

                    // Each field has its own try, so a list without next entries still fills the
                    // current ones. Only three items leave get(3) throwing, and the next programme
                    // then shows now_program_found with an empty time.
                    try {
                        if (EpgValues.get(0) != null) {
                            currentProgramText.setText(EpgValues.get(0));
                        } else {
                            currentProgramText.setText(context.getResources().getString(R.string.now_program_found));
                        }
                    } catch (Exception e) {
                        currentProgramText.setText(context.getResources().getString(R.string.now_program_found));
                    }

                    try {
                        if (EpgValues.get(1) != null) {
                            currentTimeText.setText(EpgValues.get(1));

                        } else {

                            currentTimeText.setText("");
                        }
                    } catch (Exception e) {
                        currentTimeText.setText("");
                    }

                    try {
                        if (EpgValues.get(3) != null) {
                            nextProgramText.setText(EpgValues.get(3));

                        } else {
                            nextProgramText.setText(context.getResources().getString(R.string.now_program_found));
                        }
                    } catch (Exception e) {
                        nextProgramText.setText(context.getResources().getString(R.string.now_program_found));
                    }

                    try {
                        if (EpgValues.get(4) != null) {
                            nextProgramTimeText.setText(EpgValues.get(4));

                        } else {

                            nextProgramTimeText.setText("");
                        }
                    } catch (Exception e) {
                        nextProgramTimeText.setText("");
                    }


                }



            }

            }catch (Exception e){

            }

        }

    }


    /**
     * Finds the first entry of the channel that is live now and returns four lists: "0" now/next
     * display values, "1" a schedule of up to four programmes as range, title and description, "2"
     * always empty, "3" the progress. All four keys are always present.
     */
    @SuppressLint("SetTextI18n")
    private HashMap<String, ArrayList<String>> buildEpgMap(String channelName) {
        ArrayList<String> nowprogram = new ArrayList<>();
        ArrayList<String> schedule = new ArrayList<>();
        ArrayList<String> programname = new ArrayList<>();
        ArrayList<String> programduration = new ArrayList<>();


        HashMap<String,ArrayList<String>> epgDetailsMap = new HashMap<>();

        // A null or empty channel skips the query, and every list stays empty.
        if (channelDatabase != null && channelName != null && !channelName.equals("")) {
            if (channelDatabase != null) {
                ArrayList<EpgEntry> cal = channelDatabase.getEpgByChannel(channelName);
                if (cal != null) {
                    for (int i = 0; i < cal.size(); i++) {
                        String startTime = cal.get(i).getStart();
                        String stopTime = cal.get(i).getStop();
                        String title = cal.get(i).getTitle();
                        String description = cal.get(i).getDescription();


                        // Start and stop of each scanned entry are parsed as plain numbers, while
                        // the following entries go through EpgCalculator.parseTime.
                        Long timeStart = Long.parseLong(startTime);
                        Long timeEnd = Long.parseLong(stopTime);

                        // Entries not live now are skipped; the loop ends at the first live one.
                        if (EpgCalculator.isLiveNow(timeStart, timeEnd, context)) {
                            int progress = EpgCalculator.getProgress(timeStart, timeEnd, context);
                            if (progress != 0) {
                                // Inverted as in fetchChannelData: a getProgress of 25 becomes 75,
                                // stored as "75". The now entries, prefixed "now", are added only
                                // when the result is not 0 and the title is not empty.
                                progress = 100 - progress;
                                if (progress != 0 && title != null && !title.equals("")) {
                                    programduration.add(0, String.valueOf(progress));
                                    nowprogram.add(0, "now" + title);
                                    nowprogram.add(1, timeFormat.format(timeStart) + " - " + timeFormat.format(timeEnd));
                                    nowprogram.add(2, description);
                                }
                            }

                            // The schedule gets the live entry whatever its progress or title.
                            schedule.add(0, timeFormat.format(timeStart) + " - " + timeFormat.format(timeEnd));
                            schedule.add(1, title);
                            schedule.add(2, description);
                            // Next program

                            if ((i + 1) < cal.size()) {
                                String startTime2 = cal.get(i + 1).getStart();
                                String stopTime2 = cal.get(i + 1).getStop();
                                String title2 = cal.get(i + 1).getTitle();
                                String description2 = cal.get(i + 1).getDescription();
                                // Times of the next entry go through parseTime, unlike the live
                                // entry.
                                Long timeStart2 = EpgCalculator.parseTime(startTime2, context);
                                Long timeEnd2 = EpgCalculator.parseTime(stopTime2, context);
                                // True exactly when the now entries were added, so nowprogram
                                // already holds three items and adding at index 3 is in range.
                                if (progress != 0 && 100 - progress != 0 && title != null && !title.equals("")) {
                                    nowprogram.add(3, "next" + title2);
                                    nowprogram.add(4, timeFormat.format(timeStart2) + " - " + timeFormat.format(timeEnd2));
                                    nowprogram.add(5, description2);
                                }
                                // The schedule already holds three items here, so indexes 3 to 5
                                // follow them.
                                schedule.add(3, timeFormat.format(timeStart2) + " - " + timeFormat.format(timeEnd2));
                                schedule.add(4, title2);
                                schedule.add(5, description2);

                            }


                            // Entry i + 2 exists only when i + 1 did, so the schedule already
                            // holds six items for indexes 6 to 8.
                            if ((i + 2) < cal.size()) {
                                String startTime3 = cal.get(i + 2).getStart();
                                String stopTime3 = cal.get(i + 2).getStop();
                                String title3 = cal.get(i + 2).getTitle();
                                String description3 = cal.get(i + 2).getDescription();
                                Long timeStart3 = EpgCalculator.parseTime(startTime3, context);
                                Long timeEnd3 = EpgCalculator.parseTime(stopTime3, context);
                                schedule.add(6, timeFormat.format(timeStart3) + " - " + timeFormat.format(timeEnd3));
                                schedule.add(7, title3);
                                schedule.add(8, description3);
                            }

                            if ((i + 3) < cal.size()) {
                                String startTime4 = cal.get(i + 3).getStart();
                                String stopTime4 = cal.get(i + 3).getStop();
                                String title4 = cal.get(i + 3).getTitle();
                                String description4 = cal.get(i + 3).getDescription();
                                Long timeStart4 = EpgCalculator.parseTime(startTime4, context);
                                Long timeEnd4 = EpgCalculator.parseTime(stopTime4, context);

                                // The same holds for entry i + 3, appended at indexes 9 to 11.
                                schedule.add(9, timeFormat.format(timeStart4) + " - " + timeFormat.format(timeEnd4));
                                schedule.add(10, title4);
                                schedule.add(11, description4);
                            }
                            // Only the first live entry is used.
                            break;
                        }
                    }
                }
            }

        }

        // Keys are the strings "0" to "3", which onPostExecute looks up by the same strings.
        epgDetailsMap.put("0",nowprogram);
        epgDetailsMap.put("1",schedule);
        epgDetailsMap.put("2",programname);
        epgDetailsMap.put("3",programduration);



        return epgDetailsMap;
    }

    /**
     * Shows the no-channel text in the status area and hides the watermark when
     * AppConstants.pinEnabled is set.
     */
    public void showNoStreamMessage(){
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.no_channel_found));
        if(AppConstants.pinEnabled)
            findViewById(R.id.watrmrk).setVisibility(View.GONE);
    }

    /**
     * Above API 23 this is where playerView.onPause runs; the player is released here as well as
     * in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (Util.SDK_INT > 23) {
                if (playerView != null) {
                    playerView.onPause();
                }
            }
            isDestroyed = true;
            releasePlayer();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a player only when none exists, then prepares mediaSource on it. Returns without
     * playing when the cleartext check fails or the storage permission must be asked first.
     */
    private void preparePlayer() {
        // A new prepare hides any status or error message left from an earlier attempt.
        if (statusLayout != null)
            statusLayout.setVisibility(View.GONE);



        // Everything up to the media source is built only for a new player; with a live player
        // only the prepare below runs again.
        if (player == null) {
            Intent intent = getIntent();
            Uri[] uris;
            // The array starts from the intent data but its only entry is replaced by videoUri.
            uris = new Uri[]{intent.getData()};
            uris[0] = videoUri;
            // Returns with player still null, so a later call tries again from scratch.
            if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(uris[0]))) {
                showToastResource(R.string.error_cleartext_not_permitted);
                return;
            }

            // When a storage permission request is started, this call returns and the player stays
            // null.
            if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                return;
            }
            DefaultDrmSessionManager drmSessionManagerProvider = null;
            // DRM is set up only when the intent names a scheme by name or by UUID; otherwise
            // drmManager becomes null.
            if (intent.hasExtra(DRM_SCHEME_EXTRA) || intent.hasExtra(DRM_SCHEME_UUID_EXTRA)) {
                String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL_EXTRA);
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES_EXTRA);
                boolean multiSession = intent.getBooleanExtra(DRM_MULTI_SESSION_EXTRA, false);
                int errorStringId = R.string.error_drm_unknown;
                // Below API 18 no DRM is tried and the not-supported message is shown.
                if (Util.SDK_INT < 18) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    try {
                        String drmSchemeExtra =
                                intent.hasExtra(DRM_SCHEME_EXTRA) ? DRM_SCHEME_EXTRA : DRM_SCHEME_UUID_EXTRA;
                        // getDrmUuid takes a known scheme name or a UUID string and gives the
                        // scheme UUID.
                        UUID drmSchemeUuid = Util.getDrmUuid(intent.getStringExtra(drmSchemeExtra));
                        if (drmSchemeUuid != null) {
                            drmSessionManagerProvider =
                                    buildDrmSessionManager(
                                            drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray, multiSession);
                        } else {
                            errorStringId = R.string.error_drm_unsupported_scheme;
                        }
                    } catch (UnsupportedDrmException e) {
                        // Reason 1 maps to the unsupported-scheme message, and any other value
                        // to the unknown-error message.
                        errorStringId =
                                e.reason == 1
                                        ? R.string.error_drm_unsupported_scheme
                                        : R.string.error_drm_unknown;
                    }
                }
                // With a scheme requested but no manager built, the matching error is toasted and
                // the activity finishes.
                if (drmSessionManagerProvider == null) {
                    showToastResource(errorStringId);
                    finish();
                    return;
                }
            }

            ExoTrackSelection.Factory trackSelectionFactory;
            String abrAlgorithm = intent.getStringExtra(ABR_ALGORITHM_EXTRA);
            // A missing extra or "default" picks adaptive selection, "random" picks random
            // selection; anything else toasts and finishes.
            if (abrAlgorithm == null || ABR_ALGORITHM_DEFAULT.equals(abrAlgorithm)) {
                trackSelectionFactory =  new AdaptiveTrackSelection.Factory();
            } else if (ABR_ALGORITHM_RANDOM.equals(abrAlgorithm)) {
                trackSelectionFactory = new RandomTrackSelection.Factory();
            } else {
                showToastResource(R.string.error_unrecognized_abr_algorithm);
                finish();
                return;
            }

            // Mode 2 is the library's value for preferring extension renderers over the built-in
            // ones.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this).setExtensionRendererMode(2);

            // A new selector per player, seeded with the parameters saved by releasePlayer.
            trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

            trackSelector.setParameters(trackSelectorParameters);
            // Cleared so the next onTracksChanged callback treats the first tracks as new.
            lastTrackGroups = null;
            // Set before buildMediaSource, because withDrm reads drmManager while the source
            // factory is built.
            drmManager = drmSessionManagerProvider;
                player =
                        new ExoPlayer.Builder(
                                /* context= */ this,
                                renderersFactory)
                                .setTrackSelector(trackSelector)
                                .build();

            // A new listener per player; it is dropped with the player on release.
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            player.addAnalyticsListener(new EventLogger(trackSelector));
            // Binding the view makes the controller and its visibility callbacks follow this
            // player.
            playerView.setPlayer(player);


            // Each URI gets a source from buildMediaSource, and only the first becomes
            // mediaSource.
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int index = 0; index < mediaSources.length; index++) {
                String extension ="";
                mediaSources[index] = buildMediaSource(uris[index], extension);
            }
            mediaSource = mediaSources[0];
        }
        // The second argument of setMediaSource is resetPosition: a saved window passes false, and
        // -1 passes true.
        boolean haveStartPosition = currentWindow != -1;
        if (haveStartPosition) {
            player.setMediaSource(mediaSource, !haveStartPosition);
        }
        else {
            player.setMediaSource(mediaSource, !haveStartPosition);
        }
        // Prepare runs for new and reused players alike, which is how onPlayerError restarts a
        // stream in place.
        player.prepare();
    }
    /**
     * Turns the player's buffering, ended, error and track events into loading bar changes and
     * retries; preparePlayer adds one to each new player.
     */
    private class PlayerEventListener implements Player.Listener {

    /**
     * The check runs before each retry. The counter rises to 1, 2, ... 5 with toasts "(1/5)" to
     * "(5/5)", and a sixth failure shows small_problem and releases the player.
     */
    private void retryPlayback(){
        // Out of retries: the status message replaces playback and the loading bar is hidden.
        if (retryCount >= maxRetries) {

            showErrorMessage(getResources().getString(R.string.small_problem));
            releasePlayer();
            isRetrying = false;
            loadingBar.setVisibility(View.GONE);

            } else {
            if (!isDestroyed) {
                isRetrying = true;
                // Posted on the shared handler. The next/previous handlers call
                // handler.removeCallbacksAndMessages(null), which also drops a pending retry when
                // the channel changes; a retry posted after that (or before a list pick or a
                // resume) sees another videoUri and does nothing.
                final Uri failedUri = videoUri;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDestroyed && failedUri == videoUri) {
                            retryCount++;
                            showMessage(context,getResources().getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetries + ")");
                            releasePlayer();
                            preparePlayer();
                        }


                    }
                }, 3000);
            }
        }
    }

    /**
     * Shows message in the status area over the player; preparePlayer hides it again.
     */
    private void showErrorMessage(String  message) {
        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(message);
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        // Reference comparison, so the body runs once per new tracks object.
        if (trackGroups != lastTrackGroups) {

            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                mappedTrackInfo.getTypeSupport(2);
                mappedTrackInfo.getTypeSupport(1);
            }
            lastTrackGroups = trackGroups;
        }
    }

    /**
     * 2, 3 and 4 are Player's buffering, ready and ended states.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the loading bar; ready hides it again.
        if(playbackState==2){
            loadingBar.setVisibility(View.VISIBLE);
        } else
        if(playbackState==4){
            saveResumeState();
            retryPlayback();
        } else
        if(playbackState==3){
            retryCount=0;
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // The window index is saved only when player.getPlayerError() returns non-null.
        if (player.getPlayerError()!=null) {
            saveResumeState();

        }
    }

    @Override
    public void onPlayerError(PlaybackException err) {

        // Errors arriving after onPause, onStop or onDestroy are ignored.
        if(!isDestroyed) {
            // Behind the live window, the window is cleared so the prepare below resets to the
            // live edge; no retry is counted.
            if (isBehindLiveWindow(err)) {
                resetWindowIndex();
                } else {
                    // Recognized by the exception's class name in its text. A toast asks the user
                    // to disable the audio track, and the stream is prepared again without
                    // counting a retry.
                    if (err.toString().contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")) {
                        showMessage(context,"Audio track issue found. Please change the audio track to none.");
                    } else {
                        saveResumeState();
                        retryPlayback();
                        return;
                    }
                }
            // player is still set here, so preparePlayer skips construction and only prepares
            // the existing mediaSource again.
            preparePlayer();
            }
        }
    }

    // True for source errors caused by falling behind the live window
    private static boolean isBehindLiveWindow(PlaybackException e) {
        // Only source errors are inspected. The whole cause chain is walked, so a wrapped
        // instance still matches.
        if (!(e instanceof ExoPlaybackException) || ((ExoPlaybackException) e).type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = ((ExoPlaybackException) e).getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Switches the filter and starts a new channel load on the single-thread executor.
     */
    public void onCategorySelected(String categoryId, String title) {
        categoryFilter = categoryId;
        loadChannels();
    }

    /**
     * Fades the header in and shows the controller, which then calls onVisibilityChange.
     */
    public void showControls() {
        Log.e("hlo","hide");
        ll_player_header.startAnimation(fadeInAnimation);
        ll_player_header.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        playerView.showController();
    }
    /**
     * With the panel visible, back closes it, shows the header and controller and keeps the
     * activity; otherwise the activity closes with a fade.
     */
    @Override
    public void onBackPressed()
    {

        try {
            // An exception here is swallowed and falls through to the normal back handling.
            if (rl_episodes_box !=null && rl_episodes_box.getVisibility() == View.VISIBLE){
                rl_episodes_box.startAnimation(slideOutAnimation);
                rl_episodes_box.setVisibility(View.GONE);
                ll_player_header.startAnimation(fadeInAnimation);
                ll_player_header.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                playerView.showController();
                nextButton.requestFocus();
                return;
            }
        } catch (Exception e) {
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Advances to the next resize mode, applies it, shows its label for three seconds and saves
     * the index. From mode 4 it goes to 5, which wraps to 0, Fit.
     */
    public int cycleAspectRatio(){
        aspectRatioMode++;

        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginEditor = loginPrefs.edit();
        // The mode is read modulo the array length, so the index is in range before the stored
        // value is wrapped below.
        int currentResizeMode= aspectRatioModes[aspectRatioMode % aspectRatioModes.length];
        this.resizeMode =  currentResizeMode;
        // Wrapped before saving, so the stored value stays within 0 to 4.
        aspectRatioMode=  aspectRatioMode % aspectRatioModes.length;

        if(playerView!=null) {
            LinearLayout aspectRatioLayout = findViewById(R.id.ll_aspect_ratio);
            TextView aspectText =  findViewById(R.id.app_aspect_ratio_text);
            playerView.setResizeMode(currentResizeMode);
            // The label follows the same order as aspectRatioModes.
            if (aspectRatioMode == 0) {
                aspectText.setText(getResources().getString(R.string.exo_fit));
            }else
            if (aspectRatioMode == 1) {
                aspectText.setText(getResources().getString(R.string.exo_fixed_width));
            }
            else if (aspectRatioMode == 2) {
                aspectText.setText(getResources().getString(R.string.exo_fixed_height));
            }
            else if (aspectRatioMode == 3) {
                aspectText.setText(getResources().getString(R.string.exo_fill));
            }
            else if (aspectRatioMode == 4) {
                aspectText.setText(getResources().getString(R.string.exo_zoom));
            }

             // initpalyer reads this value on the next start.
             loginEditor.putInt("aspect_ratio",aspectRatioMode);
             loginEditor.apply();
            aspectRatioLayout.setVisibility(View.VISIBLE);
// before re-execution of any runnable from handler we should clean all the previous tasks in Handler
            aspectHandler.removeCallbacksAndMessages(null);


            // Each press restarts the timer, so the label hides three seconds after the last
            // press.
            aspectHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    aspectRatioLayout.setVisibility(View.GONE);

                }
            }, 3000L);  //time in milliseconds
        }



        return currentResizeMode;
    }


    /**
     * Safe to call before any popup was made; it then does nothing.
     */
    public void dismissSubtitlePopup() {
        if (subtitlePopup != null) {
            subtitlePopup.dismiss();
        }
    }


    /**
     * Opens the track dialog for the renderer index in the button's tag; an untagged button or
     * missing track info does nothing. Adaptive selection is allowed for track type 2, and for
     * type 1 only when mappedTrackInfoS.getTypeSupport(2) returns 0.
     */
    private void showTrackSelectionDialog(View buttonView) {

        MappingTrackSelector.MappedTrackInfo mappedTrackInfoS = trackSelector.getCurrentMappedTrackInfo();
        // The tag set in showSubtitlePopup is the renderer index; an untagged row means that
        // renderer had no tracks.
        if (mappedTrackInfoS == null || buttonView.getTag() == null) return;

        int trackGroupIndex = (int) buttonView.getTag();
        int trackType = mappedTrackInfoS.getRendererType(trackGroupIndex);
        boolean allowAdaptive = trackType == 2 || (trackType == 1 && mappedTrackInfoS.getTypeSupport(2) == 0);

        // The dialog title follows the clicked row's id, and the dialog works on the live player's
        // tracks of trackType.
        TrackSelectionDialogBuilder dialogPair = new TrackSelectionDialogBuilder(this, buttonView.getId() == R.id.video_tracks ? "VIDEO TRACKS" : (buttonView.getId() == R.id.audio_tracks ? "AUDIO TRACKS" : (buttonView.getId() == R.id.subtitle_tracks ? "SUBTITLE TRACKS" : "")), player, trackType);

        dialogPair.setShowDisableOption(true);
        dialogPair.setAllowAdaptiveSelections(allowAdaptive);

        // A disable option is shown, so the user can switch a track type off.
        dialogPair.build().show();

    }
}
