package com.torvarex.player.live;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2 of the live part: the live categories page and a category's channel list. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    static final String NEWS_ONE = "30:Morning Headlines,City Desk,Weather Hour";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveCategoriesPreviewChannelsWithProgrammeSortFilterAndRefresh() throws Exception {
        awayFromSlotEdge();
        Activity dash = loggedInWithEpg(server);
        dash.findViewById(R.id.ll_live).performClick();
        View page = fragment(dash, LiveCatFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        TestApp.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("ALL", "News", "Sports", "Kids"), texts(rows, R.id.tv_title));
        assertEquals(Arrays.asList("7", "3", "2", "2"), texts(rows, R.id.tv_count));
        RecyclerView news = item(rows, 1).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Daily News One", "World Report 24", "Market Watch"), texts(news, R.id.tv_title));
        assertEquals(programme(NEWS_ONE, 0), texts(news, R.id.tv_epg_programme).get(0));

        page.findViewById(R.id.iv_option).performClick();
        menuClick(R.id.sort);
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sort.findViewById(R.id.rb_ztoa).performClick();
        sort.findViewById(R.id.btn_save).performClick();
        TestApp.until(() -> texts(rows, R.id.tv_title).equals(Arrays.asList("Sports", "News", "Kids", "ALL")));
        assertEquals(Arrays.asList("2", "3", "2", "7"), texts(rows, R.id.tv_count));
        assertEquals("Arena Sports", texts(item(rows, 0).findViewById(R.id.recyclerView), R.id.tv_title).get(0));

        EditText search = page.findViewById(R.id.et_searchText);
        search.setText("spo");
        TestApp.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Sports"), texts(rows, R.id.tv_title));
        search.setText("xyz");
        TestApp.until(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data_found).getVisibility());
        search.setText("kid"); // each query searches all categories again
        TestApp.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_data_found).getVisibility());

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LiveDatabase db = new LiveDatabase(dash);
        assertEquals(0, db.getStreams("-1").size());
        Activity importing = TestApp.next(dash);
        assertEquals(ImportActivity.class, importing.getClass());
        Activity back = importing;
        while (!back.getClass().getSimpleName().equals("NewDashboardActivity")) {
            back = TestApp.next(back);
        }
        assertEquals(7, db.getStreams("-1").size());
    }

    @Test
    public void categoryChannelsWithEpgFilterSortAndFavourites() {
        awayFromSlotEdge();
        Activity channels = newsChannels(server);
        assertEquals("News", ((TextView) channels.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("1", "2", "3"), texts(list, R.id.tv_num));
        assertEquals(Arrays.asList("Daily News One", "World Report 24", "Market Watch"), texts(list, R.id.tv_title));
        assertEquals(programme("60:World Report,Global Voices", 0), texts(list, R.id.tv_ep_programme_title).get(1));
        int elapsed = ((ProgressBar) item(list, 1).findViewById(R.id.pb_recent_watch)).getProgress();
        assertTrue(elapsed + "%", Math.abs(elapsed - elapsedNow(60)) <= 1);

        ((EditText) channels.findViewById(R.id.et_searchText)).setText("world");
        TestApp.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("World Report 24"), texts(list, R.id.tv_title));
        ((EditText) channels.findViewById(R.id.et_searchText)).setText("");
        TestApp.until(() -> list.getAdapter().getItemCount() == 3);

        channels.findViewById(R.id.iv_option).performClick();
        menuClick(R.id.sort);
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rb_ztoa).performClick();
        sort.findViewById(R.id.btn_save).performClick();
        TestApp.until(() -> texts(list, R.id.tv_title).equals(Arrays.asList("World Report 24", "Market Watch", "Daily News One")));

        FavoriteLiveDatabase favourites = new FavoriteLiveDatabase(channels);
        View card = item(list, 0).findViewById(R.id.card_movie_sub_cat);
        card.performLongClick();
        menuClick(R.id.favoirte);
        assertTrue(favourites.isFavorite(102));
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.iv_heart).getVisibility());
        assertEquals(channels.getString(R.string.add_to_fav), ShadowToast.getTextOfLatestToast());
        card.performLongClick();
        menuClick(R.id.unfavorite);
        assertFalse(favourites.isFavorite(102));
        assertEquals(channels.getString(R.string.remove_from_fav), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardSearchListsAllChannelsAtTheSavedEpgTimeShift() {
        awayFromSlotEdge();
        Activity dash = loggedInWithEpg(server);
        dash.findViewById(R.id.tv_setting).performClick();
        Activity settings = TestApp.next(dash);
        settings.findViewById(R.id.rl_epgtimeshift).performClick();
        Activity shift = TestApp.next(settings);
        Spinner hours = shift.findViewById(R.id.spinner_epg);
        hours.setSelection(Arrays.asList(shift.getResources().getStringArray(R.array.epg_timeshift_values)).indexOf("2"));
        shift.findViewById(R.id.bt_save_changes).performClick();

        assertEquals(2 * 3600000L, EpgCalculator.getTimeOffset(shift));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the next click through (one click a frame)
        dash.findViewById(R.id.ll_live).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dash.findViewById(R.id.ll_main_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity all = TestApp.next(dash);
        assertEquals("All", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_search_appbar).getVisibility());
        RecyclerView list = all.findViewById(R.id.recyclerView);
        TestApp.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // two hours on: four half-hour slots later
        List<String> programmes = texts(list, R.id.tv_ep_programme_title);
        assertEquals(programme(NEWS_ONE, 4), programmes.get(0));
        assertEquals(programme("30:Paper Rockets,The Busy Badgers,Cloud Castle", 4), programmes.get(5));

        item(list, 0).findViewById(R.id.card_movie_sub_cat).performClick();
        Activity player = TestApp.next(all);
        TextView now = player.findViewById(R.id.tv_current_program);
        TestApp.until(() -> now.getText().toString().startsWith("now"));
        assertEquals("now" + programme(NEWS_ONE, 4), now.getText().toString());
    }

    // ---- helpers ----

    /** Picks the entry with the id in the popup menu that the app showed last (MenuPopupHelper, PopupMenu). */
    static void menuClick(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = findList(popup.getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) {
                shadowOf(menu).performItemClick(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + id);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in and waits until the EPG import has stored programmes. */
    static Activity loggedInWithEpg(StandInServer server) {
        Activity dash = TestApp.startLoggedIn(server);
        LiveDatabase db = new LiveDatabase(dash);
        TestApp.until(() -> {
            ArrayList<?> now = db.getEpgAtTime(null, String.valueOf(System.currentTimeMillis()));
            return now != null && now.size() == 7;
        });
        return dash;
    }

    /** The fragment of the type that the activity shows, once its pending transactions have run. */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<T> found = new ArrayList<>();
        TestApp.until(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Lays the list out (as the screen does) and returns its item view at the position. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) item(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Elapsed share of the stand-in's current programme, 0 in its last percent (as the lists show it). */
    static int elapsedNow(int slotMinutes) {
        long slot = slotMinutes * 60000L;
        long remaining = (slot - System.currentTimeMillis() % slot) * 100 / slot;
        return remaining == 0 ? 0 : (int) (100 - remaining);
    }

    /** The programme the stand-in airs n slots from now on a channel "slot minutes:title,title,...". */
    static String programme(String channel, int n) {
        String[] parts = channel.split(":");
        long slot = Long.parseLong(parts[0]) * 60;
        String[] titles = parts[1].split(",");
        return titles[(int) ((System.currentTimeMillis() / 1000 / slot + n) % titles.length)];
    }

    /**
     * Waits while the current half-hour slot is in its first 30 s or its last 90 s: at the edges
     * the lists show a programme's progress as 0 and the players leave its now line out, and a
     * test should not see the programme change half-way.
     */
    static void awayFromSlotEdge() {
        long inSlot = System.currentTimeMillis() % 1800000L;
        long wait = inSlot < 30000 ? 30000 - inSlot : inSlot > 1710000 ? 1830000 - inSlot : 0;
        try {
            Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in, opens the live page and the News category's channels. */
    static Activity newsChannels(StandInServer server) {
        return newsChannels(loggedInWithEpg(server));
    }

    /** From the dashboard, opens the live page and the News category's channels. */
    static Activity newsChannels(Activity dash) {
        dash.findViewById(R.id.ll_live).performClick();
        RecyclerView rows = fragment(dash, LiveCatFragment.class).getView().findViewById(R.id.recyclerView);
        TestApp.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        item(rows, 1).findViewById(R.id.tv_more).performClick();
        Activity channels = TestApp.next(dash);
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        TestApp.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return channels;
    }
}
