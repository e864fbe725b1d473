/*
 * Records started episodes and their playback position in one SQLite table, with one row per
 * episode id and no user column, so all users share it. insert must run before updatePosition,
 * because updatePosition only changes an existing row. getSeekTime reads the position back. Every
 * method opens the database, closes it before returning, and logs any SQLite error instead of
 * throwing.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.RecentSeriesDataModelClass;

/**
 * The episodes started in the player, with the position (milliseconds) each one stopped at, keyed
 * by episode id. PlaybackProgressSaver adds an episode when it starts from 0 and saves the position
 * when the player releases it; a saved position above 0 offers resume next time.
 */
public class RecentSeriesDatabase extends SQLiteOpenHelper {
    Context context;

    /**
     * Two position columns: position is set only by insert, while seek_time is the one that
     * updatePosition rewrites and getSeekTime reads.
     */
    private String recentSeriesSql = "CREATE TABLE IF NOT EXISTS recent_series("
            + "id INTEGER PRIMARY KEY,"
            + "episode_id TEXT,"
            + "title TEXT,"
            + "container_extension TEXT,"
            + "plot TEXT,"
            + "duration TEXT,"
            + "position INTEGER,"
            + "seek_time INTEGER"
            + ")";

    public RecentSeriesDatabase(Context context) {
        // Raising the version from 1 runs onUpgrade, which drops the table and every saved
        // position.
        super(context, "recentseriesdb.db", null, 1);
        this.context = context;
    }

    /**
     * An episode already stored is replaced rather than added twice.
     */
    public void insert(RecentSeriesDataModelClass episode) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            // Deleting first keeps one row per episode. The new row takes a fresh, larger id, and
            // its seek_time comes from the model, not from the old row.
            database.delete("recent_series", "episode_id=?", new String[]{episode.getId()});
            ContentValues values = new ContentValues();
            values.put("episode_id", episode.getId());
            values.put("title", episode.getTitle());
            values.put("container_extension", episode.getContainerExtension());
            values.put("plot", episode.getPlot());
            values.put("duration", episode.getDuration());
            values.put("position", episode.getPosition());
            values.put("seek_time", episode.getSeekTime());
            database.insert("recent_series", null, values);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    /**
     * 0 when the episode is not stored or stopped at its start.
     */
    public long getSeekTime(String episodeId) {
        long seekTime = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT seek_time FROM recent_series WHERE episode_id=?", new String[]{episodeId});
            if (cursor.moveToFirst()) {
                // Read as a long, so a position past the int range, such as 3,000,000,000 ms, is
                // kept intact.
                seekTime = cursor.getLong(0);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return seekTime;
    }

    public void updatePosition(String episodeId, long seekTime) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("seek_time", seekTime);
            // An episode with no row updates nothing, and the position is lost without any error.
            database.update("recent_series", values, "episode_id=?", new String[]{episodeId});
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(recentSeriesSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS recent_series");
        onCreate(db);
    }
}
