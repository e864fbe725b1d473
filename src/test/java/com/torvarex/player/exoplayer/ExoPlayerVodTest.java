package com.torvarex.player.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.activities.NewSeriesDetailActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppEvents.EpisodeCache2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

/** The default (ExoPlayer) movie and episode player, started from the details screens after a real login. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerVodTest {
    private StandInServer server;
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        dashboard = TestApp.startLoggedIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Movie URL, title, next/previous, resume on a second play, the recent row on the home page. */
    @Test
    public void moviePlaysStepsThroughTheListResumesAndJoinsTheRecentRow() throws Exception {
        Activity detail = movieDetail(dashboard, server);
        ActivityController<? extends Activity> first = play(detail, R.id.ll_play);
        Activity player = first.get();
        awaitStream("/movie/demo/demo123/1001.mp4", 1);
        assertEquals("1 - Iron Harbour", title(player));
        player.findViewById(R.id.exo_nextt).performClick();
        awaitStream("/movie/demo/demo123/1002.mkv", 1);
        assertEquals("2 - Skyline Run", title(player));
        player.findViewById(R.id.exo_prevv).performClick();
        awaitStream("/movie/demo/demo123/1001.mp4", 2);
        assertEquals("1 - Iron Harbour", title(player));

        state(player, Player.STATE_READY);
        seekForward(player);
        first.pause().stop().destroy();

        Activity again = play(detail, R.id.ll_play).get();
        assertEquals("1-Iron Harbour", resumeOffer());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_resume).performClick();
        awaitStream("/movie/demo/demo123/1001.mp4", 3);
        state(again, Player.STATE_READY);
        assertEquals(10000, position(again));

        detail.findViewById(R.id.ll_home).performClick();
        RecyclerView recent = TestApp.next(detail).findViewById(R.id.recyclerViewRecentMovie);
        await(() -> recent.getAdapter() != null);
        assertEquals(1, recent.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Iron Harbour", ((TextView) recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Series URL, next episode, and the autoplay popup that starts the next one when an episode ends. */
    @Test
    public void episodePlaysNextAndAutoplaysTheNextWhenOneEnds() throws Exception {
        Activity detail = seriesDetail(dashboard, server);
        Activity player = play(detail, R.id.iv_play).get();
        awaitStream("/series/demo/demo123/3001.mp4", 1);
        assertEquals("Harbour Lights - S01E01 - The Return", title(player));
        player.findViewById(R.id.exo_nextt).performClick();
        awaitStream("/series/demo/demo123/3002.mp4", 1);
        assertEquals("Harbour Lights - S01E02 - Low Tide", title(player));
        player.findViewById(R.id.exo_prevv).performClick();
        awaitStream("/series/demo/demo123/3001.mp4", 2);

        state(player, Player.STATE_ENDED);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Harbour Lights - S01E02 - Low Tide",
                ((TextView) popup.getContentView().findViewById(R.id.tv_episode_title)).getText().toString());
        await(() -> count("/images/ep_3002.png") == 2); // the next episode's picture, for the popup
        ShadowLooper.idleMainLooper(8500, TimeUnit.MILLISECONDS);
        awaitStream("/series/demo/demo123/3002.mp4", 2);
        assertFalse(popup.isShowing());
        assertEquals("Harbour Lights - S01E02 - Low Tide", title(player));
    }

    /** Start over plays from 0; a movie watched to its end is not offered to resume next time. */
    @Test
    public void startOverPlaysFromTheStartAndAFinishedMovieIsNotOfferedToResume() throws Exception {
        Activity detail = movieDetail(dashboard, server);
        ActivityController<? extends Activity> first = play(detail, R.id.ll_play);
        state(first.get(), Player.STATE_READY);
        seekForward(first.get());
        first.pause().stop().destroy();

        ActivityController<? extends Activity> second = play(detail, R.id.ll_play);
        assertEquals("1-Iron Harbour", resumeOffer());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_start_over).performClick();
        state(second.get(), Player.STATE_READY);
        assertEquals(0, position(second.get()));
        seekForward(second.get());
        state(second.get(), Player.STATE_ENDED);
        second.pause().stop().destroy();

        ShadowDialog.reset();
        play(detail, R.id.ll_play);
        awaitStream("/movie/demo/demo123/1001.mp4", 3);
        assertNull(resumeOffer());
    }

    /** Leaving an episode for the next one keeps the position with the episode left, to resume there later. */
    @Test
    public void switchingEpisodesKeepsThePositionOfTheEpisodeLeft() throws Exception {
        Activity detail = seriesDetail(dashboard, server);
        ActivityController<? extends Activity> first = play(detail, R.id.iv_play);
        state(first.get(), Player.STATE_READY);
        seekForward(first.get());
        first.get().findViewById(R.id.exo_nextt).performClick();
        awaitStream("/series/demo/demo123/3002.mp4", 1);
        first.pause().stop().destroy();

        Activity again = play(detail, R.id.iv_play).get();
        assertEquals("Harbour Lights - S01E01 - The Return", resumeOffer());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_resume).performClick();
        state(again, Player.STATE_READY);
        assertEquals(10000, position(again));
    }

    /** Cancelling the countdown, or autoplay switched off in the settings, starts no next episode. */
    @Test
    public void cancelledOrSwitchedOffAutoplayStartsNoNextEpisode() throws Exception {
        Activity detail = seriesDetail(dashboard, server);
        ActivityController<? extends Activity> first = play(detail, R.id.iv_play);
        state(first.get(), Player.STATE_ENDED);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.cancel_autoplay).performClick();
        assertFalse(popup.isShowing());
        ShadowLooper.idleMainLooper(9000, TimeUnit.MILLISECONDS);
        first.pause().stop().destroy();

        AppPrefs.setAutoplay(false, dashboard);
        Activity second = play(detail, R.id.iv_play).get();
        PlayerView view = second.findViewById(R.id.player_view);
        view.hideController();
        state(second, Player.STATE_ENDED);
        assertTrue(view.isControllerVisible());
        assertEquals(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ShadowLooper.idleMainLooper(9000, TimeUnit.MILLISECONDS);
        assertEquals(0, count("/series/demo/demo123/3002.mp4"));
    }

    /** A stream that fails is tried again five times, 3 s apart, then the player says so. */
    @Test
    public void failingStreamIsRetriedFiveTimesThenReported() throws Exception {
        Activity player = play(movieDetail(dashboard, server), R.id.ll_play).get();
        View status = player.findViewById(R.id.app_video_status);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (status.getVisibility() != View.VISIBLE && System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // each failure lands, the retry follows 3 s later
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(player.getString(R.string.small_problem),
                ((TextView) player.findViewById(R.id.app_video_status_text)).getText().toString());
        assertEquals(6, count("/movie/demo/demo123/1001.mp4"));
    }

    /** Iron Harbour's details, opened as a movie card opens them. */
    public static Activity movieDetail(Activity dashboard, StandInServer server) {
        Intent intent = new Intent(dashboard, MovieDetailActivity.class);
        intent.putExtra("streamId", 1001);
        intent.putExtra("stream_type", "movie");
        intent.putExtra("MovieName", "Iron Harbour");
        intent.putExtra("num", 1);
        intent.putExtra("ContainerExtension", "mp4");
        intent.putExtra("ImageUrl", server.url() + "images/movie_1001.png");
        intent.putExtra("catid", "4");
        return TestApp.open(intent);
    }

    /** Harbour Lights' details, opened as a series card opens them, once its episodes are in. */
    public static Activity seriesDetail(Activity dashboard, StandInServer server) {
        Intent intent = new Intent(dashboard, NewSeriesDetailActivity.class);
        intent.putExtra("series_id", 2001);
        intent.putExtra("seriesname", "Harbour Lights");
        intent.putExtra("cover", server.url() + "images/series_2001.png");
        Activity detail = TestApp.open(intent);
        TestApp.until(() -> EpisodeCache2.getInstance().getEpisodes() != null);
        return detail;
    }

    /** Clicks play on a details screen and starts the player screen it asks for. */
    public static ActivityController<? extends Activity> play(Activity detail, int playId) {
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(playId).performClick();
        return TestApp.build(shadowOf(detail).getNextStartedActivity());
    }

    /** Tells the player's own listener of a state change, as ExoPlayer does (the stand-in's bytes never play). */
    private static void state(Activity player, int state) throws Exception {
        Constructor<?> listener = Class.forName(ExoPlayerVodActivity.class.getName() + "$PlaybackListener")
                .getDeclaredConstructor(ExoPlayerVodActivity.class);
        listener.setAccessible(true);
        ((Player.Listener) listener.newInstance(player)).onPlayerStateChanged(true, state);
    }

    /** Presses fast-forward once; the 10 s seek is applied a second later. */
    private static void seekForward(Activity player) {
        player.findViewById(R.id.exo_ffwdd).performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /** The title the resume-or-start-over dialog offers, or null when none shows. */
    private static String resumeOffer() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog == null ? null : dialog.findViewById(R.id.tv_movie_id);
        return name == null ? null : name.getText().toString();
    }

    private static long position(Activity player) {
        return ((PlayerView) player.findViewById(R.id.player_view)).getPlayer().getCurrentPosition();
    }

    /** The title that the ExoPlayer screens (VOD and live) put first in their controls. */
    public static String title(Activity player) {
        return ((TextView) ((ViewGroup) player.findViewById(R.id.controls_root)).getChildAt(0)).getText().toString();
    }

    private long count(String path) {
        return TestApp.requests(server, "^GET " + path + "$");
    }

    /** Runs the main looper's due work, without moving its clock, until background work makes the condition true. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void awaitStream(String path, int times) {
        TestApp.until(() -> count(path) >= times);
    }
}
