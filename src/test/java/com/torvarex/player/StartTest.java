/*
 * Checks that a freshly started app, with its static state reset, moves from the splash screen
 * straight to the login screen.
 */
package com.torvarex.player;

import android.app.Activity;

import com.torvarex.player.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensLogin() {
        TestApp.reset();
        Activity next = TestApp.next(TestApp.splash());
        assertEquals(LoginActivity.class, next.getClass());
    }
}
