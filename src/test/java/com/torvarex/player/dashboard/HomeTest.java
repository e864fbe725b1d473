/*
 * Drives the dashboard's home tab in a logged-in app that talks to a local server, checking the
 * recently watched rows, the backdrop carousel with its info, favourite and playlist buttons, and
 * the empty state. Each test gets a fresh server and dashboard from start, and stop shuts the
 * server down. Tests first change the local databases, for example through watched, and then call
 * reopenHome so the home fragment reloads from them. page turns the carousel until it finds the
 * page with a given title.
 */
package com.torvarex.player.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.PlaybackDatabase;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.fragments.HomeFragment;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.RecentDatabaseMovieDataClass;
import com.torvarex.player.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's recent rows and backdrop carousel, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The server's request log is read to prove that the details screens fetched the ids the
     * carousel passed them.
     */
    private StandInServer server;
    /**
     * This is the dashboard activity. It serves as the Context for every database helper and as
     * the source of the activities the home page starts.
     */
    private Activity dash;

    @Before
    public void start() throws Exception {
        // The server has to be running before startLoggedIn, which is handed it.
        server = StandInServer.start(0);
        dash = TestApp.startLoggedIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void recentRowsAndCarouselOpenDetails() {
        // The row is written before reopenHome because home reads the recent lists only when it
        // loads.
        watched(1002, "Skyline Run");
        View home = reopenHome();
        RecyclerView movies = home.findViewById(R.id.recyclerViewRecentMovie);
        RecyclerView series = home.findViewById(R.id.recyclerViewRecentSeries);
        // The adapter can still be null right after loading, so getItemCount is only read once one
        // is set.
        TestApp.until(() -> movies.getAdapter() != null);
        assertEquals(1, movies.getAdapter().getItemCount());
        assertEquals("Skyline Run", TestApp.title(movies, 0));
        // The expected series count comes from whatever SeriesDatabase holds, not from a fixed
        // number.
        assertEquals(new SeriesDatabase(dash).getAllSeries().size(), series.getAdapter().getItemCount());
        // With a recent movie present, the no-data panel stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_no_data_found).getVisibility());

        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount()); // four movies and two series have backdrops
        // Clicking ll_info on the Iron Harbour page should start MovieDetailActivity with stream
        // id 1001 and extension mp4.
        page(pager, "Iron Harbour").findViewById(R.id.ll_info).performClick();
        Intent movie = shadowOf(dash).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(1001, movie.getIntExtra("streamId", 0));
        assertEquals("mp4", movie.getStringExtra("ContainerExtension"));
        // Opening the intent and then seeing a request that contains vod_id=1001 shows the details
        // screen loaded the id the carousel passed.
        TestApp.open(movie);
        TestApp.until(() -> server.requests().stream().anyMatch(r -> r.contains("vod_id=1001")));

        // getNextStartedActivity hands out started intents in order and the movie intent is
        // already taken, so this returns the series one.
        page(pager, "Ocean Worlds").findViewById(R.id.ll_info).performClick();
        Intent show = shadowOf(dash).getNextStartedActivity();
        assertEquals(NewSeriesDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(2003, show.getIntExtra("series_id", 0));
        TestApp.open(show);
        TestApp.until(() -> server.requests().stream().anyMatch(r -> r.contains("series_id=2003")));
    }

    @Test
    public void carouselHeartAddsAndRemovesAFavourite() {
        ViewPager pager = reopenHome().findViewById(R.id.viewPager);
        FavouritesDbHelper movies = new FavouritesDbHelper(dash);
        View page = page(pager, "Skyline Run");
        TextView label = page.findViewById(R.id.tv_favourite);
        // Each click flips both the stored favourite and the label: the first click gives
        // unfavorite and isFavourite(1002) true, and the second undoes both.
        page.findViewById(R.id.ll_heart_favourite).performClick();
        assertEquals(dash.getString(R.string.unfavorite), label.getText().toString());
        assertTrue(movies.isFavourite(1002));
        assertEquals(0, (int) movies.getFavourites().get(0).getNum()); // backdrops keep no num
        page.findViewById(R.id.ll_heart_favourite).performClick();
        assertEquals(dash.getString(R.string.favorite), label.getText().toString());
        assertFalse(movies.isFavourite(1002));

        // A series page's heart writes to FavSeriesDbHelper, not to the movie favourites.
        View show = page(pager, "Harbour Lights");
        show.findViewById(R.id.ll_heart_favourite).performClick();
        assertTrue(new FavSeriesDbHelper(dash).isSeriesFavorite(2001));
        assertEquals(dash.getString(R.string.unfavorite), ((TextView) show.findViewById(R.id.tv_favourite)).getText().toString());
    }

    @Test
    public void carouselPlaylistButtonOpensThePlaylistPopup() {
        ViewPager pager = reopenHome().findViewById(R.id.viewPager);
        page(pager, "Iron Harbour").findViewById(R.id.ll_add_playlist).performClick();
        // getLatestDialog returns the dialog shown most recently, which here is the playlist popup
        // opened by the click.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.playlist_recyclerView));
    }

    @Test
    public void emptyCatalogueShowsNoData() {
        // All three sources are cleared so that neither the rows nor the carousel have anything to
        // show.
        new MovieDatabase(dash).clearMovies();
        new SeriesDatabase(dash).clearSeries();
        new BackdropDbHelper(dash).clearTable();
        View home = reopenHome();
        TestApp.until(() -> home.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        // The no-data panel shows, and the backdrop area is hidden as well.
        assertEquals(View.GONE, home.findViewById(R.id.rl_backdrop).getVisibility());
    }

    @Test
    public void backdropWithoutImageStillShowsItsPage() {
        BackdropDbHelper store = new BackdropDbHelper(dash);
        store.clearTable();
        MovieSeriesDataModelClass bare = new MovieSeriesDataModelClass();
        bare.setName("Night Convoy");
        bare.setMovieSeriesId(1003);
        bare.setStreamType("movie");
        // An empty backdrop path must still give one page, found by its title.
        bare.setBackdropPath("");
        ArrayList<MovieSeriesDataModelClass> list = new ArrayList<>();
        list.add(bare);
        store.saveBackdrops(list);
        ViewPager pager = reopenHome().findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(page(pager, "Night Convoy"));
    }

    @Test
    public void unfavouritingFromTheRecentRowKeepsTheMovie() {
        watched(1001, "Iron Harbour");
        // The movie is made a favourite under the current user so its recent row shows the heart.
        new FavouritesDbHelper(dash).addFavourite("Iron Harbour", "movie", 1001, "", "mp4", 1, "4");
        RecyclerView movies = reopenHome().findViewById(R.id.recyclerViewRecentMovie);
        View row = TestApp.row(movies, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_heart).getVisibility());
        // A long click opens the row's menu, and choosing unfavorite removes the favourite but
        // keeps the movie in the recent row, now without its heart.
        row.findViewById(R.id.ll_outer).performLongClick();
        TestApp.chooseMenuItem(R.id.unfavorite);
        assertFalse(new FavouritesDbHelper(dash).isFavourite(1001));
        assertEquals(1, movies.getAdapter().getItemCount());
        assertEquals(View.GONE, TestApp.row(movies, 0).findViewById(R.id.iv_heart).getVisibility());
    }

    /** Records the movie in the recent list as the movie player does when playback starts. */
    private void watched(int streamId, String name) {
        RecentDatabaseMovieDataClass movie = new RecentDatabaseMovieDataClass();
        movie.setStreamId(streamId);
        movie.setName(name);
        movie.setStreamType("movie");
        movie.setContainerExtension("mp4");
        movie.setCategoryId("4");
        movie.setUserId(AppPrefs.getUserID(dash));
        new PlaybackDatabase(dash).addRecentMovie(movie);
    }

    /** Switches to another tab and back, so home loads again; returns its view once loaded. */
    private View reopenHome() {
        // LiveCacheManager is reached through getInstance, so its data lasts between calls. It is
        // set to null before the live tab is visited.
        com.torvarex.player.utils.AppEvents.LiveCacheManager.getInstance().setData(null);
        TestApp.click(dash.findViewById(R.id.ll_live));
        TestApp.click(dash.findViewById(R.id.ll_home));
        View home = TestApp.page(dash, HomeFragment.class).getView();
        // Waiting for the progress view to hide marks the end of loading. Idling afterwards runs
        // the UI work that loading posted.
        TestApp.until(() -> home.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The carousel page that shows this title, after turning the pager to it. */
    private static View page(ViewPager pager, String name) {
        // Each adapter position is turned to without smooth scrolling, and idling lets the pager
        // lay out its children. The children include neighbour pages, so the child returned may
        // not be the current page.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View child = pager.getChildAt(c);
                if (name.equals(((TextView) child.findViewById(R.id.tv_movie_name)).getText().toString())) {
                    return child;
                }
            }
        }
        // No child at any position had the title.
        throw new AssertionError("no page " + name);
    }
}
