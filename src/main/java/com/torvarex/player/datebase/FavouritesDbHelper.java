/*
 * Stores, checks, counts, lists and removes favourite streams for the current user in a SQLite
 * table. Every method reads the user id from AppPrefs when it runs, so switching users changes
 * what each query sees without recreating the helper. addFavourite and removeFavourite write.
 * isFavourite and getFavouritesCount each answer a single question. getFavourites returns the full
 * list in the order picked by the AppPrefs sort setting.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

/**
 * Favourite streams stored per user, keyed by the user id AppPrefs returns at call time. This
 * is version 3, and any upgrade drops the table and every favourite.
 */
public class FavouritesDbHelper extends SQLiteOpenHelper {

    /**
     * Column positions read by getFavourites: 0 id, 1 name, 2 streamtype, 3 streamid, 4
     * streamicon, 5 containerextension, 6 userid, 7 num, 8 catId.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS favouritesdb(id INTEGER PRIMARY KEY,name TEXT,streamtype TEXT,streamid TEXT,streamicon TEXT,containerextension TEXT,userid TEXT ,num TEXT ,catId TEXT )";
    SQLiteDatabase database;
    /**
     * Kept so each call can look up the user id and the sort preference in AppPrefs.
     */
    Context context;


    public FavouritesDbHelper(Context context) {
        super(context, "favdatabase.db", null, 3);
        this.context = context;
    }

    /**
     * Returns the new row id, or -1 if the insert fails or throws. It does not check for an
     * existing entry, so adding a stream twice gives two rows; isFavourite still returns true, and
     * removeFavourite later deletes both.
     */
    public Long addFavourite(String name, String streamtype, int streamid, String streamicon,
                              String containerExtension, int num, String catId) {
        int useerId = AppPrefs.getUserID(context);
        long index = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("streamtype", streamtype);
            values.put("streamid", streamid);
            values.put("streamicon", streamicon);
            values.put("containerextension", containerExtension);
            values.put("userid", useerId);
            values.put("num", num);
            values.put("catId",catId);
            
            index = db.insert("favouritesdb", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        
        return index;
    }

    /**
     * True when at least one row matches this stream id for the current user, and LIMIT 1 keeps
     * the loop to one row. An SQLiteException yields false.
     */
    public Boolean isFavourite(int streamId) {
        Boolean isFav = false;
        ArrayList<MoviesDataModelClass> favouritesList = new ArrayList<>();
        int userId = AppPrefs.getUserID(context);
        String selectQuery = "SELECT  * FROM "
                + "favouritesdb" + " WHERE " + "streamid" + "=" + streamId + " AND " + "userid" + "=" + userId + " LIMIT 1";

        try {
            database = this.getReadableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MoviesDataModelClass movieSeriesListModel = new MoviesDataModelClass();
                    movieSeriesListModel.setName(cursor.getString(1));
                    favouritesList.add(movieSeriesListModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (favouritesList.size() > 0) {
                isFav = true;
            }
            return isFav;
        } catch (SQLiteException e) {
            return isFav;
        }
    }
    
    /**
     * Counts only the current user's rows; any exception leaves the result at 0.
     */
    public int getFavouritesCount() {
        int count = 0;
        int userId = AppPrefs.getUserID(context);
        String countQuery = "SELECT  COUNT(*) FROM "
                + "favouritesdb" + " WHERE " + "userid" + "=" + userId;
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(countQuery, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception ignored) {
        }
        return count;
    }
    
    public ArrayList<MoviesDataModelClass> getFavourites() {
        int userId = AppPrefs.getUserID(context);
        ArrayList<MoviesDataModelClass> favouriteList = new ArrayList<>();
        String sort = AppPrefs.getFavSort(context);
        String selectQuery;
        // Sort setting "2" gives names A to Z and "3" gives Z to A. "1" or any other value gives
        // the highest id first, which is the newest insert, since each insert takes an id above
        // the current largest.
        if (sort.equalsIgnoreCase("1")) {
            selectQuery = "SELECT * FROM " + "favouritesdb" + " WHERE " + "userid=" + userId + " ORDER BY  " + "id" + "  DESC ";
        } else if (sort.equalsIgnoreCase("2")) {
            selectQuery = "SELECT * FROM " + "favouritesdb" + " WHERE " + "userid=" + userId + " ORDER BY  " + "name" + "  ASC ";
        } else if (sort.equalsIgnoreCase("3")) {
            selectQuery = "SELECT * FROM " + "favouritesdb" + " WHERE " + "userid=" + userId + " ORDER BY  " + "name" + "  DESC ";
        } else {
            selectQuery = "SELECT * FROM " + "favouritesdb" + " WHERE " + "userid=" + userId + " ORDER BY  " + "id" + "  DESC ";
        }
        
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MoviesDataModelClass movieSeriesListModel = new MoviesDataModelClass();
                    movieSeriesListModel.setName(cursor.getString(1));
                    movieSeriesListModel.setStreamType(cursor.getString(2));
                    // streamid and num are parsed from text. addFavourite stores them from int
                    // parameters, so they read back as numeric text. Column 6 (userid) is already
                    // filtered by the query and is not copied.
                    movieSeriesListModel.setStreamId(Integer.parseInt(cursor.getString(3)));
                    movieSeriesListModel.setStreamIcon(cursor.getString(4));
                    movieSeriesListModel.setContainerExtension(cursor.getString(5));
                    movieSeriesListModel.setNum(Integer.parseInt(cursor.getString(7)));
                    movieSeriesListModel.setCategoryId(cursor.getString(8));
                    
                    favouriteList.add(movieSeriesListModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            // The finally block still closes the cursor and ends the transaction before this null
            // is returned.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return favouriteList;
    }
    
    /**
     * Deletes every row for this stream and the current user and returns the count. A result of 0
     * means nothing matched or the delete threw.
     */
    public int removeFavourite(int streamId) {
        int userId = AppPrefs.getUserID(context);
        String sId = String.valueOf(streamId);
        int result = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            result = db.delete("favouritesdb", "streamid" + "=" + sId + " AND " + "userid" + "=" + userId, null);
            db.close();
        } catch (SQLiteException ignored) {
        }
        return result;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS " + "favouritesdb");
            // Create tables again
            onCreate(db);
        }
    }
}
