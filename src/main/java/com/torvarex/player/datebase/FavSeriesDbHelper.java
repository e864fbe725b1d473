/*
 * Stores favourite series per user in a SQLite table, so each user ID sees only its own rows.
 * addSeriesFavorite and removeSeriesFavorite write the table. Reads check membership, count rows,
 * or load the full list sorted by the favourites sort preference. Each query adds the current
 * AppPrefs user ID. An SQLite error inside a method's try block is turned into a fallback return
 * value (false, null, 0 or -1) instead of being thrown.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

public class FavSeriesDbHelper extends SQLiteOpenHelper {

    /**
     * The column order fixes the cursor indices used in getFavoriteSeries: 0 id, 1 name, 2
     * series_id, through 13 userid and 14 catid.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS seriesfavoritetable(id INTEGER PRIMARY KEY ,name TEXT,series_id TEXT,cover TEXT,plot TEXT,casts TEXT,director  TEXT,genre TEXT,releaseDate TEXT,last_modified TEXT,rating TEXT ,backdrop_path TEXT ,youtube_trailer TEXT,userid TEXT ,catid TEXT )";

    Context context;
    SQLiteDatabase db;


    public FavSeriesDbHelper(Context context) {
        // Opens the database at version 2. A database stored on the device with an older version
        // number triggers onUpgrade.
        super(context, "Favseriesdatabase.db", null, 2);
        this.context = context;
    }

    /**
     * Runs a one-row query for this series and the current user, and any returned row means it is
     * a favourite. The name read from the row only fills a list whose size is checked. An
     * SQLiteException leaves the result false.
     */
    public Boolean isSeriesFavorite(int series_id) {
        Boolean result = false;
        Cursor cursor;
        ArrayList<SeriesDataModelClass> arrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM seriesfavoritetable WHERE series_id=" + series_id + " AND userid="
                + AppPrefs.getUserID(context) +  " LIMIT 1";
        try {
            db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    SeriesDataModelClass contact = new SeriesDataModelClass();
                    contact.setName(cursor.getString(1));

                    arrayList.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();

            if (arrayList.size() > 0) {
                result = true;
            }

        } catch (SQLiteException e) {

        }

        return result;
    }

    /**
     * Sort preference "2" orders by name A to Z ignoring case, "3" orders Z to A, and any other
     * value orders by insertion id. The read runs in a transaction that is ended in finally. An
     * SQLiteException returns null instead of a list, so callers must handle both null and an
     * empty list.
     */
    public ArrayList<SeriesDataModelClass> getFavoriteSeries() {
        String selectQuery;
        SQLiteDatabase db;
        Cursor cursor = null;
        int userId = AppPrefs.getUserID(context);
        ArrayList<SeriesDataModelClass> arrayList = new ArrayList<>();
        String sortType = AppPrefs.getFavSort(context);
        db = this.getReadableDatabase();
        db.beginTransaction();
        if (sortType.equalsIgnoreCase("2"))
            selectQuery = "SELECT * FROM seriesfavoritetable WHERE userid=" + userId + "" + "  ORDER BY " + "name" + " COLLATE NOCASE ASC ";
        else if (sortType.equalsIgnoreCase("3"))
            selectQuery = "SELECT * FROM seriesfavoritetable WHERE userid=" + userId + "" + "  ORDER BY " + "name" + " COLLATE NOCASE DESC ";
        else
            selectQuery = "SELECT * FROM seriesfavoritetable WHERE userid=" + userId + "" + "  ORDER BY " + "id" + " COLLATE NOCASE  ";

        try {

            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {

                do {
                    SeriesDataModelClass contact = new SeriesDataModelClass();
                    contact.setName(cursor.getString(1));
                    contact.setSeriesId(cursor.getInt(2));
                    contact.setCover(cursor.getString(3));
                    contact.setPlot(cursor.getString(4));
                    contact.setCast(cursor.getString(5));
                    contact.setDirector(cursor.getString(6));
                    contact.setGenre(cursor.getString(7));
                    contact.setReleaseDate(cursor.getString(8));
                    contact.setLastModified(cursor.getString(9));
                    contact.setRating(cursor.getString(10));
                    contact.setBackdropPath(cursor.getString(11));
                    contact.setYoutubeTrailer(cursor.getString(12));
                    // Index 13 (userid) is skipped, and 14 holds catid.
                    contact.setCategoryId(cursor.getString(14));
                    arrayList.add(contact);

                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();

        } catch (SQLiteException e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
        }

        return arrayList;
    }

    /**
     * COUNT(*) returns exactly one row, and any exception gives 0.
     */
    public int getFavoriteCount() {
        String countQuery = "SELECT  COUNT(*) FROM seriesfavoritetable WHERE userid=" + (AppPrefs.getUserID(context));
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Deletes the current user's rows for this series and returns how many were removed. A result
     * of 0 means nothing matched or the delete failed.
     */
    public int removeSeriesFavorite(int serId) {
        int userId = AppPrefs.getUserID(context);
        String value = String.valueOf(serId);
        SQLiteDatabase db;
        try {

            db = this.getWritableDatabase();
            int val = db.delete("seriesfavoritetable", "series_id=" + value + " AND userid=" + (userId), null);
            db.close();
            return val;
        } catch (SQLiteException e) {
            return 0;
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    /**
     * Any upgrade drops the table and recreates it empty, so stored favourites are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        String dropTableSql = "DROP TABLE IF EXISTS seriesfavoritetable";
        sqLiteDatabase.execSQL(dropTableSql);
        onCreate(sqLiteDatabase);
    }

    /**
     * Inserts one row for the current user and returns the new row id. A result of -1 means insert
     * failed or an SQLiteException was caught. series_id is not unique, so adding the same series
     * twice creates a second row.
     */
    public Long addSeriesFavorite(int series_id, String name, String cover, String plot, String cast, String director, String genre,
                                  String releaseDate, String lastModified, String rating, String backdropPath, String youtubeTrailer, String cat_id) {
        Long value = (long) -1;
        int userId = AppPrefs.getUserID(context);

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            final ContentValues values = new ContentValues();
            values.put("series_id", series_id);
            values.put("name", name);
            values.put("cover", cover);
            values.put("plot", plot);
            values.put("casts", cast);
            values.put("director", director);
            values.put("genre", genre);
            values.put("releaseDate", releaseDate);
            values.put("last_modified", lastModified);
            values.put("rating", rating);
            values.put("backdrop_path", backdropPath);
            values.put("youtube_trailer", youtubeTrailer);
            values.put("userid", userId);
            values.put("catid", cat_id);
            value = db.insert("seriesfavoritetable", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();


        } catch (SQLiteException e) {
            Log.w("msg", "exception");

        }
        return value;
    }
}
