package com.torvarex.player.live;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.fragments.LiveCatFragment;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.EpgCalculator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torvarex.player.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2 of the live part: the live categories page and a category's channel list. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    /**
     * The first News channel: 30-minute slots that cycle through three titles, in the format
     * programme() reads.
     */
    static final String NEWS_ONE = "30:Morning Headlines,City Desk,Weather Hour";
    /** How many seconds later than on whole multiples of their length the stand-in's EPG slots start. */
    static long epgShift;
    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /** The stand-in, its EPG slots starting ten minutes before now: no slot edge falls within a test. */
    static StandInServer server() throws IOException {
        StandInServer server = StandInServer.start(0);
        // Example: at 12:15:00 UTC the epoch seconds are 900 into the hour, so the shift is (900 -
        // 600) % 3600 = 300 and slots start at 12:05; 30 and 60 both divide 3600, so the next edge
        // is at least 20 minutes away.
        epgShift = (System.currentTimeMillis() / 1000 - 600) % 3600;
        server.shiftEpg(epgShift);
        return server;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveCategoriesPreviewChannelsWithProgrammeSortFilterAndRefresh() throws Exception {
        Activity dash = loggedInWithEpg(server);
        dash.findViewById(R.id.ll_live).performClick();
        View page = TestApp.page(dash, LiveCatFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Four rows: ALL plus the three categories.
        TestApp.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("ALL", "News", "Sports", "Kids"), texts(rows, R.id.tv_title));
        // ALL counts every channel: 3 + 2 + 2 = 7.
        assertEquals(Arrays.asList("7", "3", "2", "2"), texts(rows, R.id.tv_count));
        // Each category row holds its own nested list of channel previews.
        RecyclerView news = TestApp.row(rows, 1).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Daily News One", "World Report 24", "Market Watch"), texts(news, R.id.tv_title));
        // Slot offset 0 is the programme airing now on the first News channel.
        assertEquals(programme(NEWS_ONE, 0), texts(news, R.id.tv_epg_programme).get(0));

        TestApp.sortBy(page.findViewById(R.id.iv_option), R.id.rb_ztoa);
        // A Z to A sort also moves ALL, which ends up last rather than staying on top.
        TestApp.until(() -> texts(rows, R.id.tv_title).equals(Arrays.asList("Sports", "News", "Kids", "ALL")));
        assertEquals(Arrays.asList("2", "3", "2", "7"), texts(rows, R.id.tv_count));
        // The nested previews follow their row to the new position.
        assertEquals("Arena Sports", texts(TestApp.row(rows, 0).findViewById(R.id.recyclerView), R.id.tv_title).get(0));

        EditText search = page.findViewById(R.id.et_searchText);
        search.setText("spo");
        // "spo" matches only the Sports category.
        TestApp.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Sports"), texts(rows, R.id.tv_title));
        search.setText("xyz");
        TestApp.until(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data_found).getVisibility());
        search.setText("kid"); // each query searches all categories again
        TestApp.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_data_found).getVisibility());

        // Pull to refresh asks for confirmation first, and the positive answer empties the stored
        // streams and opens the import screen.
        TestApp.pull(page.findViewById(R.id.swipeRefreshLayout));
        TestApp.answer(AlertDialog.BUTTON_POSITIVE);
        LiveDatabase db = new LiveDatabase(dash);
        // The "-1" query is empty before the import has run again.
        assertEquals(0, db.getStreams("-1").size());
        Activity importing = TestApp.next(dash);
        assertEquals(ImportActivity.class, importing.getClass());
        TestApp.toDashboard(importing);
        // After the import screen returns to the dashboard, the same seven channels are stored
        // again.
        assertEquals(7, db.getStreams("-1").size());
    }

    @Test
    public void categoryChannelsWithEpgFilterSortAndFavourites() {
        Activity channels = newsChannels(server);
        assertEquals("News", ((TextView) channels.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        // Channels are numbered 1 to 3 in list order.
        assertEquals(Arrays.asList("1", "2", "3"), texts(list, R.id.tv_num));
        assertEquals(Arrays.asList("Daily News One", "World Report 24", "Market Watch"), texts(list, R.id.tv_title));
        // The second News channel has 60-minute slots with two titles.
        assertEquals(programme("60:World Report,Global Voices", 0), texts(list, R.id.tv_ep_programme_title).get(1));
        int elapsed = ((ProgressBar) TestApp.row(list, 1).findViewById(R.id.pb_recent_watch)).getProgress();
        // The one-point tolerance allows for rounding and for time passing between the two
        // readings; with slots starting ten minutes earlier, a 60-minute slot shows about 16%.
        assertTrue(elapsed + "%", Math.abs(elapsed - elapsedNow(60)) <= 1);

        ((EditText) channels.findViewById(R.id.et_searchText)).setText("world");
        // The filter matches channel names, so "world" leaves one row.
        TestApp.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("World Report 24"), texts(list, R.id.tv_title));
        ((EditText) channels.findViewById(R.id.et_searchText)).setText("");
        // Clearing the text brings back all three channels.
        TestApp.until(() -> list.getAdapter().getItemCount() == 3);

        TestApp.sortBy(channels.findViewById(R.id.iv_option), R.id.rb_ztoa);
        TestApp.until(() -> texts(list, R.id.tv_title).equals(Arrays.asList("World Report 24", "Market Watch", "Daily News One")));

        FavoriteLiveDatabase favourites = new FavoriteLiveDatabase(channels);
        // After the Z to A sort the first row is World Report 24, whose stream id is 102.
        View card = TestApp.row(list, 0).findViewById(R.id.card_movie_sub_cat);
        card.performLongClick();
        TestApp.chooseMenuItem(R.id.favoirte);
        assertTrue(favourites.isFavorite(102));
        assertEquals(View.VISIBLE, TestApp.row(list, 0).findViewById(R.id.iv_heart).getVisibility());
        assertEquals(channels.getString(R.string.add_to_fav), ShadowToast.getTextOfLatestToast());
        // The same card opened again now offers unfavourite, since the channel is stored as a
        // favourite.
        card.performLongClick();
        TestApp.chooseMenuItem(R.id.unfavorite);
        assertFalse(favourites.isFavorite(102));
        assertEquals(channels.getString(R.string.remove_from_fav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardSearchListsAllChannelsAtTheSavedEpgTimeShift() {
        Activity dash = loggedInWithEpg(server);
        dash.findViewById(R.id.tv_setting).performClick();
        Activity settings = TestApp.next(dash);
        settings.findViewById(R.id.rl_epgtimeshift).performClick();
        Activity shift = TestApp.next(settings);
        Spinner hours = shift.findViewById(R.id.spinner_epg);
        // The value "2" is looked up in the values array, so the test does not depend on the order
        // of the spinner entries.
        hours.setSelection(Arrays.asList(shift.getResources().getStringArray(R.array.epg_timeshift_values)).indexOf("2"));
        shift.findViewById(R.id.bt_save_changes).performClick();

        // The saved "2" hours gives 7,200,000 ms.
        assertEquals(2 * 3600000L, EpgCalculator.getTimeOffset(shift));
        ShadowLooper.idleMainLooper(); // lets the next click through (one click a frame)
        TestApp.click(dash.findViewById(R.id.ll_live));
        TestApp.click(dash.findViewById(R.id.ll_main_search));
        // The dashboard search opens the full channel list titled "All", with its search bar
        // shown.
        Activity all = TestApp.next(dash);
        assertEquals("All", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_search_appbar).getVisibility());
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // Waits until all seven channels are listed.
        TestApp.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // two hours on: four half-hour slots later
        List<String> programmes = texts(list, R.id.tv_ep_programme_title);
        // NEWS_ONE has three titles, so four slots on is one title past the current one: index (k
        // + 4) % 3 = (k + 1) % 3.
        assertEquals(programme(NEWS_ONE, 4), programmes.get(0));
        // The sixth row's channel also has three 30-minute titles, so it is likewise four slots
        // ahead.
        assertEquals(programme("30:Paper Rockets,The Busy Badgers,Cloud Castle", 4), programmes.get(5));

        TestApp.row(list, 0).findViewById(R.id.card_movie_sub_cat).performClick();
        Activity player = TestApp.next(all);
        TextView now = player.findViewById(R.id.tv_current_program);
        // The player fills this line only once its EPG lookup is done, so the test waits for the
        // "now" prefix.
        TestApp.until(() -> now.getText().toString().startsWith("now"));
        assertEquals("now" + programme(NEWS_ONE, 4), now.getText().toString());
    }

    // ---- helpers ----

    /** Logs in and waits until the EPG import has stored programmes. */
    static Activity loggedInWithEpg(StandInServer server) {
        Activity dash = TestApp.startLoggedIn(server);
        LiveDatabase db = new LiveDatabase(dash);
        TestApp.until(() -> {
            // At the current time the lookup must return seven entries, one for each channel.
            ArrayList<?> now = db.getEpgAtTime(null, String.valueOf(System.currentTimeMillis()));
            return now != null && now.size() == 7;
        });
        return dash;
    }

    /** Elapsed share of the stand-in's current programme in slots of this length, as the lists show it. */
    static int elapsedNow(int slotMinutes) {
        long slot = slotMinutes * 60000L;
        // (now - shift) % slot gives the milliseconds into the current slot, then * 100 / slot the
        // percent: 10 minutes into a 60-minute slot gives 600000 * 100 / 3600000 = 16.
        return (int) ((System.currentTimeMillis() - epgShift * 1000) % slot * 100 / slot);
    }

    /** The programme the stand-in airs n slots from now on a channel "slot minutes:title,title,...". */
    static String programme(String channel, int n) {
        String[] parts = channel.split(":");
        // Slot length in seconds, to match the epoch seconds used below.
        long slot = Long.parseLong(parts[0]) * 60;
        String[] titles = parts[1].split(",");
        // The slot index since the epoch plus n, modulo the title count; e.g. slot index 10 and n
        // = 4 on NEWS_ONE gives 14 % 3 = 2, "Weather Hour".
        return titles[(int) (((System.currentTimeMillis() / 1000 - epgShift) / slot + n) % titles.length)];
    }

    /** Logs in, opens the live page and the News category's channels. */
    static Activity newsChannels(StandInServer server) {
        // Logs in and waits for the EPG first, so the channel rows have programmes to show.
        return newsChannels(loggedInWithEpg(server));
    }

    /** From the dashboard, opens the live page and the News category's channels. */
    static Activity newsChannels(Activity dash) {
        dash.findViewById(R.id.ll_live).performClick();
        RecyclerView rows = TestApp.page(dash, LiveCatFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for the four category rows before using row 1, News.
        TestApp.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // The News row's more link opens the category's full channel list as a new activity.
        TestApp.row(rows, 1).findViewById(R.id.tv_more).performClick();
        Activity channels = TestApp.next(dash);
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        // Returns only once the three News channels are listed.
        TestApp.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return channels;
    }
}
