package com.torvarex.player.exoplayer;

import android.content.Context;
import android.content.SharedPreferences;

import b.b.a.b.p0.i;
import b.b.a.b.p0.k;
import b.b.a.b.t0.b0;
import b.b.a.b.t0.l0.e_2;
import b.b.a.b.t0.l0.p;
import b.b.a.b.t0.l0.q;
import b.b.a.b.t0.m;
import b.b.a.b.t0.t;
import b.b.a.b.t0.v;
import b.b.a.b.t0.z;

import java.io.File;

public class PlayerCacheManager {


    protected String userAgent;
    private File downloadDir;

    private b.b.a.b.t0.l0.b_2 cache;
    private i downloadManager;
    private DownloadTracker downloadTracker;
    private Context context;
    private static PlayerCacheManager instance;
    private SharedPreferences prefs;

    public PlayerCacheManager(final Context context) {
        this.context = context;
    }

    private static e_2 createCacheDataSourceFactory(t upstreamFactory, b.b.a.b.t0.l0.b_2 cache) {
        return new e_2(
                cache,
                upstreamFactory,
                new z(),
                null,
                2,
                null);
    }

    private synchronized b.b.a.b.t0.l0.b_2 getCache() {
        if (cache == null) {
            File cacheDirectory = new File(getDownloadDirectory(), "downloads");
            cache = new q(cacheDirectory, new p());
        }
        return cache;
    }

    private File getDownloadDirectory() {
        if (downloadDir == null) {
            downloadDir = context.getExternalFilesDir(null);
            if (downloadDir == null) {
                downloadDir = context.getFilesDir();
            }
        }
        return downloadDir;
    }

    public static PlayerCacheManager getInstance(Context context) {
        if (instance == null)
            instance = new PlayerCacheManager(context);

        return instance;
    }

    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            k downloaderConstructorHelper =
                    new k(getCache(), getHttpDataSourceFactory());
            downloadManager =
                    new i(
                            downloaderConstructorHelper,
                            2,
                            5,
                            new File(getDownloadDirectory(), "actions"));
            downloadTracker =
                    new DownloadTracker(
                            /* context= */ context,
                            getCacheDataSourceFactory(),
                            new File(getDownloadDirectory(), "tracked_actions"));
            downloadManager.e(downloadTracker);
        }
    }


    public m.a_2 getCacheDataSourceFactory() {
        return createCacheDataSourceFactory(new t(
                context, getHttpDataSourceFactory()), getCache());

    }

    public b0.b_2 getHttpDataSourceFactory() {
        prefs = context.getSharedPreferences("user_agent",
                Context.MODE_PRIVATE);

        userAgent = prefs.getString("user_agent", "IPTVSmartersPlayer");

        if (userAgent.equals("")){
            userAgent = "IPTVSmartersPlayer";
        }
        return  new v(userAgent);
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }


}
