package com.torvarex.player.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;

import com.torvarex.player.TestApp;
import com.torvarex.player.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchMxTest {
    static ActivityController<? extends Activity> launch(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return c;
    }
    @Test
    public void explore() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            Activity dash = TestApp.startLoggedIn(server);
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            ComponentName mx = new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mx);
            IntentFilter f = new IntentFilter();
            f.addCategory(Intent.CATEGORY_DEFAULT);
            f.addDataScheme("http");
            f.addDataType("application/x-mpegURL");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mx, f);
            AppHelper.openExternalPlayer(dash, 1001, "mp4", "mx", "movie");
            Activity a = launch(dash).get();
            Intent out = shadowOf(a).getNextStartedActivity();
            System.out.println("dlg " + ShadowDialog.getLatestDialog() + " " + RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(new Intent().setComponent(mx), 0x10000) + " " + RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(new Intent().setComponent(mx).setDataAndType(android.net.Uri.parse("http://x/y.mp4"), "application/x-mpegURL"), 0x10000));
            if (out == null) return;
            System.out.println("mx " + out + " " + out.getData() + " " + out.getType() + " finishing " + a.isFinishing());
            AppHelper.openExternalPlayer(dash, 3001, "mp4", "vlc", "series");
            a = launch(dash).get();
            out = shadowOf(a).getNextStartedActivity();
            System.out.println("vlc " + out + " finishing " + a.isFinishing());
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("dialog " + d + " " + (d != null && d.isShowing()));
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            out = shadowOf(a).getNextStartedActivity();
            System.out.println("install " + out);
        } finally {
            server.stop();
        }
    }
}
