/*
 * Shows a home screen of recent movies, recent series and a swipeable strip of backdrop pages, all
 * loaded off the main thread. onCreateView binds the views, opens the movie, series and backdrop
 * stores, and then starts LoadHomeDataTask. That task calls loadHomeData on a worker thread to
 * fill the shared recentMovies, recentSeries and backdropItems fields. Back on the main thread it
 * shows whichever sections have data and builds the backdrop pager. Each backdrop page can open a
 * detail screen, add or remove a favourite through the fragment's favourite methods, or open a
 * playlist popup.
 */
package com.torvarex.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.torvarex.player.R;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.adapters.LockedSeriesAdapter;
import com.torvarex.player.adapters.MovieSubCategoryAdapter3;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.animations.Transformations.CubePageTransformer;
import com.torvarex.player.utils.animations.Transformations.GifImageView;
import com.torvarex.player.utils.AppEvents.LiveCacheManager;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeFragment extends Fragment {


    @BindView(R.id.ll_outer_recent_series)
    LinearLayout ll_outer_recent_series;
    @BindView(R.id.ll_outer_recent_movie)
    LinearLayout ll_outer_recent_movie;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    /**
     * Set from getContext() in onCreateView. It is used for toasts and string lookups in the
     * favourite methods and by the adapters, so it is null before the view is created.
     */
    Context context;
    @BindView(R.id.recyclerViewRecentMovie)
    RecyclerView recyclerViewRecentMovie;
    @BindView(R.id.recyclerViewRecentSeries)
    RecyclerView recyclerViewRecentSeries;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.rl_backdrop)
    RelativeLayout rl_backdrop;
    @BindView(R.id.outer_nested_view)
    NestedScrollView outer_nested_view;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Both lists are replaced whole by loadHomeData on a worker thread and only read in
     * onPostExecute. They start empty so the size checks work even if a database was never opened.
     */
    ArrayList<MoviesDataModelClass> recentMovies = new ArrayList<>();
    ArrayList<SeriesDataModelClass> recentSeries = new ArrayList<>();
    /**
     * Written by the backdrop play click for movie items only, just before the detail screen is
     * started.
     */
    String selectedName, selectedCover;
    /**
     * Can end up null if the cache and the local store both return null; showBackdrop checks for
     * that before building the pager.
     */
    ArrayList<MovieSeriesDataModelClass> backdropItems = new ArrayList<>();
    BackdropPagerAdapter backdropAdapter;
    /**
     * Local store of backdrop rows, read only when the in-memory cache has nothing.
     */
    BackdropDbHelper localStore;
    String selectedCast = "";
    /**
     * Defaults until a movie backdrop page is opened, which overwrites the stream id and the
     * container extension from that item.
     */
    int selectedStreamId = 0;
    String containerExtension = "mp4";
    /**
     * Created in onCreateView. loadHomeData skips a store that is still null, so the matching
     * recent list keeps its previous contents.
     */
    private MovieDatabase movieDb;
    private SeriesDatabase seriesDb;
    /**
     * Rebuilt on every successful load that has data, then wrapped in animation adapters before
     * being attached.
     */
    private MovieSubCategoryAdapter3 recentMovieAdapter;
    private LockedSeriesAdapter recentSeriesAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {

    }

    /**
     * Adds a movie to the favourites store and syncs the page's label, heart icon and toast with
     * the outcome. On failure the views are put back to the not-favourite state, so the page never
     * shows a favourite that was not stored. Either view may be null, and each is updated only
     * when present.
     */
    private void toggleVodFavourite(FavouritesDbHelper favouritesDb, String name, String streamType, int streamId, String streamIcon, String containerExtension, TextView favouriteText, ImageView imgFav, String num) {
        // Backdrop rows keep no num, so a missing or non-numeric num is stored as 0. A return value
        // above zero counts as success.
        boolean result = favouritesDb.addFavourite(name, streamType, streamId, streamIcon, containerExtension, AppHelper.parseIntOrDefault(num), "") > 0;
        if (result) {
            // The refresh event is posted only after a successful insert, with a null payload.
            RefreshNotifier.getInstance().post(null);
            if (favouriteText != null)
                favouriteText.setText(context.getResources().getString(R.string.unfavorite));

            if (imgFav != null) {
                imgFav.setImageResource(R.drawable.ic_heart_selected);
            }
            AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));


        } else {
            if (favouriteText != null)
                favouriteText.setText(context.getResources().getString(R.string.favorite));

            if (imgFav != null) {
                imgFav.setImageResource(R.drawable.ic_heart_unselected);
            }
            AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));


        }
    }

    /**
     * Series counterpart of toggleVodFavourite. It passes the full series metadata to the series
     * favourites store and treats a return above zero as success. playlistCatId is stored with the
     * row. The caller passes an empty string for last_modified.
     */
    private void toggleSeriesFavourite(int seriesId, String name, String cover, String plot, String cast, String director, String genre, String releaseDate, String last_modified, String rating, String backdrop, String youtube_trailer, FavSeriesDbHelper seriesFavDb, TextView txtFav, ImageView imgFav, String playlistCatId) {
        boolean result = seriesFavDb.addSeriesFavorite(seriesId, name, cover, plot, cast, director, genre, releaseDate, last_modified, rating, backdrop, youtube_trailer, playlistCatId) > 0;
        if (result) {
            // Posted before the views are updated, and only on success.
            RefreshNotifier.getInstance().post(null);
            if (txtFav != null)
                txtFav.setText(context.getResources().getString(R.string.unfavorite));

            if (imgFav != null)
                imgFav.setImageResource(R.drawable.ic_heart_selected);

            AppHelper.showToast(context, context.getResources().getString(R.string.add_to_fav));

        } else {
            if (txtFav != null)
                txtFav.setText(context.getResources().getString(R.string.favorite));

            if (imgFav != null)
                imgFav.setImageResource(R.drawable.ic_heart_unselected);

            AppHelper.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));

        }
    }

    /**
     * Builds the pager only when there is at least one backdrop item. Any exception during setup
     * hides the backdrop area instead of crashing onPostExecute. Because this also makes
     * outer_nested_view visible, it can show backdrops even after the no-data branch hid that
     * view. For example, with zero recent movies, zero recent series and 3 backdrop items, both
     * the no-data panel and the backdrop pager end up visible.
     */
    private void showBackdrop() {
        try {
            if (backdropItems != null && backdropItems.size() > 0) {
                rl_backdrop.setVisibility(View.VISIBLE);
                outer_nested_view.setVisibility(View.VISIBLE);
                setupBackdrop(backdropItems);
            } else {
                rl_backdrop.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
            rl_backdrop.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new adapter and replaces the pager's old adapter and listener. Errors
     * here are swallowed, leaving the pager as it was.
     */
    private void setupBackdrop(ArrayList<MovieSeriesDataModelClass> data) {
        try {
            CubePageTransformer transformer = new CubePageTransformer();
            backdropAdapter = new BackdropPagerAdapter(context, data);
            viewPager.setAdapter(backdropAdapter);
            // The true argument makes ViewPager draw its pages last to first, which is the order
            // the cube transformer is applied in.
            viewPager.setPageTransformer(true, transformer);
            // setOnPageChangeListener replaces any earlier listener. All three callbacks are
            // empty, so page changes trigger nothing.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int w, float h, int i) {
                }

                @Override
                public void onPageSelected(int page) {
                }

                @Override
                public void onPageScrollStateChanged(int p) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any bound field is touched. Everything below, including the task started
        // at the end, relies on the bound views.
        ButterKnife.bind(this, view);


        // Captured once here; the favourite methods and the adapter use this field rather than
        // calling getContext() again.
        this.context = getContext();
        GifImageView gifImageView = view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        // Both recent rows scroll horizontally and are not reversed.
        recyclerViewRecentMovie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewRecentSeries.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The stores must exist before startLoading, because loadHomeData reads them on the worker
        // thread. localStore is used there without a null check.
        movieDb = new MovieDatabase(getContext());
        seriesDb = new SeriesDatabase(getContext());
        localStore = new BackdropDbHelper(context);

        // Runs on every view creation, so each return to this fragment reloads all sections.
        startLoading();

        return view;
    }

    /**
     * Runs on the worker thread and returns TRUE whenever it finishes. Exceptions are not caught
     * here; doInBackground turns them into false.
     */
    public Boolean loadHomeData() {
        if (movieDb != null) {
            recentMovies = movieDb.getRecentMovies();
        }
        if (seriesDb != null) {
            recentSeries = seriesDb.getRecentSeries();
        }

        // Prefer the in-memory cache, fall back to the local store
        backdropItems = LiveCacheManager.getInstance().getBackdropItems();
        // Only a null cache falls back to the store; an empty cached list is used as it is. A
        // store result is copied into the cache only when it is non-empty, so an empty store is
        // read again on the next load.
        if (backdropItems == null) {
            backdropItems = localStore.getBackdrops();
            if (backdropItems != null && backdropItems.size() > 0) {
                LiveCacheManager.getInstance().setData(backdropItems);
            }
        }

        return Boolean.TRUE;
    }


    /**
     * Removes a movie or series favourite, chosen by a case-insensitive match on streamType. Any
     * other type, or null, returns without a toast or any view change. On success it shows a
     * toast, resets the label and heart to not-favourite, and posts a refresh. On failure the
     * views are put back to the favourite state.
     */
    public void removeFavourite(FavouritesDbHelper vodfavDb, FavSeriesDbHelper seriesFavDb, int streamId, TextView txtFav, ImageView imgFav, String streamType) {
        if (streamType != null && streamType.equalsIgnoreCase(AppConstants.movieType)) {
            boolean result = vodfavDb.removeFavourite(streamId) > 0;
            if (result) {
                AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                if (txtFav != null)
                    txtFav.setText(context.getResources().getString(R.string.favorite));

                if (imgFav != null)
                    imgFav.setImageResource(R.drawable.ic_heart_unselected);

                // The refresh is posted after the toast and view updates, and only when a row was
                // removed.
                RefreshNotifier.getInstance().post(null);


            } else {
                AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                if (txtFav != null)
                    txtFav.setText(context.getResources().getString(R.string.unfavorite));

                if (imgFav != null)
                    imgFav.setImageResource(R.drawable.ic_heart_selected);
            }
        } else if (streamType != null && streamType.equalsIgnoreCase(AppConstants.seriesType)) {
            // The series favourite is removed by the id the page passes in, which comes from
            // getMovieSeriesId for series items.
            boolean result = seriesFavDb.removeSeriesFavorite(streamId) > 0;

            if (result) {
                AppHelper.showToast(context, context.getString(R.string.remove_from_fav));
                if (txtFav != null)
                    txtFav.setText(context.getResources().getString(R.string.favorite));

                if (imgFav != null)
                    imgFav.setImageResource(R.drawable.ic_heart_unselected);

                RefreshNotifier.getInstance().post(null);

            } else {
                AppHelper.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                if (txtFav != null)
                    txtFav.setText(context.getResources().getString(R.string.unfavorite));

                if (imgFav != null)
                    imgFav.setImageResource(R.drawable.ic_heart_selected);
            }
        }
    }

    public void startLoading() {
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor. Each call starts a new task, and overlapping
        // tasks write the same shared fields.
        new HomeFragment.LoadHomeDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // Parallel
    }

    /**
     * An inner class, so it holds the fragment and its views until it finishes. The annotation
     * silences the lint warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadHomeDataTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
            ll_outer_recent_series.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_outer_recent_movie.setVisibility(View.GONE);
            outer_nested_view.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return loadHomeData();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            if (result) {
                // The no-data branch needs both lists non-null and both empty. If either list is
                // null, the else branch runs, and each row there checks its own list again.
                if (recentMovies != null && recentSeries != null
                        && recentMovies.size() == 0
                        && recentSeries.size() == 0) {
                    ll_progress.setVisibility(View.GONE);
                    ll_outer_recent_series.setVisibility(View.GONE);
                    ll_outer_recent_movie.setVisibility(View.GONE);
                    outer_nested_view.setVisibility(View.GONE);
                    ll_no_data_found.setVisibility(View.VISIBLE);
                    rl_backdrop.setVisibility(View.GONE);
                } else {
                    // The movie row is made visible first and hidden again below if there are no
                    // recent movies.
                    ll_outer_recent_movie.setVisibility(View.VISIBLE);
                    outer_nested_view.setVisibility(View.VISIBLE);
                    ll_no_data_found.setVisibility(View.GONE);
                    if (recentMovies != null && recentMovies.size() > 0) {
                        recentMovieAdapter = new MovieSubCategoryAdapter3(recentMovies, context);
                        // Tension 1 gives a mild overshoot when items are added or removed.
                        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                        recyclerViewRecentMovie.setItemAnimator(animator);
                        // The saved preference is matched case-insensitively. Any other value,
                        // including one that was never set, falls through to the
                        // slide-in-from-bottom adapter.
                        final String adapterAnimation = AppPrefs.getMovieCatAnimation(context);
                        if (adapterAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                            AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(recentMovieAdapter);
                            // 1000 ms per item. With setFirstOnly(false) every bind animates, not
                            // just the first appearance. The extra ScaleInAnimationAdapter wrapper
                            // makes items slide and scale together.
                            animatorAdapter.setDuration(1000);
                            animatorAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                        } else if (adapterAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                            AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(recentMovieAdapter);
                            animatorAdapter.setDuration(1000);
                            animatorAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                        } else {
                            AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(recentMovieAdapter);
                            animatorAdapter.setDuration(1000);
                            animatorAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                        }

                    } else {
                        ll_outer_recent_movie.setVisibility(View.GONE);
                    }
                    if (recentSeries != null && recentSeries.size() > 0) {
                        // The no-data panel is hidden again here, so a screen with series but no
                        // movies still hides it.
                        ll_outer_recent_series.setVisibility(View.VISIBLE);
                        ll_no_data_found.setVisibility(View.GONE);
                        recyclerViewRecentSeries.setVisibility(View.VISIBLE);
                        recentSeriesAdapter = new LockedSeriesAdapter(recentSeries, getContext());
                        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                        recyclerViewRecentSeries.setItemAnimator(animator);
                        // The series row reads the same movie-category preference as the movie
                        // row, so both rows animate alike.
                        final String adapterAnimation = AppPrefs.getMovieCatAnimation(context);
                        if (adapterAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                            AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(recentSeriesAdapter);
                            animatorAdapter.setDuration(1000);
                            animatorAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                        } else if (adapterAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                            AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(recentSeriesAdapter);
                            animatorAdapter.setDuration(1000);
                            animatorAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                        } else {
                            AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(recentSeriesAdapter);
                            animatorAdapter.setDuration(1000);
                            animatorAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                        }

                    } else {
                        ll_outer_recent_series.setVisibility(View.GONE);
                    }

                }

                // Called on every successful load, including the no-data branch, so backdrops can
                // appear without any recent items.
                showBackdrop();

            }
        }
    }


    /**
     * An inner class, so its click handlers can call the fragment's favourite methods and write
     * its selected fields. It opens its own movie and series favourites stores, tied to the
     * context given at construction.
     */
    public class BackdropPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<MovieSeriesDataModelClass> items;
        private FavouritesDbHelper vodFavourites;
        private FavSeriesDbHelper seriesFavourites;

        public BackdropPagerAdapter(Context context, ArrayList<MovieSeriesDataModelClass> data) {
            this.context = context;
            this.items = data;
            vodFavourites = new FavouritesDbHelper(context);
            seriesFavourites = new FavSeriesDbHelper(context);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns. The cast
            // assumes the root of viewpagerswipe_layout is a RelativeLayout; destroyItem relies on
            // the same assumption.
            return view == (RelativeLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without attaching and added to the container at the end, after
            // its listeners are set.
            View itemView = LayoutInflater.from(context).inflate(R.layout.viewpagerswipe_layout, container, false);
            KenBurnsView kenBurnsView = (KenBurnsView) itemView.findViewById(R.id.iv_videoimage_motion);
            final TextView txtName = (TextView) itemView.findViewById(R.id.tv_movie_name);
            LinearLayout rlPlay = (LinearLayout) itemView.findViewById(R.id.ll_info);
            LinearLayout llFavourites = (LinearLayout) itemView.findViewById(R.id.ll_heart_favourite);
            LinearLayout llPlaylist = (LinearLayout) itemView.findViewById(R.id.ll_add_playlist);
            ImageView imgFav = (ImageView) itemView.findViewById(R.id.iv_favourite_heart);
            final TextView txtFav = (TextView) itemView.findViewById(R.id.tv_favourite);
            // A null or empty name hides the title view instead of showing blank text.
            final String name = items.get(position).getName();
            if (name != null && !name.isEmpty()) {
                txtName.setVisibility(View.VISIBLE);
                txtName.setText(name);
            } else {
                txtName.setVisibility(View.GONE);
            }
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            // The backdrop path may hold several comma-separated entries, and only the first is
            // shown. For example, "a.jpg,b.jpg" gives "a.jpg". A path of just "," splits to zero
            // entries, because String.split drops trailing empty strings, so imageUrl stays null.
            final String backdropUrl = items.get(position).getBackdropPath();
            String imageUrl = null;
            if (backdropUrl != null && !backdropUrl.isEmpty()) {
                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(backdropUrl.split(",")));
                if (arrayList.size() > 0) {
                    imageUrl = arrayList.get(0);
                }
            }
            // Both callbacks are empty, so a failed load leaves the image view as inflated.
            Picasso.with(context)
                    .load(imageUrl)
                    .into(kenBurnsView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The item is read again at click time using the captured position. Movie items open
            // the movie detail screen with the "backdrop" action and stream extras. Series items
            // open the series detail screen with their metadata. A null, empty or unknown stream
            // type does nothing.
            rlPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String streamtype = items.get(position).getStreamType();
                    Intent intent;
                    if (streamtype != null && !streamtype.isEmpty() && streamtype.equalsIgnoreCase(AppConstants.movieType)) {
                        // These fragment fields are updated on each movie click, so they always
                        // describe the last movie page opened.
                        selectedStreamId = items.get(position).getMovieSeriesId();
                        containerExtension = items.get(position).getContainerExtension();
                        selectedCover = items.get(position).getMovieSeriesImage();
                        selectedName = items.get(position).getName();
                        String coverImg = items.get(position).getBackdropPath();
                        containerExtension = items.get(position).getContainerExtension();
                        intent = new Intent(context, MovieDetailActivity.class);
                        intent.setAction("backdrop");
                        intent.putExtra("streamId", selectedStreamId);
                        intent.putExtra("MovieName", name);
                        intent.putExtra("stream_type", streamtype);
                        intent.putExtra("ContainerExtension", containerExtension);
                        intent.putExtra("ImageUrl", coverImg);
                    } else if (streamtype != null && !streamtype.isEmpty() && streamtype.equalsIgnoreCase(AppConstants.seriesType)) {
                        int series_Id = items.get(position).getMovieSeriesId();
                        String series_name = items.get(position).getName();
                        intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", series_Id);
                        intent.putExtra("seriesname", series_name);
                        intent.putExtra("plot", items.get(position).getPlot());
                        intent.putExtra("genre", items.get(position).getGenre());
                        intent.putExtra("cover", items.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", items.get(position).getCast());
                        intent.putExtra("director", items.get(position).getDirector());
                        intent.putExtra("rating", items.get(position).getRating());
                        intent.putExtra("release_date", items.get(position).getReleaseDate());
                        intent.putExtra("back_drop", items.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                    } else {
                        return;
                    }
                    context.startActivity(intent);
                }
            });


            // Set Favourite Status
            boolean isFavourite = items.get(position).getStreamType().equalsIgnoreCase(AppConstants.movieType) ? vodFavourites.isFavourite(items.get(position).getMovieSeriesId()) : seriesFavourites.isSeriesFavorite(items.get(position).getMovieSeriesId());
            // Sets the starting heart state from the store when the page is built. Any stream type
            // other than movie is looked up in the series favourites store.
            if (isFavourite) {
                txtFav.setText(context.getResources().getString(R.string.unfavorite));
                imgFav.setImageResource(R.drawable.ic_heart_selected);
            } else {
                txtFav.setText(context.getResources().getString(R.string.favorite));
                imgFav.setImageResource(R.drawable.ic_heart_unselected);
            }

            // Decides whether to add or remove from the label on screen, then checks it against
            // the store. A label showing favourite plus a stored row gives "Already Favourite" and
            // no change. A label showing unfavorite plus no stored row gives "Already Removed From
            // Favourite". Only a label showing unfavorite with a stored row reaches
            // removeFavourite. Every type other than series goes through the movie branch.
            llFavourites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String streamType = items.get(position).getStreamType();
                    if (streamType.equalsIgnoreCase(AppConstants.seriesType)) {
                        if (!txtFav.getText().toString().equalsIgnoreCase(context.getString(R.string.unfavorite))) {
                            if (seriesFavourites.isSeriesFavorite(items.get(position).getMovieSeriesId())) {
                                AppHelper.showToast(context, "Already Favourite");
                                return;
                            }
                            int id = items.get(position).getMovieSeriesId();
                            String name = items.get(position).getName();
                            String cover = items.get(position).getMovieSeriesImage();
                            String plot = items.get(position).getPlot();
                            String cast = items.get(position).getCast();
                            String director = items.get(position).getDirector();
                            String genre = items.get(position).getGenre();
                            String releaseDate = items.get(position).getReleaseDate();
                            String rating = items.get(position).getRating();
                            String back_drop = items.get(position).getBackdropPath();
                            String youtube_trailer = items.get(position).getYoutubeTrailer();
                            String playlistId = items.get(position).getCategoryId();
                            // Backdrop items supply no modification time here, so an empty string
                            // is stored.
                            String last_modified = "";
                            toggleSeriesFavourite(id, name, cover, plot, cast, director, genre, releaseDate, last_modified, rating, back_drop, youtube_trailer, seriesFavourites, txtFav, imgFav, playlistId);
                            return;
                        } else {
                            if (!seriesFavourites.isSeriesFavorite(items.get(position).getMovieSeriesId())) {
                                AppHelper.showToast(context, "Already Removed From Favourite");
                                return;
                            }
                        }
                    } else {
                        if (!txtFav.getText().toString().equalsIgnoreCase(context.getString(R.string.unfavorite))) {
                            if (vodFavourites.isFavourite(items.get(position).getMovieSeriesId())) {
                                AppHelper.showToast(context, "Already Favourite");
                                return;
                            }
                            String name = items.get(position).getName();
                            int streamId = items.get(position).getMovieSeriesId();
                            String extension = items.get(position).getContainerExtension();
                            String img = items.get(position).getMovieSeriesImage();
                            String num = items.get(position).getNum();
                            // Always stored with the movie stream type, whatever type the item
                            // reports.
                            toggleVodFavourite(vodFavourites, name, AppConstants.movieType, streamId, img, extension, txtFav, imgFav, num);
                            return;
                        } else {
                            if (!vodFavourites.isFavourite(items.get(position).getMovieSeriesId())) {
                                AppHelper.showToast(context, "Already Removed From Favourite");
                                return;
                            }
                        }
                    }
                    // Reached only when the label shows unfavorite and the store confirms the row
                    // exists. For a type that is neither movie nor series, removeFavourite does
                    // nothing.
                    removeFavourite(vodFavourites, seriesFavourites, items.get(position).getMovieSeriesId(), txtFav, imgFav, streamType);
                }
            });

            // Reads the item again at click time and hands its stream and series metadata to the
            // shared playlist popup.
            llPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int streamId = items.get(position).getMovieSeriesId();
                    String extension = items.get(position).getContainerExtension();
                    String img = items.get(position).getMovieSeriesImage();
                    String streamType = items.get(position).getStreamType();
                    String name = items.get(position).getName();
                    String cover = items.get(position).getMovieSeriesImage();
                    String plot = items.get(position).getPlot();
                    String cast = items.get(position).getCast();
                    String director = items.get(position).getDirector();
                    String genre = items.get(position).getGenre();
                    String releaseDate = items.get(position).getReleaseDate();
                    String rating = items.get(position).getRating();
                    String back_drop = items.get(position).getBackdropPath();
                    String youtube_trailer = items.get(position).getYoutubeTrailer();
                    AppHelper.showPlaylistPopup(context, streamId, name, streamType, img, extension, plot, genre, cast, director, rating, items.get(position).getCategoryId(), releaseDate, back_drop, youtube_trailer, -1);
                }
            });


            // The container is assumed to be a ViewPager. The page is attached here and removed
            // again in destroyItem.
            ViewPager vp = (ViewPager) container;
            vp.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            RelativeLayout rel = (RelativeLayout) object;
            vp.removeView(rel);

        }

    }
}
