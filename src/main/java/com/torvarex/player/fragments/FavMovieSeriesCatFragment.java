/*
 * Loads the user's favourite movies, series and live channels on a background task and shows them
 * as a vertical list of category rows, one row for each group that has at least one entry.
 * onCreateView opens the three favourite stores, so it must run before onResume, which starts a
 * LoadFavoritesTask every time the fragment resumes. On the worker thread, loadFavorites fills the
 * shared list fields and turns each live favourite into a LiveStreamDBModel carrying the programme
 * airing now and its progress. On the main thread, onPostExecute hands those same fields to
 * FavCategoryAdapter inside animation wrappers, or shows the no-data layout when nothing loaded.
 */
package com.torvarex.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.adapters.FavCategoryAdapter;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.utils.EpgCalculator;
import com.torvarex.player.utils.TimeZoneUtils;
import com.torvarex.player.utils.animations.Transformations.GifImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

public class FavMovieSeriesCatFragment extends Fragment {


    /**
     * Taken from getContext() in onCreateView and shared by the stores, the EPG time offset and
     * the adapter; it stays null until the view is created.
     */
    private Context context;
    @BindView(R.id.tv_no_data_found)
    TextView tv_no_data_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    /**
     * The three favourite stores are opened in onCreateView, so a load that runs before the view
     * exists throws on the first store call and reports failure.
     */
    private FavouritesDbHelper movieFavDb;
    /**
     * Holds one row per non-empty group, always in the order movies "1", series "2", live "3";
     * with only series and live favourites the list holds "2" then "3".
     */
    ArrayList<MovieCategriesModelClass> movieCategories;
    private FavoriteLiveDatabase liveFavDb;
    private FavSeriesDbHelper seriesFavDb;
    /**
     * Replaced on each load by whatever the stores return, null included, and passed as they stand
     * to the adapter in onPostExecute.
     */
    ArrayList<MoviesDataModelClass> movieFavorites=new ArrayList<>();
    ArrayList<LiveDataModelClass> liveFavorites=new ArrayList<>();
    ArrayList<SeriesDataModelClass> seriesFavorites=new ArrayList<>();


            /**
             * Programme entries valid at the load's current time; only the first entry matching a
             * channel id is used.
             */
            ArrayList<EpgEntry> epgEntries;
            LiveDatabase epgDb;
            /**
             * Live favourites copied into stream models, each carrying the programme title and
             * progress of its first matching entry.
             */
            ArrayList<LiveStreamDBModel> liveStreams;

    /**
     * Builds the view only and reads no data, because loading starts from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_movie_series_cat, container, false);
        ButterKnife.bind(this, view);
        context = getContext();

        movieFavDb=new FavouritesDbHelper (context);
        liveFavDb=new FavoriteLiveDatabase (context);
        seriesFavDb=new FavSeriesDbHelper (context);

        movieCategories = new ArrayList<> ();
        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.sorry);

        // The layout manager is set once here; each load then sets a fresh adapter on the same
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        return view;

    }


    /**
     * Switches between the list and the no-data layout and hides the progress layout in both
     * cases; the comparison unboxes b, so it must not be null, and callers pass Boolean.TRUE or
     * Boolean.FALSE.
     */
    void showContentOrNoData(Boolean b){
        if(true==b) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }

