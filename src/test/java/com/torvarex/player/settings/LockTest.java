/*
 * Drives the parental lock through the UI under Robolectric against a StandInServer started fresh
 * for each test, then reads the stored result back through PasswordDatabase. The static helpers
 * each perform one user action: open the lock sheet, submit a password, toggle a category row,
 * switch a tab or fill the change-password form. Most of them idle the main looper so the effect
 * is visible before the next assertion, and PlaylistTest reuses rows(). The UI tests follow the
 * app's order: a logged-in dashboard first, then the sheet, then LockActivity. Lock state is read
 * with the same account name, category id and user id the app writes.
 */
package com.torvarex.player.settings;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.LockActivity;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.PasswordDatabase;
import com.torvarex.player.exoplayer.ExoPlayerLiveActivity;
import com.torvarex.player.modelClass.LockSinglton;
import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;
import com.torvarex.player.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parental lock: the password sheet, locking categories, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The assertions that no password is stored rely on each test starting from the state
        // TestApp.reset leaves, so it runs before anything else.
        TestApp.reset();
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        // Stops the server created in start, so the next test can start its own.
        server.stop();
    }

    /** Types into the sheet's password field and taps submit. */
    static void submit(Dialog sheet, String password) {
        ((EditText) sheet.findViewById(R.id.et_password)).setText(password);
        // Submitting queues work on the main looper; idling it lets the toast, the dismissal or
        // the next activity happen before the caller asserts.
        sheet.findViewById(R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Tapping the dashboard's lock entry shows the password sheet, which is taken as the latest
     * dialog, so no other dialog may open in between.
     */
    static Dialog lockSheet(Activity dashboard) {
        TestApp.click(dashboard.findViewById(R.id.tv_lock));
        return ShadowDialog.getLatestDialog();
    }

    /** The category row of this name in the lock screen's list, once it is laid out. */
    static View row(Activity lock, String name) {
        RecyclerView list = lock.findViewById(R.id.recy_categories);
        // The one-element array lets the lambda hand the found index out; TestApp.until keeps
        // re-checking the condition, because rows are bound only after layout.
        int[] at = new int[1];
        TestApp.until(() -> (at[0] = TestApp.texts(list, R.id.tv_category_name).indexOf(name)) >= 0);
        return TestApp.rows(list).get(at[0]);
    }

    /**
     * Taps a category row and returns the resource the lock icon was created from, so callers
     * compare it with R.drawable.lock or R.drawable.lock_open: the first tap on an unlocked
     * category gives lock and a second tap gives lock_open.
     */
    static int toggle(Activity lock, String name) {
        View row = row(lock, name);
        TestApp.click(row.findViewById(R.id.rl_category));
        return shadowOf(((ImageView) row.findViewById(R.id.iv_lock_staus)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the stored lock flag for a category under the logged-in account and user id; "1" means
     * locked and "0" unlocked, as the toggles in the first test show.
     */
    String status(String categoryId) {
        return new PasswordDatabase(app).getPasswordStatus(AccountPrefs.getUsername(app), categoryId, AppPrefs.getUserID(app)).getMessage();
    }

    /**
     * In these tests tab 0 lists News and Sports, tab 1 Action, tab 2 Drama and tab 3 holds the
     * change-password form.
     */
    static void tab(Activity lock, int position) {
        ((TabLayout) lock.findViewById(R.id.tab_layout_invoices)).getTabAt(position).select();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fields of tab 3, so the caller must have selected that tab first.
     */
    static void changePassword(Activity lock, String old, String fresh, String confirm) {
        ((EditText) lock.findViewById(R.id.tv_old_password)).setText(old);
        ((EditText) lock.findViewById(R.id.tv_new_password)).setText(fresh);
        ((EditText) lock.findViewById(R.id.tv_confirm_password)).setText(confirm);
        lock.findViewById(R.id.bt_save_password).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLockScreenLocksCategoriesAndChangesThePassword() {
        Activity dashboard = TestApp.startLoggedIn(server);
        Dialog sheet = lockSheet(dashboard);
        // With no password stored the sheet shows the default-password hint; after a change it is
        // checked again and is gone.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_default_password).getVisibility());
        // Empty input is refused first, then a wrong code, and the default 1111 opens
        // LockActivity.
        submit(sheet, "");
        assertEquals(app.getString(R.string.enter_password_error), toast());
        submit(sheet, "0000");
        assertEquals(app.getString(R.string.parental_invalid_password), toast());
        submit(sheet, "1111");
        Activity lock = TestApp.next(dashboard);
        assertEquals(LockActivity.class, lock.getClass());

        // News, Sports, Action and Drama are each locked, then Sports is unlocked again; the
        // status checks bind News to id 1, Sports to 2, Action to 4 and Drama to 6.
        assertEquals(R.drawable.lock, toggle(lock, "News"));
        assertEquals(R.drawable.lock, toggle(lock, "Sports"));
        tab(lock, 1);
        assertEquals(R.drawable.lock, toggle(lock, "Action"));
        tab(lock, 2);
        assertEquals(R.drawable.lock, toggle(lock, "Drama"));
        tab(lock, 0);
        assertEquals(R.drawable.lock_open, toggle(lock, "Sports"));
        assertEquals("1", status("1"));
        assertEquals("0", status("2"));
        assertEquals("1", status("4"));
        assertEquals("1", status("6"));

        // A successful change toasts and finishes LockActivity, after which 1111 no longer opens
        // the sheet and 4321 does.
        tab(lock, 3);
        changePassword(lock, "1111", "4321", "4321");
        assertEquals(app.getString(R.string.password_updated), toast());
        assertTrue(lock.isFinishing());

        sheet = lockSheet(dashboard);
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_default_password).getVisibility());
        submit(sheet, "1111");
        assertEquals(app.getString(R.string.parental_invalid_password), toast());
        submit(sheet, "4321");
        assertEquals(LockActivity.class, TestApp.next(dashboard).getClass());
    }

    /** Stores a category as locked, the way ParentalLockAdapter does. */
    void lock(String categoryId) {
        // The model's slots take the category id, account name, lock flag "1" and user id in this
        // order, the same triple status() queries by.
        PasswordStatusModel status = new PasswordStatusModel();
        status.setUsername(categoryId);
        status.setStatus(AccountPrefs.getUsername(app));
        status.setMessage("1");
        status.setAttempts(AppPrefs.getUserID(app));
        new PasswordDatabase(app).addPasswordStatus(status);
    }

    /** Opens a dashboard tab and returns its category rows once the second row is the named one. */
    static RecyclerView rows(Activity dashboard, int tab, String second) {
        dashboard.findViewById(tab).performClick();
        RecyclerView[] rows = new RecyclerView[1];
        // The named category must sit at index 1 because index 0 holds another row; on the live
        // tab it is the ALL row.
        TestApp.until(() -> (rows[0] = dashboard.findViewById(R.id.recyclerView)) != null
                && TestApp.texts(rows[0], R.id.tv_title).indexOf(second) == 1);
        return rows[0];
    }

    @Test
    public void aLockedCategoryAsksForTheSetPasswordBeforeItPlaysOrOpens() {
        Activity dashboard = TestApp.startLoggedIn(server);
        // Stores 4321 as the set password for this account and user id, then locks ids 1, 4 and 6,
        // so the dashboard starts with News, Action and Drama locked.
        PasswordModel password = new PasswordModel();
        password.setPassword(AccountPrefs.getUsername(app));
        password.setMessage("4321");
        password.setAttempts(AppPrefs.getUserID(app));
        new PasswordDatabase(app).addPassword(password);
        lock("1");
        lock("4");
        lock("6");

        RecyclerView live = rows(dashboard, R.id.ll_live, "News");
        View news = TestApp.row(live, 1);
        // A locked category shows its lock bar and hides its channel list.
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_lock).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.recyclerView).getVisibility());
        // The first channel of the ALL row is a News channel.
        RecyclerView all = TestApp.row(live, 0).findViewById(R.id.recyclerView);
        View channel = TestApp.row(all, 0).findViewById(R.id.ll_outer);
        // The channel belongs to a locked category even when it is reached from ALL, so tapping it
        // shows the password sheet instead of the player.
        channel.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        submit(sheet, "");
        assertEquals(app.getString(R.string.enter_password_error), toast());
        submit(sheet, "1111");
        assertEquals(app.getString(R.string.parental_invalid_password), toast());
        // A wrong password closes the sheet and starts nothing, so the channel has to be tapped
        // again.
        assertFalse(sheet.isShowing());
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        channel.performClick();
        submit(ShadowDialog.getLatestDialog(), "4321");
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ExoPlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the tapped channel's stream id as the extra "streamId".
        assertEquals(101, play.getIntExtra("streamId", 0));

        RecyclerView series = rows(dashboard, R.id.ll_series, "Drama");
        View drama = TestApp.row(series, 1);
        assertEquals(View.GONE, drama.findViewById(R.id.recyclerView).getVisibility());
        // Unlocking Drama with the password shows its list and records category 6 in
        // LockSinglton's entries.
        drama.findViewById(R.id.iv_lock).performClick();
        submit(ShadowDialog.getLatestDialog(), "4321");
        TestApp.until(() -> TestApp.row(series, 1).findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        assertTrue(LockSinglton.getInstance().getEntries().contains("6"));

        RecyclerView categories = rows(dashboard, R.id.ll_movie, "Action");
        TestApp.row(categories, 1).findViewById(R.id.rl_outter).performClick();
        Activity movies = TestApp.next(dashboard);
        TestApp.row(movies.findViewById(R.id.recyclerView), 0).findViewById(R.id.card_movie_sub_cat).performClick();
        // Before the password is given no detail screen starts; after it, MovieDetailActivity
        // does.
        assertEquals(null, shadowOf(movies).getNextStartedActivity());
        submit(ShadowDialog.getLatestDialog(), "4321");
        assertEquals(MovieDetailActivity.class.getName(), shadowOf(movies).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPasswordNeedsTheOldOneAndTwoEqualEntries() {
        TestApp.startLoggedIn(server);
        PasswordDatabase passwords = new PasswordDatabase(app);
        int user = AppPrefs.getUserID(app);
        Activity lock = TestApp.open(new Intent(app, LockActivity.class));
        tab(lock, 3);
        // Until a password is set, only the default one opens the form.
        changePassword(lock, "9999", "4321", "4321");
        assertEquals(0, passwords.getPasswords(user).size());
        changePassword(lock, "1111", "4321", "4321");
        assertEquals("4321", passwords.getPasswords(user).get(0).getMessage());

        lock = TestApp.open(new Intent(app, LockActivity.class));
        tab(lock, 3);
        // Once a password is stored, 1111 is refused, then mismatched entries, then empty entries,
        // each leaving the screen open and 4321 stored.
        changePassword(lock, "1111", "5555", "5555");
        assertEquals(app.getString(R.string.invalid_old_password), toast());
        changePassword(lock, "4321", "5555", "5556");
        assertEquals(app.getString(R.string.parental_setting_new_confirm_password_error), toast());
        changePassword(lock, "4321", "", "");
        assertEquals(app.getString(R.string.enter_new_password_error), toast());
        assertFalse(lock.isFinishing());
        assertEquals("4321", passwords.getPasswords(user).get(0).getMessage());
        changePassword(lock, "4321", "5555", "5555");
        assertTrue(lock.isFinishing());
        // The change replaces the stored row, so the count stays at 1.
        assertEquals(1, passwords.getPasswords(user).size());
        assertEquals("5555", passwords.getPasswords(user).get(0).getMessage());
    }

    @Test
    public void passwordsAndLocksBelongToOneProfile() {
        // Works on the database alone with explicit user ids 1 and 2, without any screen.
        PasswordDatabase db = new PasswordDatabase(app);
        PasswordModel password = new PasswordModel();
        password.setPassword("demo");
        password.setMessage("4321");
        password.setAttempts(1);
        db.addPassword(password);
        // Before any lock is stored the lookup returns a model whose message is null, and that
        // same object is then filled and stored.
        PasswordStatusModel status = db.getPasswordStatus("demo", "1", 1);
        assertEquals(null, status.getMessage());
        status.setUsername("1");
        status.setStatus("demo");
        status.setMessage("1");
        status.setAttempts(1);
        db.addPasswordStatus(status);
        // The update reports one changed row for this account, category and user id.
        assertEquals(1, db.updatePasswordStatus("demo", "1", "0", 1));
        assertEquals("0", db.getPasswordStatus("demo", "1", 1).getMessage());
        // User id 2 sees no password or lock and cannot update user 1's password, which stays
        // 4321.
        assertEquals(0, db.getPasswords(2).size());
        assertEquals(0, db.getPasswordStatuses(2).size());
        assertEquals(0, db.updatePassword("demo", "9999", 2));
        assertEquals("4321", db.getPasswords(1).get(0).getMessage());
    }
}
