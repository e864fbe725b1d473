/*
 * Drives LoginValidator end to end against a local StandInServer and checks what it reports
 * through LoginCallback. Each test stores a server URL in the "loginPrefsserverurl" preferences,
 * starts performLogin and polls until one of the two terminal callbacks fires. The result is
 * either an auth model or an error text. TestApp.reset runs and a fresh server is started before
 * every test, and that server is stopped after it.
 */
package com.torvarex.player.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.modelClass.UserAuthModelClass;
import com.torvarex.player.network.LoginCallback;
import com.torvarex.player.server.StandInServer;
import com.torvarex.player.utils.AppConstants;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Login against the server stand-in, as LoginActivity runs it after storing the typed server url. */
@RunWith(RobolectricTestRunner.class)
public class LoginValidatorTest {
    /**
     * The Robolectric application context. It is passed to LoginValidator and also used to resolve
     * the expected error strings in the assertions.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    /** Records what LoginValidator reports, the way LoginActivity receives it. */
    static class Recorder implements LoginCallback {
        /**
         * The fields are volatile so that the polling loop in login sees values written by
         * whichever thread delivers the callback.
         */
        volatile String error;
        volatile UserAuthModelClass auth;
        volatile boolean done;

        @Override public void onLoginStart(String user) { }
        /**
         * Only the error and auth-response callbacks set done. onLoginStart does not, so the wait
         * in login continues past it.
         */
        @Override public void onLoginError(String errorText) { error = errorText; done = true; }
        @Override public void onAuthResponse(UserAuthModelClass authResponse, String errorText) { auth = authResponse; done = true; }
    }

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // Port 0 lets the system choose a free port, and server.url() then reports the address
        // actually bound.
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Recorder login(String serverUrl, String user, String pass) throws Exception {
        // commit is synchronous, so the URL is stored before LoginValidator is created and
        // started.
        context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConstants.serverUrlKey, serverUrl).commit();
        Recorder recorder = new Recorder();
        new LoginValidator(recorder, context).performLogin(user, pass);
        // The loop polls for up to 10 seconds, draining the main looper on each pass so that work
        // posted to the main thread runs. On timeout the recorder comes back with null fields and
        // the assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return recorder;
    }

    @Test
    public void goodAccountIsAuthorisedAndActive() throws Exception {
        Recorder r = login(server.url(), "demo", "demo123");
        assertNull(r.error);
        assertEquals(1, r.auth.getUserInfo().getAuth());
        assertEquals("Active", r.auth.getUserInfo().getStatus());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Recorder r = login(server.url(), "demo", "wrong");
        // A wrong password is not an error. The server still answers, and the refusal arrives
        // through onAuthResponse with auth 0 instead of the 1 a good account gets.
        assertNull(r.error);
        assertEquals(0, r.auth.getUserInfo().getAuth());
    }

    @Test
    public void unreachableServerReportsNetworkError() throws Exception {
        // The test binds a free port and closes it at once, so the login URL points at a port
        // where nothing listens.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder r = login("http://127.0.0.1:" + closedPort + "/", "demo", "demo123");
        assertEquals(context.getString(R.string.network_error_connection), r.error);
    }

    @Test
    public void unusableServerUrlReportsAnError() throws Exception {
        // Text that cannot be parsed as a URL yields url_not_working, not the network error that
        // the closed port produces.
        Recorder r = login("not a url", "demo", "demo123");
        assertEquals(context.getString(R.string.url_not_working), r.error);
    }
}
