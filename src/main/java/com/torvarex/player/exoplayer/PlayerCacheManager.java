/*
 * Creates on demand and shares the ExoPlayer download objects: the storage folder, a SimpleCache,
 * the database provider, the DownloadManager and its DownloadTracker. getDownloadTracker starts
 * the lazy chain, and the factory getters use the cache together with an HTTP factory. The user
 * agent for that factory is read from SharedPreferences on every call.
 */
package com.torvarex.player.exoplayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

public class PlayerCacheManager {


    protected String userAgent;
    private File downloadDir;

    private Cache cache;
    private DatabaseProvider databaseProvider;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private Context context;
    /**
     * Set by getInstance; the public constructor can still make further objects that do not share
     * this state.
     */
    private static PlayerCacheManager instance;
    private SharedPreferences prefs;

    public PlayerCacheManager(final Context context) {
        this.context = context;
    }

    /**
     * Cache hits are read from files and misses go to the upstream factory. With a null write
     * sink, fetched data is not written to the cache. FLAG_IGNORE_CACHE_ON_ERROR switches to
     * upstream when reading from the cache fails.
     */
    private static CacheDataSource.Factory createCacheDataSourceFactory(DefaultDataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * Synchronized and built once, because SimpleCache refuses a second instance on the same
     * folder. NoOpCacheEvictor never evicts, so downloads stay until they are removed.
     */
    private synchronized Cache getCache() {
        if (cache == null) {
            File cacheDirectory = new File(getDownloadDirectory(), "downloads");
            cache = new SimpleCache(cacheDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return cache;
    }

    private synchronized DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the app's internal
     * files folder is used instead.
     */
    private File getDownloadDirectory() {
        if (downloadDir == null) {
            downloadDir = context.getExternalFilesDir(null);
            if (downloadDir == null) {
                downloadDir = context.getFilesDir();
            }
        }
        return downloadDir;
    }

    /**
     * Only the first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static PlayerCacheManager getInstance(Context context) {
        if (instance == null)
            instance = new PlayerCacheManager(context);

        return instance;
    }

    /**
     * The tracker is built after the manager because it needs the manager's download index. It is
     * added as a listener only after its constructor has loaded that index.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            downloadManager =
                    new DownloadManager(
                            context,
                            getDatabaseProvider(),
                            getCache(),
                            getHttpDataSourceFactory(),
                            Executors.newFixedThreadPool(2));
            // Two parallel downloads match the two-thread executor passed above.
            downloadManager.setMaxParallelDownloads(2);
            downloadManager.setMinRetryCount(5);
            downloadTracker =
                    new DownloadTracker(
                            /* context= */ context,
                            getCacheDataSourceFactory(),
                            downloadManager.getDownloadIndex());
            downloadManager.addListener(downloadTracker);
        }
    }


    public DataSource.Factory getCacheDataSourceFactory() {
        return createCacheDataSourceFactory(new DefaultDataSource.Factory(
                context, getHttpDataSourceFactory()), getCache());

    }

    /**
     * A missing or empty stored value both fall back to the default agent string.
     */
    public HttpDataSource.Factory getHttpDataSourceFactory() {
        prefs = context.getSharedPreferences("user_agent",
                Context.MODE_PRIVATE);

        userAgent = prefs.getString("user_agent", "IPTVSmartersPlayer");

        if (userAgent.equals("")){
            userAgent = "IPTVSmartersPlayer";
        }
        return  new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    /**
     * The first call builds the DownloadManager; later calls return the same tracker.
     */
    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }


}
