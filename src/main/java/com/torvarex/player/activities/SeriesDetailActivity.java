/*
 * Shows one series: its details come from intent extras and go into text fields, a Picasso-loaded
 * cover, an auto-advancing backdrop slider, a favourite toggle and a grid of related series.
 * `onCreate` reads the extras, then calls `bindSeriesDetails` for the text and cover, then
 * `updateViews` for the slider, favourite state and related list. `setSeriesData` repeats those
 * two calls with new values, so the same screen can switch to another series. The favourite toggle
 * writes through FavSeriesDbHelper and announces changes with FavoriteNotifier. The slider
 * position lives in static fields shared by every instance of this activity.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.rd.PageIndicatorView;
import com.torvarex.player.R;
import com.torvarex.player.adapters.SeriesDetailAdapter;
import com.torvarex.player.adapters.SwipeImageAdapter;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppEvents.FavoriteNotifier;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.CubePageTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class SeriesDetailActivity extends AppCompatActivity {
    /**
     * Stays 0 when the intent has no "series_id" extra.
     */
    int seriesId = 0;
    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.tv_episode)
    TextView tv_episode;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_related_movies)
    TextView tv_related_movies;
    @BindView(R.id.tv_youtube_trailer)
    TextView tv_youtube_trailer;
    @BindView(R.id.tv_no_related_movies_found)
    TextView tv_no_related_movies_found;
    @BindView(R.id.tv_session)
    TextView tv_session;
    @BindView(R.id.tv_no_Detail_found)
    TextView tv_no_Detail_found;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;

    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.ll_relatedVideos)
    LinearLayout ll_relatedVideos;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress_relatedVideos)
    SpinKitView progress_relatedVideos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Static, so it is shared across instances. `onPageSelected` writes it and the timed swipe
     * reads and advances it.
     */
    private static int currentPage;

    /**
     * Toggled by tapping the name. It decides whether the detail block is shown.
     */
    Boolean isDescriptionExpanded = false;
    /**
     * Loaded from the database in `updateViews` and flipped only after a successful add or remove.
     */
    Boolean isFavourite = false;

    /**
     * The intent action chooses where the related list comes from and is passed to the adapter.
     * `getAction` can return null, so every use checks for null first.
     */
    private String action = "";

    Context context;
    private FavSeriesDbHelper favouriteDatabase;
    private SeriesDatabase seriesDatabase;

    private SwipeImageAdapter backdropAdapter;


    String seriesName = "";
    String plot = "";
    String genre = "";
    String cover = "";
    String cast = "";
    String director = "";
    String rating = "";
    String catId = "";
    String releaseDate = "";
    String backDrop = "";
    String youtubeTrailer = "";
    private ArrayList<SeriesDataModelClass> relatedSeries;


    /**
     * Static and set from the number of backdrop URLs. The wrap-around and the timer treat
     * `pageCount - 1` as the last page.
     */
    private static int pageCount;
    private ArrayList<String> backdropUrls;
    private Timer swipeTimer;


    /**
     * The two flags are reset after the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isDescriptionExpanded = false;
        isFavourite = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before `super.onCreate` and before the content
        // is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        // The theme has to be applied before `setContentView`, since views take their theme when
        // they are inflated.
        AppHelper.applyTheme(this);

        setContentView(R.layout.activity_series_detail);
        context = this;

        // Binding must follow `setContentView`, because `bindSeriesDetails` below writes to the
        // bound views straight away.
        ButterKnife.bind(this);


        seriesDatabase = new SeriesDatabase(this);
        LiveDatabase channelDatabase = new LiveDatabase(this);


        favouriteDatabase = new FavSeriesDbHelper(context);


        Intent in = getIntent();

        action = in.getAction();
        // `getStringExtra` returns null for any missing key, so each string field below may be
        // null. `bindSeriesDetails` and `updateViews` handle that case.
        seriesId = in.getIntExtra("series_id", 0);
        seriesName = in.getStringExtra("seriesname");
        plot = in.getStringExtra("plot");
        genre = in.getStringExtra("genre");
        cover = in.getStringExtra("cover");
        cast = in.getStringExtra("cast");
        director = in.getStringExtra("director");
        rating = in.getStringExtra("rating");
        catId = in.getStringExtra("catid");
        releaseDate = in.getStringExtra("release_date");
        backDrop = in.getStringExtra("back_drop");
        youtubeTrailer = in.getStringExtra("youtube_trailer");


        // The text and cover are filled first. `updateViews` then needs `favouriteDatabase` and
        // the fields read above.
        bindSeriesDetails();

        updateViews();

    }

    /**
     * For each text field, shows the value, or the n_a string when it is null or empty. The rating
     * gets a suffix, so "7.5" is shown as "7.5/10".
     */
    private void bindSeriesDetails() {


        if (director != null && !(director.equalsIgnoreCase(""))) {
            tv_director.setText(director);
        } else {
            tv_director.setText(context.getResources().getString(R.string.n_a));
        }

        if (rating != null && !(rating.equalsIgnoreCase(""))) {
            tv_rating.setText(rating + "/10");
        } else {
            tv_rating.setText(context.getResources().getString(R.string.n_a));

        }

        if (releaseDate != null && !(releaseDate.equalsIgnoreCase(""))) {
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(context.getResources().getString(R.string.n_a));

        }

        if (genre != null && !(genre.equalsIgnoreCase(""))) {
            tv_genre.setText(genre);
        } else {
            tv_genre.setText(context.getResources().getString(R.string.n_a));

        }

        if (cast != null && !(cast.equalsIgnoreCase(""))) {
            tv_cast.setText(cast);
        } else {
            tv_cast.setText(context.getResources().getString(R.string.n_a));

        }

        if (plot != null && !(plot.equalsIgnoreCase(""))) {
            tv_plot.setText(plot);
        } else {
            tv_plot.setText(context.getResources().getString(R.string.n_a));
        }

        if (cover != null && !cover.equalsIgnoreCase("")) {
            // Picasso shows the placeholder while loading and the same drawable if the load fails.
            RequestCreator coverRequest = Picasso.with(context).load(cover);
            coverRequest.error(R.drawable.movie_placeholder);
            coverRequest.placeholder(R.drawable.movie_placeholder);
            coverRequest.into(iv_videoimage);

        } else {
            // With no cover URL, the placeholder is set as the background rather than the image
            // content.
            iv_videoimage.setBackground(context.getResources().getDrawable(R.drawable.movie_placeholder));
        }

        // The inner detail block is revealed and the spinner hidden only after every field has
        // been filled.
        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the related list on each call. It starts empty for "playlist", takes all favourite
     * series for "favlist", and otherwise takes the series of the same category as `catId`.
     */
    private void loadRelatedSeries() {
        relatedSeries = new ArrayList<>();
        progress_relatedVideos.setVisibility(View.VISIBLE);
        final GridLayoutManager gridlayoutManager;
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // The action is matched case-insensitively.
        if (action != null && action.equalsIgnoreCase("playlist")) {
            // Opened from a playlist: the related list stays empty.
        } else if (action != null && action.equalsIgnoreCase("favlist")) {

            relatedSeries = favouriteDatabase.getFavoriteSeries();

        } else {
            relatedSeries = seriesDatabase.getSeriesByCategory(catId);
        }

        // Leave the series shown here out of the related list.
        for (int i = 0; i < relatedSeries.size(); i++) {
            SeriesDataModelClass series = relatedSeries.get(i);
            if (series.getSeriesId() == (seriesId)) {
                // Only the first entry with this id is removed. The `break` stops the loop right
                // after the removal, so the index shift caused by removing never matters.
                relatedSeries.remove(relatedSeries.get(i));
                break;
            }
        }
        if (relatedSeries != null && relatedSeries.size() > 0) {
            int grid = AppHelper.getColumnCount(context);
            // One column more than the helper returns, so a count of 3 gives a 4-column grid.
            gridlayoutManager = new GridLayoutManager(this, (grid + 1));
            recyclerView.setLayoutManager(gridlayoutManager);
            tv_related_movies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_related_movies_found.setVisibility(View.GONE);
            // The adapter gets this activity and the action along with the list.
            SeriesDetailAdapter seriesDetailAdapter = new SeriesDetailAdapter(context, relatedSeries, SeriesDetailActivity.this,action);
            recyclerView.setAdapter(seriesDetailAdapter);
            seriesDetailAdapter.notifyDataSetChanged();

        } else {

            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);
        }

        // The spinner is shown and hidden within this one synchronous call.
        progress_relatedVideos.setVisibility(View.GONE);


    }

    private void setupBackdropSlider() {
        try {
            CubePageTransformer transformer = new CubePageTransformer();
            // Splits on commas without trimming. "a.jpg,b.jpg,c.jpg" gives 3 pages, a space after
            // a comma stays part of the URL, "a,,b" keeps an empty middle entry, and trailing
            // empty entries are dropped.
            backdropUrls = new ArrayList<>(Arrays.asList(backDrop.split(",")));
            backdropAdapter = new SwipeImageAdapter(this, backdropUrls);
            viewPager.setAdapter(backdropAdapter);
            viewPager.setPageTransformer(true, transformer);
            backdropAdapter.notifyDataSetChanged();
            backdropAdapter = new SwipeImageAdapter(this, backdropUrls);
            viewPager.setAdapter(backdropAdapter);
            backdropAdapter.notifyDataSetChanged();

            // The indicator count and `pageCount` both follow the URL list size.
            pageIndicatorView.setCount(backdropUrls.size());
            // Read by the wrap-around below and by the timed swipe.
            pageCount = backdropUrls.size();
            pageIndicatorView.setSelection(0);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // While dragging, the indicator follows the index of the leftmost visible
                    // page.
                    pageIndicatorView.setSelection(i);
                }

                // Previous scroll state. It starts at 0, which equals SCROLL_STATE_IDLE, so the
                // first idle event is not taken for the end of a drag.
                int lastState;

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Wrap around at both ends of the slider: a drag that ends without settling
                    // on another page is a swipe past an end.
                    boolean draggedPastEnd = lastState == ViewPager.SCROLL_STATE_DRAGGING && i == ViewPager.SCROLL_STATE_IDLE;
                    lastState = i;
                    if (draggedPastEnd && viewPager.getCurrentItem() == 0) {
                        // Jumps without animation. With 3 pages, a swipe back from page 0 moves to
                        // page 2, and a swipe on from page 2 moves to page 0.
                        viewPager.setCurrentItem(pageCount - 1, false);
                    } else if (draggedPastEnd && viewPager.getCurrentItem() == pageCount - 1) {
                        viewPager.setCurrentItem(0, false);
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    pageIndicatorView.setSelection(i);
                    // Records the page for the timed swipe.
                    currentPage = i;
                }
            });

            // Created on the main thread, so `Update` runs there. The Timer's own thread cannot
            // touch views directly.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {

                    // When `currentPage` holds the last index it goes back to 0 before the move.
                    // The post-increment then advances it after the page index has been passed.
                    if (currentPage == pageCount - 1) {
                        currentPage = 0;
                    }

                    // The page change animates. It also triggers `onPageSelected`, which writes
                    // `currentPage` again.
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };
            // One timer per screen: a new series replaces the running one.
            if (swipeTimer != null) {
                swipeTimer.cancel();
            }
            swipeTimer = new Timer();
            // The first run comes after 500 ms and later runs every 3000 ms. Each run only posts
            // `Update` to the main-thread handler.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 500, 3000);
        } catch (Exception e) {
            // Slider setup errors are ignored.
        }
    }

    /**
     * The slider is rebuilt only when `backDrop` is non-empty, and the name is set only when
     * present. Otherwise the earlier slider and name text stay as they were.
     */
    public void updateViews() {
        if (backDrop != null && !backDrop.isEmpty() && !(backDrop.equalsIgnoreCase(""))) {
            setupBackdropSlider();
        }
        if (seriesName != null && !seriesName.equalsIgnoreCase("")) {
            tv_movie_name.setText(seriesName);
        }
        // This sets only the heart icon and `isFavourite`. The favourite label text is changed
        // only in `onclick`.
        if (favouriteDatabase.isSeriesFavorite(seriesId)) {
            isFavourite = true;
            tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_selected, 0, 0);
        } else {
            isFavourite = false;
            tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_unselected, 0, 0);

        }
        // The related list is loaded last, after the favourite state.
        loadRelatedSeries();


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it no longer posts swipes to the views of a destroyed screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * ButterKnife routes these six ids here. `tv_youtube_trailer` has no case in the switch, so
     * tapping it does nothing.
     */
    @OnClick({R.id.tv_movie_name, R.id.tv_favourite, R.id.tv_playlist, R.id.tv_episode, R.id.tv_session, R.id.tv_youtube_trailer})
    public void onclick(View view) {
        final Boolean trueValue = true;
        final Boolean falseValue = false;
        Intent intent;
        switch (view.getId()) {

            // Switches between showing the detail block with an up arrow and hiding it with a down
            // arrow.
            case R.id.tv_movie_name:
                if (!isDescriptionExpanded) {
                    isDescriptionExpanded = trueValue;
                    tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                    ll_movie_detail.setVisibility(View.VISIBLE);
                } else {
                    isDescriptionExpanded = falseValue;
                    tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                    ll_movie_detail.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_episode:
                // Only the series id is passed on, and the same holds for the seasons screen
                // below.
                intent = new Intent(this, EpisodeActivity.class);
                intent.putExtra("series_id", seriesId);
                startActivity(intent);
                break;

            case R.id.tv_session:
                intent = new Intent(this, SessonCatActivity.class);
                intent.putExtra("series_id", seriesId);
                startActivity(intent);
                break;

            case R.id.tv_favourite:
                if (!isFavourite) {
                    // A result above 0 counts as success, and only then are listeners told of the
                    // change and the label and icon set to the favourite state. On failure the
                    // state stays not-favourite.
                    if (favouriteDatabase.addSeriesFavorite(seriesId, seriesName, cover, plot, cast, director, genre, releaseDate, "", rating, backDrop, youtubeTrailer, catId) > 0) {
                        isFavourite = trueValue;
                        FavoriteNotifier.getInstance().notifyChange(null);
                        AppHelper.showToast(context, "Add  To Favorite");
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_selected, 0, 0);
                    } else {
                        isFavourite = falseValue;
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_unselected, 0, 0);
                    }

                } else {
                    // A result above 0 counts as success. Otherwise the series stays marked as
                    // favourite and an error toast is shown.
                    if (favouriteDatabase.removeSeriesFavorite(seriesId) > 0) {
                        isFavourite = falseValue;
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        FavoriteNotifier.getInstance().notifyChange(null);
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_unselected, 0, 0);
                    } else {
                        isFavourite = trueValue;
                        AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                        tv_favourite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_heart_selected, 0, 0);
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                    }
                }
                break;
            case R.id.tv_playlist:

                // Hands all the series fields to the shared playlist popup, with the type
                // "series".
                AppHelper.showPlaylistPopup(context, seriesId, seriesName, "series", cover, "", plot, genre, cast, director, rating, catId, releaseDate, backDrop, youtubeTrailer, -1);
                break;

        }
    }

    /**
     * Replaces all the series fields and reruns both binding steps. `action` is kept, so the
     * related list uses the same source. A non-empty `backDrop` rebuilds the slider, and the old
     * timer is cancelled before the new one starts.
     */
    public void setSeriesData(int seriesId, String seriesName, String plot, String genre, String cover, String cast, String director, String rating, String catId, String releaseDate, String backDrop, String youtubeTrailer) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.plot = plot;
        this.genre = genre;
        this.cover = cover;
        this.cast = cast;
        this.director = director;
        this.rating = rating;
        this.catId = catId;
        this.releaseDate = releaseDate;
        this.backDrop = backDrop;
        this.youtubeTrailer = youtubeTrailer;
        bindSeriesDetails();
        updateViews();
    }
}
