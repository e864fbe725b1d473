/*
 * Checks the rules behind start routing, login validation, saved profiles and the account screen
 * under Robolectric, each test with a fresh StandInServer and TestApp state reset. Helpers build
 * dates N days back in the app's dd/MM/yyyy form, read which activity the splash screen launches,
 * and add and pick a profile. Most tests set preferences or profile rows directly, trigger one
 * screen action, then check the toast, the started activity, the request log or the stored
 * preferences.
 */
package com.torvarex.player.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.AccountInfoActivity;
import com.torvarex.player.activities.ImportActivity;
import com.torvarex.player.activities.MultiUserActivity;
import com.torvarex.player.activities.NewDashboardActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.MultiUserDbHelper;
import com.torvarex.player.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.torvarex.player.login.LoginJobsTest.actions;
import static com.torvarex.player.login.LoginJobsTest.count;
import static com.torvarex.player.login.LoginJobsTest.flags;
import static com.torvarex.player.TestApp.splash;
import static com.torvarex.player.TestApp.started;
import static com.torvarex.player.TestApp.text;
import static com.torvarex.player.TestApp.toDashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start routing, login refusals, saved profiles and the account screen: the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    final Context context = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String daysAgo(int days) {
        // Uses the same dd/MM/yyyy pattern as the stored update date; 86400000L makes the product
        // a long, so large day counts cannot overflow int.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    String startsNext() {
        // Starts a new splash screen each time and returns the class name of the activity it
        // launched, without opening it.
        return started(splash()).getComponent().getClassName();
    }

    @Test
    public void startGoesToProfilesOrRefreshesDataByTheChosenDays() {
        // A saved profile but no remembered login sends the start to the profile list.
        new MultiUserDbHelper(context).addUser("Home", "demo", "demo123", server.url(), "127.0.0.1", "");
        assertEquals(MultiUserActivity.class.getName(), startsNext());

        AppPrefs.setLoginCheckUsername("demo", context);
        AppPrefs.setLoginCheckPassword("demo123", context);
        // With a 3-day refresh period, data 2 days old opens the dashboard and data 3 days old
        // opens the import, so the boundary day itself triggers a refresh.
        AppPrefs.setDataLoadedDateShift(3, context);
        AppPrefs.setDataUpdateDate(daysAgo(2), context);
        assertEquals(NewDashboardActivity.class.getName(), startsNext());
        AppPrefs.setDataUpdateDate(daysAgo(3), context);
        assertEquals(ImportActivity.class.getName(), startsNext());
    }

    @Test
    public void aProfileWhoseAccountIsRefusedIsNotLoggedIn() {
        new MultiUserDbHelper(context).addUser("Old", "expired", "expired123", server.url(), "127.0.0.1", "");
        Activity users = TestApp.next(splash());
        shadowOf((ListView) users.findViewById(R.id.lv_users)).performItemClick(0);
        // The refusal arrives as one toast; waiting on the count keeps the assertions from running
        // before it.
        TestApp.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.invalid_status) + "Expired", ShadowToast.getTextOfLatestToast());
        // No activity is started, and the remembered login stays empty.
        assertNull(shadowOf(users).getNextStartedActivity());
        assertEquals("", AppPrefs.getLoginCheckUsername(context));
    }

    @Test
    public void staleDataIsKeptWithoutANetwork() {
        AppPrefs.setLoginCheckUsername("demo", context);
        AppPrefs.setLoginCheckPassword("demo123", context);
        // Five days is older than the two days that already trigger a refresh in LoginJobsTest.
        AppPrefs.setDataUpdateDate(daysAgo(5), context);
        AppPrefs.setMovieDataStatus("1", context);
        // With no network the stale data is kept: the dashboard opens and the movie flag stays 1.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(NewDashboardActivity.class.getName(), startsNext());
        assertEquals("1", AppPrefs.getMovieDataStatus(context));
    }

    @Test
    public void emptyFieldsSpacesAndAnUnusableUrlAreRefusedBeforeAnyRequest() throws Exception {
        Activity login = TestApp.next(splash());
        int[] fields = {R.id.et_anyname, R.id.et_username, R.id.et_password, R.id.et_url};
        // Each pass empties one field and fills the others with "x", or with the server url for
        // the url field at index 3. Errors are cleared first, so each pass sees only its own
        // error.
        for (int empty : fields) {
            String[] values = new String[4];
            for (int i = 0; i < 4; i++) {
                values[i] = fields[i] == empty ? "" : i == 3 ? server.url() : "x";
                ((EditText) login.findViewById(fields[i])).setError(null);
            }
            // TestApp.login takes the url first, then name, username and password, hence the
            // reordering from the fields array.
            TestApp.login(login, values[3], values[0], values[1], values[2]);
            assertEquals("*requried", String.valueOf(((EditText) login.findViewById(empty)).getError()));
        }
        // A space inside the host is refused by a toast.
        TestApp.login(login, "http://127.0.0.1 :" + server.port() + "/", "Home", "demo", "demo123");
        assertEquals("Please Remove whiteSpaces", ShadowToast.getTextOfLatestToast());
        // Port 99999 is beyond the 65535 limit for TCP ports, and the url_not_working toast is
        // shown.
        TestApp.login(login, "127.0.0.1:99999", "Home", "demo", "demo123");
        assertEquals(context.getString(R.string.url_not_working), ShadowToast.getTextOfLatestToast());
        // The short pause gives any background request time to reach the server before the test
        // asserts that none arrived.
        Thread.sleep(300);
        assertTrue(server.requests().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongServerPathWrongPasswordAndExpiredAccountAreRefused() {
        Activity login = TestApp.next(splash());
        // Each refusal adds one toast, so waiting on the running count ties each assertion to its
        // own attempt: a wrong path, then a wrong password, then an expired account.
        TestApp.login(login, server.url() + "panel/", "Home", "demo", "demo123");
        TestApp.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.invalid_server_url), ShadowToast.getTextOfLatestToast());
        TestApp.login(login, server.url(), "Home", "demo", "wrong");
        TestApp.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(context.getString(R.string.invalid_details), ShadowToast.getTextOfLatestToast());
        TestApp.login(login, server.url(), "Old", "expired", "expired123");
        TestApp.until(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(context.getString(R.string.invalid_status) + "Expired", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login saves no profile.
        assertTrue(new MultiUserDbHelper(context).getAllUsers().isEmpty());
    }

    @Test
    public void aUrlWithoutSchemeIsCompletedAndTheSameProfileIsNotSavedTwice() {
        Activity login = TestApp.next(splash());
        TestApp.login(login, "127.0.0.1:" + server.port(), "Home", "demo", "demo123");
        Activity users = TestApp.next(login);
        // A url typed without a scheme is stored in the same form as server.url().
        assertEquals(server.url(), AccountPrefs.getUserUrl(context));
        users.findViewById(R.id.bt_add_user).performClick();
        login = TestApp.next(users);
        TestApp.login(login, server.url(), "Home", "demo", "demo123");
        users = TestApp.next(login);
        // A second profile with the same name is refused with a toast, and the list stays at one
        // row.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Already exists with name Home"));
        assertEquals(1, ((ListView) users.findViewById(R.id.lv_users)).getCount());
    }

    /** Logs in as profile and picks it (the last row); returns the intent of the import. */
    Intent addAndPick(Activity login, String url, String profile, String user, String password) {
        TestApp.login(login, url, profile, user, password);
        Activity users = TestApp.next(login);
        ListView list = users.findViewById(R.id.lv_users);
        // The newest profile is the last row, so the pick uses getCount() - 1.
        shadowOf(list).performItemClick(list.getCount() - 1);
        return started(users);
    }

    @Test
    public void pickingTheLoadedAccountKeepsItsDataAndAnotherAccountDropsIt() {
        Activity dashboard = TestApp.startLoggedIn(server);
        TestApp.until(() -> AppPrefs.getEpgApiStatus(context).equals("1"));
        dashboard.findViewById(R.id.tv_logout).performClick();
        Activity users = TestApp.next(dashboard);
        shadowOf((ListView) users.findViewById(R.id.lv_users)).performItemClick(0);
        int requests = server.requests().size();
        toDashboard(TestApp.open(started(users)));
        // Picking the already loaded account sends no get_ request; its data and flags are kept.
        for (String action : actions(server).subList(requests, server.requests().size())) {
            assertTrue(action, !action.startsWith("get_"));
        }
        assertEquals("1111111", flags());

        String other = "http://localhost:" + server.port() + "/";
        dashboard.findViewById(R.id.tv_logout).performClick();
        users = TestApp.next(dashboard);
        users.findViewById(R.id.bt_add_user).performClick();
        Intent intent = addAndPick(TestApp.next(users), other, "Other", "demo", "demo123");
        // The new profile is id 2; picking it stores its url and drops the flags and the live rows
        // before the import refills them.
        assertEquals(2, AppPrefs.getUserID(context));
        assertEquals(other, AccountPrefs.getUrl(context));
        assertEquals("0000000", flags());
        assertEquals(0, count("livedb.db", "SELECT COUNT(*) FROM live_streams"));
        toDashboard(TestApp.open(intent));
        assertEquals(7, count("livedb.db", "SELECT COUNT(*) FROM live_streams"));
    }

    @Test
    public void aTrialAccountShowsTrialAndEmptyValuesShowNotAvailable() {
        // Opened with nothing stored, so every field shows n_a and the expiry shows the unlimited
        // text.
        Activity info = TestApp.open(new Intent(context, AccountInfoActivity.class));
        String na = context.getString(R.string.n_a);
        assertEquals(na, text(info, R.id.tv_username));
        assertEquals(na, text(info, R.id.tv_account_status));
        assertEquals(context.getString(R.string.unlimited), text(info, R.id.tv_expriy));
        assertEquals(na, text(info, R.id.tv_active_connection));
        assertEquals(na, text(info, R.id.tv_max_connection));
        assertEquals(na, text(info, R.id.tv_created_at));

        // Picking a trial profile makes the account screen show "yes" for the trial field.
        addAndPick(TestApp.next(splash()), server.url(), "Try", "trial", "trial123");
        info = TestApp.open(new Intent(context, AccountInfoActivity.class));
        assertEquals("yes", text(info, R.id.tv_istrail));
    }
}
