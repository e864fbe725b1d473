package com.torvarex.player;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torvarex.player.activities.SplashActivity;
import com.torvarex.player.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as its user does, from SplashActivity, against the server stand-in. */
public final class TestApp {

    private TestApp() {
    }

    /** Runs the main looper, letting network answers land, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The screen that the activity starts next, created and resumed. */
    public static Activity next(Activity from) {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(intent[0]);
    }

    /** Creates and resumes the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the login screen and taps Login. */
    public static void login(Activity login, String url, String profile, String user, String password) {
        ((EditText) login.findViewById(R.id.et_url)).setText(url);
        ((EditText) login.findViewById(R.id.et_anyname)).setText(profile);
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /**
     * From a fresh install: logs in with the active account, picks the saved profile and runs the
     * import until the dashboard shows; returns the dashboard.
     */
    public static Activity startLoggedIn(StandInServer server) {
        Activity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        login(login, server.url(), "Home", "demo", "demo123");
        Activity users = next(login);
        ListView list = users.findViewById(R.id.lv_users);
        until(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        Activity screen = next(users);
        while (!screen.getClass().getSimpleName().equals("NewDashboardActivity")) {
            screen = next(screen);
        }
        return screen;
    }
}
