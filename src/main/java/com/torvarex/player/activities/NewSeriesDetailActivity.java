/*
 * Shows one series' details: metadata from intent extras, a swipeable backdrop pager, a season
 * picker and the chosen season's episodes, with favourite, playlist, trailer and tab actions.
 * onCreate reads the extras and calls loadDetails, which fills the views, restores favourite state
 * and either reuses episodes from EpisodeCache or asks CommonApi for them; results come back
 * through the EpisodeCallback methods. Episodes then pass from showEpisodeSeasons (sorted season
 * names) to selectSeason (filter by season number) to populateEpisodes (bind the list, set the
 * play target). Static AppConstants fields shared with the dashboard decide tab highlighting and
 * whether cached episodes are reused.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import com.torvarex.player.R;
import com.torvarex.player.adapters.EpisodePlayerAdapter;
import com.torvarex.player.adapters.SeasonAdapter;
import com.torvarex.player.adapters.SwipeImageAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.callbacks.EpisodeCallback;
import com.torvarex.player.modelClass.EpisodeSessonModelClass;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.CommonApi;
import com.torvarex.player.utils.animations.Transformations.CubePageTransformer;
import com.torvarex.player.utils.EpisodeCache;
import com.torvarex.player.utils.AppEvents.EpisodeCache2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * Implements EpisodeCallback so CommonApi can hand back a loaded episode list, an informational
 * message or an error. Each of the three paths dismisses the progress indicator that fetchEpisodes
 * shows.
 */
