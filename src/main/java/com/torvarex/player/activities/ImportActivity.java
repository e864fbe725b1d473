/*
 * Runs a resumable catalogue import as a chain of callbacks. Each CommonApi load answers through
 * one HomeDataCallback method, which stores the data, flips the matching AppPrefs flag from "0" to
 * "1" and starts the next pending step. The order is live categories, live streams, movie
 * categories, movie streams, series categories and series, then a per-movie detail pass that saves
 * backdrops. onCreate skips steps whose flags already read "1", so an interrupted import resumes
 * at the first unfinished one. The other error callbacks set a flag to "0" and carry on with a
 * later step instead of retrying. The chain normally finishes in navigateToDashboard.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.callbacks.HomeDataCallback;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MovieDetialModelClass;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.CommonApi;

import java.util.ArrayList;
import java.util.List;

public class ImportActivity extends AppCompatActivity implements HomeDataCallback {
    //UI
    TextView tvImportingStreams;

    /**
     * Set to this in onCreate; every AppPrefs read and write in the callbacks goes through it, so
     * no callback may run before onCreate assigns it.
     */
    private Context context;
    /**
     * The three databases are created in onCreate. The load callbacks store data only when the
     * matching one is non-null, and the backdrop path recreates moviesDb and seriesDb on demand.
     */
    private MovieDatabase moviesDb = null;
    private LiveDatabase liveDb = null;
    private SeriesDatabase seriesDb = null;
    //service classes
    private CommonApi downloader = null;
    /**
     * Both lists are reloaded from the databases just before the backdrop pass; moviesIndex is the
     * position in moviesList of the movie whose details are being requested.
     */
    ArrayList<MoviesDataModelClass> moviesList = new ArrayList<>();
    ArrayList<SeriesDataModelClass> seriesList = new ArrayList<>();
    int moviesIndex = 0;
    /**
     * Holds the launching Intent's action, which picks the progress label in onCreate and the
     * final toast; it can be null when the Intent has no action.
     */
    String action = "";
    /**
     * Incremented at the end of onCreate only on paths that started a load. navigateToDashboard
     * shows the combined success toast only when it is nonzero, so the direct route from onCreate
     * with all flags set shows no toast.
     */
    int launchCount = 0;

    /**
     * Live categories failed: their flag is reset, and the chain continues with live streams if
     * they are still pending, otherwise with movie categories.
     */
    @Override
    public void onLiveError(String error) {
        //show toast with an error
        AppHelper.showToast(context, error);
        AppPrefs.setLiveCatStatus("0", context);
        if(AppPrefs.getLiveDataStatus(context).equalsIgnoreCase("0"))
        {
            if (downloader != null) downloader.loadLiveStreams(null);
        }
        else
        {
            if(downloader!=null) downloader.loadVodCategories(null);

        }
    }

    /**
     * Live streams failed. Movie categories come next, then movie streams; when both movie flags
     * already read "1", the import ends without checking the series flags.
     */
    @Override
    public void onStreamError(String error) {
        AppPrefs.setLiveDataStatus("0",context);
        Toast.makeText(ImportActivity.this, "Get all Live data Failed", Toast.LENGTH_SHORT).show();
        if(AppPrefs.getMovieCatStatus(context).equalsIgnoreCase("0"))
        {
            // The return only happens when downloader exists; with downloader null, control falls
            // through to navigateToDashboard.
            if(downloader!=null) {
                downloader.loadVodCategories(null);
                return;
            }
        }
        else if(AppPrefs.getMovieDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) {
                downloader.loadVodStreams(null);
                return;
            }
        }
        navigateToDashboard();
        //Final step
    }

    /**
     * Movie streams failed; the flag stays "0", so the next run of onCreate starts there again,
     * while this run moves on to series categories, then series, then the dashboard.
     */
    @Override
    public void onMoviesError(String error) {
        AppPrefs.setMovieDataStatus("0",context);
        Toast.makeText(ImportActivity.this, "Get all Movies data Failed", Toast.LENGTH_SHORT).show();
        if(AppPrefs.getSeriesCatStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) {
                downloader.loadSeriesCategories(null);
                return;
            }
        }
        else if(AppPrefs.getSeriesDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) {
                downloader.loadSeries(null);
                return;
            }
        }
        navigateToDashboard();
        //Final step
    }

    /**
     * Categories are saved and marked done only if liveDb exists, but the next step is chosen the
     * same way in both cases.
     */
    @Override
    public void onLiveCategoriesLoaded(ArrayList<LiveCategoriesModelClass> categoriesList) {

        if(liveDb!=null) {
            liveDb.insertCategories(categoriesList);
            AppPrefs.setLiveCatStatus("1",context);
        }
        if(AppPrefs.getLiveDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) downloader.loadLiveStreams(null);
        }
        else
        {
            if(downloader!=null) downloader.loadVodCategories(null);
        }
    }

    /**
     * Series failed. If backdrops are still pending, both lists are reloaded and the backdrop pass
     * starts from the current moviesIndex; otherwise the import ends.
     */
    @Override
    public void onSeriesError(String error) {
        //show toast with an error
        AppHelper.showToast(context, error);
        AppPrefs.setSeriesDataStatus("0",context);
        if(AppPrefs.getBackdropDataStatus(context).equalsIgnoreCase("0"))
        {
            if (moviesDb == null) {
                moviesDb = new MovieDatabase(context);
            }
            if(seriesDb==null)
            {
                seriesDb = new SeriesDatabase(context);
            }
            // The lists come from rows that earlier steps stored, so the backdrop pass works from
            // saved data rather than from this failed response.
            moviesList = moviesDb.getAllMovies();
            seriesList = seriesDb.getAllSeries();
            importNextItem();
        }
        else
        {
            navigateToDashboard();
        }
    }
    /**
     * Chooses the toast from action, then starts the initial sync and replaces this screen with
     * the dashboard. Movie and series refreshes each get their own message; dataLoadedMessage gets
     * none; a live refresh gets its message; any other action, including null, gets the combined
     * message only when launchCount is nonzero.
     */
    public void navigateToDashboard()
    {
        if (action != null && action.equalsIgnoreCase(AppConstants.dropMovieMessage)) {
            AppHelper.showToast(context, "Refreshed movies successfully");
        } else if (action != null && action.equalsIgnoreCase(AppConstants.dropSeriesMessage)) {
            AppHelper.showToast(context, "Refreshed series successfully");
        } else if (action == null || !action.equalsIgnoreCase(AppConstants.dataLoadedMessage)) {
            if (action != null && action.equalsIgnoreCase(AppConstants.dropLiveMessage)) {
                AppHelper.showToast(context, "Refreshed Live successfully");
            } else if (launchCount != 0) {
                AppHelper.showToast(context, "Live,Movies and Series updated successfully");
            }
        }

        // Both branches run the same sync and open the same dashboard; the EPG flag only changes
        // the toast text.
        if (AppPrefs.getEpgApiStatus(context).equalsIgnoreCase("0")) {
            Toast.makeText(this, "start downloading Epg", Toast.LENGTH_SHORT).show();

            AppHelper.runInitialSync(this);

            Intent jumptodashboard = new Intent(this, NewDashboardActivity.class);
            startActivity(jumptodashboard);
            // finish removes the import screen, so Back from the dashboard does not return to it.
            this.finish();
        } else {
            Toast.makeText(this, "start downloading Epg c", Toast.LENGTH_SHORT).show();

            AppHelper.runInitialSync(this);

            Intent jumptodashboard = new Intent(this, NewDashboardActivity.class);
            startActivity(jumptodashboard);
            this.finish();
        }
    }
    /**
     * Stores movie streams and picks the next step: series categories if pending, then series,
     * otherwise the dashboard. The whole step, including moving on, runs only when moviesDb
     * exists.
     */
    @Override
    public void onMoviesLoaded(ArrayList<MoviesDataModelClass> moviesList)
    {
        // The local shadows the field, and the parameter shadows this.moviesList. The list stored
        // here is therefore not the list the backdrop pass later iterates; that list is reloaded
        // from the database.
        MovieDatabase moviesDb = this.moviesDb;
        if (moviesDb != null) {
            moviesDb.insertMovies(moviesList);
            AppPrefs.setMovieDataStatus("1", context);

            if(AppPrefs.getSeriesCatStatus(context).equalsIgnoreCase("0"))
            {
                if(downloader!=null) {
                    downloader.loadSeriesCategories(null);
                    return;
                }
            }
            else if(AppPrefs.getSeriesDataStatus(context).equalsIgnoreCase("0"))
            {
                if(downloader!=null) {
                    downloader.loadSeries(null);
                    return;
                }
            }
            navigateToDashboard();
            //Final step
        }
    }

    /**
     * Backdrop pass, driven one movie at a time. Each call requests details for
     * moviesList[moviesIndex], and the answer comes back through onMovieDetailsLoaded or
     * onUnauthorized. Those callbacks advance the index and call this method again. Passing the
     * last movie ends the movie part; the backdrop flag is then set and series backdrops are saved
     * in one batch.
     */
    public void importNextItem() {
        try {
            if ((moviesList != null && moviesList.size() > 0) || (seriesList != null && seriesList.size() > 0)) {
                // Example: with 3 movies, calls with moviesIndex 0, 1 and 2 each request details
                // and return early; the call with moviesIndex 3 takes the else branch and finishes
                // the pass.
                if (moviesList != null && moviesIndex < moviesList.size()) {
                    int stream_id = moviesList.get(moviesIndex).getStreamId();
                    // A fresh CommonApi, with this activity as its callback, is made for each
                    // movie; its answer re-enters through onMovieDetailsLoaded or onUnauthorized.
                    CommonApi vodInfoApi = new CommonApi(context, this);
                    vodInfoApi.loadVodInfo(stream_id, null);
                    return;
                } else {
                    // The flag is set as soon as the movie pass ends, before series rows are
                    // written, so an exception in the series loop still leaves backdrops marked
                    // done.
                    AppPrefs.setBackdropDataStatus("1", context);
                    if (seriesList != null && seriesList.size() > 0) {
                        ArrayList<MovieSeriesDataModelClass> movieSeriesList = new ArrayList<>();
                        for (int i = 0; i < seriesList.size(); i++) {

                            // Series whose backdrop path is null or empty are skipped, so only
                            // entries that carry a backdrop are saved.
                            if (!(seriesList.get(i).getBackdropPath() != null && !seriesList.get(i).getBackdropPath().isEmpty())) {
                                continue;
                            }
                            MovieSeriesDataModelClass msdmc = new MovieSeriesDataModelClass();
                            msdmc.setYoutubeTrailer(seriesList.get(i).getYoutubeTrailer());
                            msdmc.setBackdropPath(seriesList.get(i).getBackdropPath());
                            msdmc.setRating(seriesList.get(i).getRating());
                            msdmc.setReleaseDate(seriesList.get(i).getReleaseDate());
                            msdmc.setGenre(seriesList.get(i).getGenre());
                            msdmc.setDirector(seriesList.get(i).getDirector());
                            msdmc.setCast(seriesList.get(i).getCast());
                            msdmc.setPlot(seriesList.get(i).getPlot());
                            // Series rows reuse the shared movie/series model, tagged with
                            // seriesType and keyed by the series id.
                            msdmc.setStreamType(AppConstants.seriesType);
                            msdmc.setMovieSeriesId(seriesList.get(i).getSeriesId());
                            msdmc.setName(seriesList.get(i).getName());
                            msdmc.setMovieSeriesImage(seriesList.get(i).getCover());
                            movieSeriesList.add(msdmc);
                        }

                        if (context != null) {
                            BackdropDbHelper backdropDbHelper = new BackdropDbHelper(context);
                            // saveBackdrops is only called with at least one entry; with none, no
                            // write happens.
                            if (movieSeriesList.size() > 0) {
                                backdropDbHelper.saveBackdrops(movieSeriesList);
                            }
                        }
                    }

                    // The update date is recorded only once the movie pass has finished, never on
                    // the early returns that request another movie.
                    AppPrefs.setDataUpdateDate(AppHelper.getCurrentDate(), ImportActivity.this);
                }
            }
            // This is reached with both lists empty or null too, so an empty catalogue goes
            // straight to the dashboard.
            navigateToDashboard();
        }
        catch (Exception e)
        {
            // Any exception, such as one from a list lookup or a database write, ends the import
            // at the dashboard.
            navigateToDashboard();
        }
    }

    /**
     * A refused detail request skips that movie and requests the next one, so one failure does not
     * stop the pass.
     */
    @Override
    public void onUnauthorized(String error)
    {
        moviesIndex++;
        importNextItem();
    }

    /**
     * Stores series; a positive insert id marks them done, otherwise the flag stays "0". Either
     * way, the backdrop pass then starts if pending, or the import ends.
     */
    @Override
    public void onSeriesLoaded(ArrayList<SeriesDataModelClass> seriesList) {
        if (seriesDb != null) {
            // Success means a non-null id above zero; null, zero or a negative id count as
            // failure.
            Long insertedId = seriesDb.insertSeries(seriesList);
            if (insertedId != null && insertedId > 0) {

                AppPrefs.setSeriesDataStatus("1", context);

                if(AppPrefs.getBackdropDataStatus(context).equalsIgnoreCase("0"))
                {
                    if(seriesDb==null)
                    {
                        seriesDb = new SeriesDatabase(context);
                    }
                    // The lists are reloaded from the databases so the pass uses stored rows;
                    // moviesIndex is not reset, so the pass continues from its current value.
                    this.seriesList = seriesDb.getAllSeries();
                    if(moviesDb==null)
                    {
                        moviesDb = new MovieDatabase(context);
                    }
                    this.moviesList = moviesDb.getAllMovies();
                    importNextItem();
                }
                else
                {
                    navigateToDashboard();
                }
            } else {
                // Failure keeps the flag at "0" so a later run retries series, while the backdrop
                // step still runs on whatever is already stored.
                AppPrefs.setSeriesDataStatus("0", context);
                if(AppPrefs.getBackdropDataStatus(context).equalsIgnoreCase("0"))
                {
                    if(seriesDb==null)
                    {
                        seriesDb = new SeriesDatabase(context);
                    }
                    this.seriesList = seriesDb.getAllSeries();
                    if(moviesDb==null)
                    {
                        moviesDb = new MovieDatabase(context);
                    }
                    this.moviesList = moviesDb.getAllMovies();
                    importNextItem();
                }
                else
                {
                    navigateToDashboard();
                }
            }
        }
    }

    /**
     * Resets the movie category flag, then continues with movie streams if pending, otherwise with
     * series categories.
     */
    @Override
    public void onEpgError(String error) {
        //show toast with an error
        AppHelper.showToast(context, error);
        AppPrefs.setMovieCatStatus("0",context);
        if(AppPrefs.getMovieDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) downloader.loadVodStreams(null);
        }
        else
        {
            if(downloader!=null) downloader.loadSeriesCategories(null);
        }
    }

    /**
     * The next step is movie streams if pending, else series categories; the downloader call is
     * made even when moviesDb was null and nothing was stored.
     */
    @Override
    public void onMovieCategoriesLoaded(List<MovieCategriesModelClass> categoriesList) {

        if (moviesDb != null) {
            moviesDb.insertMovieCategories(categoriesList);
            AppPrefs.setMovieCatStatus("1", context);
        }
        if(AppPrefs.getMovieDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) downloader.loadVodStreams(null);
        }
        else
        {
            if(downloader!=null) downloader.loadSeriesCategories(null);
        }
    }
    /**
     * Builds one backdrop row for moviesList[moviesIndex] from the list entry plus the first
     * detail record, and saves it only when that record has a non-empty backdrop path. Whether or
     * not something was saved, the index advances and the next movie is requested.
     */
    @Override
    public void onMovieDetailsLoaded(ArrayList<MovieDetialModelClass> movieDetails) {
        BackdropDbHelper backdropDbHelper = new BackdropDbHelper(context);

        try {
            ArrayList<MovieSeriesDataModelClass> movieSeriesList = new ArrayList<>();
            if (movieDetails != null && movieDetails.size() > 0) {

                MovieSeriesDataModelClass msdmc = new MovieSeriesDataModelClass();
                msdmc.setContainerExtension(moviesList.get(moviesIndex).getName());
                msdmc.setMovieSeriesId(moviesList.get(moviesIndex).getStreamId());
                msdmc.setMovieSeriesImage(moviesList.get(moviesIndex).getStreamIcon());
                msdmc.setContainerExtension(moviesList.get(moviesIndex).getContainerExtension());
                msdmc.setName(moviesList.get(moviesIndex).getName());
                msdmc.setStreamType(AppConstants.movieType);
                // Only the first detail record is used; any further records are ignored.
                msdmc.setPlot(movieDetails.get(0).getPlot());
                msdmc.setCast(movieDetails.get(0).getCast());
                msdmc.setDirector(movieDetails.get(0).getDirector());
                msdmc.setGenre(movieDetails.get(0).getGenre());
                msdmc.setReleaseDate(movieDetails.get(0).getReleaseDate());
                msdmc.setRating(movieDetails.get(0).getRating());
                msdmc.setBackdropPath(movieDetails.get(0).getBackdropPath());
                movieSeriesList.add(msdmc);

                if (movieSeriesList.size() > 0) {
                    // The list holds exactly the one row added above, so whether it is saved
                    // depends only on the backdrop path.
                    if (movieDetails.get(0).getBackdropPath() != null && !movieDetails.get(0).getBackdropPath().isEmpty()) {
                        backdropDbHelper.saveBackdrops(movieSeriesList);
                    }
                }
            }
            moviesIndex++;
            importNextItem();
        }
        catch (Exception e)
        {
            // An exception still advances the index, so a movie that fails here is not requested
            // again and the pass moves on.
            moviesIndex++;
            importNextItem();
        }

    }
    /**
     * Sets up the view and databases, reads the action, then starts the first step whose flag is
     * "0". If all six catalogue flags read "1", it opens ImportEpgActivity when EPG is still
     * pending, otherwise the dashboard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_import);

        tvImportingStreams = findViewById(R.id.tv_importing_streams);

        // The databases are created before downloader, so callbacks find them set.
        liveDb=new LiveDatabase(ImportActivity.this);
        moviesDb=new MovieDatabase(ImportActivity.this);
        seriesDb=new SeriesDatabase(ImportActivity.this);

        context = this;

        Intent in = getIntent();
        if (in != null) {
            // getAction can return null; the checks below allow for that, and null selects the
            // default label.
            action = in.getAction();
        }
        if (action != null && action.equalsIgnoreCase(AppConstants.dropMovieMessage)) {
            tvImportingStreams.setText(getResources().getString(R.string.downloads_only_movies));
        } else if (action != null && action.equalsIgnoreCase(AppConstants.dropSeriesMessage)) {
            tvImportingStreams.setText(getResources().getString(R.string.downloads_only_series));
        } else if (action != null && action.equalsIgnoreCase(AppConstants.dropLiveMessage)) {
            tvImportingStreams.setText(getResources().getString(R.string.downloads_only_live));
        }else {
            tvImportingStreams.setText(getResources().getString(R.string.downloads_movies));
        }

        // This downloader drives the main chain and is reused by each callback for the next step,
        // while the backdrop pass creates its own instance per movie.
        downloader = new CommonApi(context, this);
        if(AppPrefs.getLiveCatStatus(context).equalsIgnoreCase("0"))
        {
            downloader.loadLiveCategories(null);
        }
        else
        {
            if(AppPrefs.getLiveDataStatus(context).equalsIgnoreCase("0"))
            {
                downloader.loadLiveStreams(null);
            }
            else
            {
                if(AppPrefs.getMovieCatStatus(context).equalsIgnoreCase("0"))
                {
                    downloader.loadVodCategories(null);
                }
                else
                {
                    if(AppPrefs.getMovieDataStatus(context).equalsIgnoreCase("0"))
                    {
                        downloader.loadVodStreams(null);
                    }
                    else
                    {
                        if(AppPrefs.getSeriesCatStatus(context).equalsIgnoreCase("0"))
                        {
                            downloader.loadSeriesCategories(null);
                        }
                        else
                        {
                            if(AppPrefs.getSeriesDataStatus(context).equalsIgnoreCase("0"))
                            {
                                downloader.loadSeries(null);
                            }
                            else {
                                if(AppPrefs.getEpgApiStatus(context).equalsIgnoreCase("0"))
                                {
                                    // With every catalogue step done but EPG not, the EPG import
                                    // screen takes over, and this screen finishes without counting
                                    // a launch.
                                    startActivity(new Intent(ImportActivity.this,ImportEpgActivity.class));
                                    finish();
                                    return;
                                }
                                navigateToDashboard();
                                //Final step
                                return;
                            }
                        }
                    }
                }
            }
        }

        launchCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The locale is reapplied whenever the saved language is anything other than "en".
        if (!AppPrefs.getLanguage(ImportActivity.this).equalsIgnoreCase("en")) {
            AppHelper.applyLocale(ImportActivity.this);
        }
    }

    /**
     * Stores live streams and starts the next pending step; all of this runs only when liveDb
     * exists.
     */
    @Override
    public void onLiveStreamsLoaded(ArrayList<LiveDataModelClass> streamsList) {
        if (liveDb != null) {
            liveDb.insertStreams(streamsList);
            AppPrefs.setLiveDataStatus("1", context);
            // After live streams, the next steps are movie categories, then movie streams. If both
            // are done, pending series steps follow; otherwise the chain ends at the dashboard.
            if(AppPrefs.getMovieCatStatus(context).equalsIgnoreCase("0"))
            {
                if(downloader!=null) {
                    downloader.loadVodCategories(null);
                    return;
                }
            }
            else if(AppPrefs.getMovieDataStatus(context).equalsIgnoreCase("0"))
            {
                if(downloader!=null) {
                    downloader.loadVodStreams(null);
                    return;
                }
            }
            else if(AppPrefs.getSeriesCatStatus(context).equalsIgnoreCase("0"))
            {
                if(downloader!=null) {
                    downloader.loadSeriesCategories(null);
                    return;
                }
            }
            else if(AppPrefs.getSeriesDataStatus(context).equalsIgnoreCase("0"))
            {
                if(downloader!=null) {
                    downloader.loadSeries(null);
                    return;
                }
            }
            navigateToDashboard();
        }
    }
    /**
     * Resets the series category flag; series are then loaded if pending, otherwise the import
     * ends. This path does not start the backdrop pass itself.
     */
    @Override
    public void onGeneralError(String error) {
        //show toast with an error
        AppHelper.showToast(context, error);
        AppPrefs.setSeriesCatStatus("0",context);
        if(AppPrefs.getSeriesDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) downloader.loadSeries(null);
        }
        else
        {
            navigateToDashboard();
        }
    }


    /**
     * Marks series categories done when seriesDb exists, then loads series if pending.
     */
    @Override
    public void onSeriesCategoriesLoaded(ArrayList<SeriesCategoriesModelClass> categoriesList) {
        if (seriesDb != null) {
            seriesDb.insertSeriesCategories(categoriesList);
            AppPrefs.setSeriesCatStatus("1", context);
        }
        if(AppPrefs.getSeriesDataStatus(context).equalsIgnoreCase("0"))
        {
            if(downloader!=null) {
                downloader.loadSeries(null);
                return;
            }
        }
        // Also reached when downloader is null and series are still pending; the import then ends
        // without them.
        navigateToDashboard();

    }
}
