/*
 * Checks AppHelper.openExternalPlayer and the "play with" menu items: the dashboard or list starts
 * a hand-off activity, the test opens it, then inspects the next intent that activity starts. When
 * the target package is registered, that intent names the player and carries the stream URL. When
 * it is not, an install dialog appears whose buttons open a store link or close the screen. Setup
 * logs in against a new StandInServer and turns on checkActivities, so only activities added
 * through install() or the package manager resolve. Expected URLs follow server.url() +
 * type/demo/demo123/id.extension.
 */
package com.torvarex.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.FavLivesubCatActivity;
import com.torvarex.player.datebase.FavoriteLiveDatabase;
import com.torvarex.player.fragments.LiveCatFragment;
import com.torvarex.player.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** "Play with MX / VLC": the stream URL goes to that app by intent, or the app offers to install it. */
@RunWith(RobolectricTestRunner.class)
public class ExternalPlayerTest {
    /**
     * The components install() registers; hand-off assertions compare against these or their
     * package names.
     */
    private static final ComponentName MX = new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
    private static final ComponentName MX_PRO = new ComponentName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.pro.ActivityScreen");
    private static final ComponentName VLC = new ComponentName("org.videolan.vlc", "org.videolan.vlc.StartActivity");
    private StandInServer server;
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        dashboard = TestApp.startLoggedIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // only installed apps can be started
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A movie goes to MX by intent; VLC, missing, is offered for install. */
    @Test
    public void movieGoesToMxAndMissingVlcIsOfferedForInstall() throws Exception {
        install(MX);
        // Movie id 1001 with extension mp4 and player selector "mx" builds the movie path checked
        // below.
        AppHelper.openExternalPlayer(dashboard, 1001, "mp4", "mx", AppConstants.movieType);
        Activity mx = open();
        Intent handed = shadowOf(mx).getNextStartedActivity();
        assertEquals(MX, handed.getComponent());
        assertEquals(server.url() + "movie/demo/demo123/1001.mp4", handed.getDataString());
        assertTrue(mx.isFinishing());

        AppHelper.openExternalPlayer(dashboard, 1001, "mp4", "vlc", AppConstants.movieType);
        Activity vlc = open();
        // VLC was never installed, so the hand-off screen shows an install offer instead of
        // starting the player.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Checking is switched off only now, so the market: intent counts as started even with no
        // store app registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // a store app takes the link
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
        // The install button targets the store details URI for VLC's package.
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(vlc).getNextStartedActivity().getDataString());
    }

    /** An episode goes to MX with its series URL, to the pro app when that is installed. */
    @Test
    public void episodeGoesToMxProWithTheSeriesUrl() throws Exception {
        // Only MX_PRO is registered, so the pro component receives the episode.
        install(MX_PRO);
        AppHelper.openExternalPlayer(dashboard, 3001, "mp4", "mx", AppConstants.seriesType);
        Intent handed = shadowOf(open()).getNextStartedActivity();
        assertEquals(MX_PRO, handed.getComponent());
        // The series type selects the series/ path segment instead of movie/.
        assertEquals(server.url() + "series/demo/demo123/3001.mp4", handed.getDataString());
    }

    /** A live favourite's "Play with MX" and a channel row's "Play with VLC" hand over the channel's live URL. */
    @Test
    public void liveChannelsGoToMxAndVlcWithTheLiveUrl() throws Exception {
        install(MX);
        install(VLC);
        // Adds channel 101 so the favourites list has exactly one row to long-press.
        new FavoriteLiveDatabase(dashboard).addFavorite("Daily News One", "live", 101, "", "", "1");
        Activity favourites = TestApp.open(new Intent(dashboard, FavLivesubCatActivity.class));
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        // The list loads asynchronously; waiting avoids reading an empty adapter.
        TestApp.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TestApp.row(list, 0).findViewById(R.id.card_movie_sub_cat).performLongClick();
        TestApp.chooseMenuItem(R.id.play_with_mx);
        // The favourites screen starts the hand-off activity, which is opened here before its own
        // next intent is read.
        Intent handed = shadowOf(TestApp.open(shadowOf(favourites).getNextStartedActivity())).getNextStartedActivity();
        assertEquals(MX, handed.getComponent());
        assertEquals(server.url() + "live/demo/demo123/101.ts", handed.getDataString());

        dashboard.findViewById(R.id.ll_live).performClick();
        RecyclerView rows = TestApp.page(dashboard, LiveCatFragment.class).getView().findViewById(R.id.recyclerView);
        // The live page fills asynchronously; row 1's nested list holds channel 101 at position 0.
        TestApp.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        TestApp.row(TestApp.row(rows, 1).findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_outer).performLongClick();
        TestApp.chooseMenuItem(R.id.play_with_vlc);
        handed = shadowOf(open()).getNextStartedActivity();
        // The VLC hand-off is checked by package, not by full component.
        assertEquals(VLC.getPackageName(), handed.getPackage());
        assertEquals(server.url() + "live/demo/demo123/101.ts", handed.getDataString());
    }

    /** With MX missing and no store app, Install opens the store's web page; Cancel closes the screen. */
    @Test
    public void missingMxInstallFallsBackToTheWebStoreAndCancelCloses() throws Exception {
        // The browser accepts only http VIEW intents. With checking still on, the market: link
        // cannot start, so the web store URL is used instead.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        AppHelper.openExternalPlayer(dashboard, 1001, "mp4", "mx", AppConstants.movieType);
        Activity mx = open();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad",
                shadowOf(mx).getNextStartedActivity().getDataString());
        // Install leaves the screen open; only Cancel finishes it.
        assertTrue(!mx.isFinishing());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mx.isFinishing());
    }

    /** Puts an app whose screen takes the stream links the players hand over on the device. */
    private static void install(ComponentName screen) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // installPackage makes package lookups find the app, and addActivityIfNotPresent makes the
        // screen resolvable under checkActivities.
        PackageInfo info = new PackageInfo();
        info.packageName = screen.getPackageName();
        packages.installPackage(info);
        packages.addActivityIfNotPresent(screen);
        // The filter accepts http VIEW intents with the HLS and MPEG-TS MIME types.
        IntentFilter streams = new IntentFilter(Intent.ACTION_VIEW);
        streams.addCategory(Intent.CATEGORY_DEFAULT);
        streams.addDataScheme("http");
        streams.addDataType("application/x-mpegURL");
        streams.addDataType("video/mp2t");
        packages.addIntentFilterForActivity(screen, streams);
    }

    /** Opens the hand-over screen the dashboard asked for. */
    private Activity open() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reads
        // the next recorded start.
        return TestApp.open(shadowOf(dashboard).getNextStartedActivity());
    }
}
