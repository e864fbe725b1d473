/*
 * Drives ImportActivity under Robolectric against a fresh StandInServer for each test, after
 * TestApp.reset() clears the app's state. The account helper writes the login preferences and the
 * seven import flags directly, so each test chooses which import steps count as done. runImport
 * then opens the import screen and follows it to the dashboard. The assertions use apiActions for
 * the server's request log, LoginJobsTest.flags for the stored flags, and row counts in the app's
 * SQLite files. The last test calls the movie and series databases directly to check what category
 * ids -1 and -2 select.
 */
package com.torvarex.player.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.ImportEpgActivity;
import com.torvarex.player.activities.NewDashboardActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torvarex.player.login.LoginJobsTest.actions;
import static com.torvarex.player.login.LoginJobsTest.count;
import static com.torvarex.player.login.LoginJobsTest.flags;
import static com.torvarex.player.TestApp.started;
import static com.torvarex.player.TestApp.text;
import static com.torvarex.player.TestApp.toDashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The import chain and the EPG import: where each step resumes, what a failure does, what a refresh reloads. */
@RunWith(RobolectricTestRunner.class)
public class ImportRulesTest {
    /**
     * The Robolectric application context; every preference and database these tests read or write
     * goes through it.
     */
    final Context context = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the server starts, so preferences, databases and activities from an
        // earlier test cannot leak into the counts asserted here.
        TestApp.reset();
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        // Each test gets its own server instance, so request logs never mix between tests.
        server.stop();
    }

    /** The account as a login leaves it: server url and credentials, and the given import flags. */
    void account(String user, String password, String flags) {
        // The server url goes both into the loginPrefsserverurl preferences file and into
        // AccountPrefs; commit() writes synchronously, so the import screen opened next can read
        // it.
        context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConstants.serverUrlKey, server.url()).commit();
        AccountPrefs.setUrl(server.url(), context);
        AccountPrefs.setUsername(user, context);
        AccountPrefs.setPassword(password, context);
        // User id 4 is the value the EPG test later expects in user_id_referred.
        AppPrefs.setUserID(4, context);
        // flags needs at least seven characters, one per step in the order LoginJobsTest.flags
        // reads them back; for example "1111000" marks live and movie categories and data done and
        // leaves series and backdrops pending. A shorter string throws
        // StringIndexOutOfBoundsException.
        AppPrefs.setLiveCatStatus(flags.substring(0, 1), context);
        AppPrefs.setLiveDataStatus(flags.substring(1, 2), context);
        AppPrefs.setMovieCatStatus(flags.substring(2, 3), context);
        AppPrefs.setMovieDataStatus(flags.substring(3, 4), context);
        AppPrefs.setSeriesCatStatus(flags.substring(4, 5), context);
        AppPrefs.setSeriesDataStatus(flags.substring(5, 6), context);
        AppPrefs.setBackdropDataStatus(flags.substring(6, 7), context);
    }

    Activity runImport() {
        return toDashboard(TestApp.open(new Intent(context, ImportActivity.class)));
    }

    List<String> apiActions() {
        // Copies the parsed request log and keeps only player_api actions, which start with get_,
        // so logins and path-only entries such as GET /xmltv.php drop out.
        List<String> out = new ArrayList<>(actions(server));
        out.removeIf(action -> !action.startsWith("get_"));
        return out;
    }

    @Test
    public void everyFailingStepIsAskedOnceAndTheChainStillReachesTheDashboard() {
        // All flags are 0 under the refused account, so every step is requested once, in live,
        // movie, series order.
        account("expired", "expired123", "0000000");
        runImport();
        // The xmltv request comes after the six API steps, so waiting for it makes the list below
        // complete.
        TestApp.until(() -> actions(server).contains("GET /xmltv.php"));
        assertEquals(Arrays.asList("get_live_categories", "get_live_streams", "get_vod_categories", "get_vod_streams",
                "get_series_categories", "get_series"), apiActions());
        // No step succeeded, so every flag stays 0 and no update date is stored.
        assertEquals("0000000", flags());
        assertEquals("", AppPrefs.getDataUpdateDate(context));

        // With no active network the second import sends nothing: the count stays at six and only
        // the toast appears.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runImport();
        assertEquals(6, apiActions().size());
        assertTrue(ShadowToast.showedToast("Please check Your Internet Connection"));
    }

    @Test
    public void aResumedImportFetchesOnlyPendingStepsAndSkipsMoviesTheServerDoesNotKnow() {
        // Flags 1111000 leave series categories, series and backdrops pending.
        account("demo", "demo123", "1111000");
        ArrayList<MoviesDataModelClass> movies = new ArrayList<>();
        // Stores two movies, 9999 and 1005, so that the backdrop step has both to look up.
        for (int id : new int[]{9999, 1005}) {
            MoviesDataModelClass movie = new MoviesDataModelClass();
            movie.setStreamId(id);
            movie.setName("Movie " + id);
            movie.setCategoryId("5");
            movies.add(movie);
        }
        new MovieDatabase(context).insertMovies(movies);
        runImport();
        // Only the pending steps run, and there is one get_vod_info lookup per stored movie in
        // insertion order; the live and movie lists are not fetched again.
        assertEquals(Arrays.asList("get_series_categories", "get_series", "get_vod_info&vod_id=9999", "get_vod_info&vod_id=1005"), apiActions());
        assertEquals("1111111", flags());
        assertEquals(1, count("BackdropMoviesSeriesdb.db", "SELECT COUNT(*) FROM BackdropTable WHERE movieseriesId=?", "1005"));
        // The total of 3 is 1 row for 1005 plus the 2 series rows (2001 and 2003), so 9999 adds
        // none.
        assertEquals(3, count("BackdropMoviesSeriesdb.db", "SELECT COUNT(*) FROM BackdropTable"));
        // A finished chain stamps today's date as the data update date.
        assertEquals(AppHelper.getCurrentDate(), AppPrefs.getDataUpdateDate(context));
    }

    @Test
    public void pendingSeriesFollowTheLiveStepsAndGetTheirBackdropsWithoutMovies() {
        // Flags 0011000: movie categories and movies are done, while live, series and backdrops
        // are pending.
        account("demo", "demo123", "0011000");
        runImport();
        // The live steps run first and then the series steps, with no vod requests and no
        // get_vod_info lookups.
        assertEquals(Arrays.asList("get_live_categories", "get_live_streams", "get_series_categories", "get_series"), apiActions());
        assertEquals("1111111", flags());
        // Two rows, one for each series with backdrops.
        assertEquals(2, count("BackdropMoviesSeriesdb.db", "SELECT COUNT(*) FROM BackdropTable"));
        assertEquals(AppHelper.getCurrentDate(), AppPrefs.getDataUpdateDate(context));
    }

    @Test
    public void refreshingMoviesReloadsOnlyTheMovies() {
        Activity dashboard = TestApp.startLoggedIn(server);
        // Waiting for the EPG flag lets its request finish before the baseline count is taken.
        TestApp.until(() -> AppPrefs.getEpgApiStatus(context).equals("1"));
        int before = apiActions().size();
        // The drop-movie message makes the import screen show the movies-only text and fetch just
        // the vod categories and streams.
        AppHelper.resetAndImport(dashboard, AppConstants.dropMovieMessage);
        Activity importing = TestApp.open(started(dashboard));
        assertEquals(context.getString(R.string.downloads_only_movies), text(importing, R.id.tv_importing_streams));
        toDashboard(importing);
        // Only the requests after the baseline are compared.
        assertEquals(Arrays.asList("get_vod_categories", "get_vod_streams"), apiActions().subList(before, apiActions().size()));
        assertTrue(ShadowToast.showedToast("Refreshed movies successfully"));
        assertEquals(5, count("moviedb.db", "SELECT COUNT(*) FROM movies"));
        // Movies are back at five, and the seven live streams are untouched.
        assertEquals(7, count("livedb.db", "SELECT COUNT(*) FROM live_streams"));
    }

    @Test
    public void aPendingEpgIsImportedOnItsOwnScreenAndARefusedOneStaysPending() {
        account("expired", "expired123", "1111111");
        // Creates livedb.db, so count can open the file read-only even when no EPG row was ever
        // written.
        new LiveDatabase(context).getWritableDatabase();
        // With all seven data flags set, ImportActivity goes straight to ImportEpgActivity.
        Activity epg = TestApp.next(TestApp.open(new Intent(context, ImportActivity.class)));
        assertEquals(ImportEpgActivity.class, epg.getClass());
        assertEquals(NewDashboardActivity.class, TestApp.next(epg).getClass());
        // A refused EPG leaves the status at 0 and the table empty, yet the screen still moves on
        // to the dashboard.
        assertEquals("0", AppPrefs.getEpgApiStatus(context));
        assertEquals(0, count("livedb.db", "SELECT COUNT(*) FROM epg"));

        account("demo", "demo123", "1111111");
        epg = TestApp.next(TestApp.open(new Intent(context, ImportActivity.class)));
        assertEquals(NewDashboardActivity.class, TestApp.next(epg).getClass());
        assertEquals("1", AppPrefs.getEpgApiStatus(context));
        // Every stored programme belongs to user 4, the id the account helper sets.
        assertTrue(count("livedb.db", "SELECT COUNT(*) FROM epg WHERE user_id_referred=?", "4") > 0);
        assertEquals(0, count("livedb.db", "SELECT COUNT(*) FROM epg WHERE user_id_referred<>?", "4"));
        // Start and stop are stored as text, hence the casts; every programme lasts 30 or 60
        // minutes, that is 1800000 or 3600000 ms.
        assertEquals(0, count("livedb.db", "SELECT COUNT(*) FROM epg WHERE CAST(stop AS INTEGER) - CAST(start AS INTEGER) NOT IN (1800000, 3600000)"));

        // A later refused fetch must keep these rows, whether it comes through the full import,
        // which sets the status back to 0, or through the EPG screen alone.
        int stored = count("livedb.db", "SELECT COUNT(*) FROM epg");
        account("expired", "expired123", "1111111");
        runImport();
        TestApp.until(() -> AppPrefs.getEpgApiStatus(context).equals("0"));
        assertEquals(stored, count("livedb.db", "SELECT COUNT(*) FROM epg"));
        epg = TestApp.next(TestApp.open(new Intent(context, ImportActivity.class)));
        assertEquals(NewDashboardActivity.class, TestApp.next(epg).getClass());
        assertEquals(stored, count("livedb.db", "SELECT COUNT(*) FROM epg"));
    }

    @Test
    public void categoryMinusOneIsEveryItemAndMinusTwoTheItemsOutsideEveryCategory() {
        // After the login import there are five movies and three series; one extra of each is
        // added with unknown category 99 and one with an empty category.
        Activity dashboard = TestApp.startLoggedIn(server);
        ArrayList<MoviesDataModelClass> movies = new ArrayList<>();
        ArrayList<SeriesDataModelClass> series = new ArrayList<>();
        for (String category : new String[]{"99", ""}) {
            MoviesDataModelClass movie = new MoviesDataModelClass();
            movie.setName("Loose " + category);
            movie.setCategoryId(category);
            movies.add(movie);
            SeriesDataModelClass show = new SeriesDataModelClass();
            show.setName("Loose " + category);
            show.setCategoryId(category);
            series.add(show);
        }
        MovieDatabase movieDatabase = new MovieDatabase(dashboard);
        SeriesDatabase seriesDatabase = new SeriesDatabase(dashboard);
        movieDatabase.insertMovies(movies);
        seriesDatabase.insertSeries(series);
        // -1 counts every movie: 5 imported plus 2 loose gives 7.
        assertEquals(7, movieDatabase.getCategoryCount("-1"));
        assertEquals(7, movieDatabase.getMoviesByCategory("-1").size());
        // -2 counts only the two loose movies, and the first one returned is Loose 99.
        assertEquals(2, movieDatabase.getCategoryCount("-2"));
        assertEquals("Loose 99", movieDatabase.getMoviesByCategory("-2").get(0).getName());
        // Series follow the same rule: 3 plus 2 gives 5 under -1, and 2 under -2.
        assertEquals(5, seriesDatabase.getSeriesByCategory("-1").size());
        assertEquals(2, seriesDatabase.countSeriesInCategory("-2"));
        assertEquals(2, seriesDatabase.getSeriesByCategory("-2").size());
        // Category 6 holds two of the imported series.
        assertEquals(2, seriesDatabase.countSeriesInCategory("6"));
    }
}
