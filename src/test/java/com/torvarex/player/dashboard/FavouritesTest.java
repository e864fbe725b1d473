package com.torvarex.player.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.FavLivesubCatActivity;
import com.torvarex.player.activities.FavMoviesubCatActivity;
import com.torvarex.player.activities.FavSeriesSubCatActivity;
import com.torvarex.player.activities.NewDashboardActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.fragments.LiveCatFragment;
import com.torvarex.player.fragments.MovieCatFragment;
import com.torvarex.player.fragments.SeriesCatFragment;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites page, its three favourites screens, sort and removal. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private static final String[] NEWS_ONE = {"Morning Headlines", "City Desk", "Weather Hour"};
    private StandInServer server;
    private Activity dash;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        dash = TestApp.startLoggedIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pageShowsEachKindAndMoreOpensItsScreen() {
        new FavouritesDbHelper(dash).addFavourite("Iron Harbour", "movie", 1001, "", "mp4", 1, "4");
        new FavSeriesDbHelper(dash).addSeriesFavorite(2001, "Harbour Lights", "", "", "", "", "", "", "", "", "", "", "6");
        new FavoriteLiveDatabase(dash).addFavorite("Daily News One", "live", 101, "", "", "1");
        // The page opens only after the three inserts, so its first load already sees one
        // favourite of each kind.
        RecyclerView rows = favouritesPage();
        // One row per kind that has favourites, in the order movies, series, live.
        assertEquals(3, rows.getAdapter().getItemCount());
        int[] titles = {R.string.movies_favorites, R.string.series_favorites, R.string.live_favorites};
        Class<?>[] screens = {FavMoviesubCatActivity.class, FavSeriesSubCatActivity.class, FavLivesubCatActivity.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(dash.getString(titles[i]), TestApp.title(rows, i));
            View row = TestApp.row(rows, i);
            assertEquals("1", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
            // The row's more link starts that kind's favourites screen, which lists the single
            // saved item.
            row.findViewById(R.id.tv_more).performClick();
            Intent more = shadowOf(dash).getNextStartedActivity();
            assertEquals(screens[i].getName(), more.getComponent().getClassName());
            assertEquals(1, listOf(TestApp.open(more)).getAdapter().getItemCount());
        }

        // The first channel inside the live row's own list.
        View channel = item(rows, 2);
        String programme = ((TextView) channel.findViewById(R.id.tv_ep_programme_title)).getText().toString();
        assertTrue(programme, Arrays.asList(NEWS_ONE).contains(programme));
        channel.findViewById(R.id.ll_outer).performClick();
        Intent play = shadowOf(dash).getNextStartedActivity();
        assertEquals(ExoPlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        // Tapping the channel starts the live player with the favourite's stream id.
        assertEquals(101, play.getIntExtra("streamId", 0));
    }

    @Test
    public void liveFavouritesScreenShowsTheCurrentProgramme() {
        new FavoriteLiveDatabase(dash).addFavorite("Daily News One", "live", 101, "", "", "1");
        // The screen is opened here without going through the dashboard, so the test itself sets
        // the marker that the favourites tab leaves.
        AppConstants.columnCount = 3;
        Activity screen = TestApp.open(new Intent(dash, FavLivesubCatActivity.class));
        View row = TestApp.row(listOf(screen), 0);
        String programme = ((TextView) row.findViewById(R.id.tv_ep_programme_title)).getText().toString();
        assertTrue(programme, Arrays.asList(NEWS_ONE).contains(programme));
        // Tapping the card on this screen also starts playback of stream 101.
        row.findViewById(R.id.card_movie_sub_cat).performClick();
        assertEquals(101, shadowOf(screen).getNextStartedActivity().getIntExtra("streamId", 0));
    }

    @Test
    public void sortReordersAFavouritesScreen() {
        FavouritesDbHelper movies = new FavouritesDbHelper(dash);
        // Saved in the order Office Plants, then Iron Harbour, yet the default order lists Iron
        // Harbour first.
        movies.addFavourite("Office Plants", "movie", 1005, "", "mp4", 5, "5");
        movies.addFavourite("Iron Harbour", "movie", 1001, "", "mp4", 1, "4");
        Activity screen = TestApp.open(new Intent(dash, FavMoviesubCatActivity.class));
        assertEquals("Iron Harbour", TestApp.title(listOf(screen), 0));
        // Opens the options menu, picks Sort, checks Z to A and saves; the choice is stored as
        // "3".
        TestApp.sortBy(screen.findViewById(R.id.iv_option), R.id.rb_ztoa);
        assertEquals("3", AppPrefs.getFavSort(screen));
        // The list reloads after the sort, so the check waits until it has an adapter and is
        // visible again.
        TestApp.until(() -> listOf(screen).getAdapter() != null && listOf(screen).getVisibility() == View.VISIBLE);
        assertEquals("Office Plants", TestApp.title(listOf(screen), 0));
    }

    @Test
    public void sortReordersTheHeldLiveFavourites() {
        FavoriteLiveDatabase live = new FavoriteLiveDatabase(dash);
        // Arena Sports is saved first, but Market Watch shows first by default; A to Z brings
        // Arena Sports to the top.
        live.addFavorite("Arena Sports", "live", 201, "", "", "2");
        live.addFavorite("Market Watch", "live", 103, "", "", "1");
        Activity screen = TestApp.open(new Intent(dash, FavLivesubCatActivity.class));
        assertEquals("Market Watch", TestApp.title(listOf(screen), 0));
        TestApp.sortBy(screen.findViewById(R.id.iv_option), R.id.rb_atoz);
        TestApp.until(() -> listOf(screen).getVisibility() == View.VISIBLE);
        assertEquals("Arena Sports", TestApp.title(listOf(screen), 0));
    }

    @Test
    public void unfavouritingRemovesTheRowFromEachScreen() {
        new FavouritesDbHelper(dash).addFavourite("Iron Harbour", "movie", 1001, "", "mp4", 1, "4");
        new FavSeriesDbHelper(dash).addSeriesFavorite(2001, "Harbour Lights", "", "", "", "", "", "", "", "", "", "", "6");
        new FavoriteLiveDatabase(dash).addFavorite("Daily News One", "live", 101, "", "", "1");
        Class<?>[] screens = {FavMoviesubCatActivity.class, FavSeriesSubCatActivity.class, FavLivesubCatActivity.class};
        for (Class<?> type : screens) {
            Activity screen = TestApp.open(new Intent(dash, type));
            // A long-press on the first card opens the item menu; unfavorite removes the item,
            // after which the screen shows its no-data view.
            TestApp.row(listOf(screen), 0).findViewById(R.id.card_movie_sub_cat).performLongClick();
            TestApp.chooseMenuItem(R.id.unfavorite);
            TestApp.until(() -> screen.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        }
        // The removals reached each database, not only the screens.
        assertFalse(new FavouritesDbHelper(dash).isFavourite(1001));
        assertFalse(new FavSeriesDbHelper(dash).isSeriesFavorite(2001));
        assertFalse(new FavoriteLiveDatabase(dash).isFavorite(101));
    }

    @Test
    public void unfavouritingOnThePageDropsTheEmptiedRow() {
        new FavouritesDbHelper(dash).addFavourite("Iron Harbour", "movie", 1001, "", "mp4", 1, "4");
        new FavSeriesDbHelper(dash).addSeriesFavorite(2001, "Harbour Lights", "", "", "", "", "", "", "", "", "", "", "6");
        RecyclerView rows = favouritesPage();
        // Unfavourites the movie row's only item; the page then drops the emptied movie row and
        // keeps only the series favourites row.
        item(rows, 0).findViewById(R.id.ll_outer).performLongClick();
        TestApp.chooseMenuItem(R.id.unfavorite);
        TestApp.until(() -> TestApp.texts(rows, R.id.tv_title).equals(Arrays.asList(dash.getString(R.string.series_favorites))));
    }

    @Test
    public void noFavouritesShowsNoData() {
        // With no favourites saved, the page is opened, left and opened again; it then shows the
        // no-data view and hides its list.
        favouritesPageView();
        View page = favouritesPageView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data_found).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() throws Exception {
        new FavSeriesDbHelper(dash).addSeriesFavorite(2001, "Harbour Lights", "", "", "", "", "", "", "", "", "", "", "6");
        Activity screen = TestApp.open(new Intent(dash, FavSeriesSubCatActivity.class));
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        // The pull shows the spinner and runs the refresh listener, which asks for confirmation;
        // the positive answer goes ahead with the reload.
        TestApp.pull(swipe);
        TestApp.answer(DialogInterface.BUTTON_POSITIVE);
        // The spinner stops once the reload ends, and the one saved series is still listed.
        TestApp.until(() -> !swipe.isRefreshing());
        assertEquals(1, listOf(screen).getAdapter().getItemCount());
    }

    @Test
    public void bottomTabsReopenTheDashboardOnTheirPage() {
        int[] tabs = {R.id.ll_movie, R.id.ll_series, R.id.ll_live, R.id.ll_favourites};
        // The page marker each tab should leave in columnCount, the same values the dashboard
        // tests check.
        int[] pages = {1, 2, 7, 3};
        Class<?>[] shows = {MovieCatFragment.class, SeriesCatFragment.class, LiveCatFragment.class, FavMovieSeriesCatFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh screen for each tab, since each tap finishes the screen it is made on.
            Activity screen = TestApp.open(new Intent(dash, FavLivesubCatActivity.class));
            screen.findViewById(tabs[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
            // Exactly new task plus clear task, so a new dashboard replaces both this screen and
            // the old dashboard.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertEquals(pages[i], AppConstants.columnCount);
            assertTrue(screen.isFinishing());
            // The new dashboard opens on the tapped tab's page.
            assertEquals(shows[i], TestApp.page(TestApp.open(next)).getClass());
        }
    }

    private static RecyclerView listOf(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The progress view turning GONE marks the end of loading; the list found before waiting
        // is the same view afterwards.
        TestApp.until(() -> screen.findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        return list;
    }

    /** The first item of the page row at this position. */
    private static View item(RecyclerView rows, int row) {
        // Each page row holds a RecyclerView of its own. This waits for the outer row to be laid
        // out, then for the first item of its inner list.
        return TestApp.row(TestApp.row(rows, row).findViewById(R.id.recyclerView), 0);
    }

    private View favouritesPageView() {
        // Going through home first means the favourites tap always switches away from another
        // page.
        TestApp.click(dash.findViewById(R.id.ll_home));
        TestApp.click(dash.findViewById(R.id.ll_favourites));
        FavMovieSeriesCatFragment page = TestApp.page(dash, FavMovieSeriesCatFragment.class);
        // Waits until the page is resumed and its progress view is gone, so its rows reflect the
        // databases.
        TestApp.until(() -> page.isResumed() && page.getView().findViewById(R.id.ll_progress).getVisibility() == View.GONE);
        return page.getView();
    }

    private RecyclerView favouritesPage() {
        RecyclerView rows = favouritesPageView().findViewById(R.id.recyclerView);
        // The page sets its adapter only once its load ends, so the check waits for it.
        TestApp.until(() -> rows.getAdapter() != null);
        return rows;
    }
}
