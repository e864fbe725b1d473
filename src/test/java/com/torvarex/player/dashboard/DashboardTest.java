package com.torvarex.player.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.LiveSubcategoryActivity;
import com.torvarex.player.activities.MovieSubcategoryActivity;
import com.torvarex.player.activities.MultiUserActivity;
import com.torvarex.player.activities.SeriesSubcategoryActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.BackdropDbHelper;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.fragments.FavMovieSeriesCatFragment;
import com.torvarex.player.fragments.HomeFragment;
import com.torvarex.player.fragments.LiveCatFragment;
import com.torvarex.player.fragments.MovieCatFragment;
import com.torvarex.player.fragments.SearchPageFragment;
import com.torvarex.player.fragments.SeriesCatFragment;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's tabs, drawer, sort, refresh-all and logout, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private StandInServer server;
    private Activity dash;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; its URL is read back from the server when
        // logging in.
        server = StandInServer.start(0);
        dash = TestApp.startLoggedIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tabsAndDrawerOpenEachPage() {
        assertPage(HomeFragment.class, 6, R.string.home);
        // the in-app update check found no update under the test host
        assertNull(TestApp.find(dash.getWindow().getDecorView(), com.google.android.material.snackbar.Snackbar.SnackbarLayout.class));
        click(R.id.ll_live);
        assertPage(LiveCatFragment.class, 7, R.string.live);
        click(R.id.ll_movie);
        assertPage(MovieCatFragment.class, 1, R.string.movies);
        // The chosen tab's label takes the primary colour; once another tab is chosen, the movie
        // label turns grey again.
        assertEquals(color(R.color.textColorPrimary), ((TextView) dash.findViewById(R.id.tv_movie)).getCurrentTextColor());
        click(R.id.ll_series);
        assertPage(SeriesCatFragment.class, 2, R.string.series);
        click(R.id.ll_favourites);
        assertPage(FavMovieSeriesCatFragment.class, 3, R.string.favorites);
        click(R.id.ll_playlist);
        assertPage(SearchPageFragment.class, 4, R.string.master_search);
        assertEquals(color(R.color.colorGrey), ((TextView) dash.findViewById(R.id.tv_movie)).getCurrentTextColor());

        DrawerLayout drawer = dash.findViewById(R.id.drawerlayout);
        click(R.id.iv_menu);
        // The drawer opens by sliding, so settle steps the slide until the drawer is fully open.
        settle(drawer, true);
        click(R.id.tv_nav_movie);
        assertPage(MovieCatFragment.class, 1, R.string.movies);
        click(R.id.tv_nav_series);
        assertPage(SeriesCatFragment.class, 2, R.string.series);
        click(R.id.ll_menu);
        settle(drawer, true);
        // With the drawer open, back closes it rather than changing the page or leaving the app.
        dash.onBackPressed();
        settle(drawer, false);
        click(R.id.tv_nav_home);
        assertPage(HomeFragment.class, 6, R.string.home);
    }

    @Test
    public void sortDialogOrdersTheCurrentPage() {
        click(R.id.ll_movie);
        // Under the default order, the first category row is ALL.
        assertEquals("ALL", TestApp.title(page().getView().findViewById(R.id.recyclerView), 0));
        Fragment before = page();
        click(R.id.ll_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Z to A is saved as "3" in the movie category sort pref once Save is tapped.
        dialog.findViewById(R.id.rb_ztoa).performClick();
        TestApp.click(dialog.findViewById(R.id.btn_save));
        assertEquals("3", AppPrefs.getMovieCatSort(dash));
        // Saving replaces the page fragment instead of reordering the old list, and the new list
        // opens with Comedy.
        assertNotSame(before, page());
        assertEquals("Comedy", TestApp.title(page().getView().findViewById(R.id.recyclerView), 0));
    }

    @Test
    public void refreshAllWipesAndImportsAgain() {
        click(R.id.tv_refesh_movie);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm to Refreshing...", shadowOf(dialog).getTitle().toString());
        // Confirming clears the movie data flag, the movie table and the backdrops before the
        // import screen is started.
        TestApp.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("0", AppPrefs.getMovieDataStatus(dash));
        assertEquals(0, new MovieDatabase(dash).getAllMovies().size());
        assertEquals(0, new BackdropDbHelper(dash).getBackdrops().size());
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), next.getComponent().getClassName());
        TestApp.toDashboard(TestApp.open(next));
        assertEquals(5, new MovieDatabase(dash).getAllMovies().size());
    }

    @Test
    public void logoutOpensTheUserPicker() {
        click(R.id.tv_logout);
        assertEquals(5, AppConstants.columnCount);
        assertEquals("no", AppPrefs.getUserLogin(dash));
        assertEquals("", AppPrefs.getLoginCheckUsername(dash));
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(MultiUserActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK removes the dashboard from the task, so back from the user picker cannot
        // return to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void searchButtonOpensTheListSearchOfItsPage() {
        int[] tabs = {R.id.ll_live, R.id.ll_movie, R.id.ll_series};
        Class<?>[] screens = {LiveSubcategoryActivity.class, MovieSubcategoryActivity.class, SeriesSubcategoryActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            // On each list tab, the search button opens that kind's subcategory screen in search
            // mode, marked by the actionSearch action.
            click(R.id.ll_main_search);
            Intent next = shadowOf(dash).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(AppConstants.actionSearch, next.getAction());
        }
    }

    @Test
    public void sortAndSearchButtonsHideWhereTheyDoNotApply() {
        // Home, favourites and search each hide both the sort and the search button.
        for (int tab : new int[]{R.id.ll_home, R.id.ll_favourites, R.id.ll_playlist}) {
            click(tab);
            assertEquals(View.GONE, dash.findViewById(R.id.ll_sort).getVisibility());
            assertEquals(View.GONE, dash.findViewById(R.id.ll_main_search).getVisibility());
        }
        click(R.id.ll_favourites);
        while (shadowOf(dash).getNextStartedActivity() != null) {
            // the search page asked for the microphone
        }
        // The hidden buttons still take the tap; an unchanged latest dialog means no sort dialog
        // opened, and an empty start queue means no search screen started.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.ll_sort);
        assertEquals(before, ShadowDialog.getLatestDialog());
        click(R.id.ll_main_search);
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void backGoesHomeThenAsksAgainBeforeLeaving() {
        click(R.id.ll_series);
        // The first back from a non-home page returns to home; the second only warns with a toast
        // and keeps the activity running.
        dash.onBackPressed();
        assertPage(HomeFragment.class, 6, R.string.home);
        dash.onBackPressed();
        assertEquals("Please press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dash.isFinishing());
    }

    @Test
    public void lockEntryOpensTheParentalPasswordSheet() {
        click(R.id.tv_lock);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The lock entry opens a material bottom sheet that holds a visible password field.
        assertTrue(sheet instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.et_password).getVisibility());
    }

    private void click(int id) {
        // Goes through TestApp.click, so the view must accept the tap and the main looper runs
        // afterwards.
        TestApp.click(dash.findViewById(id));
    }

    /** Runs the drawer's slide (a frame each) until it is open or gone. */
    private static void settle(DrawerLayout drawer, boolean open) {
        // The host draws no frames, so each poll calls computeScroll to advance the slide by hand.
        // Closing waits until no part of the drawer is on screen. TestApp.until gives up after 200
        // polls.
        TestApp.until(() -> {
            drawer.computeScroll();
            return open ? drawer.isDrawerOpen(Gravity.START) : !drawer.isDrawerVisible(Gravity.START);
        });
    }

    private Fragment page() {
        return TestApp.page(dash);
    }

    private int color(int id) {
        return dash.getResources().getColor(id);
    }

    private void assertPage(Class<? extends Fragment> type, int columnCount, int title) {
        // Waits until a fragment of this type sits in the container with its view. It then checks
        // the page marker and the toolbar title.
        TestApp.page(dash, type);
        assertEquals(columnCount, AppConstants.columnCount);
        assertEquals(dash.getString(title), ((TextView) dash.findViewById(R.id.tv_title)).getText().toString());
    }
}
