/*
 * Caches movie and series records in a local SQLite table so they can be read back later.
 * saveBackdrops inserts a batch inside one transaction. getBackdrops reads every row back into
 * model objects by column position. clearTable empties the cache by dropping and recreating the
 * table. The read indices depend on the column order in the create statement, so the two must
 * change together.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.MovieSeriesDataModelClass;

import java.util.ArrayList;

public class BackdropDbHelper extends SQLiteOpenHelper {

    /**
     * Columns by position: 0 id, 1 name, 2 movieseriesId, 3 streamIcon, 4 containerExtension, 5
     * streamType, 6 plot, 7 casts, 8 director, 9 genre, 10 releaseDate, 11 rating, 12
     * backdrop_path, 13 youtube_trailer. The id is the rowid alias and SQLite fills it.
     */
    private String createTableSql = "CREATE TABLE IF NOT EXISTS BackdropTable(id INTEGER PRIMARY KEY,name TEXT,movieseriesId TEXT,streamIcon TEXT,containerExtension TEXT,streamType  TEXT ,plot TEXT,casts TEXT,director  TEXT,genre TEXT,releaseDate TEXT ,rating TEXT ,backdrop_path TEXT ,youtube_trailer TEXT )";

    public BackdropDbHelper(Context context) {
        // The file is at version 3, so a device holding an older version runs onUpgrade, which
        // drops the cached rows.
        super(context, "BackdropMoviesSeriesdb.db", null, 3);
    }

    /**
     * Appends every item and has no key on movieseriesId, so saving the same list twice stores
     * each record twice; call clearTable first to replace the cache. An SQLiteException is only
     * logged.
     */
    public void saveBackdrops(ArrayList<MovieSeriesDataModelClass> backdoprsList) {
        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction for the whole batch makes the inserts commit together at
        // setTransactionSuccessful and endTransaction, instead of one commit per row.
        db.beginTransaction();
        try {

            for (int i = 0; i < backdoprsList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("movieseriesId", backdoprsList.get(i).getMovieSeriesId());
                values.put("name", backdoprsList.get(i).getName());

                values.put("streamIcon", backdoprsList.get(i).getMovieSeriesImage());
                values.put("streamType", backdoprsList.get(i).getStreamType());

                values.put("plot", backdoprsList.get(i).getPlot());
                values.put("casts", backdoprsList.get(i).getCast());

                values.put("director", backdoprsList.get(i).getDirector());
                values.put("genre", backdoprsList.get(i).getGenre());

                values.put("releaseDate", backdoprsList.get(i).getReleaseDate());
                values.put("rating", backdoprsList.get(i).getRating());
                values.put("backdrop_path", backdoprsList.get(i).getBackdropPath());
                values.put("containerExtension", backdoprsList.get(i).getContainerExtension());
                values.put("youtube_trailer", backdoprsList.get(i).getYoutubeTrailer());
                
                db.insert("BackdropTable", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }


    }

    /**
     * Returns an empty list when the table has no rows and null when the query throws an
     * SQLiteException, so callers must handle both.
     */
    public ArrayList<MovieSeriesDataModelClass> getBackdrops() {
        ArrayList<MovieSeriesDataModelClass> backdropsList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + "BackdropTable ";

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    MovieSeriesDataModelClass movieseriesListModel = new MovieSeriesDataModelClass();
                    movieseriesListModel.setName(cursor.getString(1));
                    // The column is declared TEXT but read with getInt, which relies on SQLite
                    // converting the stored numeric text; this matches setMovieSeriesId taking an
                    // int.
                    movieseriesListModel.setMovieSeriesId(cursor.getInt(2));
                    movieseriesListModel.setMovieSeriesImage(cursor.getString(3));
                    movieseriesListModel.setContainerExtension(cursor.getString(4));
                    movieseriesListModel.setStreamType(cursor.getString(5));
                    movieseriesListModel.setPlot(cursor.getString(6));
                    movieseriesListModel.setCast(cursor.getString(7));
                    movieseriesListModel.setDirector(cursor.getString(8));
                    movieseriesListModel.setGenre(cursor.getString(9));
                    movieseriesListModel.setReleaseDate(cursor.getString(10));
                    movieseriesListModel.setRating(cursor.getString(11));
                    movieseriesListModel.setBackdropPath(cursor.getString(12));
                    movieseriesListModel.setYoutubeTrailer(cursor.getString(13));
                    

                    backdropsList.add(movieseriesListModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (SQLiteException e) {
            return null;
        }
        
        return backdropsList;
    }

    public void clearTable() {
        try {
            SQLiteDatabase sqdb = this.getWritableDatabase();
            // Dropping and recreating, rather than deleting rows, also restarts ids from 1.
            sqdb.execSQL("DROP TABLE IF EXISTS BackdropTable");
            onCreate(sqdb);
            sqdb.close();
        } catch (SQLiteException ignored) {
            Log.w("msg", "exception");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        if (newVersion > 1) {
            db.execSQL("DROP TABLE IF EXISTS " + "BackdropTable");
            // Create tables again
            onCreate(db);
        }
    }

}
