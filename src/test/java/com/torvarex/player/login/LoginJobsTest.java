/*
 * Runs the main login, import, EPG and account paths end to end under Robolectric, starting each
 * from SplashActivity against its own StandInServer. Its static helpers are shared with
 * ImportRulesTest and LoginRulesTest: value and count query the app's SQLite files read-only,
 * flags joins the seven import status preferences into one string, and actions shortens the
 * server's request log into labels. The tests check the order of requests, table row counts,
 * stored preferences and what each screen shows.
 */
package com.torvarex.player.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.AccountInfoActivity;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.LoginActivity;
import com.torvarex.player.activities.MultiUserActivity;
import com.torvarex.player.activities.NewDashboardActivity;
import com.torvarex.player.activities.SplashActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.LiveDatabase;
import com.torvarex.player.modelClass.epg.EpgEntry;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.torvarex.player.TestApp.splash;
import static com.torvarex.player.TestApp.started;
import static com.torvarex.player.TestApp.text;
import static com.torvarex.player.TestApp.toDashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The six jobs of login, import and account, each driven from SplashActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    final Context context = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Same per-test reset and fresh server as the other test classes, so request indexes such
        // as subList(0, 13) start from zero.
        TestApp.reset();
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first value the query gives in the app's database db. */
    static String value(String db, String sql, String... args) {
        // Being static, this helper takes the application from Robolectric rather than from the
        // instance field.
        Context context = RuntimeEnvironment.getApplication();
        // Opens the file read-only by its path, apart from the app's own helpers; openDatabase
        // throws if the file does not exist.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = database.rawQuery(sql, args)) {
            // Reads column 0 of the first row only; an empty result makes getString throw instead
            // of returning null.
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            // Closed in finally after the cursor, so a failing query still releases the handle.
            database.close();
        }
    }

    static int count(String db, String sql, String... args) {
        // Meant for COUNT(*) queries, whose single value is parsed as an int.
        return Integer.parseInt(value(db, sql, args));
    }

    /** The seven import flags: live categories, live streams, movie categories, movies, series categories, series, backdrops. */
    static String flags() {
        Context context = RuntimeEnvironment.getApplication();
        // The concatenation order fixes each character's position, and ImportRulesTest.account
        // writes the flags back in the same order by substring.
        return AppPrefs.getLiveCatStatus(context) + AppPrefs.getLiveDataStatus(context) + AppPrefs.getMovieCatStatus(context)
                + AppPrefs.getMovieDataStatus(context) + AppPrefs.getSeriesCatStatus(context) + AppPrefs.getSeriesDataStatus(context)
                + AppPrefs.getBackdropDataStatus(context);
    }

    /** The requests so far: the player_api action and its ids, else "METHOD /path". */
    static List<String> actions(StandInServer server) {
        List<String> out = new ArrayList<>();
        for (String request : server.requests()) {
            // When there is an action parameter, the label is the text after "action=" (7
            // characters) and keeps any later parameters, as in get_vod_info&vod_id=1001.
            // Otherwise the regex keeps only the method and the path up to '?' or a space, so "GET
            // /xmltv.php?…" becomes "GET /xmltv.php".
            int at = request.indexOf("action=");
            out.add(at < 0 ? request.replaceAll("^(\\S+ [^? ]+).*", "$1") : request.substring(at + 7));
        }
        return out;
    }

    @Test
    public void staleDataIsDroppedAndImportedAgain() {
        TestApp.startLoggedIn(server);
        TestApp.until(() -> AppPrefs.getEpgApiStatus(context).equals("1"));
        // Sets the update date two days before today, which is old enough for the splash screen to
        // refresh.
        AppPrefs.setDataUpdateDate(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 2 * 86400000L)), context);
        // The launched intent is inspected before it is opened, so the dropped state can be
        // checked before the import refills it.
        Intent intent = started(splash());
        assertEquals(ImportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppConstants.dataLoadedMessage, intent.getAction());
        // All flags and the EPG status are reset and live_streams is emptied before any import
        // runs.
        assertEquals("0000000", flags());
        assertEquals("0", AppPrefs.getEpgApiStatus(context));
        assertEquals(0, count("livedb.db", "SELECT COUNT(*) FROM live_streams"));
        toDashboard(TestApp.open(intent));
        assertEquals("1111111", flags());
        assertEquals(7, count("livedb.db", "SELECT COUNT(*) FROM live_streams"));
        assertEquals(5, count("moviedb.db", "SELECT COUNT(*) FROM movies"));
        assertEquals(SplashActivity.getCurrentDate(), AppPrefs.getDataUpdateDate(context));
    }

    @Test
    public void goodAccountLogsInAndIsSaved() {
        Activity login = TestApp.next(splash());
        TestApp.login(login, server.url(), "Home", "demo", "demo123");
        Activity users = TestApp.next(login);
        assertEquals(MultiUserActivity.class, users.getClass());
        // A good login shows the user_added toast and stores the url, username and Active status.
        assertEquals(context.getString(R.string.user_added), ShadowToast.getTextOfLatestToast());
        assertEquals(server.url(), AccountPrefs.getUrl(context));
        assertEquals("demo", AccountPrefs.getUsername(context));
        assertEquals("Active", AccountPrefs.getStatus(context));
        assertEquals(1, ((ListView) users.findViewById(R.id.lv_users)).getCount());
    }

    @Test
    public void secondLoginIsASecondProfileAndPickingItLogsIn() {
        Activity login = TestApp.next(splash());
        TestApp.login(login, server.url(), "Home", "demo", "demo123");
        Activity users = TestApp.next(login);
        users.findViewById(R.id.bt_add_user).performClick();
        login = TestApp.next(users);
        // After one profile exists, the login screen shows the button that leads to the profile
        // list.
        assertEquals(View.VISIBLE, login.findViewById(R.id.bt_list_user).getVisibility());
        TestApp.login(login, server.url(), "Kids", "demo", "demo123");
        users = TestApp.next(login);
        ListView list = users.findViewById(R.id.lv_users);
        assertEquals(2, list.getCount());
        // Rows read as name followed by the username in parentheses; the second profile is row 1.
        assertEquals("Kids (demo)", list.getItemAtPosition(1));
        // Baseline taken before the pick: picking a profile sends exactly one request before the
        // import intent is started.
        int logins = server.requests().size();
        shadowOf(list).performItemClick(1);
        Intent intent = started(users);
        assertEquals(ImportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(logins + 1, server.requests().size());
        // Picking row 1 stores user id 1 together with the remembered username and the trial flag.
        assertEquals(1, AppPrefs.getUserID(context));
        assertEquals("demo", AppPrefs.getLoginCheckUsername(context));
        assertEquals("No", AccountPrefs.getIsTrail(context));
    }

    @Test
    public void importFillsTheTablesAndOpensTheDashboard() {
        Activity dashboard = TestApp.startLoggedIn(server);
        assertEquals(NewDashboardActivity.class, dashboard.getClass());
        // Two POSTs to player_api.php come before the imports. Then come the six list steps in
        // live, movie, series order, followed by one get_vod_info per movie from 1001 to 1005.
        // Only the first 13 entries are compared, so later requests such as the EPG fetch may
        // follow.
        assertEquals(Arrays.asList("POST /player_api.php", "POST /player_api.php", "get_live_categories", "get_live_streams",
                "get_vod_categories", "get_vod_streams", "get_series_categories", "get_series", "get_vod_info&vod_id=1001",
                "get_vod_info&vod_id=1002", "get_vod_info&vod_id=1003", "get_vod_info&vod_id=1004", "get_vod_info&vod_id=1005"),
                actions(server).subList(0, 13));
        assertEquals(3, count("livedb.db", "SELECT COUNT(*) FROM live_category"));
        assertEquals(7, count("livedb.db", "SELECT COUNT(*) FROM live_streams"));
        assertEquals(2, count("moviedb.db", "SELECT COUNT(*) FROM movie_category"));
        assertEquals(5, count("moviedb.db", "SELECT COUNT(*) FROM movies"));
        assertEquals(2, count("seriesdb.db", "SELECT COUNT(*) FROM series_category"));
        assertEquals(3, count("seriesdb.db", "SELECT COUNT(*) FROM series"));
        // movies 1001, 1002, 1004, 1005 and series 2001, 2003 have backdrops, given as array, string and object
        assertEquals(6, count("BackdropMoviesSeriesdb.db", "SELECT COUNT(*) FROM BackdropTable"));
        String sql = "SELECT backdrop_path FROM BackdropTable WHERE movieseriesId=?", images = server.url() + "images/backdrop_";
        // A movie or series with several backdrops stores them comma-joined in one column, while
        // 1005 has a single one.
        assertEquals(images + "1001a.png," + images + "1001b.png", value("BackdropMoviesSeriesdb.db", sql, "1001"));
        assertEquals(images + "1005a.png", value("BackdropMoviesSeriesdb.db", sql, "1005"));
        assertEquals(images + "2003a.png," + images + "2003b.png", value("BackdropMoviesSeriesdb.db", sql, "2003"));
        assertEquals("1111111", flags());
        assertEquals(SplashActivity.getCurrentDate(), AppPrefs.getDataUpdateDate(context));
    }

    @Test
    public void epgLandsInTheTableAndLiveScreensShowTheCurrentProgramme() {
        Activity dashboard = TestApp.startLoggedIn(server);
        TestApp.until(() -> AppPrefs.getEpgApiStatus(context).equals("1"));
        assertTrue(actions(server).contains("GET /xmltv.php"));
        // EPG rows are stored under user id 1, the id of the profile that logged in.
        assertEquals(0, count("livedb.db", "SELECT COUNT(*) FROM epg WHERE user_id_referred<>?", "1"));
        long now = System.currentTimeMillis();
        // With null as its first argument this returns 7 entries at the given time, one per live
        // stream.
        ArrayList<EpgEntry> current = new LiveDatabase(context).getEpgAtTime(null, String.valueOf(now));
        assertEquals(7, current.size());
        // Slots are half an hour long. start rounds now down to a multiple of 1800000, and the
        // title cycles by slot number mod 3; for example now=5400123 gives start 5400000, slot 3,
        // 3 % 3 = 0, so Morning Headlines.
        long slot = 1800000L, start = now / slot * slot;
        String[] titles = {"Morning Headlines", "City Desk", "Weather Hour"};
        String title = titles[(int) ((start / slot) % 3)];
        EpgEntry news = null;
        // The last news.one entry wins; if there is none, news stays null and getTitle throws.
        for (EpgEntry entry : current) {
            if (entry.getChannelId().equals("news.one")) {
                news = entry;
            }
        }
        assertEquals(title, news.getTitle());
        assertEquals(String.valueOf(start), news.getStart());
        assertEquals(String.valueOf(start + slot), news.getStop());
        dashboard.findViewById(R.id.ll_live).performClick();
        // The live screen is searched for through the dashboard's own window until the current
        // title appears.
        TestApp.until(() -> hasText(dashboard.getWindow().getDecorView(), title));
    }

    @Test
    public void accountInfoShowsTheServersValuesAndLogoutReturnsToLogin() {
        Activity dashboard = TestApp.startLoggedIn(server);
        dashboard.findViewById(R.id.tv_account_info).performClick();
        Activity info = TestApp.next(dashboard);
        assertEquals(AccountInfoActivity.class, info.getClass());
        // Today is counted in whole days since the epoch, so the expected expiry and creation
        // dates fall on day boundaries, 365 days ahead and 30 days back.
        long day = 86400, today = System.currentTimeMillis() / 1000 / day;
        SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
        assertEquals("demo", text(info, R.id.tv_username));
        assertEquals("Active", text(info, R.id.tv_account_status));
        assertEquals(format.format(new Date((today + 365) * day * 1000)), text(info, R.id.tv_expriy));
        // The connection counts and the trial flag are shown as the server sends them.
        assertEquals("0", text(info, R.id.tv_active_connection));
        assertEquals("2", text(info, R.id.tv_max_connection));
        assertEquals("No", text(info, R.id.tv_istrail));
        assertEquals(format.format(new Date((today - 30) * day * 1000)), text(info, R.id.tv_created_at));
        info.findViewById(R.id.tv_logout).performClick();
        // Logout asks for confirmation, and the positive button accepts it.
        TestApp.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class, TestApp.next(info).getClass());
        // The remembered login is cleared, so the next start goes to the profile list instead of
        // the dashboard.
        assertEquals("", AppPrefs.getLoginCheckUsername(context));
        assertEquals(MultiUserActivity.class, TestApp.next(splash()).getClass());
    }

    /**
     * Walks the view tree depth-first and stops at the first TextView whose text contains the
     * string; a partial match counts.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