        ll_progress.setVisibility(View.GONE);

    }



    /**
     * Runs on the task's worker thread and rebuilds every field the adapter needs; it returns true
     * whenever it completes, so any failure reaches the task as an exception, which the task turns
     * into false.
     */
    public Boolean loadFavorites(){

        // A fresh list drops the rows of the previous load, so resuming twice does not duplicate
        // categories.
        if(movieCategories!=null)
            movieCategories = new ArrayList<> ();


       // A null or empty result adds no row for that group; the series and live blocks below
       // follow the same rule.
       movieFavorites = movieFavDb.getFavourites();
      if (movieFavorites!=null) {
          if (movieFavorites.size() > 0) {
              MovieCategriesModelClass mcmc = new MovieCategriesModelClass();
              mcmc.setCategoryId("1");
              // Row names come from string resources, so the fragment must still be attached when
              // this runs on the worker thread.
              mcmc.setCategoryName(getResources().getString(R.string.movies_favorites));
              movieCategories.add(mcmc);
          }
      }
      seriesFavorites=seriesFavDb.getFavoriteSeries();
      if (seriesFavorites!=null) {
          if (seriesFavorites.size() > 0) {
              MovieCategriesModelClass mcmc = new MovieCategriesModelClass();
              mcmc.setCategoryId("2");
              mcmc.setCategoryName(getResources().getString(R.string.series_favorites));
              movieCategories.add(mcmc);
          }
      }

       liveFavorites = liveFavDb.getFavorites();
      if (liveFavorites!=null) {
          if (liveFavorites.size() > 0) {
              MovieCategriesModelClass mcmc = new MovieCategriesModelClass();
              mcmc.setCategoryId("3");
              mcmc.setCategoryName(getResources().getString(R.string.live_favorites));
              movieCategories.add(mcmc);
          }
      }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(TimeZoneUtils.getTimeZoneId()));
        //here add time offset
        String currentTime = String.valueOf(LocalDateTime.now().toDateTime().getMillis() + EpgCalculator.getTimeOffset(context));

        // currentTime is epoch milliseconds plus the offset from EpgCalculator, as a decimal
        // string: a clock of 1000000 ms with an offset of 3600000 gives "4600000". A new
        // LiveDatabase is opened on every load.
        epgDb = new LiveDatabase(getContext());
         epgEntries = epgDb.getEpgAtTime(null, currentTime);
        // A new list on every load keeps the live rows one to one with this load's favourites and
        // in the same order.
        liveStreams = new ArrayList<>();
        // Unlike the checks above, this loop needs liveFavorites and epgEntries to be non-null. A
        // null list throws here, and the whole load then reports failure.
        // The favourites table keeps no EPG id, so each favourite takes it from its stored live
        // stream. The rows are filled as the live lists fill them: num is the stream id that
        // plays, streamId the channel number and added the category id.
        for(int i=0; i<liveFavorites.size();i++) {
            liveFavorites.get(i).setEpgChannelId(epgDb.getEpgChannelId(liveFavorites.get(i).getStreamId()));
            LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
            liveStreamDBModel.setStreamId(liveFavorites.get(i).getNum());
            liveStreamDBModel.setName(liveFavorites.get(i).getName());
            liveStreamDBModel.setStreamType(liveFavorites.get(i).getStreamType());
            liveStreamDBModel.setNum(liveFavorites.get(i).getStreamId());
            liveStreamDBModel.setStreamIcon(liveFavorites.get(i).getStreamIcon());
            liveStreamDBModel.setEpgChannelId(liveFavorites.get(i).getEpgChannelId());
            liveStreamDBModel.setAdded(liveFavorites.get(i).getCategoryId());
            liveStreamDBModel.setCustomSid(liveFavorites.get(i).getCustomSid());
            liveStreamDBModel.setTvArchive(liveFavorites.get(i).getTvArchive());
            liveStreamDBModel.setDirectSource(liveFavorites.get(i).getDirectSource());
            liveStreamDBModel.setTvArchiveDuration(liveFavorites.get(i).getTvArchiveDuration());

            // Only the first entry whose channel id equals the favourite's EPG id is used; a
            // favourite with a null or unmatched id is added with neither title nor position set.
            for(int j=0; j<epgEntries.size();j++) {
                if (liveFavorites.get(i).getEpgChannelId()!= null &&liveFavorites.get(i).getEpgChannelId().equals(epgEntries.get(j).getChannelId()) ) {

                    // start and stop must be numeric strings; anything else throws
                    // NumberFormatException and fails the whole load.
                    Long start = Long.parseLong(epgEntries.get(j).getStart());
                    Long stop =
                            Long.parseLong(epgEntries.get(j).getStop());
                    int progress = EpgCalculator.getProgress(start, stop, context);


                    // A non-zero value from getProgress is inverted: 30 becomes 70, while 0 stays
                    // 0.
                    if (progress != 0) {
                        progress = 100 - progress;
                    }

                    // The category id slot carries the programme title here; the favourite's own
                    // category id was already stored in added above.
                    liveStreamDBModel.setCategoryId(epgEntries.get(j).getTitle());
                    liveStreamDBModel.setPosition(progress);

                    break;
                }
            }
            // Every favourite yields exactly one row, whether or not an entry matched.
            liveStreams.add(liveStreamDBModel);
        }

        return true;
    }

    /**
     * Each call queues a new task on the serial executor, so tasks that work on the same lists run
     * one after another.
     */
    public void startLoading() {
        // Start showing the progress bar
        new LoadFavoritesTask ().executeOnExecutor (AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Reloads the favourites every time onResume runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        startLoading ();
        Log.e("Hello", "bsdjfb");
    }

    /**
     * Runs loadFavorites off the main thread: onPreExecute shows the progress layout,
     * doInBackground loads, and onPostExecute fills the list or shows the no-data layout. As an
     * inner class it holds a reference to the fragment, whose fields it reads and writes.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFavoritesTask extends android.os.AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadFavorites ();
            }catch (Exception e){
                // Any exception, such as a null list, a store used before onCreateView, or a
                // non-numeric EPG time, becomes false and leads to the no-data layout.
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute (success);

            ll_progress.setVisibility (View.GONE);


            if (success ) {


                // A successful load in which every group is empty still shows the no-data layout.
                if(movieCategories!=null && movieCategories.size()>0) {

                    showContentOrNoData (Boolean.TRUE);
                    // A new adapter is built on every load from the category rows, the movie and
                    // series lists and the converted live streams.
                    RecyclerView.Adapter adapter = new FavCategoryAdapter (movieCategories, context, FavMovieSeriesCatFragment.this, tv_no_data_found, movieFavorites, seriesFavorites,liveStreams);
                    AnimationAdapter animAdapter;
                    // The stored animation name is matched ignoring case, and any value that is
                    // not one of the two names falls through to the bottom slide-in.
                    String siloAnimation= AppPrefs.getMovieCatAnimation (context);
                    if(siloAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                        animAdapter = new SlideInLeftAnimationAdapter(adapter);
                        // setFirstOnly(false) animates rows each time they are bound, not only on
                        // first appearance; each animation lasts 1000 ms.
                        animAdapter.setDuration(1000);
                        animAdapter.setFirstOnly(false);
                        // The slide adapter is wrapped in a scale-in adapter, so rows both slide
                        // and scale.
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(animAdapter));

                    }
                    else if(siloAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                        animAdapter = new SlideInRightAnimationAdapter(adapter);
                        animAdapter.setDuration(1000);
                        animAdapter.setFirstOnly(false);
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(animAdapter));

                    }
                    else{
                        animAdapter = new SlideInBottomAnimationAdapter(adapter);
                        animAdapter.setDuration(1000);
                        animAdapter.setFirstOnly(false);
                        recyclerView.setAdapter(new ScaleInAnimationAdapter(animAdapter));

                    }

                    // Called on the inner adapter after the wrappers are attached to the list.
                    adapter.notifyDataSetChanged();

                }
                else
                    showContentOrNoData (Boolean.FALSE);
            }else{
                showContentOrNoData(Boolean.FALSE);
            }
        }

        /**
         * Runs on the main thread before doInBackground, so the progress layout is visible for the
         * whole load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            ll_progress.setVisibility (View.VISIBLE);
        }
    }


}
