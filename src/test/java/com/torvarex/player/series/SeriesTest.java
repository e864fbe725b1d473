/*
 * UI tests for the series section, run under Robolectric against a local StandInServer. The server
 * starts and stops around each test, but login happens inside seriesTab, so the slider test can
 * open its screen without a dashboard. Navigation chains seriesTab, then drama for the Drama
 * category's grid, then openSeries for a card's details. TestApp.until waits out asynchronous
 * loads. Request counts come from regular expressions matched against the server's log, and info
 * builds one that accepts get_series_info parameters in either order.
 */
package com.torvarex.player.series;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.NewEpisodeDetailActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.activities.SeriesDetailActivity;
import com.torvarex.player.activities.SeriesSubcategoryActivity;
import com.torvarex.player.activities.YouTubePlayerActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.datebase.SeriesDatabase;
import com.torvarex.player.exoplayer.ExoPlayerVodActivity;
import com.torvarex.player.fragments.SeriesCatFragment;
import com.torvarex.player.ijkplayer.activities.NSTIJKPlayerSeriesActivity;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.EpisodeCache2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import static com.torvarex.player.TestApp.click;
import static com.torvarex.player.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Series: each job from the app's start against the server stand-in, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    // ---- categories with counts, filter, pull to refresh ----

    @Test
    public void categoriesWithCountsFilterAndRefreshReimportsSeries() throws Exception {
        Activity dash = seriesTab();
        View page = page(dash);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Three rows: ALL, Drama and Documentary, with ALL counting all three series.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(List.of("ALL 3", "Drama 2"), rowTexts(rows).subList(0, 2));

        // On this tab the search field is opened with iv_search before typing. With no match, the
        // adapter empties and tv_no_cat_found shows.
        click(page.findViewById(R.id.iv_search));
        ((EditText) page.findViewById(R.id.et_searchText)).setText("docu");
        TestApp.until(() -> rowTexts(rows).equals(List.of("Documentary 1")));
        ((EditText) page.findViewById(R.id.et_searchText)).setText("zzz");
        TestApp.until(() -> page.findViewById(R.id.tv_no_cat_found).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());

        TestApp.pull(page.findViewById(R.id.swipeRefreshLayout));
        // Confirming starts ImportActivity with action dropSeriesMessage, and the series table is
        // already empty before that screen runs.
        TestApp.answer(AlertDialog.BUTTON_POSITIVE);
        Intent imp = shadowOf(dash).getNextStartedActivity();
        assertEquals(ImportActivity.class.getName(), imp.getComponent().getClassName());
        assertEquals(AppConstants.dropSeriesMessage, imp.getAction());
        assertEquals(0, new SeriesDatabase(dash).getAllSeries().size());
        // The import screen is run and the test returns to the dashboard. It then waits for more
        // than one category row before checking that all 3 series are back.
        RecyclerView again = page(TestApp.toDashboard(TestApp.open(imp))).findViewById(R.id.recyclerView);
        TestApp.until(() -> rowTexts(again).size() > 1);
        assertEquals(3, new SeriesDatabase(dash).getAllSeries().size());
        // The pattern needs "&", end or a space right after get_series, so get_series_info and
        // get_series_categories do not match. The 2 are the import at login and the reimport.
        assertEquals(2, count("action=get_series(&|$| )"));
    }

    @Test
    public void categorySortIsSavedAsSeriescatsortAndPreselected() throws Exception {
        Activity dash = seriesTab();
        View page = page(dash);
        // Z to A is saved as "3" under the series category sort. Drama then comes before
        // Documentary.
        TestApp.sortBy(page.findViewById(R.id.iv_option), R.id.rb_ztoa);
        assertEquals("3", AppPrefs.getSeriesCatSort(dash));
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        TestApp.until(() -> rowTexts(rows).size() > 1 && rowTexts(rows).get(0).equals("Drama 2"));
        assertEquals("Documentary 1", rowTexts(rows).get(1));

        // Reopening the sort choice must show the saved Z to A option already checked.
        click(page.findViewById(R.id.iv_option));
        TestApp.chooseMenuItem(R.id.sort);
        assertTrue(((RadioButton) TestApp.window(R.id.rb_ztoa).findViewById(R.id.rb_ztoa)).isChecked());
    }

    // ---- a category's series as a grid, filter, sort ----

    @Test
    public void categorySeriesGridFilterAndSort() throws Exception {
        // Drama lists Harbour Lights and The Quiet Valley. Filtering "quiet" keeps one, and an
        // empty filter brings both back.
        Activity list = drama(seriesTab());
        assertEquals("Drama", text(list, R.id.tv_title));
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        assertEquals(List.of("Harbour Lights", "The Quiet Valley"), cardTitles(grid));

        click(list.findViewById(R.id.iv_search));
        ((EditText) list.findViewById(R.id.et_searchText)).setText("quiet");
        TestApp.until(() -> cardTitles(grid).equals(List.of("The Quiet Valley")));
        ((EditText) list.findViewById(R.id.et_searchText)).setText("");
        TestApp.until(() -> cardTitles(grid).size() == 2);

        // The grid's sort has its own preference (getSeriesSort), separate from the category sort,
        // and holds "3" for Z to A.
        TestApp.sortBy(list.findViewById(R.id.iv_option), R.id.rb_ztoa);
        assertEquals("3", AppPrefs.getSeriesSort(list));
        TestApp.until(() -> cardTitles(grid).equals(List.of("The Quiet Valley", "Harbour Lights")));
    }

    @Test
    public void dashboardSearchListsAllSeriesAndShowsNoMatch() throws Exception {
        // The dashboard search opens SeriesSubcategoryActivity titled "All" with all 3 series. A
        // non-matching filter shows ll_no_data_found, and iv_cancel restores the 3 and hides it
        // again.
        Activity dash = seriesTab();
        click(dash.findViewById(R.id.ll_main_search));
        Activity list = TestApp.next(dash);
        assertEquals(SeriesSubcategoryActivity.class, list.getClass());
        assertEquals("All", text(list, R.id.tv_title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_appbar).getVisibility());
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) list.findViewById(R.id.et_searchText)).setText("zzz");
        TestApp.until(() -> list.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.iv_cancel));
        TestApp.until(() -> grid.getAdapter().getItemCount() == 3
                && list.findViewById(R.id.ll_no_data_found).getVisibility() == View.GONE);
    }

    // ---- series details, seasons, chooser, favourite, playlist, trailer ----

    @Test
    public void seriesDetailsSeasonsFavouritePlaylistAndTrailer() throws Exception {
        Activity dash = seriesTab();
        // Row 0 is ALL, whose horizontal strip has its own list. Card 2 there is series 2003,
        // Ocean Worlds.
        RecyclerView strip = TestApp.row(page(dash).findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        click(TestApp.row(strip, 2).findViewById(R.id.ll_outer));
        Activity detail = TestApp.next(dash);
        assertEquals(NewSeriesDetailActivity.class, detail.getClass());
        assertEquals("Life in the deep sea, from the shallows to the trenches.", text(detail, R.id.tv_plot));
        assertEquals(" Narrated by Hal Jordy", text(detail, R.id.tv_cast));
        assertEquals(" 8.7/10", text(detail, R.id.tv_rating));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Two backdrop pages. The first swipe moves to page 1, and the second wraps back to 0.
        assertEquals(2, pager.getAdapter().getCount());
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());

        // Season 1 has two episodes titled "series - SxxEyy - episode". Exactly one
        // get_series_info request for 2003 is expected.
        TestApp.until(() -> episodes(detail).size() == 2);
        assertEquals("Season 1", text(detail, R.id.tv_season_title));
        assertEquals("Ocean Worlds - S01E01 - Shallows", episodes(detail).get(0));
        assertEquals(1, info(2003));
        // iv_down opens a season picker window. Choosing row 1 loads Season 2, and EpisodeCache2
        // then holds that season, led by episode "3023".
        click(detail.findViewById(R.id.iv_down));
        RecyclerView seasons = TestApp.window(R.id.recyclerView).findViewById(R.id.recyclerView);
        TestApp.until(() -> TestApp.rows(seasons).size() == 2);
        click(TestApp.row(seasons, 1).findViewById(R.id.tv_title));
        TestApp.until(() -> episodes(detail).contains("Ocean Worlds - S02E01 - Twilight Zone"));
        assertEquals("Season 2", text(detail, R.id.tv_season_title));
        assertEquals("3023", EpisodeCache2.getInstance().getEpisodes().get(0).getId());

        FavSeriesDbHelper favourites = new FavSeriesDbHelper(detail);
        click(detail.findViewById(R.id.ll_heart_favourite));
        assertTrue(favourites.isSeriesFavorite(2003));
        assertEquals(detail.getString(R.string.unfavorite), text(detail, R.id.tv_favourite));
        click(detail.findViewById(R.id.ll_heart_favourite));
        assertFalse(favourites.isSeriesFavorite(2003));
        assertEquals(detail.getString(R.string.favorite), text(detail, R.id.tv_favourite));

        // Creates the playlist "Weekend", waits for its row and taps it. The series is then stored
        // under the "series" item type.
        click(detail.findViewById(R.id.ll_add_playlist));
        Dialog playlists = ShadowDialog.getLatestDialog();
        click(playlists.findViewById(R.id.tv_new_playlist));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_create_playlist)).setText("Weekend");
        click(create.findViewById(R.id.btn_create));
        RecyclerView names = playlists.findViewById(R.id.playlist_recyclerView);
        TestApp.until(() -> TestApp.rows(names).size() == 1);
        click(TestApp.row(names, 0).findViewById(R.id.ll_outer));
        PlaylistDatabase2 db = new PlaylistDatabase2(detail);
        assertEquals("Ocean Worlds", db.getPlaylistItems(db.getPlaylists().get(0).getCategoryId(), "series").get(0).getName());

        click(detail.findViewById(R.id.ll_watch_tailler));
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        // The trailer id comes from the series details, as for movies.
        assertEquals("StandInTr23", trailer.getStringExtra("you_tube_trailer"));
    }

    // ---- episode details and play ----

    @Test
    public void episodeDetailsAndPlay() throws Exception {
        Activity detail = openSeries(drama(seriesTab()), 0);
        TestApp.until(() -> episodes(detail).size() == 2);
        // Despite its id, ll_download on an episode row opens NewEpisodeDetailActivity. There the
        // values show without the leading space used on the series screen.
        click(episodeRow(detail, 0).findViewById(R.id.ll_download));
        Activity episode = TestApp.next(detail);
        assertEquals(NewEpisodeDetailActivity.class, episode.getClass());
        assertEquals("Harbour Lights - S01E01 - The Return", text(episode, R.id.tv_episode_name));
        assertEquals("8.1/10", text(episode, R.id.tv_rating));
        assertEquals("00:45:00", text(episode, R.id.tv_duration));
        assertEquals("2019-03-14", text(episode, R.id.tv_release_date));
        assertEquals("An old captain comes back to town.", text(episode, R.id.tv_plot));

        click(episode.findViewById(R.id.float_play));
        Activity player = TestApp.next(episode);
        assertEquals(ExoPlayerVodActivity.class, player.getClass());
        // The stream is requested as /series/<user>/<password>/<episode id>.mp4, so seeing 3001's
        // path proves the player started that episode.
        TestApp.until(() -> count("/series/demo/demo123/3001\\.mp4") > 0);
    }

    // ---- play an episode from the list in the chosen player ----

    @Test
    public void episodeFromListPlaysInDefaultPlayer() throws Exception {
        Activity detail = openSeries(drama(seriesTab()), 0);
        TestApp.until(() -> episodes(detail).size() == 2);
        // A row tap with the default player opens ExoPlayerVodActivity with an int streamId and
        // stream_type "series".
        click(episodeRow(detail, 1).findViewById(R.id.rl_outer));
        Activity player = TestApp.next(detail);
        assertEquals(ExoPlayerVodActivity.class, player.getClass());
        assertEquals(3002, player.getIntent().getIntExtra("streamId", 0));
        assertEquals("series", player.getIntent().getStringExtra("stream_type"));
        TestApp.until(() -> count("/series/demo/demo123/3002\\.mp4") > 0);
    }

    @Test
    public void episodeOpensNativeOrExternalPlayerAndLongPressChooser() throws Exception {
        Activity detail = openSeries(drama(seriesTab()), 0);
        TestApp.until(() -> episodes(detail).size() == 2);
        AppPrefs.setSelectedPlayer("native", detail);
        click(episodeRow(detail, 0).findViewById(R.id.ll_one_outer));
        Intent ijk = shadowOf(detail).getNextStartedActivity();
        // The native player gets the episode id as a String ("3001"), whereas ExoPlayer gets an
        // int.
        assertEquals(NSTIJKPlayerSeriesActivity.class.getName(), ijk.getComponent().getClassName());
        assertEquals("3001", ijk.getStringExtra("streamId"));

        ExternalPlayerModelClass vlc = new ExternalPlayerModelClass();
        vlc.setAppName("VLC");
        vlc.setPackageName("org.videolan.vlc");
        vlc.setClassName("org.videolan.vlc.StartActivity");
        // Once this entry is saved and selected, both the row body (rl_outer) and its play area
        // (rl_play) open PlayExternalPlayerActivity.
        new ExternalPlayerDatabase(detail).addExternalPlayer(vlc);
        AppPrefs.setSelectedPlayer("org.videolan.vlc", detail);
        click(episodeRow(detail, 0).findViewById(R.id.rl_outer));
        assertExternal(shadowOf(detail).getNextStartedActivity(), "3001");
        click(episodeRow(detail, 0).findViewById(R.id.rl_play));
        assertExternal(shadowOf(detail).getNextStartedActivity(), "3001");

        AppPrefs.setSelectedPlayer("default", detail);
        // With the default player selected, a long press offers a player menu. Item 0 sends
        // episode 3002 to the saved external player.
        episodeRow(detail, 1).findViewById(R.id.rl_outer).performLongClick();
        TestApp.chooseMenuItem(0); // the external player added first
        assertExternal(shadowOf(detail).getNextStartedActivity(), "3002");
    }

    // ---- rules and error paths of the details screen ----

    @Test
    public void playButtonPlaysTheChosenSeasonsFirstEpisode() throws Exception {
        Activity detail = openSeries(drama(seriesTab()), 0);
        TestApp.until(() -> episodes(detail).size() == 2);
        click(detail.findViewById(R.id.iv_down));
        click(TestApp.row(TestApp.window(R.id.recyclerView).findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_outer));
        // Worked case: with Season 2 picked, play starts that season's first episode, 3003, in the
        // default player.
        click(detail.findViewById(R.id.iv_play));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3003, play.getIntExtra("streamId", 0));
    }

    @Test
    public void reopeningTheSameSeriesReusesItsEpisodesAndAnotherFetchesItsOwn() throws Exception {
        Activity list = drama(seriesTab());
        Activity first = openSeries(list, 0);
        TestApp.until(() -> episodes(first).size() == 2);
        first.finish();
        Activity again = openSeries(list, 0);
        TestApp.until(() -> episodes(again).size() == 2);
        // Reopening series 2001 after finishing its screen still shows two episodes while the info
        // request count stays at 1, so the episodes are reused.
        assertEquals(1, info(2001));

        Activity other = openSeries(list, 1);
        TestApp.until(() -> episodes(other).size() == 2);
        assertEquals("The Quiet Valley - S01E01 - Arrival", episodes(other).get(0));
        assertEquals(1, info(2002));
        // Series 2002 has no trailer, so the trailer button is hidden and the option bar's weight
        // sum is 4.
        assertEquals(View.GONE, other.findViewById(R.id.ll_watch_tailler).getVisibility());
        assertEquals(4f, ((LinearLayout) other.findViewById(R.id.ll_option_fav_pl_wt)).getWeightSum(), 0f);
    }

    @Test
    public void favouriteFromTheGridShowsOnTheCardAndInTheDetails() throws Exception {
        Activity list = drama(seriesTab());
        View card = TestApp.row(list.findViewById(R.id.recyclerView), 0);
        // A long press on the card opens a menu whose favourite item has the id favoirte. That
        // item marks the series and shows the heart on the card.
        assertTrue(card.findViewById(R.id.card_movie_sub_cat).performLongClick());
        TestApp.chooseMenuItem(R.id.favoirte);
        assertTrue(new FavSeriesDbHelper(list).isSeriesFavorite(2001));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_heart).getVisibility());

        Activity detail = openSeries(list, 0);
        // The details start in the unfavorite state for a series favourited from the grid, and one
        // tap clears it.
        assertEquals(list.getString(R.string.unfavorite), text(detail, R.id.tv_favourite));
        click(detail.findViewById(R.id.ll_heart_favourite));
        assertFalse(new FavSeriesDbHelper(list).isSeriesFavorite(2001));
        assertEquals(list.getString(R.string.favorite), text(detail, R.id.tv_favourite));
    }

    @Test
    public void unknownSeriesClosesTheScreenWithAMessage() throws Exception {
        Activity dash = seriesTab();
        // Series 2999 is unknown to the server. After one info request the screen finishes, shows
        // the network error toast and leaves downloadEnabled false.
        Activity detail = TestApp.open(new Intent(dash, NewSeriesDetailActivity.class).putExtra("series_id", 2999).putExtra("seriesname", "Gone"));
        TestApp.until(detail::isFinishing);
        assertEquals("Network error occured! Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, info(2999));
        assertFalse(AppConstants.downloadEnabled);
    }

    @Test
    public void theOlderDetailsSliderStopsOnEachBackdropAndWrapsOnlyPastTheLast() throws Exception {
        String backdrop = server.url() + "backdrop.jpg";
        // The older SeriesDetailActivity receives three backdrop URLs joined by commas.
        Activity detail = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class)
                .putExtra("series_id", 2001).putExtra("back_drop", backdrop + "," + backdrop + "," + backdrop));
        // The private swipeTimer is cancelled through reflection so automatic paging cannot move
        // the pager between swipes. The swipes then go 1, 2 and wrap to 0.
        Field timer = SeriesDetailActivity.class.getDeclaredField("swipeTimer");
        timer.setAccessible(true);
        ((Timer) timer.get(detail)).cancel();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        for (int page : new int[]{1, 2, 0}) {
            swipe(pager);
            assertEquals(page, pager.getCurrentItem());
        }
    }

    // ---- helpers ----

    private Activity seriesTab() {
        // Each call logs in anew and returns a new dashboard. It waits until the category list has
        // more than one row.
        Activity dash = TestApp.startLoggedIn(server);
        click(dash.findViewById(R.id.ll_series));
        TestApp.until(() -> rowTexts(page(dash).findViewById(R.id.recyclerView)).size() > 1);
        return dash;
    }

    private static View page(Activity dash) {
        return TestApp.page(dash, SeriesCatFragment.class).getView();
    }

    /** The Drama row's "More": the category's series screen. */
    private static Activity drama(Activity dash) {
        click(TestApp.row(page(dash).findViewById(R.id.recyclerView), 1).findViewById(R.id.tv_more));
        Activity list = TestApp.next(dash);
        // The returned row is discarded; only the call's own checks on row 0 matter.
        TestApp.row(list.findViewById(R.id.recyclerView), 0);
        return list;
    }

    private static Activity openSeries(Activity list, int card) {
        click(TestApp.row(list.findViewById(R.id.recyclerView), card).findViewById(R.id.card_movie_sub_cat));
        return TestApp.next(list);
    }

    private static List<String> rowTexts(RecyclerView rows) {
        return TestApp.texts(rows, R.id.tv_title, R.id.tv_count);
    }

    private static List<String> cardTitles(RecyclerView grid) {
        return TestApp.texts(grid, R.id.tv_title);
    }

    /**
     * On the details screen, R.id.recyclerView is the episode list.
     */
    private static View episodeRow(Activity detail, int i) {
        return TestApp.row(detail.findViewById(R.id.recyclerView), i);
    }

    private static List<String> episodes(Activity detail) {
        return cardTitles(detail.findViewById(R.id.recyclerView));
    }

    private void assertExternal(Intent intent, String episodeId) {
        assertEquals(PlayExternalPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL is server url + "series/<user>/<password>/" + episode id + ".mp4". The
        // other two extras must match the saved external player's package and class.
        assertEquals(server.url() + "series/demo/demo123/" + episodeId + ".mp4", intent.getStringExtra("url"));
        assertEquals("org.videolan.vlc", intent.getStringExtra("app_name"));
        assertEquals("org.videolan.vlc.StartActivity", intent.getStringExtra("packagename"));
    }

    /** A finger swipe from right to left across the pager, then the settle. */
    private static void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        // Ten drags of -30 pixels move the content 300 pixels to the left, with 16 ms of looper
        // time after each, before the drag is released.
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-30);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        pager.endFakeDrag();
        // 60 frames of 16 ms give the pager about 960 ms to settle.
        for (int i = 0; i < 60; i++) {
            // the frames a device draws: each lets the pager's scroller step (the host draws none)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
    }

    private long info(int seriesId) {
        // The two alternatives accept series_id before or after the action. The \b stops 2001 from
        // also matching 20011. Example: "series_id=2001&action=get_series_info" matches the second
        // branch.
        return count("action=get_series_info.*series_id=" + seriesId + "\\b|series_id=" + seriesId + "\\b.*action=get_series_info");
    }

    /**
     * Counts logged requests that match the regular expression, as TestApp.requests looks them up.
     */
    private long count(String regex) {
        return TestApp.requests(server, regex);
    }
}
