package com.torvarex.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import b.b.a.b.p0.f_2;
import b.b.a.b.p0.g;
import b.b.a.b.p0.i;
import b.b.a.b.p0.r;
import b.b.a.b.t0.m;

import com.google.android.exoplayer2.ui.e_2;
import com.google.android.exoplayer2.util.q;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker implements i.b_2 {


    /**
     * Listens for changes in the tracked downloads.
     */
    public interface TrackerListener {

        /**
         * Called when the tracked downloads changed.
         */
        void onTrackedActionsChanged();
    }

    private final CopyOnWriteArraySet<TrackerListener> listeners;
    private final HashMap<Uri,g> trackedActions;


    private final f_2 actionFile;

    public DownloadTracker(Context context,
                           m.a_2 dataSourceFactory, File actionFile, g.a_2... actionTypes) {
        this.actionFile = new f_2(actionFile);
        Context applicationContext = context.getApplicationContext();
        e_2 manifestParser = new e_2(context.getResources());
        listeners = new CopyOnWriteArraySet<>();
        trackedActions = new HashMap<>();

        HandlerThread actionFileWriteThread = new HandlerThread("DownloadTracker");
        actionFileWriteThread.start();
        Handler actionFileWriteHandler = new Handler(actionFileWriteThread.getLooper());

        if (actionTypes.length <= 0) {
            actionTypes = g.c();
        }

        loadTrackedActions(actionTypes);
    }


    @Override
    public void b(i downloadManager, i.d_2 download) {
        Uri uri = download.a.c;
        boolean actionRemove = download.a.d;
        switch (download.b) {
            case 2:
                if (actionRemove && trackedActions.remove(uri) != null) {
                    notifyListeners();
                }
                break;
            case 4:
                if (!actionRemove && trackedActions.remove(uri) != null) {
                    notifyListeners();
                }
                break;
            case 1:
            case 5:
            case 7:
                // Do nothing.
                break;
        }
    }

    @Override
    public void c(i downloadManager) {

    }

    @Override
    public void a(i downloadManager) {

    }


    public List<r> getStreamKeys(Uri uri) {
        if (!trackedActions.containsKey(uri)) {
            return Collections.emptyList();
        }
        return trackedActions.get(uri).e();
    }

    private void loadTrackedActions(g.a_2[] actionTypes) {
        try {
            g[] actions = actionFile.a(actionTypes);
            for (g action : actions) {
                trackedActions.put(action.c, action);
            }
        } catch (IOException e) {
            q.d("DownloadTracker", "Failed to load tracked actions", e);
        }
    }



    // Internal methods.

    private void notifyListeners() {
        for (TrackerListener listener : listeners) {
            listener.onTrackedActionsChanged();
        }
        g[] actions = trackedActions.values().toArray(new g[0]);
    }

}
