/*
 * Plays a News channel in the default ExoPlayer live activity and in the native IJK live activity.
 * The tests check the now and next EPG lines, zapping with D-pad keys, the side channel and
 * category lists, aspect ratio, retries after failed plays, seeking, the decoder switch and the
 * refusal past the licence day limit. Each test takes its server from LiveListsTest.server(), so
 * LiveListsTest.programme can predict titles, and requests() counts the GETs of a live stream id.
 * key sends a down and up pair and then idles the looper, while waitSeconds steps the looper a
 * second at a time for checks that need time to pass.
 */
package com.torvarex.player.live;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.ijkplayer.activities.LivePlayerActivity;
import com.torvarex.player.ijkplayer.widget.media.LivePlayer;
import com.torvarex.player.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.torvarex.player.TestApp.row;
import static com.torvarex.player.TestApp.text;
import static com.torvarex.player.exoplayer.ExoPlayerVodTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4 of the live part: a channel in the default (ExoPlayer) and the native (IJK) player. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayersTest {

    /**
     * Made in setUp and stopped in tearDown for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Made through LiveListsTest so epgShift is set for the programme checks.
        server = LiveListsTest.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void defaultPlayerPlaysShowsEpgZapsListsAndCyclesAspectRatio() {
        Activity channels = LiveListsTest.newsChannels(server);
        // Row 0 of News is stream 101.
        row(channels.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat).performClick();
        Activity player = TestApp.next(channels);
        assertEquals(ExoPlayerLiveActivity.class, player.getClass());
        awaitStream(101);
        // The title is the channel number and name.
        assertEquals("1 - Daily News One", title(player));
        // The EPG lines fill in after playback starts, so the test waits for the "now" prefix.
        TestApp.until(() -> text(player, R.id.tv_current_program).startsWith("now"));
        assertEquals("now" + LiveListsTest.programme(LiveListsTest.NEWS_ONE, 0), text(player, R.id.tv_current_program));
        assertEquals("next" + LiveListsTest.programme(LiveListsTest.NEWS_ONE, 1), text(player, R.id.tv_next_program));

        // Up moves forward in the list: from 101 to 102.
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        awaitStream(102);
        assertEquals("2 - World Report 24", title(player));
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down twice from 102 goes to 101 and then wraps to the last channel, 103.
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitStream(103);

        player.findViewById(R.id.exo_list).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_episodes_box).getVisibility());
        ListView sideChannels = player.findViewById(R.id.lv_ch_left_side);
        TestApp.until(() -> sideChannels.getVisibility() == View.VISIBLE && sideChannels.getAdapter().getCount() == 3);
        // The third row is marked selected because 103 is playing.
        assertTrue(sideChannels.getAdapter().getView(2, null, sideChannels).findViewById(R.id.list_view).isSelected()); // 103 plays
        RecyclerView categories = player.findViewById(R.id.recycler_view_left_sidebar);
        TestApp.until(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
        // Category rows are ALL, News, Sports, Kids, so row 2 is Sports.
        row(categories, 2).findViewById(R.id.rl_sidebar).performClick(); // Sports
        TestApp.until(() -> sideChannels.getAdapter().getCount() == 2);
        // Item 1 is the second Sports channel, stream 202, numbered 5.
        shadowOf(sideChannels).performItemClick(1);
        awaitStream(202);
        assertEquals("5 - Goal Line TV", title(player));
        // Picking a channel closes the list box.
        assertEquals(View.GONE, player.findViewById(R.id.rl_episodes_box).getVisibility());
        // 202 is the last of the two Sports channels, so up wraps to 201.
        key(player, KeyEvent.KEYCODE_DPAD_UP); // zaps on in the Sports list
        awaitStream(201);

        View aspect = player.findViewById(R.id.btn_aspect_ratio);
        aspect.performClick();
        // The first press from the default mode shows "Fixed width", and four more presses land on
        // "Fit".
        assertEquals("Fixed width", text(player, R.id.app_aspect_ratio_text));
        for (int i = 0; i < 4; i++) {
            aspect.performClick();
        }
        assertEquals("Fit", text(player, R.id.app_aspect_ratio_text));

        // The stand-in's few bytes hold no playable track, so each play fails. Picking 202 from the
        // list while 201's retry waits must drop that retry; 202 then retries 5 times and says so.
        TestApp.until(() -> ((ExoPlayerLiveActivity) player).isRetrying);
        // The list is opened again while 201 is still waiting to retry.
        player.findViewById(R.id.exo_list).performClick();
        TestApp.until(() -> sideChannels.getVisibility() == View.VISIBLE && sideChannels.getAdapter().getCount() == 2);
        shadowOf(sideChannels).performItemClick(1);
        // Up to 60 looper seconds are given for the five retries to run out and the error status
        // to show.
        assertTrue(waitSeconds(60, () -> player.findViewById(R.id.app_video_status).getVisibility() == View.VISIBLE));
        assertEquals(player.getString(R.string.small_problem), text(player, R.id.app_video_status_text));
        // 202 was asked for once when first picked, once when picked again and 5 more times on
        // retries: 7.
        assertEquals(1 + 1 + 5, requests(202));
        // The last toast counts the final retry.
        assertEquals("Playback error, retrying (5/5)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativePlayerChosenInSettingsPlaysZapsSeeksAndSwitchesDecoder() {
        Activity dash = LiveListsTest.loggedInWithEpg(server);
        dash.findViewById(R.id.tv_setting).performClick();
        Activity settings = TestApp.next(dash);
        // Clicked directly, since the button is hidden but still takes clicks.
        settings.findViewById(R.id.rb_native).performClick(); // the screen keeps this button hidden
        assertEquals("native", AppPrefs.getSelectedPlayer(settings));
        // The News list is opened from the same dashboard, so the saved player choice applies.
        Activity channels = LiveListsTest.newsChannels(dash);
        row(channels.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat).performClick();
        Activity player = TestApp.next(channels);
        assertEquals(LivePlayerActivity.class, player.getClass());
        LivePlayer video = player.findViewById(R.id.video_view);
        awaitStream(101);
        TestApp.until(video::isPlaying);

        // Center brings up the top box along with the controls.
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_top_box).getVisibility());
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        awaitStream(102);
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        awaitStream(103);
        // Only the first play asked for 101, since the first down press's switch was dropped when
        // the second came.
        assertEquals(1, requests(101)); // the first press's switch was dropped for the second
        TestApp.until(video::isPlaying);

        controls(player);
        player.findViewById(R.id.exo_ffwd).performClick();
        player.findViewById(R.id.exo_ffwd).performClick();
        // Two presses add up to one +20 s offset.
        assertEquals("+20s", text(player, R.id.tv_seek_overlay));
        // Up to two looper seconds are given for the seek to land.
        assertTrue(waitSeconds(2, () -> video.getCurrentPosition() >= 20000));

        controls(player);
        player.findViewById(R.id.btn_aspect_ratio).performClick();
        assertEquals("Fill", ShadowToast.getTextOfLatestToast());

        controls(player);
        player.findViewById(R.id.exo_subtitle).performClick();
        View tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, tracks.findViewById(R.id.tv_no_audio_track).getVisibility());
        assertEquals(View.VISIBLE, tracks.findViewById(R.id.tv_no_subtitle_track).getVisibility());

        controls(player);
        player.findViewById(R.id.exo_decoder_sw).performClick();
        assertEquals(player.getString(R.string.hardware_decoder),
                player.getSharedPreferences("pref.using_media_codec", 0).getString("pref.using_media_codec", ""));
        // The decoder switch reloads 103, a second request, and playback must resume.
        TestApp.until(() -> requests(103) == 2 && video.isPlaying());
        // The reload continues from the sought position rather than from the start.
        assertTrue(video.getCurrentPosition() >= 20000);
    }

    @Test
    public void nativePlayerPastTheLicenceDayLimitHidesTheVideoAndDoesNotZap() {
        Activity dash = LiveListsTest.loggedInWithEpg(server);
        AppPrefs.setSelectedPlayer("native", dash);
        // The first play is set eight days back, so the player starts past the licence limit.
        dash.getSharedPreferences("playbackTime", 0).edit().putLong("firstPlay", System.currentTimeMillis() - 8 * 86400000L).commit();
        Activity channels = LiveListsTest.newsChannels(dash);
        row(channels.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat).performClick();
        Activity player = TestApp.next(channels);
        assertEquals(View.GONE, player.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_status).getVisibility());
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        // Three looper seconds pass with no request for 102, so the key did not zap.
        assertFalse(waitSeconds(3, () -> requests(102) > 0));
    }

    // ---- helpers ----

    private void awaitStream(int streamId) {
        // Waits for at least one request for the stream.
        TestApp.until(() -> requests(streamId) > 0);
    }

    /** How often the stand-in was asked for the live stream. */
    private long requests(int streamId) {
        // The escaped dot after the id means 101 does not also match an id such as 1010.
        return TestApp.requests(server, "^GET /live/demo/demo123/" + streamId + "\\.");
    }

    /** Runs the main looper a second at a time until the condition holds; tells whether it does. */
    static boolean waitSeconds(int seconds, BooleanSupplier condition) {
        // The condition is checked before each step, so at most the given number of one-second
        // steps run, and none run if it already holds.
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) {
            TestApp.until(() -> true);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                // A short real sleep also gives threads outside the main looper time to work.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting the wait go on unnoticed.
                throw new AssertionError(e);
            }
        }
        // The result comes from a final check, so a condition met on the last step still counts.
        return condition.getAsBoolean();
    }

    /** Brings the native player's controls up (a press acts only while they show). */
    private static void controls(Activity player) {
        // Center is pressed only while the controls are hidden, since a press while they show
        // could act differently.
        if (player.findViewById(R.id.controls).getVisibility() != View.VISIBLE) {
            key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    static void key(Activity activity, int code) {
        // A full down and up pair is sent, as from a real remote.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // 300 ms of looper time lets the key's handling run before the caller checks the result.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
