package com.torvarex.player.ijkplayer;

import static com.torvarex.player.exoplayer.ExoPlayerVodTest.movieDetail;
import static com.torvarex.player.exoplayer.ExoPlayerVodTest.play;
import static com.torvarex.player.exoplayer.ExoPlayerVodTest.seriesDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.ijkplayer.widget.media.LivePlayer;
import com.torvarex.player.ijkplayer.widget.media.PlaybackTimeUtils;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The native (IJK) movie and episode players, chosen in the settings, started from the details screens. */
@RunWith(RobolectricTestRunner.class)
public class NativePlayerTest {
    /**
     * Kept as a long so days * DAY in firstPlayDaysAgo is worked out in long arithmetic, e.g. 7
     * days gives 604,800,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * A fresh server for each test, made in setUp and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * The logged-in dashboard, the start point of both details screens and the context used for
     * preferences.
     */
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed, and the helpers reach the server through this object rather than a
        // fixed address.
        server = StandInServer.start(0);
        dashboard = TestApp.startLoggedIn(server);
        AppPrefs.setSelectedPlayer("native", dashboard); // as the settings screen stores the choice
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Movie and episode URLs reach the stand-in through the IJK widget; seek, aspect, tracks, decoder run. */
    @Test
    public void movieAndEpisodePlayWithSeekAspectTracksAndDecoderSwitch() throws Exception {
        // play returns an ActivityController, and get() gives the player activity it started.
        Activity movie = play(movieDetail(dashboard, server), R.id.ll_play).get();
        // Request counts add up over the whole test, so later waits on the same URL pass a higher
        // count.
        awaitStream("/movie/demo/demo123/1001.mp4", 1);
        assertEquals("Iron Harbour", ((TextView) movie.findViewById(R.id.txtDisplay)).getText().toString());
        LivePlayer video = movie.findViewById(R.id.video_view);
        // Seek checks start only once the widget reports playing.
        TestApp.until(video::isPlaying);

        movie.findViewById(R.id.exo_ffwd).performClick();
        assertEquals("+10s", ((TextView) movie.findViewById(R.id.tv_seek_overlay)).getText().toString());
        // One second on the main looper lets the pending seek take effect before the position is
        // read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(video.getCurrentPosition() >= 10000);
        // Pressing the software-decoder button switches to hardware, as the stored preference and
        // the now visible hardware button show.
        movie.findViewById(R.id.exo_decoder_sw).performClick();
        assertEquals("Hardware decoder", movie.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE)
                .getString("pref.using_media_codec", ""));
        assertEquals(View.VISIBLE, movie.findViewById(R.id.exo_decoder_hw).getVisibility());
        // The decoder switch reloads the same movie, so its request count goes from 1 to 2.
        awaitStream("/movie/demo/demo123/1001.mp4", 2);
        TestApp.until(video::isPlaying);
        assertTrue(video.getCurrentPosition() >= 10000); // the reloaded stream goes on where it was

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS); // the offset clears 3 s after a seek
        movie.findViewById(R.id.exo_rew).performClick();
        movie.findViewById(R.id.exo_rew).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(video.getCurrentPosition() < 1000); // -20 s from about 14 s stops at the start

        movie.findViewById(R.id.btn_aspect_ratio).performClick();
        // The first aspect press from the default mode announces "Fill" in a toast.
        assertEquals("Fill", ShadowToast.getTextOfLatestToast());

        movie.findViewById(R.id.exo_subtitle).performClick();
        PopupWindow tracks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, tracks.getContentView().findViewById(R.id.tv_no_audio_track).getVisibility());
        tracks.dismiss();

        movie.findViewById(R.id.exo_prev).performClick(); // from the first movie of the list to the last
        // The switch to another movie is not immediate, so 1.5 s of looper time passes before its
        // request is awaited.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        awaitStream("/movie/demo/demo123/1003.mp4", 1);
        assertEquals("Night Convoy", ((TextView) movie.findViewById(R.id.txtDisplay)).getText().toString());

        // The episode player starts from a series details screen through its own play button.
        Activity episode = play(seriesDetail(dashboard, server), R.id.iv_play).get();
        awaitStream("/series/demo/demo123/3001.mp4", 1);
        // Next moves from episode 3001 to 3002.
        episode.findViewById(R.id.exo_next).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        awaitStream("/series/demo/demo123/3002.mp4", 1);
    }

    /** The licence check: within the day limit since the first play they play; from the limit on they refuse. */
    @Test
    public void nativePlayersRefuseFromTheDayLimitSinceTheFirstPlay() throws Exception {
        // The stored first-play time is read once, so the two later rewrites differ by exactly one
        // day.
        long firstPlay = PlaybackTimeUtils.getTimestamp(dashboard);
        Activity detail = movieDetail(dashboard, server);
        // One day short of the limit, playback is still allowed.
        firstPlayDaysAgo(firstPlay, AppHelper.getDaysLimit() - 1);
        ActivityController<? extends Activity> within = play(detail, R.id.ll_play);
        awaitStream("/movie/demo/demo123/1001.mp4", 1);
        assertEquals(View.VISIBLE, within.get().findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, within.get().findViewById(R.id.app_video_status).getVisibility());
        // The first player is torn down so the second play starts a new activity that runs the
        // check again.
        within.pause().stop().destroy();

        // Exactly at the limit playback is refused, so the allowed range ends before the limit
        // day.
        firstPlayDaysAgo(firstPlay, AppHelper.getDaysLimit());
        Activity movie = play(detail, R.id.ll_play).get();
        assertEquals(View.GONE, movie.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.app_video_status).getVisibility());
        // While refused, next must not switch streams; 2 s of looper time gives it the chance
        // before the count is checked.
        movie.findViewById(R.id.exo_next).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, count("/movie/demo/demo123/1002.mkv"));

        // The episode player applies the same rule to the same stored first-play time.
        Activity episode = play(seriesDetail(dashboard, server), R.id.iv_play).get();
        assertEquals(View.GONE, episode.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, episode.findViewById(R.id.app_video_status).getVisibility());
        episode.findViewById(R.id.exo_next).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, count("/series/demo/demo123/3002.mp4"));
    }

    /** Moves the first-play time PlaybackTimeUtils stored back by whole days. */
    private void firstPlayDaysAgo(long firstPlay, int days) {
        // commit() writes synchronously, so the next play already sees the moved time.
        dashboard.getSharedPreferences("playbackTime", Context.MODE_PRIVATE).edit()
                .putLong("firstPlay", firstPlay - days * DAY).commit();
    }

    private long count(String path) {
        // The pattern is anchored at both ends, so only this exact path counts and not a longer
        // one sharing its start.
        return TestApp.requests(server, "^GET " + path + "$");
    }

    /**
     * Polls until the path has been requested at least the given number of times.
     */
    private void awaitStream(String path, int times) {
        TestApp.until(() -> count(path) >= times);
    }
}
