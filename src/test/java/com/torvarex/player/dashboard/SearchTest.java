/*
 * Exercises the search page reached from ll_playlist by typing into its editor, then checking
 * which result tabs, lists and message are visible and how many rows each list holds. start logs
 * in and keeps the page's view. type sets the text and idles the main looper. shown, text and
 * count read views on that page. assertShown and assertGone report a failing view by its resource
 * entry name.
 */
package com.torvarex.player.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.fragments.SearchPageFragment;
import com.torvarex.player.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search page, typed into as the user does, over the imported data. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;
    private Activity dash;
    /**
     * This is the SearchPageFragment's root view, which every helper looks views up in.
     */
    private View page;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        dash = TestApp.startLoggedIn(server);
        TestApp.click(dash.findViewById(R.id.ll_playlist));
        page = TestApp.page(dash, SearchPageFragment.class).getView();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void typingANameFindsChannelsMoviesAndSeriesInTheirTabs() {
        type("ar"); // Iron Harbour; Harbour Lights; Market Watch and Arena Sports
        // The live tab appearing marks the results as in. From then on the movie list is the one
        // shown, while the hidden lists still report their counts.
        TestApp.until(() -> shown(R.id.live_channels_tab));
        assertShown(R.id.movies_tab, R.id.series_tab, R.id.movie_recycler_view);
        assertGone(R.id.series_recycler_view, R.id.live_recycler_view, R.id.tv_no_record_found);
        assertEquals(1, count(R.id.movie_recycler_view));
        assertEquals(1, count(R.id.series_recycler_view));
        assertEquals(2, count(R.id.live_recycler_view));

        // Each tab click shows its own list and hides the other two.
        page.findViewById(R.id.series_tab).performClick();
        assertShown(R.id.series_recycler_view);
        assertGone(R.id.movie_recycler_view, R.id.live_recycler_view);
        page.findViewById(R.id.live_channels_tab).performClick();
        assertShown(R.id.live_recycler_view);
        assertGone(R.id.movie_recycler_view, R.id.series_recycler_view);

        RecyclerView live = page.findViewById(R.id.live_recycler_view);
        TestApp.row(live, 0).findViewById(R.id.card_movie_sub_cat).performClick();
        Intent play = shadowOf(dash).getNextStartedActivity();
        // Started intents without a component are skipped until an activity intent comes up.
        while (play != null && play.getComponent() == null) {
            play = shadowOf(dash).getNextStartedActivity(); // the microphone request
        }
        int streamId = play.getIntExtra("streamId", 0);
        // The first live row may be either matching channel, so either stream id is accepted.
        assertEquals(true, streamId == 103 || streamId == 201);
    }

    @Test
    public void aNameThatMatchesNothingSaysSo() {
        type("Zebra");
        TestApp.until(() -> shown(R.id.tv_no_record_found));
        assertEquals("No Record Found", text(R.id.tv_no_record_found));
        // Idling again lets any visibility changes posted after the message apply before the tabs
        // are checked.
        ShadowLooper.idleMainLooper();
        assertGone(R.id.movies_tab, R.id.series_tab, R.id.live_channels_tab);
    }

    @Test
    public void onlySeriesMatchingBringsTheSeriesListForward() {
        // Valley matches only a series, so the movie and live tabs stay hidden.
        type("Valley");
        TestApp.until(() -> shown(R.id.series_recycler_view));
        ShadowLooper.idleMainLooper();
        assertGone(R.id.movies_tab, R.id.live_channels_tab, R.id.movie_recycler_view);
        assertEquals(1, count(R.id.series_recycler_view));
    }

    @Test
    public void clearingPromptsAndRetypingSearchesAgain() {
        type("ar");
        TestApp.until(() -> shown(R.id.live_channels_tab));
        // Empty text brings back the prompt in tv_no_record_found and hides every tab. Typing
        // again must search anew.
        type("");
        TestApp.until(() -> "Search any Channel, Movies and Series".equals(text(R.id.tv_no_record_found)));
        assertGone(R.id.movies_tab, R.id.series_tab, R.id.live_channels_tab);
        type("ar");
        TestApp.until(() -> shown(R.id.live_channels_tab) && shown(R.id.movies_tab));
    }

    private void type(String text) {
        ((EditText) page.findViewById(R.id.lb_search_text_editor)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int count(int list) {
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    private void assertShown(int... ids) {
        for (int id : ids) {
            // The entry name tells which view failed.
            assertEquals(dash.getResources().getResourceEntryName(id), View.VISIBLE, page.findViewById(id).getVisibility());
        }
    }

    private void assertGone(int... ids) {
        for (int id : ids) {
            assertEquals(dash.getResources().getResourceEntryName(id), View.GONE, page.findViewById(id).getVisibility());
        }
    }
}
