package com.torvarex.player.ijkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvarex.player.R;
import com.torvarex.player.TestApp;
import com.torvarex.player.activities.MovieDetailActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.ijkplayer.widget.media.NSTIJKPlayerVOD;
import com.torvarex.player.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchIjkTest {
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
            AppPrefs.setSelectedPlayer("native", dash);
            Intent intent = new Intent(dash, MovieDetailActivity.class);
            intent.putExtra("streamId", 1002);
            intent.putExtra("stream_type", "movie");
            intent.putExtra("MovieName", "Skyline Run");
            intent.putExtra("num", 2);
            intent.putExtra("ContainerExtension", "mkv");
            intent.putExtra("catid", "4");
            Activity detail = TestApp.open(intent);
            detail.findViewById(R.id.ll_play).performClick();
            ActivityController<? extends Activity> pc = launch(detail);
            Activity player = pc.get();
            System.out.println("player " + player);
            TestApp.until(() -> server.requests().stream().anyMatch(r -> r.contains("/movie/")));
            System.out.println("title " + ((TextView) player.findViewById(R.id.txtDisplay)).getText());
            NSTIJKPlayerVOD v = player.findViewById(R.id.video_view);
            TestApp.until(v::isPlaying);
            System.out.println("controls " + player.findViewById(R.id.controls).getVisibility());
            player.findViewById(R.id.exo_ffwd).performClick();
            System.out.println("controls " + player.findViewById(R.id.controls).getVisibility());
            int before = v.getCurrentPosition();
            player.findViewById(R.id.exo_ffwd).performClick();
            System.out.println("overlay " + ((TextView) player.findViewById(R.id.tv_seek_overlay)).getText());
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            System.out.println("pos " + before + " -> " + v.getCurrentPosition());
            player.findViewById(R.id.btn_aspect_ratio).performClick();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            player.findViewById(R.id.exo_subtitle).performClick();
            android.widget.PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            System.out.println("popup " + p + " " + (p == null ? "" : p.getContentView().findViewById(R.id.tv_no_audio_track).getVisibility()));
            if (p != null) p.dismiss();
            player.findViewById(R.id.exo_decoder_sw).performClick();
            System.out.println("codec " + player.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE).getAll());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            player.findViewById(R.id.exo_next).performClick();
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            TestApp.until(() -> server.requests().stream().anyMatch(r -> r.contains("/movie/demo/demo123/1003")));
            System.out.println("title " + ((TextView) player.findViewById(R.id.txtDisplay)).getText());
            for (String r : server.requests()) if (r.contains("movie/")) System.out.println(r);
        } finally {
            server.stop();
        }
    }
}
