/*
 * Searches the live, movie and series databases for a text or voice query and pushes the matches
 * into the parent fragment, cast to SearchPageFragment for every UI update. Each new query starts
 * a chain of background tasks (movies, then series, then live channels), each started from the
 * previous one's onPostExecute on the main thread and stored in AppHelper.backgroundTask so the
 * next query can cancel the step in flight. The query, the last movie and series results and the
 * resultsFound flag are shared by the steps. Their order decides which list is shown and
 * highlighted: movies over series over live.
 */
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

import androidx.core.content.ContextCompat;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.torvarex.player.R;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.LiveStreamDBModel;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.utils.AppHelper;
import com.torvarex.player.utils.EpgCalculator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * In-app search over live channels, movies and series.
 */
public class SearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {

    private LiveDatabase liveDatabase;
    /**
     * Series results of the latest series step; the live step reads them to decide whether the
     * live list should become visible.
     */
    ArrayList<SeriesDataModelClass> seriesResults;

    private MovieDatabase movieDatabase;
    private SeriesDatabase seriesDatabase;

    /**
     * Movie results of the latest movie step; the series and live steps read them to decide which
     * list takes the visible area.
     */
    ArrayList<MoviesDataModelClass> movieResults;

    /**
     * Created in onCreate and handed to the leanback search UI through getResultsAdapter.
     */
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Last query given to startSearch, null until the first one; the query callbacks compare
     * against it to skip repeated text.
     */
    private String searchQuery;
    /**
     * Must be true, together with a non-empty rowsAdapter, for hasSearchResults to report results.
     */
    private boolean voiceSearchActive = false;
    /**
     * Reset by startSearch and set by any step that finds matches; the series step reads it to
     * choose the no-record message.
     */
    private boolean resultsFound = false;


