/*
 * Stores playlists and their items in two tables linked by playlistitemtable.playlistid =
 * playlisttable.id. Every playlist row carries the app user id read from AppPrefs at call time, so
 * each query is scoped to whoever is the current user. Writers return a row id or a changed-row
 * count, and readers return lists. Reads of items go through itemSelect and readItems, which join
 * each item to its playlist so that only the current user's items come back. SQLite errors are
 * swallowed, and the method returns its default: -1, 0, false or an empty list.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvarex.player.modelClass.MovieSeriesCategriesModelClass;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;

import java.util.ArrayList;

/**
 * The user's playlists, per app user id, and the movies and series added to them. A playlist's id
 * is its row id, handed around as a string (the "category id" of the playlist screens).
 */
public class PlaylistDatabase2 extends SQLiteOpenHelper {
    /**
     * Kept so that userId() and createPlaylist can read the current user from AppPrefs on every
     * call; switching users changes the rows seen without a new helper.
     */
    Context context;

    /**
     * The schema does not make names unique per user. playlistExists is the only check for a
     * duplicate name.
     */
    private String playlistSql = "CREATE TABLE IF NOT EXISTS playlisttable(id INTEGER PRIMARY KEY,name TEXT,userid INTEGER)";
    /**
     * categoryid is the movie's or series' own category, used by the parental lock.
     */
    private String playlistItemSql = "CREATE TABLE IF NOT EXISTS playlistitemtable(id INTEGER PRIMARY KEY,"
            + "playlistid INTEGER,streamid INTEGER,name TEXT,streamtype TEXT,image TEXT,containerextension TEXT,"
            + "num TEXT,categoryid TEXT,plot TEXT,seriescast TEXT,director TEXT,genre TEXT,releasedate TEXT,rating TEXT,"
            + "backdrop TEXT,youtubetrailer TEXT)";
    /**
     * Items joined with their playlist, limited to the current user's playlists.
     */
    private String itemSelect = "SELECT i.streamid, i.name, i.streamtype, i.image, i.containerextension, i.num,"
            + " i.categoryid, i.plot, i.seriescast, i.director, i.genre, i.releasedate, i.rating, i.backdrop, i.youtubetrailer,"
            + " i.playlistid, p.name FROM playlistitemtable i JOIN playlisttable p ON i.playlistid = p.id WHERE p.userid=?";

    public PlaylistDatabase2(Context context) {
        // Raising the version from 1 runs onUpgrade, which drops both tables and every playlist
        // with them.
        super(context, "playlistdatabase.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(playlistSql);
        db.execSQL(playlistItemSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS playlisttable");
        db.execSQL("DROP TABLE IF EXISTS playlistitemtable");
        onCreate(db);
    }

    /**
     * Returned as text for selection arguments. A bound parameter has no affinity, so SQLite
     * applies numeric affinity to it against the INTEGER column userid, and "5" matches 5.
     */
    private String userId() {
        return String.valueOf(AppPrefs.getUserID(context));
    }

    /**
     * Returns the new playlist's id, or -1 when the insert fails.
     */
    public long createPlaylist(String playlistName) {
        // Stays -1 when an exception is caught, and insert itself returns -1 on failure.
        long index = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("name", playlistName);
            values.put("userid", AppPrefs.getUserID(context));
            index = getWritableDatabase().insert("playlisttable", null, values);
        } catch (SQLiteException e) {
        }
        return index;
    }

    public boolean playlistExists(String playlistName) {
        // The = comparison uses the default BINARY collation, so it is case sensitive: with
        // "Action" stored, playlistExists("action") is false.
        return count("SELECT COUNT(*) FROM playlisttable WHERE name=? AND userid=?", new String[]{playlistName, userId()}) > 0;
    }

    public ArrayList<MovieSeriesCategriesModelClass> getPlaylists() {
        ArrayList<MovieSeriesCategriesModelClass> playlists = new ArrayList<>();
        try {
            // Ids come back as strings: row id 3 becomes "3". That string is the playlistId the
            // other methods take.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name FROM playlisttable WHERE userid=? ORDER BY id", new String[]{userId()});
            while (cursor.moveToNext()) {
                MovieSeriesCategriesModelClass playlist = new MovieSeriesCategriesModelClass();
                playlist.setCategoryId(cursor.getString(0));
                playlist.setCategoryName(cursor.getString(1));
                playlists.add(playlist);
            }
            cursor.close();
        } catch (SQLiteException e) {
        }
        return playlists;
    }

    public int getPlaylistItemCount(String playlistId) {
        // Filtered by playlist id alone, with no user check; a playlist id is a row id and so
        // belongs to a single user.
        return count("SELECT COUNT(*) FROM playlistitemtable WHERE playlistid=?", new String[]{playlistId});
    }

    /**
     * Returns the number of playlists renamed.
     */
    public int renamePlaylist(String newName, String playlistId) {
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("name", newName);
            // Matching on userid as well leaves another user's playlist untouched and returns 0
            // for it.
            count = getWritableDatabase().update("playlisttable", values, "id=? AND userid=?", new String[]{playlistId, userId()});
        } catch (SQLiteException e) {
        }
        return count;
    }

