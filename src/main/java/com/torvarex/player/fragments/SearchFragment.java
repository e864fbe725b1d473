package com.torvarex.player.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.leanback.app.e_2;
import androidx.leanback.widget.a_2;
import androidx.leanback.widget.c0;
import androidx.leanback.widget.h0;
import androidx.leanback.widget.m0;
import androidx.leanback.widget.p0;
import androidx.leanback.widget.v;
import androidx.leanback.widget.y;

import com.torvarex.player.R;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppEvents;
import com.torvarex.player.utils.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * In-app search over live channels, movies and series.
 */
public class SearchFragment extends e_2 implements e_2.i {

    private LiveDatabase liveDatabase;
    ArrayList<SeriesDataModelClass> seriesResults;

    private MovieDatabase movieDatabase;
    private SeriesDatabase seriesDatabase;

    ArrayList<MoviesDataModelClass> movieResults;

    private a_2 rowsAdapter;
    private String searchQuery;
    private boolean voiceSearchActive = false;
    private boolean resultsFound = false;


    private ArrayList<LiveStreamDBModel> buildLiveStreamList() {
        ArrayList<LiveDataModelClass> searchResults;
        searchResults = liveDatabase.searchStreams(searchQuery);
        ArrayList<LiveStreamDBModel> liveStreamDBModelArrayList = new ArrayList<>();

        // A null or empty search yields an empty list, not null, so onPostExecute takes its "hide
        // live" branch.
        if (searchResults != null)
        {
            if (searchResults.size() > 0)
            {
                // Locale.US keeps the formatted digits ASCII regardless of device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // The current time is shifted by the EPG time offset. It is passed to the database
                // as epoch milliseconds in decimal text, and myDate is only formatted for the log.
                long milliSeconds = LocalDateTime.now().toDateTime().getMillis() + AppEvents.EpgCalculator.getTimeOffset(p());
                String epcTime = String.valueOf(milliSeconds);
                String myDate = simpleDateFormat.format(milliSeconds);

                // A single lookup covers every channel. The per-channel loop below matches entries
                // by EPG channel id.
                ArrayList<EpgEntry> epgEntries = liveDatabase.getEpgAtTime(null, epcTime);
                Log.e("Player", myDate);

                for(int k=0; k<searchResults.size(); k++)
                {
                    LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                    liveStreamDBModel.setNum((searchResults.get(k)).getNum());
                    liveStreamDBModel.setName((searchResults.get(k)).getName());
                    liveStreamDBModel.setStreamType((searchResults.get(k)).getStreamType());
                    liveStreamDBModel.setStreamId((searchResults.get(k)).getStreamId());
                    liveStreamDBModel.setStreamIcon((searchResults.get(k)).getStreamIcon());
                    liveStreamDBModel.setEpgChannelId((searchResults.get(k)).getEpgChannelId());
                    liveStreamDBModel.setAdded((searchResults.get(k)).getAdded());
                    liveStreamDBModel.setCategoryId((searchResults.get(k)).getCategoryId());
                    liveStreamDBModel.setCustomSid((searchResults.get(k)).getCustomSid());
                    liveStreamDBModel.setTvArchive((searchResults.get(k)).getTvArchive());
                    liveStreamDBModel.setDirectSource((searchResults.get(k)).getDirectSource());

                    liveStreamDBModel.setTvArchiveDuration((searchResults.get(k)).getTvArchiveDuration());

                    // Attach the programme currently airing on this channel, if any
                    for (int i = 0; i < epgEntries.size(); i++)
                    {
                        if ((searchResults.get(k)).getEpgChannelId().equals(epgEntries.get(i).getChannel())) {

                            // Start and stop are stored as numeric strings; a non-numeric value
                            // throws NumberFormatException.
                            Long start = Long.parseLong(epgEntries.get(i).getStart());
                            Long end = Long.parseLong(epgEntries.get(i).getStop());

                            int diff = AppEvents.EpgCalculator.getPercentage(start, end, p());

                            // Zero is kept as zero; any other value is inverted. For example,
                            // getPercentage returning 30 stores 70, and 100 stores 0.
                            if (diff != 0) {
                                diff = 100 - diff;
                            }
                            liveStreamDBModel.setProgramTitle(epgEntries.get(i).getTitle());
                            liveStreamDBModel.setEpgProgress(diff);
                            // Only the first EPG entry matching the channel is used.
                            break;
                        }
                    }

                    liveStreamDBModelArrayList.add(liveStreamDBModel);
                }
            }
        }
        return liveStreamDBModelArrayList;
    }

