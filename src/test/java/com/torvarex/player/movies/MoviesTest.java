/*
 * UI tests for the movie section, run under Robolectric against a local StandInServer. Before each
 * test the server starts and TestApp.startLoggedIn returns the dashboard; after each test the
 * server stops. Tests walk from the dashboard's movie tab to category lists, category grids and
 * movie details through TestApp helpers. TestApp.until waits out asynchronous loads. Results are
 * checked in four ways: row texts on screen, values saved in AppPrefs, database contents, and the
 * intents started or the requests the server logged. The private helpers chain: openMovie calls
 * openCategory, which calls movieTab, so every detail test starts from the same Action grid.
 */
package com.torvarex.player.movies;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.exoplayer.ExoPlayerVodActivity;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.MovieCategoryActivity;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.MovieSubcategoryActivity;
import com.torvarex.player.ijkplayer.activities.NSTIJKPlayerVODActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.activities.YouTubePlayerActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.datebase.FavouritesDbHelper;
import com.torvarex.player.datebase.MovieDatabase;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.fragments.MovieCatFragment;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static com.torvarex.player.TestApp.click;
import static com.torvarex.player.TestApp.text;
import static com.torvarex.player.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /**
     * The full plot of "Night Convoy". It must be longer than 160 characters, because the
     * assertions cut it with substring(0, 160) to match the collapsed text.
     */
    private static final String CONVOY_PLOT = "A convoy crosses the desert while someone aboard plans to stop it. Over three days of "
            + "sandstorms, broken radios and a missing driver, the crew learns who among them has been paid to make sure the "
            + "trucks never arrive.";

    private StandInServer server;
    /**
     * The dashboard returned by startLoggedIn. Screens opened from it are fetched with
     * TestApp.next.
     */
    private Activity dashboard;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        dashboard = TestApp.startLoggedIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The movie tab lists ALL and the categories with their counts, filters, and pull to refresh reimports. */
    @Test
    public void categoriesWithCountsFilterAndRefresh() throws Exception {
        View page = movieTab();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Each entry joins a row's title and count, so "ALL 5" is the ALL row with five movies.
        // Typing "com" below leaves only Comedy, and ALL drops out as well. "xyz" matches nothing,
        // which shows ll_no_data_found.
        assertEquals(Arrays.asList("ALL 5", "Action 3", "Comedy 2"), texts(list, R.id.tv_title, R.id.tv_count));
        ((EditText) page.findViewById(R.id.et_searchText)).setText("com");
        assertEquals(Arrays.asList("Comedy 2"), texts(list, R.id.tv_title, R.id.tv_count));
        ((EditText) page.findViewById(R.id.et_searchText)).setText("xyz");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data_found).getVisibility());

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefreshLayout);
        // Cancelling the refresh prompt must stop the spinner and leave the data alone. The count
        // for category "-1" stays 5, matching the ALL row.
        TestApp.pull(swipe);
        TestApp.answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(swipe.isRefreshing());
        assertEquals(5, new MovieDatabase(dashboard).getCategoryCount("-1"));
        TestApp.pull(swipe);
        // Confirming empties the movie table and sets the movie data status to "0" before moving
        // on to ImportActivity.
        TestApp.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, new MovieDatabase(dashboard).getCategoryCount("-1"));
        assertEquals("0", AppPrefs.getMovieDataStatus(dashboard));
        // The get_vod_streams requests are counted before the import screen runs, so the next step
        // must add exactly one and restore the five movies.
        long imports = count("action=get_vod_streams");
        Activity screen = TestApp.next(dashboard);
        assertEquals(ImportActivity.class, screen.getClass());
        TestApp.next(screen);
        assertEquals(imports + 1, count("action=get_vod_streams"));
        assertEquals(5, new MovieDatabase(dashboard).getCategoryCount("-1"));
    }

    /** The category menu's sort saves "Moviecatsort" and lists the rows in that order, ALL among them; the movie category screen keeps it too. */
    @Test
    public void categorySortFromTheMenu() {
        View page = movieTab();
        // Z to A is saved as "3" in the category sort preference. ALL takes part in the ordering
        // and ends up last, after Comedy and Action.
        TestApp.sortBy(page.findViewById(R.id.iv_option), R.id.rb_ztoa);
        assertEquals("3", AppPrefs.getMovieCatSort(dashboard));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TestApp.until(() -> texts(list, R.id.tv_title, R.id.tv_count).equals(Arrays.asList("Comedy 2", "Action 3", "ALL 5")));
        // MovieCategoryActivity reads the same saved sort, but its list has no ALL row.
        RecyclerView screen = TestApp.open(new Intent(dashboard, MovieCategoryActivity.class)).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Comedy 2", "Action 3"), texts(screen, R.id.tv_title, R.id.tv_count));
    }

    /** Movies whose category the server didn't list are counted and listed under "UnCategories" (-2). */
    @Test
    public void moviesOutsideTheCategoriesAreUnCategorised() {
        // This movie's category "99" is not among the server's categories. It raises ALL to 6 and
        // adds an "UnCategories 1" row.
        MoviesDataModelClass orphan = new MoviesDataModelClass();
        orphan.setName("Lost Reel");
        orphan.setStreamId(1099);
        orphan.setCategoryId("99");
        new MovieDatabase(dashboard).insertMovies(new ArrayList<>(Arrays.asList(orphan)));
        RecyclerView list = movieTab().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("ALL 6", "Action 3", "Comedy 2", "UnCategories 1"), texts(list, R.id.tv_title, R.id.tv_count));
        // Row 3 is UnCategories. Its grid receives "-2" under the extra key "CategeoryId", which
        // is spelled that way in the code.
        Activity grid = openCategory(3);
        assertEquals("-2", grid.getIntent().getStringExtra("CategeoryId"));
        assertEquals(Arrays.asList("Lost Reel"), texts(grid.findViewById(R.id.recyclerView), R.id.tv_title));
    }

    /** A category's movies as a grid, filtered and sorted; the dashboard's search lists all movies. */
    @Test
    public void categoryGridFilterSortAndSearchAll() {
        // Row 1 is Action, whose category id is "4". Its default order is Iron Harbour, Skyline
        // Run, Night Convoy.
        Activity grid = openCategory(1);
        assertEquals("4", grid.getIntent().getStringExtra("CategeoryId"));
        assertEquals("Action", ((TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("Iron Harbour", "Skyline Run", "Night Convoy"), texts(list, R.id.tv_title));

        ((EditText) grid.findViewById(R.id.et_searchText)).setText("night");
        TestApp.until(() -> texts(list, R.id.tv_title).equals(Arrays.asList("Night Convoy")));
        ((EditText) grid.findViewById(R.id.et_searchText)).setText("zzz");
        TestApp.until(() -> grid.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        click(grid.findViewById(R.id.iv_cancel));
        TestApp.until(() -> texts(list, R.id.tv_title).size() == 3);

        // The grid's sort is saved under the live sort preference (getLiveSort), not a
        // movie-specific key. It holds "3" for Z to A and "0" for default, and default restores
        // the original order.
        TestApp.sortBy(grid.findViewById(R.id.iv_option), R.id.rb_ztoa);
        assertEquals("3", AppPrefs.getLiveSort(grid));
        TestApp.until(() -> texts(list, R.id.tv_title).equals(Arrays.asList("Skyline Run", "Night Convoy", "Iron Harbour")));
        TestApp.sortBy(grid.findViewById(R.id.iv_option), R.id.rb_Default);
        assertEquals("0", AppPrefs.getLiveSort(grid));
        TestApp.until(() -> texts(list, R.id.tv_title).equals(Arrays.asList("Iron Harbour", "Skyline Run", "Night Convoy")));

        // The dashboard search opens the same grid with action actionSearch, titled "All", with
        // the search bar shown and all 5 movies listed. Typing "wed" narrows the list to "The
        // Wrong Wedding".
        click(dashboard.findViewById(R.id.ll_main_search));
        Activity all = TestApp.next(dashboard);
        assertEquals(AppConstants.actionSearch, all.getIntent().getAction());
        assertEquals("All", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_search_appbar).getVisibility());
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        TestApp.until(() -> texts(allList, R.id.tv_title).size() == 5);
        ((EditText) all.findViewById(R.id.et_searchText)).setText("wed");
        TestApp.until(() -> texts(allList, R.id.tv_title).equals(Arrays.asList("The Wrong Wedding")));
    }

    /** Details from get_vod_info, backdrop, related movies, and a long plot with view more / show less. */
    @Test
    public void detailsRelatedAndLongPlot() {
        // Card 0 of the Action grid is Iron Harbour. The details open with stream 1001 and
        // category "4" and are fetched by a get_vod_info request for that id.
        Activity detail = openMovie(0);
        assertEquals(1001, detail.getIntent().getIntExtra("streamId", 0));
        assertEquals("4", detail.getIntent().getStringExtra("catid"));
        assertTrue(server.requests().toString().contains("action=get_vod_info&vod_id=1001"));
        // The detail values start with a space, which follows the label text drawn before them.
        assertEquals(" Ilse Varga", text(detail, R.id.tv_director));
        assertEquals(" Mara Quell, Tomas Brandt", text(detail, R.id.tv_cast));
        assertEquals(" Action, Thriller", text(detail, R.id.tv_genre));
        assertEquals(" 2019-04-12", text(detail, R.id.tv_release_date));
        assertEquals(" 01:52:00", text(detail, R.id.tv_duration));
        assertEquals("A dock worker uncovers a smuggling ring and has one night to stop it.", text(detail, R.id.tv_description));
        // The backdrop is loaded from the server, so the test waits for its image request.
        TestApp.until(() -> count("GET /images/backdrop_1001") > 0);
        RecyclerView related = detail.findViewById(R.id.recyclerView);
        // Related movies are the other movies of the same category, without the one shown.
        assertEquals(Arrays.asList("Skyline Run", "Night Convoy"), texts(related, R.id.tv_title));

        // Tapping a related card reloads the same activity with that movie. The related list then
        // swaps in the previous movie and drops the new one.
        click(TestApp.row(related, 1).findViewById(R.id.card_movie_sub_cat));
        TestApp.until(() -> text(detail, R.id.tv_description).endsWith("view more"));
        assertEquals("Night Convoy", text(detail, R.id.tv_movie_name));
        assertEquals(Arrays.asList("Iron Harbour", "Skyline Run"), texts(related, R.id.tv_title));
        TextView description = detail.findViewById(R.id.tv_description);
        // Worked example: the first 160 characters plus "...view more". Tapping the link shows the
        // full plot followed by "show less", and tapping again collapses it back.
        assertEquals(CONVOY_PLOT.substring(0, 160) + "...view more", description.getText().toString());
        clickLink(description);
        assertEquals(CONVOY_PLOT + "show less", description.getText().toString());
        clickLink(description);
        assertEquals(CONVOY_PLOT.substring(0, 160) + "...view more", description.getText().toString());
    }

    /** Favourite and unfavourite, download, trailer (or none), and play with the chosen player. */
    @Test
    public void detailActions() {
        Activity detail = openMovie(0);
        TextView favourite = detail.findViewById(R.id.tv_favourite);
        FavouritesDbHelper favourites = new FavouritesDbHelper(detail);
        // Each tap toggles the favourites database and flips the label between favorite and
        // unfavorite.
        click(detail.findViewById(R.id.ll_heart_favourite));
        assertTrue(favourites.isFavourite(1001));
        assertEquals(detail.getString(R.string.unfavorite), favourite.getText().toString());
        click(detail.findViewById(R.id.ll_heart_favourite));
        assertFalse(favourites.isFavourite(1001));
        assertEquals(detail.getString(R.string.favorite), favourite.getText().toString());

        // After the confirmation, the shadow DownloadManager holds one request. Its URL is server
        // url + "movie/" + user + "/" + password + "/1001.mp4", and the file is named after the
        // movie.
        click(detail.findViewById(R.id.ll_download));
        TestApp.answer(AlertDialog.BUTTON_POSITIVE);
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToNext());
        DownloadManager.Request request = shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(server.url() + "movie/demo/demo123/1001.mp4", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Iron Harbour.mp4"));

        // The trailer id from the movie's details is passed as "you_tube_trailer". TestApp.open
        // then starts that screen.
        click(detail.findViewById(R.id.ll_watch_tailler));
        Intent trailer = shadowOf(detail).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("StandInTr01", trailer.getStringExtra("you_tube_trailer"));
        TestApp.open(trailer);

        // play sets the selected player and taps play. "default" opens ExoPlayerVodActivity with
        // the container extension, "native" opens NSTIJKPlayerVODActivity, and the package name of
        // a saved external player opens PlayExternalPlayerActivity with the stream URL.
        Intent play = play(detail, "default");
        assertEquals(ExoPlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1001, play.getIntExtra("streamId", 0));
        assertEquals("mp4", play.getStringExtra("ContainerExtension"));
        play = play(detail, "native");
        assertEquals(NSTIJKPlayerVODActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1001, play.getIntExtra("streamId", 0));
        ExternalPlayerModelClass player = new ExternalPlayerModelClass();
        player.setAppName("Other Player");
        player.setPackageName("org.other.player");
        player.setClassName("org.other.player.PlayActivity");
        new ExternalPlayerDatabase(detail).addExternalPlayer(player);
        play = play(detail, "org.other.player");
        assertEquals(PlayExternalPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "movie/demo/demo123/1001.mp4", play.getStringExtra("url"));
        assertEquals("org.other.player", play.getStringExtra("app_name"));
        assertEquals("org.other.player.PlayActivity", play.getStringExtra("packagename"));

        // Related row 0 is movie 1002, which has no trailer. The trailer button is hidden and the
        // option bar's weight sum becomes 4.
        click(TestApp.row(detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat));
        TestApp.until(() -> count("vod_id=1002") > 0 && detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_watch_tailler).getVisibility());
        assertEquals(4f, ((LinearLayout) detail.findViewById(R.id.ll_option_fav_pl_wt)).getWeightSum(), 0f);
    }

    /** Add to a playlist; details opened from the playlist list the playlist's other movies as related. */
    @Test
    public void addToPlaylistAndPlaylistRelated() {
        // The first call creates "Weekend" holding 1001. After switching to 1002, the second call
        // adds it to that same first playlist, giving two movie items.
        Activity detail = openMovie(0);
        addToPlaylist(detail, "Weekend");
        click(TestApp.row(detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat));
        TestApp.until(() -> count("vod_id=1002") > 0);
        addToPlaylist(detail, null);
        PlaylistDatabase2 playlistDb = new PlaylistDatabase2(detail);
        String playlistId = playlistDb.getPlaylists().get(0).getCategoryId();
        assertEquals(2, playlistDb.getPlaylistItems(playlistId, "movie").size());

        // Opened from a playlist, the details carry action "playlist" and the playlist id as
        // "catid". Related then lists only the playlist's other movies, not the category's.
        click(dashboard.findViewById(R.id.tv_playlist_dr));
        Activity playlists = TestApp.next(dashboard);
        RecyclerView strip = TestApp.row(playlists.findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        click(TestApp.row(strip, 0).findViewById(R.id.ll_outer));
        Activity fromPlaylist = TestApp.next(playlists);
        assertEquals("playlist", fromPlaylist.getIntent().getAction());
        assertEquals(playlistId, fromPlaylist.getIntent().getStringExtra("catid"));
        RecyclerView playlistRelated = fromPlaylist.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Skyline Run"), texts(playlistRelated, R.id.tv_title));
        click(TestApp.row(playlistRelated, 0).findViewById(R.id.card_movie_sub_cat));
        TestApp.until(() -> "Skyline Run".equals(text(fromPlaylist, R.id.tv_movie_name)));
        assertEquals(Arrays.asList("Iron Harbour"), texts(playlistRelated, R.id.tv_title));
    }

    /** Error path: a movie the server doesn't know (404 from get_vod_info) shows "no details" and no detail rows. */
    @Test
    public void unknownMovieShowsNoDetails() {
        // Stream 9999 makes get_vod_info return 404. The screen must show tv_no_Detail_found, hide
        // the detail block and stop the progress view.
        Intent intent = new Intent(dashboard, MovieDetailActivity.class);
        intent.putExtra("streamId", 9999);
        intent.putExtra("MovieName", "Gone Movie");
        intent.putExtra("catid", "4");
        Activity detail = TestApp.open(intent);
        TestApp.until(() -> detail.findViewById(R.id.tv_no_Detail_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_inner_movie_detail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.progress).getVisibility());
    }

    /**
     * Taps the movie tab, takes MovieCatFragment's view and waits until the list has an adapter.
     */
    private View movieTab() {
        click(dashboard.findViewById(R.id.ll_movie));
        View page = TestApp.page(dashboard, MovieCatFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TestApp.until(() -> list.getAdapter() != null);
        return page;
    }

    /** Opens the movie tab and taps the category row at the given position. */
    private Activity openCategory(int row) {
        click(TestApp.row(movieTab().findViewById(R.id.recyclerView), row).findViewById(R.id.rl_outter));
        Activity grid = TestApp.next(dashboard);
        assertEquals(MovieSubcategoryActivity.class, grid.getClass());
        RecyclerView movies = grid.findViewById(R.id.recyclerView);
        TestApp.until(() -> movies.getAdapter() != null);
        return grid;
    }

    /** Taps the card at the given position of the Action grid; returns the details, loaded. */
    private Activity openMovie(int card) {
        // Always uses the Action grid, so card 0 is Iron Harbour (1001).
        Activity grid = openCategory(1);
        click(TestApp.row(grid.findViewById(R.id.recyclerView), card).findViewById(R.id.card_movie_sub_cat));
        Activity detail = TestApp.next(grid);
        assertEquals(MovieDetailActivity.class, detail.getClass());
        TestApp.until(() -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Adds the shown movie to a new playlist of that name, or to the first playlist when the name is null. */
    private static void addToPlaylist(Activity detail, String newPlaylist) {
        click(detail.findViewById(R.id.ll_add_playlist));
        // The playlist popup is kept before any create dialog opens, so its list is still
        // reachable after creating. The new playlist then sits in row 0.
        Dialog popup = ShadowDialog.getLatestDialog();
        if (newPlaylist != null) {
            click(popup.findViewById(R.id.tv_new_playlist));
            Dialog create = ShadowDialog.getLatestDialog();
            ((EditText) create.findViewById(R.id.et_create_playlist)).setText(newPlaylist);
            click(create.findViewById(R.id.btn_create));
        }
        click(TestApp.row(popup.findViewById(R.id.playlist_recyclerView), 0));
    }

    private static Intent play(Activity detail, String player) {
        // The preference is set before the tap. The result is the next started intent, or null
        // when the tap starts nothing.
        AppPrefs.setSelectedPlayer(player, detail);
        click(detail.findViewById(R.id.iv_play));
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Taps the link in the text as LinkMovementMethod does. */
    private static void clickLink(TextView view) {
        // Exactly one ClickableSpan is expected. Calling its onClick directly stands for the tap
        // without needing touch coordinates.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(view);
    }

    /**
     * Uses the same TestApp.requests lookup that SeriesTest feeds with regular expressions. The
     * parts used here contain no pattern characters.
     */
    private long count(String part) {
        return TestApp.requests(server, part);
    }
}
