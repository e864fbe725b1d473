/*
 * Drives the settings screen reached from the dashboard and checks that each choice is written to
 * AccountPrefs, AppPrefs or EpgCalculator. It then checks that playback, external-player hand-off
 * and the next app start follow those stored choices. Each test resets TestApp and starts a new
 * StandInServer, which is stopped afterwards. The static helpers tap views, read visibility and
 * drawable resource ids, and register a video-handling activity with Robolectric's package
 * manager. Some tests start from the logged-in dashboard; others open a single activity directly
 * by intent.
 */
package com.torvarex.player.settings;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.AddedExternalPlayerActivity;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.PlayExternalPlayerActivity;
import com.torvarex.player.activities.SettingActivity;
import com.torvarex.player.activities.StreamFormatActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.EpgCalculator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and external players, driven from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * PKG and PLAY name the component installVideoApp registers. Later assertions compare the
     * stored class name, the radio label and the hand-off component against them.
     */
    static final String PKG = "org.standin.video";
    static final String PLAY = PKG + ".PlayActivity";

    private StandInServer server;
    /**
     * Robolectric's application context. Prefs and databases are read through it, so assertions
     * see what the activities wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Runs first in each setup, before a new server is started.
        TestApp.reset();
        // Port 0 lets the system choose a free port, so expected URLs are built from server.url()
        // and never from a fixed port.
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void tap(Activity activity, int id) {
        TestApp.click(activity.findViewById(id));
    }

    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static int icon(Activity activity, int id) {
        // Reads, through the drawable's shadow, the resource id it was created from. Tests compare
        // this with R.drawable ids to see which circle icon is shown. The view must be an
        // ImageView.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Activity settings(Activity dashboard) {
        tap(dashboard, R.id.tv_setting);
        // Returns whatever TestApp.next reports the dashboard started after the settings tap.
        return TestApp.next(dashboard);
    }

    /** Registers an app with an activity that opens http video, as a player app does. */
    static void installVideoApp() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName player = new ComponentName(PKG, PLAY);
        // "Stand Video" is the label the add-player dialog lists at position 0, as asserted later.
        packages.addActivityIfNotPresent(player).nonLocalizedLabel = "Stand Video";
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataType("video/*");
        packages.addIntentFilterForActivity(player, filter);
    }

    /** Live tab, first channel of the News row; returns the intent the tap starts. */
    static Intent playNewsChannel(Activity dashboard) {
        // Takes the row at position 1 of what LockTest.rows returns for the live tab and "News",
        // then that row's nested recyclerView of channels.
        RecyclerView news = TestApp.row(LockTest.rows(dashboard, R.id.ll_live, "News"), 1).findViewById(R.id.recyclerView);
        TestApp.row(news, 0).findViewById(R.id.ll_outer).performClick();
        // Only returns the intent the dashboard recorded; the caller decides whether to open it.
        return TestApp.started(dashboard);
    }

    @Test
    public void eachSettingIsSavedWhereTheAppReadsIt() {
        Activity dashboard = TestApp.startLoggedIn(server);
        Activity settings = settings(dashboard);

        tap(settings, R.id.rl_streamformat);
        // The option is stored as soon as it is tapped; no save button is needed.
        tap(settings, R.id.ll_hls_format);
        assertEquals("m3u8", AccountPrefs.getAllowedFormat(app));

        tap(settings, R.id.rl_data_update);
        // Storing 0 days here is what later makes the splash go to ImportActivity.
        tap(settings, R.id.ll_zero);
        assertEquals(0, AppPrefs.getDataLoadedDateShift(app));

        tap(settings, R.id.rl_language);
        tap(settings, R.id.ll_indian_language);
        // The language change starts a new settings activity. Later lookups must use this one,
        // because the old reference still shows the previous locale.
        settings = TestApp.next(settings);
        assertEquals("hi", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals("भाषा", TestApp.text(settings, R.id.tv_language));
        tap(settings, R.id.rl_language);
        // Switching back to English keeps the rest of the test reading English labels.
        tap(settings, R.id.ll_English_language);
        settings = TestApp.next(settings);
        assertEquals("en", AppPrefs.getLanguage(app));
        assertEquals("Language", TestApp.text(settings, R.id.tv_language));

        tap(settings, R.id.rl_apptheme);
        tap(settings, R.id.ll_red_theme);
        // A theme change also brings up a new activity, so the reference is replaced again before
        // the panel is reopened.
        settings = TestApp.next(settings);
        assertEquals("red", AppPrefs.getTheme(app));
        tap(settings, R.id.rl_apptheme);
        assertEquals(View.VISIBLE, shown(settings, R.id.iv_red_tick));
        assertEquals(View.GONE, shown(settings, R.id.iv_black_tick));

        tap(settings, R.id.rl_animation);
        Activity animation = TestApp.next(settings);
        // The animation choice is stored as an adapter class-name string. The tick of the unchosen
        // option is INVISIBLE, not GONE.
        tap(animation, R.id.tv_SlideInLeftAnimator);
        assertEquals("SlideInLeftAnimatorAdapter", AppPrefs.getMovieCatAnimation(app));
        assertEquals(View.VISIBLE, shown(animation, R.id.iv_slide_in_left));
        assertEquals(View.INVISIBLE, shown(animation, R.id.iv_slide_in_bottom));

        tap(settings, R.id.rl_epgtimeshift);
        Activity epg = TestApp.next(settings);
        Spinner hours = epg.findViewById(R.id.spinner_epg);
        // With no offset stored, the spinner shows "0".
        assertEquals("0", hours.getSelectedItem());
        // Finds "2" by its text, not by a fixed position. If no item equals "2", the selection
        // stays and the offset assertion fails.
        for (int i = 0; i < hours.getCount(); i++) {
            if (hours.getItemAtPosition(i).equals("2")) hours.setSelection(i);
        }
        tap(epg, R.id.bt_save_changes);
        assertTrue(epg.isFinishing());
        // 2 hours × 3,600,000 ms = 7,200,000 ms.
        assertEquals(2 * 3600000L, EpgCalculator.getTimeOffset(app));
        // A freshly opened screen must load the stored offset back into its spinner.
        epg = TestApp.open(new Intent(settings, com.torvarex.player.activities.EPGTimeShiftActivity.class));
        assertEquals("2", ((Spinner) epg.findViewById(R.id.spinner_epg)).getSelectedItem());

        // The default player asks the stand-in for the stream in the chosen format.
        Intent play = playNewsChannel(dashboard);
        // With no external player selected, the channel opens the built-in live player.
        assertEquals(ExoPlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        TestApp.open(play);
        // Channel 101 is requested with the .m3u8 extension because HLS was chosen above.
        TestApp.until(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /live/demo/demo123/101.m3u8")));

        // Reload after 0 days: the next start imports again instead of opening the dashboard.
        Intent next = TestApp.started(TestApp.splash());
        // Because the reload interval is 0 days, the splash starts an import instead of the
        // dashboard.
        assertEquals(ImportActivity.class.getName(), next.getComponent().getClassName());

        // The stream format screen's default is the format a login stores.
        Activity format = TestApp.open(new Intent(settings, StreamFormatActivity.class));
        // The default button stores AppConstants.streamExtension, which overwrites the m3u8 chosen
        // earlier.
        tap(format, R.id.rb_default);
        tap(format, R.id.bt_save_changes);
        assertEquals(AppConstants.streamExtension, AccountPrefs.getAllowedFormat(app));
        assertTrue(format.isFinishing());
    }

    @Test
    public void anAddedExternalPlayerIsChosenAndPlaysAChannel() throws Exception {
        // Registered before login, so the app is already resolvable when the add-player dialog
        // queries for video apps.
        installVideoApp();
        Activity dashboard = TestApp.startLoggedIn(server);
        Activity settings = settings(dashboard);
        tap(settings, R.id.rl_external_player);
        Activity players = TestApp.next(settings);
        // The empty-state view shows while the database holds no players.
        assertEquals(View.VISIBLE, shown(players, R.id.ll_no_data_found));
        tap(players, R.id.ll_add_player1);
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Stand Video", apps.getAdapter().getItem(0));
        // Picking the only listed app stores its activity class in ExternalPlayerDatabase.
        shadowOf(apps).performItemClick(0);
        assertEquals(PLAY, new ExternalPlayerDatabase(app).getExternalPlayers().get(0).getClassName());
        // The list on the open screen updates to one row without being reopened.
        assertEquals(1, ((RecyclerView) players.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // A fresh settings screen is opened so its radio group is built with the added player.
        settings = settings(dashboard);
        tap(settings, R.id.rl_select_player);
        // The radio at index 2 carries the added player, labelled with its package name.
        RadioButton external = (RadioButton) ((RadioGroup) settings.findViewById(R.id.rg_radio)).getChildAt(2);
        assertEquals(PKG, external.getText());
        external.performClick();
        assertEquals(PKG, AppPrefs.getSelectedPlayer(app));
        // Selecting a player starts a new settings activity, which is picked up here.
        settings = TestApp.next(settings);
        // Reopening the list ticks the stored player without saving or restarting again.
        tap(settings, R.id.rl_select_player);
        assertTrue(((RadioButton) ((RadioGroup) settings.findViewById(R.id.rg_radio)).getChildAt(2)).isChecked());
        // Reopening the list only ticks the stored player; the activity records no new start.
        assertNull(shadowOf(settings).getNextStartedActivity());

        Intent handOff = playNewsChannel(dashboard);
        assertEquals(PlayExternalPlayerActivity.class.getName(), handOff.getComponent().getClassName());
        // The expected URL is built from the server URL, channel id 101 and the currently stored
        // format.
        String url = server.url() + "live/demo/demo123/101." + AccountPrefs.getAllowedFormat(app);
        assertEquals(url, handOff.getStringExtra("url"));
        Activity hand = TestApp.open(handOff);
        Intent view = shadowOf(hand).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals("video/*", view.getType());
        assertEquals(new ComponentName(PKG, PLAY), view.getComponent());
        assertTrue(hand.isFinishing());

        // Tapping default on the still-open settings screen stores "default" again.
        tap(settings, R.id.rb_default);
        assertEquals("default", AppPrefs.getSelectedPlayer(app));
    }

    @Test
    public void reopenedPanelsShowTheStoredChoiceAndOpenWithOneTap() {
        // Opened directly by intent, without logging in first.
        Activity settings = TestApp.open(new Intent(app, SettingActivity.class));
        tap(settings, R.id.rl_data_update);
        tap(settings, R.id.ll_six);
        assertEquals(6, AppPrefs.getDataLoadedDateShift(app));
        // Reopening the panel ticks only the stored choice (six) and shows the others, such as
        // five, as empty circles.
        tap(settings, R.id.rl_data_update);
        assertEquals(View.VISIBLE, shown(settings, R.id.ll_hide_data_update));
        assertEquals(R.drawable.ic_tick_inside_circle, icon(settings, R.id.iv_six));
        assertEquals(R.drawable.ic_empty_circle, icon(settings, R.id.iv_five));

        tap(settings, R.id.rl_streamformat);
        tap(settings, R.id.ll_mpeg_format);
        assertEquals("ts", AccountPrefs.getAllowedFormat(app));
        tap(settings, R.id.rl_streamformat);
        assertEquals(View.VISIBLE, shown(settings, R.id.ll_hide_streamformat_option));
        assertEquals(R.drawable.ic_tick_inside_circle, icon(settings, R.id.iv_mpegts_format));
        assertEquals(R.drawable.ic_empty_circle, icon(settings, R.id.iv_hls_format));

        tap(settings, R.id.rl_apptheme);
        // Opening the language panel collapses the theme panel, so at most one of these two is
        // open.
        tap(settings, R.id.rl_language);
        assertEquals(View.GONE, shown(settings, R.id.ll_hide_apptheme_option));
        assertEquals(View.VISIBLE, shown(settings, R.id.ll_hide_Language_option));
        // A collapsed panel reopens with a single tap.
        tap(settings, R.id.rl_apptheme);
        assertEquals(View.VISIBLE, shown(settings, R.id.ll_hide_apptheme_option));
    }

    @Test
    public void aPlayerIsNotAddedTwiceNorWithoutAVideoApp() throws Exception {
        Activity players = TestApp.open(new Intent(app, AddedExternalPlayerActivity.class));
        // With no video app installed, a toast is shown instead of a picker.
        tap(players, R.id.ll_add_player1);
        assertEquals(app.getString(R.string.no_video_player_installed), ShadowToast.getTextOfLatestToast());
        installVideoApp();
        // Both add buttons offer the same first app, so the second pick is a duplicate.
        for (int id : new int[]{R.id.ll_add_player1, R.id.ll_add_player}) {
            tap(players, id);
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        }
        assertEquals(app.getString(R.string.player_already_added), ShadowToast.getTextOfLatestToast());
        // The duplicate is refused with a toast and the database keeps one row.
        assertEquals(1, new ExternalPlayerDatabase(app).getExternalPlayers().size());
    }

    @Test
    public void aPlayerAppThatIsGoneGetsAToast() {
        // With checkActivities on, starting an intent that no registered activity resolves fails;
        // PKG/PLAY is not registered in this test.
        shadowOf(app).checkActivities(true);
        // "app_name" carries PKG and "packagename" carries the activity class PLAY.
        Activity hand = TestApp.open(new Intent(app, PlayExternalPlayerActivity.class)
                .putExtra("url", server.url() + "live/demo/demo123/101.ts").putExtra("app_name", PKG).putExtra("packagename", PLAY));
        assertEquals(app.getString(R.string.external_player_not_found), ShadowToast.getTextOfLatestToast());
        // The screen shows the not-found toast and finishes rather than staying open.
        assertTrue(hand.isFinishing());
    }
}