    private ArrayList<MoviesDataModelClass> loadMovies() {
        return movieDatabase.searchMovies(searchQuery);
    }

    private ArrayList<SeriesDataModelClass> loadSeries() {
        return seriesDatabase.searchSeries(searchQuery);
    }

    private boolean hasPermission(final String permission) {
        final Context context = i();
        // Checks the grant for this app's own package through the package manager.
        return PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                permission, context.getPackageName());
    }

    @SuppressLint("StaticFieldLeak")
    class LiveSearchTask extends AsyncTask<String, Void, ArrayList<LiveStreamDBModel>>
    {
        @Override
        protected ArrayList<LiveStreamDBModel> doInBackground(String... params)
        {
            return buildLiveStreamList();
        }

        @Override
        protected void onPostExecute(ArrayList<LiveStreamDBModel> searchResults)
        {
            super.onPostExecute(searchResults);

            try {
                if (searchResults != null && searchResults.size() > 0)
                {
                    resultsFound = true;

                    ((SearchPageFragment) A()).hideNoRecordFound();
                    ((SearchPageFragment) A()).populateLiveChannels(searchResults);

                    ((SearchPageFragment) A()).showLiveTab();

                    // The live list is brought forward only when the earlier result lists checked
                    // here are empty.
                    if ((seriesResults == null || seriesResults.size() <= 0) && (movieResults == null || movieResults.size() <= 0))
                    {
                        ((SearchPageFragment) A()).showLiveRecyclerView();
                        ((SearchPageFragment) A()).highlightLiveTab();
                    }
                } else
                {
                    ((SearchPageFragment) A()).hideLiveTab();
                    ((SearchPageFragment) A()).hideLiveRecyclerView();


                }
            }
            catch (Exception ignored) {
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class MoviesSearchTask extends AsyncTask<String, Void, ArrayList<MoviesDataModelClass>>
    {
        @Override
        protected ArrayList<MoviesDataModelClass> doInBackground(String... params)
        {
            return loadMovies();
        }

        @Override
        protected void onPostExecute(ArrayList<MoviesDataModelClass> searchResults)
        {
            super.onPostExecute(searchResults);

            // Stored before the series and live steps run, so their checks see the movie results
            // for the current query.
            movieResults = searchResults;
            try {
                if (searchResults != null && searchResults.size() > 0)
                {
                    resultsFound = true;

                    ((SearchPageFragment) A()).hideNoRecordFound();
                    ((SearchPageFragment) A()).hideLiveRecyclerView();
                    ((SearchPageFragment) A()).hideSeriesRecyclerView();

                    ((SearchPageFragment) A()).populateMovies(searchResults);
                    ((SearchPageFragment) A()).showMoviesTab();
                    ((SearchPageFragment) A()).showMovieRecyclerView();
                    ((SearchPageFragment) A()).highlightMoviesTab();
                }  else
                {
                    ((SearchPageFragment) A()).hideMoviesTab();
                    ((SearchPageFragment) A()).hideMovieRecyclerView();

                }

            } catch (Exception ignored) {
            }
            // Movies are searched first, then series, then live channels
            AppHelper.backgroundTask = new SeriesSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchQuery);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    class SeriesSearchTask extends AsyncTask<String, Void, ArrayList<SeriesDataModelClass>>
    {
        @Override
        protected ArrayList<SeriesDataModelClass> doInBackground(String... params)
        {
            return loadSeries();
        }

        @Override
        protected void onPostExecute(ArrayList<SeriesDataModelClass> searchResults)
        {
            super.onPostExecute(searchResults);

            try {
                if (searchResults != null && searchResults.size() > 0) {
                    resultsFound = true;

                    ((SearchPageFragment) A()).hideNoRecordFound();

                    ((SearchPageFragment) A()).populateSeries(searchResults);

                    ((SearchPageFragment) A()).showSeriesTab();

                    // Movies take precedence: the series list is brought forward only when no
                    // movies were found.
                    if ((movieResults == null) || movieResults.size() <= 0) {
                        ((SearchPageFragment) A()).showSeriesRecyclerView();
                        ((SearchPageFragment) A()).highlightSeriesTab();
                    }

                }  else
                {
                    ((SearchPageFragment) A()).hideSeriesTab();
                    ((SearchPageFragment) A()).hideSeriesRecyclerView();


                }

                // resultsFound is reset by startSearch, so at this point it only reflects movies
                // and series. If both are empty, "No Record Found" is shown, and the live step
                // then calls hideNoRecordFound if it finds channels.
                if (!resultsFound)
                {
                    clearSearchResults();
                    ((SearchPageFragment) A()).showNoRecordFound("No Record Found");

                }
            } catch (Exception ignored) {
            }
            // Last step of the chain. It is launched outside the try block so a failure while
            // updating the page still lets the live search run. Nothing runs after it.
            AppHelper.backgroundTask = new LiveSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchQuery);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Hides all three tabs and their lists; it does not touch the no-record message.
     */
    private void clearSearchResults()
    {
        ((SearchPageFragment) A()).hideLiveTab();
        ((SearchPageFragment) A()).hideMoviesTab();
        ((SearchPageFragment) A()).hideSeriesTab();

        ((SearchPageFragment) A()).hideLiveRecyclerView();
        ((SearchPageFragment) A()).hideMovieRecyclerView();
        ((SearchPageFragment) A()).hideSeriesRecyclerView();

    }

    private void startSearch(final String query) {
        // Only a RUNNING step is cancelled. A cancelled AsyncTask skips onPostExecute, so the next
        // step of the old chain is never started.
        if (AppHelper.backgroundTask != null && AppHelper.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            AppHelper.backgroundTask.cancel(true);
        }
        resultsFound = false;
        // An empty query, or the literal text "nil", clears all tabs and shows the prompt instead
        // of searching.
        if (TextUtils.isEmpty(query) || query.equals("nil"))
        {
            clearSearchResults();
            ((SearchPageFragment) A()).showNoRecordFound("Search any Channel, Movies and Series");
        } else
        {
            // The tasks ignore their params and read searchQuery from the field, so it must be set
            // before the first task is executed.
            searchQuery = query;
            AppHelper.backgroundTask = new MoviesSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // VOICE SEARCH
    public boolean hasSearchResults() {
        // Both conditions are required: rows in the adapter and voiceSearchActive set.
        return rowsAdapter.i() > 0 && voiceSearchActive;
    }

    @Override
    public void T(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 16) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // On success the result intent is handed to v1 with true. Any other result
                    // code falls to the default branch.
                    v1(data, true);
                    break;
                default:
                    // If voice search returns canceled and there are no results,
                    // reset focus to the speech orb.
                    if (!hasSearchResults()) {
                        Log.v("TAG", "Voice search canceled");
                        I().findViewById(R.id.lb_search_bar_speech_orb).requestFocus();
                    }
                    break;
            }
        }
    }

    @Override
    public void Y(final Bundle savedInstanceState) {
        super.Y(savedInstanceState);

        // The adapter is created here because d() returns it to the search UI.
        rowsAdapter = new a_2(new v());

        liveDatabase = new LiveDatabase(p());
        movieDatabase = new MovieDatabase(p());
        seriesDatabase = new SeriesDatabase(p());

        a.g.d.c_2.b(p(), Manifest.permission.RECORD_AUDIO);
        U0(new String[] {Manifest.permission.RECORD_AUDIO}, 1);

        y1(this);

        Log.d("TAG", "User is initiating a search. Do we have RECORD_AUDIO permission? " +
                hasPermission(Manifest.permission.RECORD_AUDIO));

        Log.d("TAG", (!hasPermission(Manifest.permission.RECORD_AUDIO)) ? "Does not have RECORD_AUDIO, using SpeechRecognitionCallback" : "We DO have RECORD_AUDIO");
        // Item selection on result rows is deliberately ignored.
        u1(new NoOpItemSelectedListener());
    }

    @Override
    public boolean a(String query) {
        // A search restarts only when the text differs from the last query that was searched. Both
        // callbacks return true to mark the event as handled.
        if (!query.equals(searchQuery))
        {
            startSearch(query);
        }
        return true;
    }

    @Override
    public boolean b(String newQuery) {
        if (!newQuery.equals(searchQuery))
        {
            startSearch(newQuery);
        }
        return true;
    }

    @Override
    public y d() {
        return rowsAdapter;
    }

    private final class NoOpItemSelectedListener implements c0 {
        @Override
        public void a(h0.a_2 itemViewHolder, Object item, p0.b_2 rowViewHolder, m0 row) {
            // no-op
        }
    }
}
