package com.torvarex.player;

import android.app.Activity;

import com.torvarex.player.activities.LoginActivity;
import com.torvarex.player.activities.NewDashboardActivity;
import com.torvarex.player.activities.SplashActivity;
import com.torvarex.player.datebase.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensLogin() throws Exception {
        Activity next = StartApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginActivity.class, next.getClass());
    }

    @Test
    public void loggedInWithFreshDataOpensDashboard() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppPrefs.setLoginCheckUsername("demo", context);
        AppPrefs.setLoginCheckPassword("demo123", context);
        AppPrefs.setDataUpdateDate(SplashActivity.getCurrentDate(), context);
        Activity next = StartApp.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(NewDashboardActivity.class, next.getClass());
    }
}
