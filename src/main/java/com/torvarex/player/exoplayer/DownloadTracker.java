/*
 * Keeps an in-memory map from each download's request URI to its latest Download. The map is
 * filled once from the DownloadIndex when the object is built, then kept current by the
 * DownloadManager.Listener callbacks. Registered TrackerListeners are told after each change.
 * getStreamKeys reads the map to give the stream keys recorded for a URI.
 */
package com.torvarex.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker implements DownloadManager.Listener {


    /**
     * Listens for changes in the tracked downloads.
     */
    public interface TrackerListener {

        /**
         * Called when the tracked downloads changed.
         */
        void onTrackedActionsChanged();
    }

    /**
     * A CopyOnWriteArraySet holds each listener only once, and it can be iterated while other code
     * adds or removes listeners.
     */
    private final CopyOnWriteArraySet<TrackerListener> listeners;
    /**
     * Keyed by request URI, so there is one entry per URI; a later Download for the same URI
     * replaces the earlier one.
     */
    private final HashMap<Uri,Download> trackedActions;


    private final DownloadIndex actionFile;

    public DownloadTracker(Context context,
                           DataSource.Factory dataSourceFactory, DownloadIndex actionFile) {
        this.actionFile = actionFile;
        Context applicationContext = context.getApplicationContext();
        DefaultTrackNameProvider manifestParser = new DefaultTrackNameProvider(context.getResources());
        listeners = new CopyOnWriteArraySet<>();
        trackedActions = new HashMap<>();

        HandlerThread actionFileWriteThread = new HandlerThread("DownloadTracker");
        actionFileWriteThread.start();
        Handler actionFileWriteHandler = new Handler(actionFileWriteThread.getLooper());
        actionFileWriteThread.quit();

        // Runs in the constructor, so the map already holds the stored downloads before
        // PlayerCacheManager registers this object as a listener.
        loadTrackedActions();
    }


    /**
     * A failed download is no longer tracked; a finished removal is handled by onDownloadRemoved.
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        Uri uri = download.request.uri;
        // Only STATE_FAILED drops the entry; every other state (queued, downloading, completed and
        // so on) is stored as the current record.
        switch (download.state) {
            case Download.STATE_FAILED:
                // Listeners hear nothing when the failed URI was not tracked, because remove
                // returned null.
                if (trackedActions.remove(uri) != null) {
                    notifyListeners();
                }
                break;
            default:
                // This put always notifies, even when the same Download is stored again.
                trackedActions.put(uri, download);
                notifyListeners();
                break;
        }
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        // The entry is keyed by the request URI, so removal matches on that URI alone.
        if (trackedActions.remove(download.request.uri) != null) {
            notifyListeners();
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {

    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {

    }


    /**
     * An untracked URI gives an immutable empty list rather than null; otherwise the stream keys
     * of the stored request are returned.
     */
    public List<StreamKey> getStreamKeys(Uri uri) {
        if (!trackedActions.containsKey(uri)) {
            return Collections.emptyList();
        }
        return trackedActions.get(uri).request.streamKeys;
    }

    private void loadTrackedActions() {
        // try-with-resources closes the cursor on both normal and failing paths; on an IOException
        // the map keeps the entries read so far.
        try (DownloadCursor actions = actionFile.getDownloads()) {
            while (actions.moveToNext()) {
                Download action = actions.getDownload();
                trackedActions.put(action.request.uri, action);
            }
        } catch (IOException e) {
            Log.e("DownloadTracker", "Failed to load tracked actions", e);
        }
    }



    // Internal methods.

    private void notifyListeners() {
        // Listeners are called in order on the calling thread, after the map has already changed.
        for (TrackerListener listener : listeners) {
            listener.onTrackedActionsChanged();
        }
        Download[] actions = trackedActions.values().toArray(new Download[0]);
    }

}