    /**
     * Runs on a background thread from LiveSearchTask. Returns an empty list when the search
     * yields null or nothing; otherwise one LiveStreamDBModel per match, in search order, with the
     * current programme's title and progress attached where an EPG entry matches.
     */
    private ArrayList<LiveStreamDBModel> buildLiveStreamList() {
        ArrayList<LiveDataModelClass> searchResults;
        searchResults = liveDatabase.searchStreams(searchQuery);
        ArrayList<LiveStreamDBModel> liveStreamDBModelArrayList = new ArrayList<>();

        if (searchResults != null)
        {
            if (searchResults.size() > 0)
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // Now plus the offset from EpgCalculator, in milliseconds. This value as a decimal
                // string is what getEpgAtTime receives; the formatted date is only logged.
                long milliSeconds = LocalDateTime.now().toDateTime().getMillis() + EpgCalculator.getTimeOffset(getContext());
                String epcTime = String.valueOf(milliSeconds);
                String myDate = simpleDateFormat.format(milliSeconds);

                // Fetched once, with a null first argument, and then scanned for each search
                // result below instead of being queried per channel.
                ArrayList<EpgEntry> epgEntries = liveDatabase.getEpgAtTime(null, epcTime);
                Log.e("Player", myDate);

                for(int k=0; k<searchResults.size(); k++)
                {
                    LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                    // Filled as the live lists fill the rows: num is the stream id that plays,
                    // streamId the channel number and added the category id.
                    liveStreamDBModel.setNum((searchResults.get(k)).getStreamId());
                    liveStreamDBModel.setName((searchResults.get(k)).getName());
                    liveStreamDBModel.setStreamType((searchResults.get(k)).getStreamType());
                    liveStreamDBModel.setStreamId((searchResults.get(k)).getNum());
                    liveStreamDBModel.setStreamIcon((searchResults.get(k)).getStreamIcon());
                    liveStreamDBModel.setEpgChannelId((searchResults.get(k)).getEpgChannelId());
                    liveStreamDBModel.setAdded((searchResults.get(k)).getCategoryId());
                    liveStreamDBModel.setCustomSid((searchResults.get(k)).getCustomSid());
                    liveStreamDBModel.setTvArchive((searchResults.get(k)).getTvArchive());
                    liveStreamDBModel.setDirectSource((searchResults.get(k)).getDirectSource());

                    liveStreamDBModel.setTvArchiveDuration((searchResults.get(k)).getTvArchiveDuration());

                    // Attach the programme currently airing on this channel, if any
                    for (int i = 0; i < epgEntries.size(); i++)
                    {
                        // Only the first entry with an equal channel id is used; a stream whose
                        // EPG channel id is null never matches, so its title and position stay
                        // unset.
                        if ((searchResults.get(k)).getEpgChannelId() != null && (searchResults.get(k)).getEpgChannelId().equals(epgEntries.get(i).getChannelId())) {

                            // Start and stop must parse as longs for getProgress to receive them.
                            Long start = Long.parseLong(epgEntries.get(i).getStart());
                            Long end = Long.parseLong(epgEntries.get(i).getStop());

                            int diff = EpgCalculator.getProgress(start, end, getContext());

                            // Zero is kept as zero; any other value is inverted. For example,
                            // getProgress returning 30 stores 70, and 100 stores 0.
                            if (diff != 0) {
                                diff = 100 - diff;
                            }
                            // Fields are reused here: categoryId carries the programme title and
                            // position the inverted progress. The break keeps later entries for
                            // the same channel from overwriting them.
                            liveStreamDBModel.setCategoryId(epgEntries.get(i).getTitle());
                            liveStreamDBModel.setPosition(diff);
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
        // Runs off the main thread from MoviesSearchTask; whatever the database returns, null
        // included, becomes movieResults.
        return movieDatabase.searchMovies(searchQuery);
    }

    private ArrayList<SeriesDataModelClass> loadSeries() {
        // Runs off the main thread from SeriesSearchTask; its return value becomes seriesResults.
        return seriesDatabase.searchSeries(searchQuery);
    }

    private boolean hasPermission(final String permission) {
        // Checks through the PackageManager against this app's own package, using the hosting
        // activity as context, so the fragment must be attached.
        final Context context = getActivity();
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

            // Any exception, such as a failed cast or a null parent when the fragment is detached,
            // is swallowed so a late result cannot crash the page.
            try {
                if (searchResults != null && searchResults.size() > 0)
                {
                    // hideNoRecordFound here undoes the message the series step shows when only
                    // live channels match.
                    resultsFound = true;

                    ((SearchPageFragment) getParentFragment()).hideNoRecordFound();
                    ((SearchPageFragment) getParentFragment()).populateLiveChannels(searchResults);

                    ((SearchPageFragment) getParentFragment()).showLiveTab();

                    // Live matches always get their tab and list filled, but the live list is made
                    // visible and highlighted only when neither movies nor series matched, so an
                    // earlier step's list keeps the focus.
                    if ((seriesResults == null || seriesResults.size() <= 0) && (movieResults == null || movieResults.size() <= 0))
                    {
                        ((SearchPageFragment) getParentFragment()).showLiveRecyclerView();
                        ((SearchPageFragment) getParentFragment()).highlightLiveTab();
                    }
                } else
                {
                    ((SearchPageFragment) getParentFragment()).hideLiveTab();
                    ((SearchPageFragment) getParentFragment()).hideLiveRecyclerView();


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

            // Stored before the UI work, so the series and live steps see it even if an update
            // below throws.
            movieResults = searchResults;
            try {
                // When movies match, the movie list takes over the visible area: the live and
                // series lists are hidden and the movie tab is highlighted.
                if (searchResults != null && searchResults.size() > 0)
                {
                    resultsFound = true;

                    ((SearchPageFragment) getParentFragment()).hideNoRecordFound();
                    ((SearchPageFragment) getParentFragment()).hideLiveRecyclerView();
                    ((SearchPageFragment) getParentFragment()).hideSeriesRecyclerView();

                    ((SearchPageFragment) getParentFragment()).populateMovies(searchResults);
                    ((SearchPageFragment) getParentFragment()).showMoviesTab();
                    ((SearchPageFragment) getParentFragment()).showMovieRecyclerView();
                    ((SearchPageFragment) getParentFragment()).highlightMoviesTab();
                }  else
                {
                    ((SearchPageFragment) getParentFragment()).hideMoviesTab();
                    ((SearchPageFragment) getParentFragment()).hideMovieRecyclerView();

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

            // Stored before the live step runs, so its check sees the series results for the
            // current query.
            seriesResults = searchResults;
            try {
                if (searchResults != null && searchResults.size() > 0) {
                    resultsFound = true;

                    ((SearchPageFragment) getParentFragment()).hideNoRecordFound();

                    ((SearchPageFragment) getParentFragment()).populateSeries(searchResults);

                    ((SearchPageFragment) getParentFragment()).showSeriesTab();

                    // Series take the visible list only when the movie step found nothing.
                    if ((movieResults == null) || movieResults.size() <= 0) {
                        ((SearchPageFragment) getParentFragment()).showSeriesRecyclerView();
                        ((SearchPageFragment) getParentFragment()).highlightSeriesTab();
                    }

                }  else
                {
                    ((SearchPageFragment) getParentFragment()).hideSeriesTab();
                    ((SearchPageFragment) getParentFragment()).hideSeriesRecyclerView();


                }

                // At this point resultsFound covers only movies and series, because the live step
                // has not run yet; if live channels then match, LiveSearchTask hides the message
                // again.
                if (!resultsFound)
                {
                    clearSearchResults();
                    ((SearchPageFragment) getParentFragment()).showNoRecordFound("No Record Found");

                }
            } catch (Exception e) {
                Log.e("SearchFragment", "Failed to update the page from series results", e);
            }
            // Started outside the try, so the live search still runs when a UI update above fails.
            AppHelper.backgroundTask = new LiveSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchQuery);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Hides every tab and list but leaves the message area alone; both callers follow it with
     * showNoRecordFound.
     */
    private void clearSearchResults()
    {
        ((SearchPageFragment) getParentFragment()).hideLiveTab();
        ((SearchPageFragment) getParentFragment()).hideMoviesTab();
        ((SearchPageFragment) getParentFragment()).hideSeriesTab();

        ((SearchPageFragment) getParentFragment()).hideLiveRecyclerView();
        ((SearchPageFragment) getParentFragment()).hideMovieRecyclerView();
        ((SearchPageFragment) getParentFragment()).hideSeriesRecyclerView();

    }

    private void startSearch(final String query) {
        // Only a task in RUNNING state is cancelled. AsyncTask does not call onPostExecute for a
        // cancelled task, so the chain stops at that step and no later step starts for the old
        // query.
        if (AppHelper.backgroundTask != null && AppHelper.backgroundTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            AppHelper.backgroundTask.cancel(true);
        }
        resultsFound = false;
        // The tasks ignore their params and read searchQuery from the field, so it must be set
        // before the first task is executed. It is set for a cleared query too, so typing the
        // previous query again searches again.
        searchQuery = query;
        // An empty query or the literal text nil starts no task and shows the prompt instead.
        if (TextUtils.isEmpty(query) || query.equals("nil"))
        {
            clearSearchResults();
            ((SearchPageFragment) getParentFragment()).showNoRecordFound("Search any Channel, Movies and Series");
        } else
        {
            // Executed on the thread pool with no params; the following steps are chained from its
            // onPostExecute.
            AppHelper.backgroundTask = new MoviesSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // VOICE SEARCH
    public boolean hasSearchResults() {
        // onActivityResult uses this to decide whether focus should move back to the speech orb.
        return rowsAdapter.size() > 0 && voiceSearchActive;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 16 is handled; results for any other request code are ignored here.
        if (requestCode == 16) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // On success the result intent is handed to setSearchQuery with true. Any other result
                    // code falls to the default branch.
                    setSearchQuery(data, true);
                    break;
                default:
                    // If voice search returns canceled and there are no results,
                    // reset focus to the speech orb.
                    if (!hasSearchResults()) {
                        Log.v("TAG", "Voice search canceled");
                        // The speech orb is found by the leanback search bar's own view id, so the
                        // fragment's view must exist when the result arrives.
                        getView().findViewById(R.id.lb_search_bar_speech_orb).requestFocus();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here because getResultsAdapter() returns it to the search UI.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        // Databases are opened with the fragment's context, so onCreate must run before any query
        // reaches startSearch.
        liveDatabase = new LiveDatabase(getContext());
        movieDatabase = new MovieDatabase(getContext());
        seriesDatabase = new SeriesDatabase(getContext());

        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        // The RECORD_AUDIO request uses request code 1, distinct from the 16 checked in
        // onActivityResult.
        requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 1);

        // Registers this fragment so the leanback search UI sends query changes and submits to the
        // callbacks below and reads getResultsAdapter.
        setSearchResultProvider(this);

        Log.d("TAG", "User is initiating a search. Do we have RECORD_AUDIO permission? " +
                hasPermission(Manifest.permission.RECORD_AUDIO));

        Log.d("TAG", (!hasPermission(Manifest.permission.RECORD_AUDIO)) ? "Does not have RECORD_AUDIO, using SpeechRecognitionCallback" : "We DO have RECORD_AUDIO");
        // Selecting a result row has no effect through this listener.
        setOnItemViewSelectedListener(new NoOpItemSelectedListener());
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Skips text equal to the last query, so duplicate change events do not restart the chain;
        // the first non-null query always searches because searchQuery starts null.
        if (!query.equals(searchQuery))
        {
            startSearch(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String newQuery) {
        // Same check as onQueryTextChange, so submitting text already searched while typing starts
        // nothing new.
        if (!newQuery.equals(searchQuery))
        {
            startSearch(newQuery);
        }
        return true;
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    private final class NoOpItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // no-op
        }
    }
}
