/*
 * Shows the detail screen for one movie. It takes the title from the launching intent, asks
 * CommonApi for the full details, fills a related-titles grid from local databases, and offers
 * play, favourite, playlist, trailer and download actions. onCreate and reloadMovie set the
 * per-title fields (streamId, movieName, containerExtension, categoryId and others), then call
 * setupMovieView; play, favourite, playlist and download all read those fields. The details come
 * back through the MovieDetailCallback methods, which bind the view and start a backdrop cycle
 * driven by backdropHandler. A download passes through a confirm dialog, a permission check, a
 * folder choice and DownloadManager, in that order. The static AppConstants.columnCount decides
 * which navigation tab is highlighted, and it is written before the dashboard is opened.
 */
package com.torvarex.player.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torvarex.player.R;
import com.torvarex.player.adapters.MovieListAdapter;
import com.torvarex.player.callbacks.MovieDetailCallback;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.MovieDetialModelClass;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.MovieListHolder;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.CommonApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class MovieDetailActivity extends AppCompatActivity implements MovieDetailCallback {
    /**
     * Local movie store, queried for the movies of a category or for the backdrop movies when the
     * related list is built.
     */
    private MovieDatabase moviesDb;
    /**
     * Titles the related grid shows. loadRelatedMovies rebuilds this list for every title;
     * showRelatedMovies and showRelatedSeries decide whether it or relatedList is the one
     * displayed.
     */
    private ArrayList<MoviesDataModelClass> relatedMovies;
    /**
     * URLs split from the details' comma-separated backdrop path; cycleBackdrop picks from this
     * list at random.
     */
    private ArrayList<String> backdropUrls;
    private FavouritesDbHelper favouritesDb;
    /**
     * Playlist rows for categoryId, read only when listType is "playlist".
     */
    private ArrayList<MovieSeriesDataModelClass> seriesList;
    private PlaylistDatabase2 seriesDb;
    /**
     * Last non-empty details result; bindMovieDetails works on the list passed to it, not on this
     * field.
     */
    private ArrayList<MovieDetialModelClass> movieDetails;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;
    @BindView(R.id.iv_videoimage_motion)
    KenBurnsView iv_videoimage_motion;
    @BindView(R.id.iv_favourite)
    ImageView iv_favourite;
    @BindView(R.id.iv_favourite_heart)
    ImageView iv_favourite_heart;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_series)
    ImageView iv_series;
    @BindView(R.id.iv_playlist)
    ImageView iv_playlist;
    @BindView(R.id.iv_movie)
    ImageView iv_movie;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.ll_description)
    LinearLayout ll_description;
    @BindView(R.id.ll_favourites)
    LinearLayout ll_favourites;
    @BindView(R.id.ll_heart_favourite)
    LinearLayout ll_heart_favourite;
    @BindView(R.id.ll_watch_tailler)
    LinearLayout ll_watch_tailler;
    @BindView(R.id.ll_playlist)
    LinearLayout ll_playlist;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_relatedVideos)
    LinearLayout ll_relatedVideos;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.ll_movie)
    LinearLayout ll_movie;
    @BindView(R.id.ll_release_date)
    LinearLayout ll_release_date;
    @BindView(R.id.ll_cast)
    LinearLayout ll_cast;
    @BindView(R.id.ll_director)
    LinearLayout ll_director;
    @BindView(R.id.ll_duration)
    LinearLayout ll_duration;
    @BindView(R.id.ll_genre)
    LinearLayout ll_genre;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.ll_add_playlist)
    LinearLayout ll_add_playlist;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.ll_option_fav_pl_wt)
    LinearLayout ll_option_fav_pl_wt;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_no_Detail_found)
    TextView tv_no_Detail_found;
    @BindView(R.id.tv_no_related_movies_found)
    TextView tv_no_related_movies_found;
    @BindView(R.id.tv_favourites)
    TextView tv_favourites;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.rl_movie_name)
    RelativeLayout rl_movie_name;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.tv_series)
    TextView tv_series;
    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_related_movies)
    TextView tv_related_movies;
    @BindView(R.id.progress_relatedVideos)
    SpinKitView progress_relatedVideos;
    @BindView(R.id.video_progrssbar)
    ProgressBar video_progrssbar;
    Context context;
    /**
     * Only ever overwritten, never cleared; when a later title has no trailer, the trailer row is
     * hidden instead.
     */
    String trailerUrl = "";
    File downloadDir;
    /**
     * The "num" extra or reloadMovie's num, 0 when absent; it is stored with a favourite and
     * passed to the playlist popup.
     */
    int number;
    /**
     * State of the info toggle; true while the extra detail block is open.
     */
    Boolean detailsExpanded = false;
    /**
     * Mirrors whether streamId is in the favourites database and decides whether the heart click
     * adds or removes.
     */
    Boolean isFavourite = false;
    /**
     * Category used for the related list, the players and the favourite and playlist entries.
     */
    String categoryId = "";
    String movieName = "";
    String streamType = "";
    int streamId = 0;
    String imageUrl = "";
    String containerExtension = "mp4";
    /**
     * Written by prepareDownloadDir just before startDownload reads it; empty until the first
     * download.
     */
    String downloadPath = "";
    /**
     * Last stream URL built for an external player.
     */
    String playUrl = "";
    Menu menu;
    /**
     * The list stored in MovieListHolder for movie sources; for playlists it is instead the list
     * the grid shows.
     */
    private ArrayList<MoviesDataModelClass> relatedList = new ArrayList<>();
    /**
     * Intent action, matched against "playlist", "favlist" and "backdrop"; any other value, null
     * included, selects the category source. It is also handed to the adapter and to the native
     * player.
     */
    private String listType = "";
    /** Runs the backdrop cycle. It is cleared when another title loads or the screen closes. */
    private final Handler backdropHandler = new Handler();

    /**
     * Chooses the folder startDownload writes to, in rising preference: the public Downloads
     * folder if it exists, then a fixed folder at the root of external storage, then that folder's
     * Downloads subfolder. Each later step overwrites downloadPath only when its folder exists or
     * mkdirs succeeds. If the root folder is missing and cannot be created, downloadPath keeps the
     * public Downloads path, or whatever it held before. startDownload runs at the end whatever
     * was chosen.
     */
    private void prepareDownloadDir() {
        File downloadsDirectory =
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        if (downloadsDirectory.exists()) {
            downloadPath = downloadsDirectory.getAbsolutePath();
        }
        File mgFolder =
                new File(Environment.getExternalStorageDirectory(), "Xpert Player");
        if (!mgFolder.exists()) {
            boolean isFolderCreated = mgFolder.mkdirs();
            if (isFolderCreated) {
                downloadPath = mgFolder.getAbsolutePath();
                downloadDir = new File(Environment.getExternalStorageDirectory() + "/Xpert Player",
                        "Downloads");
                if (downloadDir.exists()) {
                    downloadPath = downloadDir.getAbsolutePath();
                } else {
                    boolean isDownloadDirCreated = downloadDir.mkdirs();
                    if (isDownloadDirCreated) {
                        downloadPath = downloadDir.getAbsolutePath();
                    }
                }
            }
        } else {
            downloadPath = mgFolder.getAbsolutePath();
            downloadDir = new File(Environment.getExternalStorageDirectory() + "/Xpert Player",
                    "Downloads");
            if (downloadDir.exists()) {
                downloadPath = downloadDir.getAbsolutePath();
            } else {
                boolean isDownloadDirCreated = downloadDir.mkdirs();
                if (isDownloadDirCreated) {
                    downloadPath = downloadDir.getAbsolutePath();
                }
            }
        }
        startDownload();
    }

    /**
     * The open*Tab methods set the static AppConstants.columnCount before starting the dashboard,
     * then finish this screen. The numbers used are 1 movies, 2 series, 3 favourites, 4 playlist,
     * 5 home and 7 live.
     */
    private void openFavouritesTab() {
        AppConstants.columnCount = 3;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        // CLEAR_TASK together with NEW_TASK starts the dashboard in a fresh task with the old one
        // cleared, so back from the dashboard does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openHomeTab() {
        AppConstants.columnCount = 5;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openLiveTab() {
        AppConstants.columnCount = 7;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openMoviesTab() {
        AppConstants.columnCount = 1;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openPlaylistTab() {
        AppConstants.columnCount = 4;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openSeriesTab() {
        AppConstants.columnCount = 2;
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the view from the first entry only; onMovieDetailsLoaded calls this only with a
     * non-empty list. Each optional row (director, duration, release date, genre, cast) is shown,
     * with a leading space, only when its value is non-null and not empty, and is hidden
     * otherwise, so reloading a title never leaves an older row visible.
     */
    @SuppressLint("ResourceAsColor")
    private void bindMovieDetails(ArrayList<MovieDetialModelClass> movieDetails) {
        if (movieDetails.get(0).getDirector() != null &&
                !movieDetails.get(0).getDirector().equalsIgnoreCase("")) {
            tv_director.setText(" " + movieDetails.get(0).getDirector());
            ll_director.setVisibility(View.VISIBLE);
        } else {
            ll_director.setVisibility(View.GONE);
        }
        if (movieDetails.get(0).getDuration() != null &&
                !movieDetails.get(0).getDuration().equalsIgnoreCase("")) {
            tv_duration.setText(" " + movieDetails.get(0).getDuration());
            ll_duration.setVisibility(View.VISIBLE);
        } else {
            ll_duration.setVisibility(View.GONE);
        }
        if (movieDetails.get(0).getReleaseDate() != null &&
                !movieDetails.get(0).getReleaseDate().equalsIgnoreCase("")) {
            tv_release_date.setText(" " + movieDetails.get(0).getReleaseDate());
            ll_release_date.setVisibility(View.VISIBLE);
        } else {
            ll_release_date.setVisibility(View.GONE);
        }
        if (movieDetails.get(0).getGenre() != null &&
                !movieDetails.get(0).getGenre().equalsIgnoreCase("")) {
            tv_genre.setText(" " + movieDetails.get(0).getGenre());
            ll_genre.setVisibility(View.VISIBLE);
        } else {
            ll_genre.setVisibility(View.GONE);
        }
        if (movieDetails.get(0).getCast() != null &&
                !movieDetails.get(0).getCast().equalsIgnoreCase("")) {
            tv_cast.setText(" " + movieDetails.get(0).getCast());
            ll_cast.setVisibility(View.VISIBLE);
        } else {
            ll_cast.setVisibility(View.GONE);
        }
        String youTubeTrailor = movieDetails.get(0).getYoutubeTrailer();
        if (youTubeTrailor != null && !youTubeTrailor.isEmpty()) {
            ll_watch_tailler.setVisibility(View.VISIBLE);
            // With the trailer button shown, the options row has a weight sum of 6; without it, 4.
            ll_option_fav_pl_wt.setWeightSum(6f);
            trailerUrl = movieDetails.get(0).getYoutubeTrailer();
        } else {
            ll_watch_tailler.setVisibility(View.GONE);
            ll_option_fav_pl_wt.setWeightSum(4f);
        }
        String descriptionValue = movieDetails.get(0).getDescription();
        // Plot is used only when description is null; an empty description is not replaced and
        // hides the description row.
        if (descriptionValue == null)
            descriptionValue = movieDetails.get(0).getPlot();
        if (descriptionValue != null && !descriptionValue.isEmpty()) {
            ll_description.setVisibility(View.VISIBLE);
            tv_description.setText(descriptionValue);
            // Example: a 200-character text becomes its first 160 characters, then "..." and "view
            // more", 172 characters in all; clicking the link lets ViewMoreSpan show all 200. A
            // text of 160 characters or fewer is shown whole with no link.
            if (descriptionValue.length() > 160) {
                String first = descriptionValue.substring(0, 160) + "...";
                SpannableString spans = new SpannableString(first + "view more");
                ViewMoreSpan more =
                        new ViewMoreSpan(this, tv_description, descriptionValue, spans);
                int color;
                // The link colour comes from the theme's colorAccent on API 21 and later, and from
                // a fixed colour resource before that; ViewMoreSpan picks its colour the same way.
                if (Build.VERSION.SDK_INT >= 21) {
                    TypedValue typedValue = new TypedValue();
                    MovieDetailActivity.this.getTheme().resolveAttribute(R.attr.colorAccent, typedValue,
                            true);
                    color = typedValue.data;
                } else {
                    color = getResources().getColor(R.color.colorAccentRed);
                }
                // "view more" follows the 160 characters and the "..."
                spans.setSpan(more,
                        163,
                        172,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans.setSpan(new ForegroundColorSpan(color),
                        163,
                        172,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_description.setText(spans);
                // Without LinkMovementMethod the TextView would not pass taps to the clickable
                // span.
                tv_description.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_description.setText(descriptionValue);
            }
        } else {
            ll_description.setVisibility(View.GONE);
        }
        String backdropPath = movieDetails.get(0).getBackdropPath();
        if (backdropPath != null && !backdropPath.isEmpty()) {
            // Example: "a.jpg,b.jpg" gives two URLs to cycle through. In this branch the big cover
            // is not loaded at all.
            backdropUrls = new ArrayList<>(Arrays.asList(backdropPath.split(",")));
            cycleBackdrop();
        } else {
            String posterLink = movieDetails.get(0).getCoverBig();
            if (posterLink != null && !posterLink.equalsIgnoreCase("")) {
                // Without backdrops the big cover goes into the static image view; the progress
                // bar is hidden whether the load succeeds or fails, and on failure the view gets
                // the fixed fallback background.
                Picasso.with(context).load(movieDetails.get(0).getCoverBig()).into(iv_videoimage, new Callback() {
                    @Override
                    public void onError() {
                        video_progrssbar.setVisibility(View.GONE);
                        iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));
                    }

                    @Override
                    public void onSuccess() {
                        video_progrssbar.setVisibility(View.GONE);
                    }
                });
            } else {
                // Neither backdrops nor a cover: only the fallback background is set, and the
                // progress bar is left as it is.
                iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));
            }
        }
        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Picks the related source from listType: "playlist" reads playlist rows for categoryId and
     * hands them to showRelatedSeries; "favlist" takes all favourites; "backdrop" takes the
     * backdrop movies; any other value takes the movies of categoryId. The current title is
     * filtered out later, in the show methods.
     */
    private void loadRelatedMovies() {
        iv_back.setFocusable(true);
        iv_back.requestFocus();
        iv_back.requestFocusFromTouch();
        relatedMovies = new ArrayList<>();
        progress_relatedVideos.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // In the favlist and backdrop branches relatedMovies is a separate list filled with
        // addAll, and in the last branch it comes from a second query, so removing the current
        // title from relatedMovies leaves relatedList whole.
        if (listType != null && listType.equalsIgnoreCase("playlist")) {
            seriesList = seriesDb.getPlaylistItems(categoryId, AppConstants.movieType);
            showRelatedSeries();
        } else if (listType != null && listType.equalsIgnoreCase("favlist")) {
            relatedList = favouritesDb.getFavourites();
            relatedMovies.addAll(relatedList);
            showRelatedMovies();
        } else if (listType != null && listType.equalsIgnoreCase("backdrop")) {
            relatedList = moviesDb.getBackdropMovies();
            relatedMovies.addAll(relatedList);
            showRelatedMovies();
        } else {
            relatedMovies = moviesDb.getMoviesByCategory(categoryId);
            relatedList = moviesDb.getMoviesByCategory(categoryId);
            showRelatedMovies();
        }
    }

    /**
     * The menu key bypasses normal dispatch: focus moves to the movies tab, and the event goes
     * straight to onKeyDown on the press or onKeyUp on the release, whose return value becomes the
     * result. Every other key takes the default path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        boolean event = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            ll_movie.requestFocus();
            ll_movie.requestFocusFromTouch();
            return event ? onKeyDown(keyCode, keyEvent) : onKeyUp(keyCode, keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Stores the unfiltered relatedList in MovieListHolder, then drops the current title from
     * relatedMovies before display. Only the first entry whose stream id equals streamId is
     * removed, so a second copy of the current title would still appear. The grid gets one column
     * more than AppHelper.getColumnCount returns; for example, 4 gives 5 columns. The related
     * spinner is hidden at the end in every case.
     */
    public void showRelatedMovies() {
        MovieListHolder.getInstance().setMovies(relatedList);
        for (int i = 0; i < relatedMovies.size(); i++) {
            if (relatedMovies.get(i).getStreamId() == streamId) {
                relatedMovies.remove(relatedMovies.get(i));
                break;
            }
        }
        if (relatedMovies != null && relatedMovies.size() > 0) {
            int numberOfColumns = AppHelper.getColumnCount(context);
            recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns + 1));
            tv_related_movies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            MovieListAdapter mAdapter = new MovieListAdapter(context, relatedMovies, this, listType);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // Empty result: the heading and grid are hidden and the "no related movies" text is
            // shown instead.
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);
        }
        progress_relatedVideos.setVisibility(View.GONE);
    }

    /**
     * Turns each playlist row into a MoviesDataModelClass so MovieListAdapter can show it. The
     * roles are swapped compared with showRelatedMovies: relatedMovies, still holding the current
     * title, goes to MovieListHolder, and relatedList, with the first match of streamId removed,
     * fills the grid. A null or empty playlist, or one whose only entry is the current title, ends
     * in the empty message.
     */
    public void showRelatedSeries() {
        if (seriesList != null && seriesList.size() > 0) {
            relatedList = new ArrayList<>();
            for (int i = 0; i < seriesList.size(); i++) {
                MoviesDataModelClass obj = new MoviesDataModelClass();
                obj.setName(seriesList.get(i).getName());
                obj.setNum(Integer.parseInt(seriesList.get(i).getNum()));
                // Playlist nums are strings. Integer.parseInt throws NumberFormatException if one
                // is not numeric.
                obj.setStreamId(seriesList.get(i).getMovieSeriesId());
                obj.setCategoryId(seriesList.get(i).getCategoryId());
                obj.setStreamType(seriesList.get(i).getStreamType());
                obj.setContainerExtension(seriesList.get(i).getContainerExtension());
                obj.setStreamIcon(seriesList.get(i).getMovieSeriesImage());
                obj.setPlaylistCatId(seriesList.get(i).getPlaylistCatId());
                relatedList.add(obj);
                // relatedMovies is empty at this point because loadRelatedMovies has just reset
                // it, so afterwards it holds exactly these rows.
                relatedMovies.add(obj);
            }
            MovieListHolder.getInstance().setMovies(relatedMovies);
            for (int i = 0; i < relatedList.size(); i++) {
                if (relatedList.get(i).getStreamId() == streamId) {
                    relatedList.remove(relatedList.get(i));
                    break;
                }
            }
            if (relatedList != null && relatedList.size() > 0) {
                int numberOfColumns = AppHelper.getColumnCount(context);
                recyclerView.setLayoutManager(new GridLayoutManager(this, numberOfColumns + 1));
                tv_related_movies.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                MovieListAdapter mAdapter = new MovieListAdapter(context, relatedList, this, listType);
                recyclerView.setAdapter(mAdapter);
            } else {
                tv_related_movies.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tv_no_related_movies_found.setVisibility(View.VISIBLE);
            }
        } else {
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);
        }
        progress_relatedVideos.setVisibility(View.GONE);
    }

    /**
     * Request code 101 is also used for the app-settings screen opened from the permission dialog.
     * On return the permission check runs again, whatever the result code: a permission granted
     * there leads straight to the download, and a missing one is asked for again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Both toggles are reset before the default back handling runs.
        isFavourite = detailsExpanded = false;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * FLAG_FULLSCREEN is set before super.onCreate and setContentView so the window starts full
     * screen. AppHelper.applyTheme runs before the layout is inflated, and ButterKnife.bind runs
     * after it because bind looks the views up in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_movie_detail);
        context = this;
        ButterKnife.bind(this);
        moviesDb = new MovieDatabase(context);
        favouritesDb = new FavouritesDbHelper(context);
        seriesDb = new PlaylistDatabase2(context);
        Intent intent = getIntent();
        // Missing int extras default to 0, and a missing string extra gives null, which replaces
        // field defaults such as "mp4".
        listType = intent.getAction();
        streamId = intent.getIntExtra("streamId", 0);
        movieName = intent.getStringExtra("MovieName");
        number = intent.getIntExtra("num", 0);
        streamType = intent.getStringExtra("stream_type");
        containerExtension = intent.getStringExtra("ContainerExtension");
        imageUrl = intent.getStringExtra("ImageUrl");
        categoryId = intent.getStringExtra("catid");
        setupMovieView();
    }

    /**
     * Releasing the menu key only moves focus to the movies tab and consumes the event; other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menu != null) {
                    ll_movie.setFocusable(true);
                }
                ll_movie.requestFocus();
                ll_movie.requestFocusFromTouch();
                return true;
            default:
                return super.onKeyUp(keyCode, keyEvent);
        }
    }

    /**
     * Only the first result is checked; in the order requestStoragePermission asks, that is
     * WRITE_EXTERNAL_STORAGE. If it was granted, the folder is prepared and the download starts.
     * If it was denied on API 23 or later and the system would show no rationale, as after a
     * "don't ask again" refusal, a dialog offers the app-settings screen. When a rationale would
     * be shown, nothing further happens and no download starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareDownloadDir();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean showRationale =
                                shouldShowRequestPermissionRationale(permissions[0]);
                        if (!showRationale) {
                            AlertDialog.Builder alertBuilder =
                                    new AlertDialog.Builder(this);
                            alertBuilder.setCancelable(true);
                            alertBuilder.setTitle("Download");
                            alertBuilder.setMessage("Do you want to download " + movieName + "  movie");
                            alertBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Any exception from opening the settings screen is swallowed,
                                    // and the dialog closes either way; the return from settings
                                    // arrives in onActivityResult with code 101.
                                    try {
                                        Intent myAppSettings =
                                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        myAppSettings.setData(Uri.fromParts("package",
                                                MovieDetailActivity.this.getPackageName(), null));
                                        startActivityForResult(myAppSettings, 101);
                                        Toast.makeText(MovieDetailActivity.this,
                                                getResources().getString(R.string.grant_the_permission),
                                                Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                            alertBuilder.show();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Focus returns to the back button each time the screen resumes; requestFocusFromTouch also
     * takes focus when the device is in touch mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iv_back.setFocusable(true);
        iv_back.requestFocus();
        iv_back.requestFocusFromTouch();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clearing the handler drops any scheduled backdrop pick, and cancelling the Picasso request
     * stops an in-flight load whose callback would schedule another pick after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        backdropHandler.removeCallbacksAndMessages(null);
        Picasso.with(context).cancelRequest(iv_videoimage_motion);
        super.onDestroy();
    }

    /**
     * One ButterKnife click handler for every listed view, switched on view id. The play icon, the
     * play row and the image all open the player named by AppPrefs.getSelectedPlayer: "default"
     * and "native" start the two built-in players, and any other value is taken as the package
     * name of a stored external player.
     */
    @OnClick({R.id.iv_back, R.id.iv_play, R.id.iv_videoimage, R.id.ll_play, R.id.ll_add_playlist,
            R.id.ll_download, R.id.ll_favourites, R.id.ll_heart_favourite, R.id.ll_home, R.id.ll_info,
            R.id.rl_movie_name, R.id.ll_live, R.id.ll_movie, R.id.ll_playlist, R.id.ll_series,
            R.id.ll_watch_tailler})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
            case R.id.ll_play:
            case R.id.iv_videoimage:
                if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("default")) {
                    AppHelper.startMoviePlayer(context, streamId, containerExtension, categoryId, imageUrl, movieName, AppConstants.movieType);
                } else if (AppPrefs.getSelectedPlayer(context).equalsIgnoreCase("native")) {
                    AppHelper.startIjkMoviePlayer(context, streamId, containerExtension, categoryId, imageUrl, movieName, listType, AppConstants.movieType);
                } else {
                    String packagename = "";
                    String appname = "";
                    ExternalPlayerDatabase externalPlayerDatabase = new ExternalPlayerDatabase(context);
                    ArrayList<ExternalPlayerModelClass> externalPalyerList = externalPlayerDatabase.getExternalPlayers();
                    // Looks for the stored player whose package name matches the setting. If none
                    // matches, appname and packagename stay empty and the external activity is
                    // still started with them.
                    for (int m = 0; m < externalPalyerList.size(); m++) {
                        if (AppPrefs.getSelectedPlayer(MovieDetailActivity.this).equalsIgnoreCase(externalPalyerList.get(m).getPackageName())) {
                            appname = externalPalyerList.get(m).getPackageName();
                            packagename = externalPalyerList.get(m).getClassName();
                            break;
                        }
                    }
                    // The stream URL is built with type "movie" and then passed through
                    // encodeSpaces before it is handed to the external player.
                    playUrl = AppHelper.buildSeriesPath(context, streamId, containerExtension, "movie");
                    playUrl = AppHelper.encodeSpaces(playUrl);
                    Intent externalPlayer =
                            new Intent(context, PlayExternalPlayerActivity.class);
                    // The extras are filled crosswise: "app_name" carries the matched player's
                    // package name and "packagename" carries its class name.
                    externalPlayer.putExtra("url", playUrl);
                    externalPlayer.putExtra("app_name", appname);
                    externalPlayer.putExtra("packagename", packagename);
                    context.startActivity(externalPlayer);
                }
                break;
            case R.id.ll_home:
                openHomeTab();
                break;
            case R.id.ll_movie:
                openMoviesTab();
                break;
            case R.id.ll_series:
                openSeriesTab();
                break;
            case R.id.ll_playlist:
                openPlaylistTab();
                break;
            case R.id.ll_favourites:
                openFavouritesTab();
                break;
            case R.id.ll_heart_favourite:
                // A positive return from addFavourite or removeFavourite counts as success.
                // RefreshNotifier fires only after a successful change.
                if (!isFavourite) {
                    // The new row stores the per-title fields set by onCreate or reloadMovie;
                    // removal is keyed by streamId alone.
                    long val = favouritesDb.addFavourite(movieName, streamType, streamId, imageUrl, containerExtension, number, categoryId);
                    if (val > 0) {
                        isFavourite = true;
                        RefreshNotifier.getInstance().post(null);
                        AppHelper.showToast(context,
                                "Added  To Favorite");
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                        break;
                    } else {
                        isFavourite = false;
                        AppHelper.showToast(context,
                                context.getResources().getString(R.string.error_on_adding_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                    }
                } else {
                    int isdeleted = favouritesDb.removeFavourite(streamId);
                    if (isdeleted > 0) {
                        isFavourite = false;
                        AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                        tv_favourite.setText(getResources().getString(R.string.favorite));
                        RefreshNotifier.getInstance().post(null);
                    } else {
                        isFavourite = true;
                        AppHelper.showToast(context,
                                "Error on remove from favorite");
                        iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
                        tv_favourite.setText(getResources().getString(R.string.unfavorite));
                        return;
                    }
                }
                // Reached only after a failed add or a successful remove. A successful add breaks
                // out earlier and a failed remove returns, and both of those keep the selected
                // heart.
                iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
                break;
            case R.id.rl_movie_name:
            case R.id.ll_info:
                // The name bar and the info button share one toggle: each click flips
                // detailsExpanded and shows or hides the detail block, with the arrow pointing up
                // while the block is open.
                if (detailsExpanded == false) {
                    detailsExpanded = true;
                    iv_down.setImageResource(R.drawable.ic_up);
                    ll_movie_detail.setVisibility(View.VISIBLE);
                } else {
                    detailsExpanded = false;
                    iv_down.setImageResource(R.drawable.ic_down);
                    ll_movie_detail.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_download:
                showDownloadDialog();
                break;
            case R.id.ll_watch_tailler:
                // The trailer activity is opened only with a non-empty trailerUrl; otherwise a
                // toast is shown.
                if (trailerUrl != null && !trailerUrl.isEmpty()) {
                    Intent youTubeTrailer =
                            new Intent(MovieDetailActivity.this,
                                    YouTubePlayerActivity.class);
                    youTubeTrailer.putExtra("you_tube_trailer", trailerUrl);
                    startActivity(youTubeTrailer);
                } else {
                    AppHelper.showToast(context, "No Trailer Available");
                }
                break;
            case R.id.ll_add_playlist:
                // Positional arguments for showPlaylistPopup; the empty strings fill fields this
                // movie does not use.
                AppHelper.showPlaylistPopup(context, streamId, movieName, "movie", imageUrl, containerExtension, "", "", "", "", "", categoryId, "", "", "", number);
                break;
            case R.id.ll_live:
                openLiveTab();
                break;
            default:
                break;
        }
    }

    /**
     * A failed details request ends in the same empty state as an empty result.
     */
    @Override
    public void onError(String error) {
        showNoDetailFound();
    }

    /**
     * Loads whatever title the per-title fields describe, so onCreate and reloadMovie set those
     * fields first. It reads the favourite state from the database, shows the spinner over hidden
     * content, starts the details request, and rebuilds the tab highlight and the related list. A
     * null or empty movieName leaves the name text unchanged.
     */
    public void setupMovieView() {
        iv_back.requestFocus();
        iv_play.setFocusable(true);
        iv_play.requestFocus();
        iv_play.requestFocusFromTouch();
        if (movieName != null &&
                !movieName.equalsIgnoreCase("")) {
            tv_movie_name.setText(movieName);
        }
        if (favouritesDb.isFavourite(streamId)) {
            isFavourite = true;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_selected);
            tv_favourite.setText(getResources().getString(R.string.unfavorite));
        } else {
            isFavourite = false;
            iv_favourite_heart.setImageResource(R.drawable.ic_heart_unselected);
            tv_favourite.setText(getResources().getString(R.string.favorite));
        }
        progress.setVisibility(View.VISIBLE);
        tv_no_Detail_found.setVisibility(View.GONE);
        ll_inner_movie_detail.setVisibility(View.GONE);
        // The backdrop cycle of a previous title stops before this one loads.
        backdropHandler.removeCallbacksAndMessages(null);
        Picasso.with(context).cancelRequest(iv_videoimage_motion);
        // The placeholder covers the previous title's backdrop until the new details arrive.
        iv_videoimage_motion.setImageResource(R.drawable.movie_placeholder);
        // The details come back asynchronously; this activity is passed in as the listener, so the
        // result arrives in onMovieDetailsLoaded or onError.
        new CommonApi(context, this).loadVodInfoForEpisodes(streamId, null);
        updateNavigationTabs();
        loadRelatedMovies();
    }

    /**
     * Both storage permissions must already be granted to go on without asking. Below API 23,
     * permissions are granted at install, and from API 33 they are never granted and the
     * DownloadManager writes to the public Downloads folder without them, so the download proceeds
     * directly.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                prepareDownloadDir();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        } else {
            prepareDownloadDir();
        }
    }

    /**
     * Shows the content container first; a null or empty list then replaces it with the empty
     * state through showNoDetailFound. A non-empty list is kept in movieDetails and bound to the
     * view.
     */
    @Override
    public void onMovieDetailsLoaded(ArrayList<MovieDetialModelClass> movieDetails) {
        progress.setVisibility(View.GONE);
        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        if (this.movieDetails != null) {
            this.movieDetails = new ArrayList<>();
        }
        if (movieDetails != null && movieDetails.size() > 0) {
            this.movieDetails = movieDetails;
            bindMovieDetails(movieDetails);
        } else {
            showNoDetailFound();
        }
    }

    /**
     * Confirms the download; only "yes" goes on to requestStoragePermission, and from there to
     * prepareDownloadDir and startDownload.
     */
    public void showDownloadDialog() {
        AlertDialog.Builder alertBuilder =
                new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Download");
        alertBuilder.setMessage("Do you want to download " + movieName + "  movie");
        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestStoragePermission();
                dialogInterface.dismiss();
            }
        });
        alertBuilder.show();
    }

    /**
     * Empty state used by onError and by an empty details result; the related-titles area is left
     * as it is.
     */
    public void showNoDetailFound() {
        tv_no_Detail_found.setVisibility(View.VISIBLE);
        ll_inner_movie_detail.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Shows a random URL from backdropUrls, possibly the same one again, and schedules the next
     * pick. In onError() the next pick is posted with no delay; in onSuccess() it comes after
     * 8000 ms (8 s).
     */
    public void cycleBackdrop() {
        if (backdropUrls != null && backdropUrls.size() > 0) {
            // A new Random is made for each pick; with a single URL, the same image is reloaded
            // every 8 s.
            Random r = new Random();
            int backdropPosition = r.nextInt(backdropUrls.size());
            String backdropUrl = backdropUrls.get(backdropPosition);
            Picasso.with(context).load(backdropUrl).into(iv_videoimage_motion, new Callback() {
                @Override
                public void onError() {
                    video_progrssbar.setVisibility(View.GONE);
                    iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));
                    // Going through backdropHandler, even with no delay, lets setupMovieView and
                    // onDestroy cancel the next pick. If every URL fails, picks follow one another
                    // back to back until one of them clears the handler.
                    backdropHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cycleBackdrop();
                        }
                    }, 0);
                }

                @Override
                public void onSuccess() {
                    video_progrssbar.setVisibility(View.GONE);
                    backdropHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cycleBackdrop();
                        }
                    }, 8000L);
                }
            });
        }
    }

    /**
     * Switches this screen to another title without starting a new activity. All per-title fields
     * are replaced, a null num becomes 0, and setupMovieView reloads the details, favourite state
     * and related list. listType stays as it was, so the related list comes from the same source
     * as before.
     */
    public void reloadMovie(int newid, String moviename, String streamType, String extension, String imageUrl, String categoryid, Integer num) {
        this.streamId = newid;
        this.number = num != null ? num : 0;
        this.movieName = moviename;
        this.streamType = streamType;
        this.containerExtension = extension;
        this.categoryId = categoryid;
        this.imageUrl = imageUrl;
        setupMovieView();
    }

    /**
     * Highlights the tab matching AppConstants.columnCount. Values with no branch here, such as 7,
     * leave the icons and colours as they are.
     */
    public void updateNavigationTabs() {
        // Each branch sets all five tabs, so only one looks selected. The selected text uses
        // textColorPrimary for movies, favourites and playlist, and colorWhite for series and
        // home.
        if (AppConstants.columnCount == 1) {
            iv_movie.setImageResource(R.drawable.ic_movies);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 2) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_selected);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorWhite));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 5) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_selected);
            tv_home.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (AppConstants.columnCount == 3) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_white_selected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_unselected);
            tv_playlist.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_favourites.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        } else if (AppConstants.columnCount == 4) {
            iv_movie.setImageResource(R.drawable.ic_movies_unselected);
            iv_series.setImageResource(R.drawable.ic_series_unseleceted);
            iv_favourite.setImageResource(R.drawable.ic_heart_grey_unselected);
            iv_playlist.setImageResource(R.drawable.ic_play_playlist_selected);
            tv_playlist.setTextColor(getResources().getColor(R.color.textColorPrimary));
            tv_favourites.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_movie.setTextColor(getResources().getColor(R.color.colorGrey));
            tv_series.setTextColor(getResources().getColor(R.color.colorGrey));
            iv_home.setImageResource(R.drawable.ic_home_unselected);
            tv_home.setTextColor(getResources().getColor(R.color.colorGrey));
        }
    }

    public void startDownload() {
        // The URL is the account URL, then "movie/", username, "/", password, "/", streamId, "."
        // and the extension; for example, stream 42 with extension "mkv" ends in "/42.mkv".
        String urlFinal = AccountPrefs.getUrl(context) + "movie" + "/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/" + streamId + "." + containerExtension;
        try {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(urlFinal);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // Notification stays visible while downloading and after completion.
            // The file goes into downloadPath, named by the trimmed movie name plus the extension;
            // a null movieName throws here, inside the try, and ends in the error toast.
            request.setDestinationUri(Uri.fromFile(new File(downloadPath, movieName.trim() + "." + containerExtension)));
            downloadManager.enqueue(request); // This will start downloading
        } catch (Exception e) {
            Toast.makeText(context, "Error : Sorry we can't Download this video", Toast.LENGTH_SHORT).show();
        }
    }
}
