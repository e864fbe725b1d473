package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.modelClass.RecentDatabaseMovieDataClass;

import java.util.ArrayList;

/**
 * The movies each user has started in the player, newest last, with the position (milliseconds)
 * each one stopped at. The player adds a movie when it starts from 0 and saves the position when it
 * releases the player; a saved position above 0 offers resume next time.
 */
public class PlaybackDatabase extends SQLiteOpenHelper {
    private static final int MAX_RECENT_MOVIES = 20;
    Context context;

    private String recentMoviesSql = "CREATE TABLE IF NOT EXISTS recent_movies("
            + "id INTEGER PRIMARY KEY,"
            + "num INTEGER,"
            + "name TEXT,"
            + "stream_type TEXT,"
            + "stream_id INTEGER,"
            + "stream_icon TEXT,"
            + "added TEXT,"
            + "category_id TEXT,"
            + "container_extension TEXT,"
            + "user_id INTEGER,"
            + "seek_time INTEGER,"
            + "duration INTEGER"
            + ")";

    public PlaybackDatabase(Context context) {
        super(context, "playbackdb.db", null, 1);
        this.context = context;
    }

    /**
     * 0 when the movie has no row for the user or stopped at its start.
     */
    public int getMovieSeekTime(String streamId, int userId) {
        int seekTime = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT seek_time FROM recent_movies WHERE stream_id=? AND user_id=?", new String[]{streamId, String.valueOf(userId)});
            if (cursor.moveToFirst()) {
                seekTime = cursor.getInt(0);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return seekTime;
    }

    /**
     * Saves the position on the current user's row of the movie. The table holds movies only, so
     * the type ("movie") and the flag the player passes pick nothing further.
     */
    public void updateSeekTime(String streamId, String type, boolean flag, long seekTime) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("seek_time", seekTime);
            database.update("recent_movies", values, "stream_id=? AND user_id=?", new String[]{streamId, String.valueOf(AppPrefs.getUserID(context))});
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    /**
     * A movie already in the list is moved to the end rather than added twice.
     */
    public void addRecentMovie(RecentDatabaseMovieDataClass movie) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.delete("recent_movies", "stream_id=? AND user_id=?", new String[]{String.valueOf(movie.getStreamId()), String.valueOf(movie.getUserId())});
            ContentValues values = new ContentValues();
            values.put("num", movie.getNum());
            values.put("name", movie.getName());
            values.put("stream_type", movie.getStreamType());
            values.put("stream_id", movie.getStreamId());
            values.put("stream_icon", movie.getStreamIcon());
            values.put("added", movie.getAdded());
            values.put("category_id", movie.getCategoryId());
            values.put("container_extension", movie.getContainerExtension());
            values.put("user_id", movie.getUserId());
            values.put("seek_time", movie.getSeekTime());
            values.put("duration", movie.getDuration());
            database.insert("recent_movies", null, values);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    /**
     * Keeps the user's newest entries so that one more fits within MAX_RECENT_MOVIES.
     */
    public void trimRecentMovies(int userId) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.delete("recent_movies", "user_id=? AND id NOT IN (SELECT id FROM recent_movies WHERE user_id=? ORDER BY id DESC LIMIT ?)",
                    new String[]{String.valueOf(userId), String.valueOf(userId), String.valueOf(MAX_RECENT_MOVIES - 1)});
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    /**
     * Null when the user has no row for the movie.
     */
    public RecentDatabaseMovieDataClass getRecentMovie(String streamId, int userId) {
        RecentDatabaseMovieDataClass movie = null;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM recent_movies WHERE stream_id=? AND user_id=?", new String[]{streamId, String.valueOf(userId)});
            if (cursor.moveToFirst()) {
                movie = new RecentDatabaseMovieDataClass();
                movie.setNum(cursor.getInt(1));
                movie.setName(cursor.getString(2));
                movie.setStreamType(cursor.getString(3));
                movie.setStreamId(cursor.getInt(4));
                movie.setStreamIcon(cursor.getString(5));
                movie.setAdded(cursor.getString(6));
                movie.setCategoryId(cursor.getString(7));
                movie.setContainerExtension(cursor.getString(8));
                movie.setUserId(cursor.getInt(9));
                movie.setSeekTime(cursor.getLong(10));
                movie.setDuration(cursor.getLong(11));
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return movie;
    }

    /**
     * The user's recent movies, last started first, as the home page's recent row shows them.
     */
    public ArrayList<MoviesDataModelClass> getRecentMovies(int userId) {
        ArrayList<MoviesDataModelClass> movies = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM recent_movies WHERE user_id=? ORDER BY id DESC", new String[]{String.valueOf(userId)});
            while (cursor.moveToNext()) {
                MoviesDataModelClass movie = new MoviesDataModelClass();
                movie.setNum(cursor.getInt(1));
                movie.setName(cursor.getString(2));
                movie.setStreamType(cursor.getString(3));
                movie.setStreamId(cursor.getInt(4));
                movie.setStreamIcon(cursor.getString(5));
                movie.setAdded(cursor.getString(6));
                movie.setCategoryId(cursor.getString(7));
                movie.setContainerExtension(cursor.getString(8));
                movies.add(movie);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            return null;
        }
        return movies;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(recentMoviesSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS recent_movies");
        onCreate(db);
    }
}