    /**
     * Deletes the playlist with its items; returns the number of playlists deleted.
     */
    public int deletePlaylist(String playlistId) {
        int count = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Items are deleted only when this delete removed a playlist of the current user, so
            // another user's id removes nothing at all.
            count = db.delete("playlisttable", "id=? AND userid=?", new String[]{playlistId, userId()});
            if (count > 0) {
                db.delete("playlistitemtable", "playlistid=?", new String[]{playlistId});
            }
        } catch (SQLiteException e) {
        }
        return count;
    }

    /**
     * True when the current user's playlist of this name already holds the stream.
     */
    public boolean isInPlaylist(String playlistName, int streamId) {
        // Matched by name, so if the user has two playlists of the same name, a stream in either
        // of them counts.
        return count("SELECT COUNT(*) FROM playlistitemtable i JOIN playlisttable p ON i.playlistid = p.id"
                + " WHERE p.name=? AND p.userid=? AND i.streamid=?", new String[]{playlistName, userId(), String.valueOf(streamId)}) > 0;
    }

    /**
     * Adds a movie (or any non-series stream) to the playlist playlistId; returns the new row id,
     * or -1 when the insert fails.
     */
    public long addMovieToPlaylist(String name, String streamType, int streamId, String image, String containerExtension,
                                   String playlistName, String playlistId, int num, String categoryId) {
        ContentValues values = new ContentValues();
        values.put("playlistid", playlistId);
        values.put("streamid", streamId);
        values.put("name", name);
        values.put("streamtype", streamType);
        values.put("image", image);
        values.put("containerextension", containerExtension);
        // num is stored as text, so 12 becomes "12", and readItems hands it back as a string.
        values.put("num", String.valueOf(num));
        values.put("categoryid", categoryId);
        return insertItem(values);
    }

    /**
     * Adds a series with its details to the playlist playlistId; returns the new row id, or -1
     * when the insert fails.
     */
    public long addSeriesToPlaylist(String playlistName, String playlistId, int seriesId, String name, String cover,
                                    String plot, String cast, String director, String genre, String releaseDate,
                                    String rating, String backdrop, String youtubeTrailer, String streamType, int num,
                                    String categoryId) {
        ContentValues values = new ContentValues();
        values.put("playlistid", playlistId);
        values.put("streamid", seriesId);
        values.put("name", name);
        values.put("streamtype", streamType);
        values.put("image", cover);
        // An empty string rather than NULL, so a series read back by readItems has "" here. A
        // movie added by addMovieToPlaylist has NULL plot, cast and other detail columns, and
        // these come back null.
        values.put("containerextension", "");
        values.put("num", String.valueOf(num));
        values.put("categoryid", categoryId);
        values.put("plot", plot);
        values.put("seriescast", cast);
        values.put("director", director);
        values.put("genre", genre);
        values.put("releasedate", releaseDate);
        values.put("rating", rating);
        values.put("backdrop", backdrop);
        values.put("youtubetrailer", youtubeTrailer);
        return insertItem(values);
    }

    /**
     * Removes the stream from the current user's playlists; returns the number of rows removed.
     */
    public int removeFromPlaylist(int streamId) {
        int count = 0;
        try {
            // Removes the stream from every playlist of the current user at once, not from one
            // playlist. A stream held in two of them returns 2.
            count = getWritableDatabase().delete("playlistitemtable",
                    "streamid=? AND playlistid IN (SELECT id FROM playlisttable WHERE userid=?)",
                    new String[]{String.valueOf(streamId), userId()});
        } catch (SQLiteException e) {
        }
        return count;
    }

    /**
     * All items of one playlist, movies and series, in the order they were added.
     */
    public ArrayList<MovieSeriesDataModelClass> getMoviesByCategory(String playlistId) {
        // Argument order follows the placeholders: the user id for p.userid, then the playlist id.
        // ORDER BY i.id gives insertion order.
        return readItems(itemSelect + " AND i.playlistid=? ORDER BY i.id", new String[]{userId(), playlistId});
    }

    /**
     * The items of one playlist that have the given stream type.
     */
    public ArrayList<MovieSeriesDataModelClass> getPlaylistItems(String playlistId, String streamType) {
        // streamtype must equal, byte for byte, the value the add methods stored.
        return readItems(itemSelect + " AND i.playlistid=? AND i.streamtype=? ORDER BY i.id", new String[]{userId(), playlistId, streamType});
    }

    /**
     * Does not check that playlistid names an existing playlist of the current user. An item under
     * an unknown id is stored but never returned by the joined reads.
     */
    private long insertItem(ContentValues values) {
        long index = -1;
        try {
            index = getWritableDatabase().insert("playlistitemtable", null, values);
        } catch (SQLiteException e) {
        }
        return index;
    }

    private ArrayList<MovieSeriesDataModelClass> readItems(String query, String[] args) {
        ArrayList<MovieSeriesDataModelClass> items = new ArrayList<>();
        try {
            // On an error partway through, the items already read are returned.
            Cursor cursor = getReadableDatabase().rawQuery(query, args);
            while (cursor.moveToNext()) {
                MovieSeriesDataModelClass item = new MovieSeriesDataModelClass();
                item.setMovieSeriesId(cursor.getInt(0));
                item.setName(cursor.getString(1));
                item.setStreamType(cursor.getString(2));
                item.setMovieSeriesImage(cursor.getString(3));
                item.setContainerExtension(cursor.getString(4));
                item.setNum(cursor.getString(5));
                item.setCategoryId(cursor.getString(6));
                item.setPlot(cursor.getString(7));
                item.setCast(cursor.getString(8));
                item.setDirector(cursor.getString(9));
                item.setGenre(cursor.getString(10));
                item.setReleaseDate(cursor.getString(11));
                item.setRating(cursor.getString(12));
                item.setBackdropPath(cursor.getString(13));
                item.setYoutubeTrailer(cursor.getString(14));
                // The playlist id and name come from the joined playlist row, columns 15 and 16 of
                // itemSelect.
                item.setPlaylistCatId(cursor.getString(15));
                item.setPlaylistName(cursor.getString(16));
                items.add(item);
            }
            cursor.close();
        } catch (SQLiteException e) {
        }
        return items;
    }

    /**
     * COUNT(*) always yields one row, so 0 comes back only for an empty match or a failed query.
     */
    private int count(String query, String[] args) {
        int count = 0;
        try {
            Cursor cursor = getReadableDatabase().rawQuery(query, args);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLiteException e) {
        }
        return count;
    }
}