public class NewSeriesDetailActivity extends AppCompatActivity implements EpisodeCallback {
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.tv_series_name)
    TextView tv_series_name;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_rating)
    LinearLayout ll_rating;
    @BindView(R.id.ll_cast)
    LinearLayout ll_cast;
    @BindView(R.id.ll_plot)
    LinearLayout ll_plot;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.iv_favourite_heart)
    ImageView iv_favourite_heart;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.ll_director)
    LinearLayout ll_director;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.rl_new_series_outer)
    RelativeLayout rl_new_series_outer;
    @BindView(R.id.tv_season_title)
    TextView tv_season_title;
    @BindView(R.id.ll_add_playlist)
    LinearLayout ll_add_playlist;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_season_focus)
    LinearLayout ll_season_focus;
    @BindView(R.id.ll_season_title)
    LinearLayout ll_season_title;
    /**
     * Bound to R.id.ll_heart_favourite. Its clicks reach the onclick switch by that id, not
     * through this field.
     */
    @BindView(R.id.ll_heart_favourite)
    LinearLayout ll_heart_favouritel;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.ll_watch_tailler)
    LinearLayout ll_watch_tailler;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.ll_other_data)
    LinearLayout ll_other_data;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.nested_other_data)
    NestedScrollView nested_other_data;
    @BindView(R.id.ll_option_fav_pl_wt)
    LinearLayout ll_option_fav_pl_wt;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Menu menu;
    /**
     * Mirrors whether favouritesDb holds a row for seriesId. loadDetails sets it, and the heart
     * toggle changes it only when the database call reports success; on failure it is set back to
     * its old value.
     */
    Boolean isFavourite = false;
    /**
     * Key for the favourite, playlist and episode-request calls. It is 0 when the extra is
     * missing.
     */
    int seriesId = 0;
    int seriesNum = 0;
    String seriesName = "";

    /**
     * Display names such as "Season 1", in ascending season order. showEpisodeSeasons builds them,
     * and they are handed to SeasonAdapter when the picker opens.
     */
    ArrayList<String> seasonNames;

    /**
     * Full episode list of the series, read back from EpisodeCache in selectSeason and filtered
     * per season into seasonEpisodeList.
     */
    ArrayList<EpisodeSessonModelClass> seasonEpisodes;
    @BindView(R.id.ll_genre)
    LinearLayout ll_genre;
    private FavSeriesDbHelper favouritesDb;
    private Context context;


    String plot = "";
    String genre = "";
    String cover = "";
    String cast = "";
    String director = "";
    String rating = "";
    String categoryId = "";
    String releaseDate = "";
    /**
     * Comma-separated list of backdrop images. setupBackdropPager turns each piece into one pager
     * page.
     */
    String backDropString = "";
    /**
     * Passed unchanged to YouTubePlayerActivity. When it is null or empty, the trailer button is
     * hidden and a click only shows a toast.
     */
    String youtubeTrailer = "";
    private PopupWindow seasonPopup;


    /**
     * Reused buffer for the current season's episodes. selectSeason clears and refills this same
     * list before passing it to populateEpisodes.
     */
    ArrayList<EpisodeSessonModelClass> seasonEpisodeList = new ArrayList<>();

    /**
     * Page on which a backdrop drag started. It is static, so every instance of this activity
     * shares one value.
     */
    private static int pageIndex;
    private ArrayList<String> backdropUrls;
    private SwipeImageAdapter backdropAdapter;


    /**
     * Play target, copied from the first episode of the shown season by populateEpisodes. It stays
     * empty until then, and an empty value makes the play click do nothing.
     */
    String streamId = "";
    String streamName = "";
    String streamExtension = "";
    /**
     * Written only in the external-player branch of onclick, where it holds the built series path
     * after encodeSpaces.
     */
    String playUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_new_series_detail);
        // Binding must follow setContentView; before it, the @BindView ids would have no views to
        // resolve.
        ButterKnife.bind(this);
        context = this;
        SeriesDatabase seriesDatabase = new SeriesDatabase(this);
        LiveDatabase channelDatabase = new LiveDatabase(this);
        // Uses the context field assigned just above, so this line cannot move before that
        // assignment.
        favouritesDb = new FavSeriesDbHelper(this.context);
        Intent intent = getIntent();
        String action = intent.getAction();
        // String extras read as null when absent. populateDetails, loadDetails and the trailer
        // click test for null before they use these values.
        seriesId = intent.getIntExtra("series_id", 0);
        seriesName = intent.getStringExtra("seriesname");
        seriesNum = intent.getIntExtra("seriesnum", 0);
        plot = intent.getStringExtra("plot");
        genre = intent.getStringExtra("genre");
        cover = intent.getStringExtra("cover");
        cast = intent.getStringExtra("cast");
        director = intent.getStringExtra("director");
        rating = intent.getStringExtra("rating");
        categoryId = intent.getStringExtra("catid");
        releaseDate = intent.getStringExtra("release_date");
        backDropString = intent.getStringExtra("back_drop");
        youtubeTrailer = intent.getStringExtra("youtube_trailer");
        int num = intent.getIntExtra("num", 0);
        // Early focus on play. onResume runs after onCreate and moves focus to the back button.
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();

        loadDetails();
    }

    /**
     * Each open* method stores a tab index in the shared AppConstants.columnCount (home 5, movies
     * 1, series 2, favourites 3, playlists 4, live 7). It then restarts NewDashboardActivity in a
     * new task with the old task cleared and finishes this screen. updateTabIcons reads the same
     * index.
     */
    private void openHome() {
        AppConstants.columnCount = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    private void openMovies() {
        AppConstants.columnCount = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    private void openSeries() {
        AppConstants.columnCount = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    private void openFavourites() {
        AppConstants.columnCount = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    private void openPlaylists() {
        AppConstants.columnCount = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
    private void openLive() {
        // columnCount 7 has no branch in updateTabIcons, so with this value that method changes no
        // tab icon.
        AppConstants.columnCount = 7;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set the focus on the back button
        if (iv_back != null) {
            // Runs on every return to the screen, not only the first display, so coming back from
            // a player or another activity puts focus on back.
            iv_back.requestFocus();
            iv_back.requestFocusFromTouch();
        }
    }

    //click listener for all the click events
    @OnClick({R.id.tv_season_title, R.id.tv_series_name, R.id.ll_season_title, R.id.tv_favourite, R.id.viewPager, R.id.iv_down,
            R.id.rl_videolayout, R.id.iv_back, R.id.iv_play, R.id.ll_season_focus, R.id.ll_heart_favourite, R.id.ll_movie,
            R.id.ll_favourites, R.id.ll_add_playlist, R.id.ll_series, R.id.ll_playlist, R.id.ll_watch_tailler, R.id.ll_home, R.id.ll_live})
    public void onclick(View view) {
        // One handler serves every id listed in @OnClick. Listed views with no case here, such as
        // tv_series_name and tv_favourite, do nothing when clicked.
        switch (view.getId()) {
            case R.id.iv_play:
            case R.id.rl_videolayout:
            case R.id.viewPager:
                // Player choice, compared case-insensitively: "default" and "native" pick the
                // built-in players. Any other value is looked up as an external package name. A
                // series without episodes has nothing to play.
                if (streamId.isEmpty()) {
                    break;
                }
                // The selected player is read from preferences on each click, so a change in
                // settings applies without reopening this screen.
                if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                    AppHelper.startExoPlayerEpisode(context, streamId, streamExtension, streamName, "", AppConstants.seriesType);
                } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                    AppHelper.startIjkSeriesPlayer(context, streamId, streamExtension, streamName, "", AppConstants.seriesType);
                }
                else {
                    // External branch: looks up the saved player in ExternalPlayerDatabase by
                    // package name. The matched entry's package name goes out as app_name and its
                    // class name as packagename; with no match, both stay empty and are still
                    // passed on.
                    ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                    ArrayList<ExternalPlayerModelClass> externalPlayerList = externalPlayerDatabase.getExternalPlayers();
                    String packageName ="";
                    String appName ="";
                    for (int i = 0; i < externalPlayerList.size(); i++) {
                        if (AppPrefs.getSelectedPlayer(this).equalsIgnoreCase(externalPlayerList.get(i).getPackageName())) {
                            appName =  externalPlayerList.get(i).getPackageName();
                            packageName =  externalPlayerList.get(i).getClassName();
                            break;
                        }
                    }
                    // streamId must be decimal text here, because Integer.parseInt throws
                    // NumberFormatException on anything else.
                    playUrl = AppHelper.buildSeriesPath(context, Integer.parseInt(streamId), streamExtension, AppConstants.seriesType);
                    playUrl = AppHelper.encodeSpaces(playUrl);
                    Intent intent = new Intent(this.context, PlayExternalPlayerActivity.class);
                    intent.putExtra("url", playUrl);
                    intent.putExtra("app_name", appName);
                    intent.putExtra("packagename", packageName);
                    this.context.startActivity(intent);
                }
                break;
            case R.id.tv_season_title:
            case R.id.ll_season_title:
            case R.id.iv_down:
            case R.id.ll_season_focus:
                // Focus is cleared before the popup opens, and showSeasonPopup builds a new popup
                // on every open.
                ll_season_focus.clearFocus();
                showSeasonPopup();
                break;
            case R.id.ll_add_playlist:
                // Hands the whole metadata set, tagged "series", to the shared playlist popup.
                AppHelper.showPlaylistPopup(context, seriesId, seriesName, "series", cover, "", plot, genre, cast, director, rating, categoryId, releaseDate,
                        backDropString, youtubeTrailer, seriesNum);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_heart_favourite:
                // Toggle driven by isFavourite: add when the series is not a favourite, remove
                // otherwise. Each database call counts as success only when it returns a positive
                // value. On failure, the flag and heart go back to their previous state and an
                // error toast is shown.
                if (!isFavourite) {
                    // Insert into database
                    long add = favouritesDb.addSeriesFavorite(seriesId, seriesName, cover, plot, cast, director,
                            genre, releaseDate, "", rating, backDropString, youtubeTrailer, categoryId);
                    if (add > 0) {
                        isFavourite = true;
                        AppHelper.showToast(context, getResources().getString(R.string.add_to_fav));
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                    } else {
                        isFavourite = false;
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                    }
                } else {
                    long status = favouritesDb.removeSeriesFavorite(seriesId);
                    if (status > 0) {
                        isFavourite = false;
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                    } else {
                        isFavourite = true;
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                    }
                }
                break;
            case R.id.ll_watch_tailler:
                // A null or empty trailer only shows a toast; populateDetails also hides this
                // button in that case.
                if (youtubeTrailer != null && !youtubeTrailer.isEmpty()) {
                    Intent youtubeapp = new Intent(NewSeriesDetailActivity.this, YouTubePlayerActivity.class);
                    youtubeapp.putExtra("you_tube_trailer", youtubeTrailer);
                    startActivity(youtubeapp);
                } else {
                    AppHelper.showToast(context, "No Trailler Available");
                }
                break;
            case R.id.ll_movie:
                openMovies();
                break;
            case R.id.ll_series:
                openSeries();
                break;
            case R.id.ll_playlist:
                openPlaylists();
                break;
            case R.id.ll_favourites:
                openFavourites();
                break;
            case R.id.ll_home:
                openHome();
                break;
            case R.id.ll_live:
                openLive();
                break;
        }
    }

    // route the menu key to the key handlers
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any action other than ACTION_DOWN, including ACTION_MULTIPLE, is treated as a key
        // release.
        boolean isKeyDown = false;
        int keyCode = event.getKeyCode();
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                isKeyDown = true;
                break;
            case KeyEvent.ACTION_UP:
                isKeyDown = false;
                break;
        }
        // handle menu key
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // For the menu key, focus jumps to the movie tab before the event is routed. The event
            // never reaches super.dispatchKeyEvent, so default menu handling is skipped.
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            if (isKeyDown) {
                return onKeyDown(keyCode, event);
            }
            return onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    // when the menu key is released
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the menu key is handled here. Returning true marks the release as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                //set focus on the movie tab
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
        }
        //default condition
        return super.onKeyUp(keyCode, event);
    }

    //initially load the basic data
    public void loadDetails() {
        // Order matters: tab icons and static details first, then favourite state, then episodes.
        // Episode binding finishes by moving focus to play.
        updateTabIcons();
        //check whether the series have the backdrop options
        if (backDropString != null && !backDropString.isEmpty() && !(backDropString.equalsIgnoreCase(""))) {
            //setup the backdrop pager
            setupBackdropPager();
        }
        // details got from intent
        populateDetails();
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
        // The name from the extra replaces the layout text only when it is non-empty.
        if (seriesName != null && !seriesName.equalsIgnoreCase("")) {
            tv_series_name.setText(seriesName);
        }
        // Reads the favourites table once per load, so the heart and label follow the stored row
        // rather than any intent value.
        if (favouritesDb.isSeriesFavorite(seriesId)) {
            isFavourite = true;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
            tv_favourite.setText(getResources().getString(R.string.unfavorite));
        } else {
            isFavourite = false;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
            tv_favourite.setText(getResources().getString(R.string.favorite));
        }
        // load episodes for the selected series
        if (AppConstants.currentPage == seriesId && AppConstants.downloadEnabled && EpisodeCache.getInstance().getEpisodes() != null) {
            showEpisodeSeasons(EpisodeCache.getInstance().getEpisodes());
            iv_play.requestFocus();
            iv_play.requestFocusFromTouch();
        } else {
            fetchEpisodes();
        }
    }
    //get the episodes from the commonapi call
    public void fetchEpisodes() {
        // The progress shown here is dismissed by whichever EpisodeCallback method is called back.
        // Passing this registers the activity as that callback.
        AppHelper.showSimpleProgress(this);
        new CommonApi(context, this).loadSeriesEpisodes(seriesId, null);
    }
    // when back pressed from this activity
    @Override
    public void onBackPressed() {
        //check whether the seasonPopup is opened
        if (seasonPopup != null && seasonPopup.isShowing()) {
            //dismiss the popup when back pressed
            seasonPopup.dismiss();
        } else {
            //close the activity when back pressed
            super.onBackPressed();
        }
    }
    //bind the all other data
    private void populateDetails() {
        // Each field below follows one pattern: non-empty text shows its row, otherwise the text
        // becomes the n_a string and the row is hidden. The rating row is only ever hidden here,
        // never made visible, and its value gets a "/10" suffix; for example, "7.5" shows as "
        // 7.5/10".
        if (director != null && !director.equalsIgnoreCase("")) {
            ll_director.setVisibility(View.VISIBLE);
            tv_director.setText(director);
        } else {
            tv_director.setText(getResources().getString(R.string.n_a));
            ll_director.setVisibility(View.GONE);
        }
        if (rating != null && !rating.equalsIgnoreCase("")) {
            tv_rating.setText(" " + rating + "/10");
        } else {
            tv_rating.setText(getResources().getString(R.string.n_a));
            ll_rating.setVisibility(View.GONE);
        }
        if (releaseDate != null && !releaseDate.equalsIgnoreCase("")) {
            ll_release_date.setVisibility(View.VISIBLE);
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(getResources().getString(R.string.n_a));
            ll_release_date.setVisibility(View.GONE);
        }
        if (genre != null && !genre.equalsIgnoreCase("")) {
            ll_genre.setVisibility(View.VISIBLE);
            tv_genre.setText(" " + genre);
        } else {
            tv_genre.setText(getResources().getString(R.string.n_a));
            ll_genre.setVisibility(View.GONE);
        }
        if (cast != null && !cast.equalsIgnoreCase("")) {
            ll_cast.setVisibility(View.VISIBLE);
            tv_cast.setText(" " + cast);
        } else {
            tv_cast.setText(getResources().getString(R.string.n_a));
            ll_cast.setVisibility(View.GONE);
        }
        // Sets the options row's total weight according to whether the trailer button is shown.
        if (youtubeTrailer != null && !youtubeTrailer.isEmpty()) {
            ll_watch_tailler.setVisibility(View.VISIBLE);
            ll_option_fav_pl_wt.setWeightSum(6);
        } else {
            ll_watch_tailler.setVisibility(View.GONE);
            ll_option_fav_pl_wt.setWeightSum(4);
        }
        if (plot != null && !plot.equalsIgnoreCase("")) {
            ll_plot.setVisibility(View.VISIBLE);
            String fullText = plot;
            // Check if the text length is greater than a certain number of characters
            if (fullText.length() > 150) {
                tv_plot.setFocusable(true);
                String shortText = fullText.substring(0, 150) + "...";
                SpannableString spannableString = new SpannableString(shortText + "view more");
                // ViewMoreSpan receives the view, the full plot and this spannable, and is
                // attached only to the "view more" tail.
                ViewMoreSpan viewMoreSpan = new ViewMoreSpan(this, tv_plot, fullText, spannableString);
                TypedValue typedValue = new TypedValue();
                // The tail is coloured with the theme's colorAccent, resolved at runtime so it
                // follows the theme applied in onCreate.
                getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                int color = typedValue.data;
                spannableString.setSpan(viewMoreSpan, shortText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), shortText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_plot.setText(spannableString);
                // LinkMovementMethod lets clickable spans in a TextView receive clicks; without it
                // the tail would not respond. The view was also made focusable above so the D-pad
                // can reach it.
                tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_plot.setText(fullText);
            }
        } else {
            tv_plot.setText(getResources().getString(R.string.n_a));
            tv_plot.setFocusable(false);
            ll_plot.setVisibility(View.GONE);
        }
    }
    //setUp for the backdrop option
    private void setupBackdropPager() {
        try {
            // Create a CubePageTransformer instance
            CubePageTransformer transformer = new CubePageTransformer();
            // Convert backDropString to ArrayList
            backdropUrls = new ArrayList<>(Arrays.asList(backDropString.split(",")));
            // Initialize the backdrop adapter
            backdropAdapter = new SwipeImageAdapter(this, backdropUrls);
            // backDropString is split on commas without trimming, one page per piece. For example,
            // "a.jpg,b.jpg" gives two pages, and a string with no comma gives one.
            viewPager.setAdapter(backdropAdapter);
            // Set the page transformer on the ViewPager
            viewPager.setPageTransformer(true, transformer);
            // Only the scroll-state callback does work here: it wraps the pager around its two
            // ends.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageScrollStateChanged(int position) {
                    final int lastItem = backdropUrls.size() - 1;
                    // position is the scroll state. pageIndex keeps the page a drag starts on. A
                    // drag that comes to rest there on the first or last page was a swipe past
                    // that end: it jumps to the opposite end without smooth scrolling. With a
                    // single backdrop lastItem is 0, so nothing moves.
                    if (position == ViewPager.SCROLL_STATE_DRAGGING) {
                        pageIndex = viewPager.getCurrentItem();
                    } else if (position == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == pageIndex) {
                        // Example with three backdrops (lastItem 2): a drag from page 0 that
                        // settles on 0 jumps to 2, and one from 2 that settles on 2 jumps to 0. A
                        // drag from page 1 that settles on 1 stays there.
                        if (pageIndex == 0) {
                            viewPager.setCurrentItem(lastItem, false);
                        } else if (pageIndex == lastItem) {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                }
                @Override
                public void onPageSelected(int position) {
                }
            });
        }
        catch (Exception e) {
        }
    }
    //bind all the data inside the season dropdown option
    private void showSeasonPopup() {
        // The popup is recreated on each call and kept in seasonPopup, so onBackPressed and
        // selectSeason can dismiss it.
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.ll_outer);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.show_season_alert_pop, viewGroup);
        seasonPopup = new PopupWindow(context);
        seasonPopup.setContentView(layout);
        seasonPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        seasonPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        seasonPopup.setTouchable(true);
        // A focusable popup receives key events, so D-pad navigation and the back key act inside
        // it.
        seasonPopup.setFocusable(true);
        RecyclerView alertRecycler = (RecyclerView) layout.findViewById(R.id.recyclerView);
        ImageView btn_cancel = (ImageView) layout.findViewById(R.id.btn_cancel);
        btn_cancel.setFocusable(true);
        btn_cancel.requestFocus();
        btn_cancel.requestFocusFromTouch();
        alertRecycler.setFocusable(true);
        alertRecycler.requestFocus();
        alertRecycler.setFocusableInTouchMode(true);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns focus to the season selector that opened the popup.
                seasonPopup.dismiss();
                ll_season_focus.requestFocus();
            }
        });
        // The current title, such as "Season 2", is passed to SeasonAdapter together with this
        // activity. It stays empty if the title view is absent.
        String selectedSeason = "";
        if (tv_season_title != null) {
            selectedSeason = tv_season_title.getText().toString();
        }
        // RecyclerView set for seasons
        alertRecycler.setLayoutManager(new LinearLayoutManager(NewSeriesDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        // seasonNames is null until showEpisodeSeasons has run with at least one episode.
        SeasonAdapter seasonAdapter = new SeasonAdapter(seasonNames, context, this, selectedSeason);
        seasonPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        ScaleInAnimationAdapter alphaAdapter = null;
        // Animations selected from the preference
        String add_animation = AppPrefs.getMovieCatAnimation(context);
        // Three animation styles are keyed by the stored preference name, and any other value
        // falls back to slide-in-from-bottom. Each is wrapped in a scale-in adapter and runs for
        // 1000 ms. setFirstOnly(false) animates every time an item is bound, not only the first
        // time.
        if (add_animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            AnimationAdapter baseAdapter = new SlideInLeftAnimationAdapter(seasonAdapter);
            baseAdapter.setDuration(1000);
            baseAdapter.setFirstOnly(false);
            alphaAdapter = new ScaleInAnimationAdapter(baseAdapter);

        } else if (add_animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            AnimationAdapter baseAdapter = new SlideInRightAnimationAdapter(seasonAdapter);
            baseAdapter.setDuration(1000);
            baseAdapter.setFirstOnly(false);
            alphaAdapter = new ScaleInAnimationAdapter(baseAdapter);
        } else {
            AnimationAdapter baseAdapter = new SlideInBottomAnimationAdapter(seasonAdapter);
            baseAdapter.setDuration(1000);
            baseAdapter.setFirstOnly(false);
            alphaAdapter = new ScaleInAnimationAdapter(baseAdapter);

        }
        alertRecycler.setAdapter(alphaAdapter);
    }
    //show the seasons title
    public void showEpisodeSeasons(ArrayList<EpisodeSessonModelClass> episodes) {
        // Both the inline and the dialog progress indicators end here, even for a null or empty
        // list.
        ll_progress.setVisibility(View.GONE);
        AppHelper.dismissProgress();
        // Null or empty input leaves the season views untouched.
        if (episodes != null && episodes.size() > 0) {
            ArrayList<Integer> seasonlist = new ArrayList<>();
            //create a hashset list to remove duplicates
            HashSet<Integer> hashSet = new HashSet<>();
            // Seasons are collected into a set to drop repeats, then sorted ascending. Example:
            // episodes in seasons 2, 1, 2, 3 give "Season 1", "Season 2" and "Season 3".
            for (int i = 0; i < episodes.size(); i++) {
                hashSet.add(episodes.get(i).getSeason());
            }
            hashSet.addAll(seasonlist);
            seasonlist.addAll(hashSet);
            Collections.sort(seasonlist);
            //create an array list to pass in adapter
            seasonNames = new ArrayList<>();
            for (int i = 0; i < seasonlist.size(); i++) {
                String seasonname = "Season " + seasonlist.get(i);
                seasonNames.add(seasonname);
            }
            // With a non-empty episode list, seasonlist has at least one entry, so the lowest
            // season becomes the title.
            if (seasonNames != null && seasonlist.size() > 0) {
                tv_season_title.setText(seasonNames.get(0));
            } else {
                tv_season_title.setText("No Season");
                tv_season_title.setClickable(false);
            }
            // Reveals the details area now that the seasons are known.
            nested_other_data.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
//to hide the icon when there is only on season
            if (seasonNames != null && seasonNames.size() == 1) {
                // A single season disables every opener of the picker and hides the arrow.
                // INVISIBLE keeps the arrow's space, so the title does not shift.
                ll_season_focus.setClickable(false);
                iv_down.setClickable(false);
                ll_season_title.setClickable(false);
                iv_down.setVisibility(View.INVISIBLE);
            } else if(seasonNames != null && seasonNames.size() >0) {
                ll_season_focus.setClickable(true);
                iv_down.setClickable(true);
                ll_season_title.setClickable(true);
                iv_down.setVisibility(View.VISIBLE);
                ll_season_focus.setVisibility(View.VISIBLE);
            }else{
                ll_season_focus.setVisibility(View.GONE);
                return;
            }
            // The lowest season is selected automatically. "yes" makes selectSeason put focus on
            // play rather than on the selector.
            selectSeason(seasonNames.get(0), "yes");
        }
    }
    //update the tabs and other options
    public void updateTabIcons() {
        // Highlights the tab matching AppConstants.columnCount: 1 movies, 2 series, 3 favourites,
        // 4 playlists (drawn with the search icons), 5 home. Values 1 to 4 go on to reset the home
        // tab, 5 selects home and returns, and any other value, such as 7 from openLive, returns
        // without changing anything.
        if (AppConstants.columnCount == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (AppConstants.columnCount == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }else if(AppConstants.columnCount == 4){
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_selected);
            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
        }
        else if(AppConstants.columnCount == 5){
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_search_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
            return;
        } else {
            return;
        }
        iv_home.setImageResource(R.drawable.ic_home_unselected);
        tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
    }
    //populate the episodes in another adapter according to the season selected
    public void populateEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        // The layout manager is set even for empty input. An empty season therefore leaves the
        // previous adapter and play target in place.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (episodes != null && episodes.size() > 0) {
            // Publishes this season's list to EpisodeCache2, which is separate from EpisodeCache,
            // where selectSeason reads the whole series.
            EpisodeCache2.getInstance().setEpisodes(episodes);
            EpisodePlayerAdapter adapter = new EpisodePlayerAdapter(episodes, context);
            // The first episode becomes the play target; for example, after Season 2 is picked,
            // play starts that season's first listed episode. getId must give decimal text for the
            // external-player path.
            streamId = episodes.get(0).getId();
            streamExtension = episodes.get(0).getContainerExtension();
            streamName = episodes.get(0).getTitle();
            ScaleInAnimationAdapter alphaAdapter = null;
            // Animations selected from the preference
            String add_animation = AppPrefs.getMovieCatAnimation(context);
            if (add_animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                AnimationAdapter baseAdapter = new SlideInLeftAnimationAdapter(adapter);
                baseAdapter.setDuration(1000);
                baseAdapter.setFirstOnly(false);
                alphaAdapter = new ScaleInAnimationAdapter(baseAdapter);
                recyclerView.setAdapter(alphaAdapter);

            } else if (add_animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                AnimationAdapter baseAdapter = new SlideInRightAnimationAdapter(adapter);
                baseAdapter.setDuration(1000);
                baseAdapter.setFirstOnly(false);
                alphaAdapter = new ScaleInAnimationAdapter(baseAdapter);
                recyclerView.setAdapter(alphaAdapter);
            } else {
                AnimationAdapter baseAdapter = new SlideInBottomAnimationAdapter(adapter);
                baseAdapter.setDuration(1000);
                baseAdapter.setFirstOnly(false);
                alphaAdapter = new ScaleInAnimationAdapter(baseAdapter);
                recyclerView.setAdapter(alphaAdapter);

            }

            // Notifies the inner adapter after it has been wrapped in the animation adapters.
            adapter.notifyDataSetChanged();
        }
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
    }

    //select the particular season
    public void selectSeason(String item, String status) {
        try {
            // A selection made while the popup is open closes it before the list is rebuilt.
            if (seasonPopup != null && seasonPopup.isShowing()) {
                seasonPopup.dismiss();
            }
            ll_season_focus.requestFocus();
        }catch (Exception e){

        }

        // The title is set even for a null or empty item, but only a non-empty one rebuilds the
        // episode list.
        tv_season_title.setText(item);
        if (item != null && !item.isEmpty()) {
            seasonEpisodes = new ArrayList<>();
            // Episodes come from EpisodeCache, not from the list given to showEpisodeSeasons, so
            // the cache must hold the series' episodes before any season is chosen.
            seasonEpisodes = EpisodeCache.getInstance().getEpisodes();
            // Example: "Season 3" loses its prefix and becomes "3", which parseIntOrDefault turns
            // into 3. Only episodes whose season equals that number are kept.
            String season_title = item.replace("Season ","");
            if(season_title != null && !season_title.isEmpty()){
                season_title.trim();
            }
            int seasonNumber =  AppHelper.parseIntOrDefault(season_title);
            // The shared buffer is cleared first so episodes from a previously shown season do not
            // remain.
            seasonEpisodeList.clear();
            for (int i = 0; i < seasonEpisodes.size(); i++) {
                if (seasonEpisodes.get(i).getSeason() == seasonNumber) {
                    EpisodeSessonModelClass model = seasonEpisodes.get(i);
                    seasonEpisodeList.add(model);
                }
            }
            populateEpisodes(seasonEpisodeList);
        }
        // Status "yes" focuses play; any other value, including null, returns focus to the season
        // selector.
        if (status != null && status.equalsIgnoreCase("yes")) {
            iv_play.requestFocus();
            iv_play.requestFocusFromTouch();
        } else {
            ll_season_focus.requestFocus();
            ll_season_focus.requestFocusFromTouch();
        }
    }
    //when episodes is failed to fetch
    @Override
    public void onError(String message) {
        // A failed fetch clears downloadEnabled so loadDetails will not reuse the cache. It then
        // calls onBackPressed, which closes the popup instead if one is open.
        AppHelper.showToast(context, message);
        AppConstants.downloadEnabled = false;
        AppHelper.dismissProgress();
        onBackPressed();
    }

    //when there is no episode founds
    @Override
    public void onEpisodeMessage(String message) {
        // No episodes: cache reuse is disabled and the season selector hidden, but the screen
        // stays open with its details.
        AppConstants.downloadEnabled = false;
        ll_season_focus.setVisibility(View.GONE);
        AppHelper.showToast(context, message);
        AppHelper.dismissProgress();
    }

    //load the episodes into Ui
    @Override
    public void onEpisodesLoaded(ArrayList<EpisodeSessonModelClass> episodesList) {
        // Marks the cache as valid for this series, so a later loadDetails with the same seriesId
        // skips fetchEpisodes.
        AppConstants.downloadEnabled = true;
        AppConstants.currentPage = seriesId;
        showEpisodeSeasons(episodesList);
    }
}
