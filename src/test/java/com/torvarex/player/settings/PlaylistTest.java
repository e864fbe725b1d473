/*
 * Checks playlists end to end: creating one from the add-to-playlist dialog of a movie's or
 * series' detail screen, listing it in the playlist drawer, opening it, renaming it and deleting
 * it. It also checks the duplicate and profile rules of PlaylistDatabase2. Each helper performs
 * one step: create fills the new-playlist form, laidOut waits for a list to reach a row count, and
 * addMovie walks Movies, Action and the first movie's details, using LockTest.rows to reach the
 * category. Results are read back from PlaylistDatabase2 and FavSeriesDbHelper. Each test starts
 * from TestApp.reset and a new StandInServer.
 */
package com.torvarex.player.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.PlayListActivityDrawer;
import com.torvarex.player.activities.PlayListSubCatActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.FavSeriesDbHelper;
import com.torvarex.player.datebase.PlaylistDatabase2;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Playlists: created from the add-to-playlist dialog, listed, opened, renamed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Reset runs first so playlists from an earlier test do not change the row counts asserted
        // below.
        TestApp.reset();
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the list holds exactly this many bound rows, then returns it so callers can look
     * rows up at once.
     */
    static RecyclerView laidOut(RecyclerView list, int rows) {
        TestApp.until(() -> TestApp.rows(list).size() == rows);
        return list;
    }

    /** In the add-to-playlist dialog: the new-playlist form, filled with the name and submitted. */
    static EditText create(Dialog popup, String name) {
        // The form opens as its own dialog over the popup and is taken as the latest dialog; the
        // field is returned so callers can check its error.
        TestApp.click(popup.findViewById(R.id.tv_new_playlist));
        Dialog form = ShadowDialog.getLatestDialog();
        EditText field = form.findViewById(R.id.et_create_playlist);
        field.setText(name);
        TestApp.click(form.findViewById(R.id.btn_create));
        return field;
    }

    /** Movies tab, Action, Iron Harbour's details: taps add to playlist and returns the dialog. */
    static Dialog addMovie(Activity dashboard) {
        RecyclerView categories = LockTest.rows(dashboard, R.id.ll_movie, "Action");
        // Row 1 is Action; its first movie is the one stored below as id 1001.
        TestApp.click(TestApp.row(categories, 1).findViewById(R.id.rl_outter));
        Activity movies = TestApp.next(dashboard);
        TestApp.click(TestApp.row(movies.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat));
        Activity detail = TestApp.next(movies);
        TestApp.click(detail.findViewById(R.id.ll_add_playlist));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPlaylistIsCreatedFilledListedRenamedAndDeleted() {
        Activity dashboard = TestApp.startLoggedIn(server);
        Dialog popup = addMovie(dashboard);
        // An empty name sets an error on the field and creates nothing; Kids then succeeds and is
        // the popup's only row.
        assertNotNull(create(popup, "").getError());
        create(popup, "Kids");
        assertEquals("Playlist Successfully Created", toast());
        RecyclerView lists = laidOut(popup.findViewById(R.id.playlist_recyclerView), 1);
        TestApp.click(TestApp.row(lists, 0).findViewById(R.id.ll_outer));
        // Tapping the playlist row adds the movie, and the toast names the playlist.
        assertEquals("Added to Kids Playlist", toast());

        // The first Drama series is added to the same playlist from its detail screen; items come
        // back with movie 1001 first and series 2001 second, and the series plot is stored too.
        RecyclerView series = LockTest.rows(dashboard, R.id.ll_series, "Drama");
        RecyclerView drama = TestApp.row(series, 1).findViewById(R.id.recyclerView);
        TestApp.click(TestApp.row(drama, 0).findViewById(R.id.ll_outer));
        Activity detail = TestApp.next(dashboard);
        TestApp.click(detail.findViewById(R.id.ll_add_playlist));
        lists = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerView), 1);
        TestApp.click(TestApp.row(lists, 0).findViewById(R.id.ll_outer));
        // Items are stored under the playlist's category id, so that id is used to read them.
        String kids = new PlaylistDatabase2(app).getPlaylists().get(0).getCategoryId();
        ArrayList<MovieSeriesDataModelClass> items = new PlaylistDatabase2(app).getMoviesByCategory(kids);
        assertEquals(1001, items.get(0).getMovieSeriesId());
        assertEquals(2001, items.get(1).getMovieSeriesId());
        assertTrue(items.get(1).getPlot().startsWith("Families of a fishing town"));

        TestApp.click(dashboard.findViewById(R.id.tv_playlist_dr));
        Activity playlists = TestApp.next(dashboard);
        RecyclerView rows = laidOut(playlists.findViewById(R.id.recyclerView), 1);
        assertEquals("Kids", TestApp.title(rows, 0));
        // The Kids row shows its two items in a nested list, and tv_more opens the full playlist
        // screen titled with its name.
        laidOut(TestApp.row(rows, 0).findViewById(R.id.recyclerView), 2);
        TestApp.click(TestApp.row(rows, 0).findViewById(R.id.tv_more));
        Activity playlist = TestApp.next(playlists);
        assertEquals(PlayListSubCatActivity.class, playlist.getClass());
        assertEquals("Kids", ((TextView) playlist.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView kidsItems = laidOut(playlist.findViewById(R.id.recyclerView), 2);
        // Each pass long-presses the series item and checks both the favourite table and the heart
        // icon, so the unfavorite pass proves the removal.
        for (int item : new int[]{R.id.favoirte, R.id.unfavorite}) {
            TestApp.row(kidsItems, 1).findViewById(R.id.card_movie_sub_cat).performLongClick();
            TestApp.chooseMenuItem(item);
            assertEquals(item == R.id.favoirte, new FavSeriesDbHelper(app).isSeriesFavorite(2001));
            assertEquals(item == R.id.favoirte, TestApp.row(kidsItems, 1).findViewById(R.id.iv_heart).getVisibility() == View.VISIBLE);
        }

        // Renaming goes through the option dialog, then its rename entry, then a separate rename
        // dialog, and the row is retitled Family.
        TestApp.click(TestApp.row(rows, 0).findViewById(R.id.iv_option));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename_playlist)).setText("Family");
        TestApp.click(rename.findViewById(R.id.btn_rename));
        assertEquals(app.getString(R.string.playlist_renamed_successfull), toast());
        TestApp.until(() -> TestApp.texts(rows, R.id.tv_title).equals(Arrays.asList("Family")));

        // Confirming the delete with the positive button empties the drawer and removes the
        // playlist's items along with the playlist.
        TestApp.click(TestApp.row(rows, 0).findViewById(R.id.iv_option));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        TestApp.answer(DialogInterface.BUTTON_POSITIVE);
        TestApp.until(() -> playlists.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(0, new PlaylistDatabase2(app).getPlaylists().size());
        assertEquals(0, new PlaylistDatabase2(app).getMoviesByCategory(kids).size());
    }

    @Test
    public void aNameIsUsedOnceAndAnItemAddedOnce() {
        // Opens the popup directly on a playlist screen, without navigating to a detail screen.
        Activity host = TestApp.open(new Intent(app, PlayListActivityDrawer.class));
        // The call MovieDetailActivity makes for Iron Harbour.
        AppHelper.showPlaylistPopup(host, 1001, "Iron Harbour", "movie", "img", "mp4", "", "", "", "", "", "4", "", "", "", 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        create(popup, "Kids");
        // A name with surrounding spaces counts as the existing Kids, so only one playlist is
        // stored.
        create(popup, " Kids ");
        assertEquals("Already exist,please try different name", toast());
        assertEquals(1, new PlaylistDatabase2(app).getPlaylists().size());
        // The same movie is added twice; the second tap toasts that it is already there, and the
        // playlist keeps one item.
        for (int i = 0; i < 2; i++) {
            AppHelper.showPlaylistPopup(host, 1001, "Iron Harbour", "movie", "img", "mp4", "", "", "", "", "", "4", "", "", "", 1);
            RecyclerView lists = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerView), 1);
            TestApp.click(TestApp.row(lists, 0).findViewById(R.id.ll_outer));
        }
        assertEquals("Already added in this playlist", toast());
        String kids = new PlaylistDatabase2(app).getPlaylists().get(0).getCategoryId();
        assertEquals(1, new PlaylistDatabase2(app).getMoviesByCategory(kids).size());
    }

    @Test
    public void onlyFilledPlaylistsAreListedAndAnEmptyNewNameIsRefused() {
        PlaylistDatabase2 db = new PlaylistDatabase2(app);
        // createPlaylist's id is turned into the string form that the item and screen calls take;
        // Empty gets no items.
        String empty = String.valueOf(db.createPlaylist("Empty"));
        String kids = String.valueOf(db.createPlaylist("Kids"));
        db.addMovieToPlaylist("Iron Harbour", "movie", 1001, "img", "mp4", "Kids", kids, 1, "4");
        Activity playlists = TestApp.open(new Intent(app, PlayListActivityDrawer.class));
        // Only Kids is listed, because the playlist without items is left out.
        RecyclerView rows = laidOut(playlists.findViewById(R.id.recyclerView), 1);
        assertEquals("Kids", TestApp.title(rows, 0));
        TestApp.click(TestApp.row(rows, 0).findViewById(R.id.iv_option));
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_rename_playlist);
        // An empty new name sets an error and leaves the playlist named Kids.
        name.setText("");
        TestApp.click(rename.findViewById(R.id.btn_rename));
        assertNotNull(name.getError());
        assertTrue(db.playlistExists("Kids"));

        // Opening the empty playlist's screen directly by its id shows the no-data view.
        Activity none = TestApp.open(new Intent(app, PlayListSubCatActivity.class).putExtra("CategeoryId", empty).putExtra("categoryName", "Empty"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_data_found).getVisibility());
    }

    @Test
    public void playlistsBelongToOneProfileAndKeepTheirItemsUnderANewName() {
        // setUserID switches the profile, and the same database instance gives different results
        // afterwards, so the current user id is applied per call.
        AppPrefs.setUserID(1, app);
        PlaylistDatabase2 db = new PlaylistDatabase2(app);
        String kids = String.valueOf(db.createPlaylist("Kids"));
        db.addMovieToPlaylist("Iron Harbour", "movie", 1001, "img", "mp4", "Kids", kids, 1, "4");
        // Renaming reports one changed row, and the items follow the playlist, so isInPlaylist
        // finds 1001 under Family.
        assertEquals(1, db.renamePlaylist("Family", kids));
        assertTrue(db.isInPlaylist("Family", 1001));

        AppPrefs.setUserID(2, app);
        // Under user 2 the playlist is not visible, and rename and delete change nothing.
        assertEquals(0, db.getPlaylists().size());
        assertEquals(false, db.isInPlaylist("Family", 1001));
        assertEquals(0, db.getMoviesByCategory(kids).size());
        assertEquals(0, db.renamePlaylist("Mine", kids));
        assertEquals(0, db.deletePlaylist(kids));

        AppPrefs.setUserID(1, app);
        // Back as user 1, deleting removes one playlist and leaves no items under its id.
        assertEquals(1, db.deletePlaylist(kids));
        assertEquals(0, db.getPlaylistItemCount(kids));
    }
}
