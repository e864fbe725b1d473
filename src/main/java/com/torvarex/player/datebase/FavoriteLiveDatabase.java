/*
 * Stores each user's favourite live channels in one SQLite table, keyed by stream id and by the
 * user id that AppPrefs returns, so every read and write applies only to the current user.
 * addFavorite and removeFavorite change rows, while isFavorite and getFavoriteCount read them.
 * getFavorites rebuilds LiveDataModelClass items in the order chosen by the favourite sort
 * preference. The helper creates the table on first open, and any schema upgrade drops and
 * recreates it, which discards every stored favourite.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;

import java.util.ArrayList;

public class FavoriteLiveDatabase extends SQLiteOpenHelper {
    Context context;
    SQLiteDatabase database;
    /**
     * Column positions are 0 id, 1 name, 2 streamtype, 3 streamid, 4 streamicon, 5 userid and 6
     * catId; getFavorites reads by these indexes, so reordering columns shifts every field it
     * fills.
     */
    private String liveFavSql = "CREATE TABLE IF NOT EXISTS livefavoritetable(id INTEGER PRIMARY KEY,"
            + "name TEXT,streamtype TEXT,streamid TEXT,streamicon TEXT,userid TEXT ,catId TEXT )";

    public FavoriteLiveDatabase(Context context) {
        // Version 3; raising it runs onUpgrade, which empties the favourites table.
        super(context, "Favlivedatabase.db", null, 3);
        this.context = context;
    }

    /**
     * True when at least one row matches both this stream id and the current user; the LIMIT 1
     * means at most one row is read, and an SQLiteException yields false.
     */
    public Boolean isFavorite(int streamid) {
        Boolean bool = false;
        ArrayList<MoviesDataModelClass> favDataModel = new ArrayList<>();
        int userId = AppPrefs.getUserID(context);
        String FAV_SELECT_QUERY = "SELECT  * FROM livefavoritetable WHERE "+"streamid"+"="+streamid+" AND userid="+userId+" LIMIT 1";
        try {
            database = getReadableDatabase();
            Cursor cursor = database.rawQuery(FAV_SELECT_QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    MoviesDataModelClass movie = new MoviesDataModelClass();
                    movie.setName(cursor.getString(1));
                    favDataModel.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (favDataModel.size() > 0) {
                bool =true;
            }
        }catch (SQLiteException ex) {
            // a failed lookup counts as not a favorite
        }
        return bool;
    }

    public ArrayList<LiveDataModelClass> getFavorites() {
        int userId = AppPrefs.getUserID(context);
        ArrayList<LiveDataModelClass> favDataModel = new ArrayList<>();
        String sort = AppPrefs.getFavSort(context);
        String FAV_SELECT_QUERY;
        // Sort "1" and any unrecognised value both order by id, highest first; "2" orders by name
        // ascending and "3" by name descending.
        if (sort.equalsIgnoreCase("1")) {
            FAV_SELECT_QUERY =  "SELECT * FROM livefavoritetable WHERE "+"userid"+"="+userId+" ORDER BY  "+"id"+"  DESC ";
        } else if (sort.equalsIgnoreCase("2")) {
            FAV_SELECT_QUERY =  "SELECT * FROM livefavoritetable WHERE "+"userid"+"="+userId+" ORDER BY  "+"name"+"  ASC ";
        } else if (sort.equalsIgnoreCase("3")) {
            FAV_SELECT_QUERY =   "SELECT * FROM livefavoritetable WHERE "+"userid"+"="+userId+" ORDER BY  "+"name"+"  DESC ";
        } else {
            FAV_SELECT_QUERY =  "SELECT * FROM livefavoritetable WHERE "+"userid"+"="+userId+" ORDER BY  "+"id"+"  DESC ";
        }
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(FAV_SELECT_QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    LiveDataModelClass movie = new LiveDataModelClass();
                    movie.setName(cursor.getString(1));
                    movie.setStreamType(cursor.getString(2));
                    // streamid is a TEXT column, but addFavorite writes an int into it, so the
                    // stored text parses back to a number.
                    movie.setStreamId(Integer.parseInt(cursor.getString(3)));
                    movie.setStreamIcon(cursor.getString(4));
                    // Index 6 is catId; index 5, the user id, is skipped because the query already
                    // filters on it.
                    movie.setCategoryId(cursor.getString(6));
                    favDataModel.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        }catch (SQLiteException ex) {
            // A failed query gives null instead of an empty list; the finally block still closes
            // the cursor and ends the transaction first.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return favDataModel;
    }

    public int getFavoriteCount() {
        int userId = AppPrefs.getUserID(context);
        // COUNT(*) always returns one row, holding 0 when the user has no favourites; any
        // exception also yields 0.
        String FAV_SELECT_QUERY = "SELECT  COUNT(*) FROM livefavoritetable WHERE "+"userid"+"="+userId;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(FAV_SELECT_QUERY, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }catch (Exception ex) {
            return 0;
        }
    }

    /**
     * libraryId is stored as the streamid, and epgId is not stored at all. The result is the row
     * id from insert, or -1 when the insert or the database open fails. Nothing checks for an
     * existing row, so adding the same stream twice leaves two rows; isFavorite still reports
     * true, and removeFavorite deletes both.
     */
    public Long addFavorite(String name, String streamType,int libraryId, String streamIcon, String epgId, String catId) {
        Long i = -1L;
        int userId = AppPrefs.getUserID(context);
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("name",name);
            values.put("streamtype",streamType);
            values.put("streamid",libraryId);
            values.put("streamicon",streamIcon);
            values.put("userid",userId);
            values.put("catId",catId);

            i = Long.valueOf(database.insert("livefavoritetable",  null, values));
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return i;
    }

    public int removeFavorite(int libraryId) {
        int userId = AppPrefs.getUserID(context);
        String streamid = String.valueOf(libraryId);
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Deletes every row matching this stream and user, and returns how many rows were
            // removed; it returns 0 when none match or on an SQLiteException.
            int i = db.delete("livefavoritetable", "streamid="+streamid+" AND userid="+userId, null);
            db.close();
            return i;
        }catch (SQLiteException ex){
            return 0;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(liveFavSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The version passed to the constructor is 3, so this test holds on every upgrade.
        if (newVersion > 1) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS livefavoritetable");
            onCreate(sqLiteDatabase);
        }
    }
}
