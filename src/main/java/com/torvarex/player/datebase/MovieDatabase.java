/*
 * Holds the movie_category and movies tables in moviedb.db. clearMovies drops and recreates both
 * tables, and the two insert methods write each downloaded list inside one transaction. Screens
 * read categories, per-category counts and movie lists, and every movie list goes through
 * readMovies with its fixed column positions. getCategoryCount and getMoviesByCategory handle the
 * two pseudo ids the same way through the shared UNCATEGORISED clause. A failed read gives null
 * from the list methods but 0 from the count.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.MovieCategriesModelClass;
import com.torvarex.player.modelClass.MovieSeriesDataModelClass;
import com.torvarex.player.modelClass.MoviesDataModelClass;
import com.torvarex.player.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the server's movie categories and movies (get_vod_categories, get_vod_streams),
 * as ImportActivity downloads them. Category id "-1" means every movie, "-2" the movies whose
 * category is empty or not among the categories.
 */
public class MovieDatabase extends SQLiteOpenHelper {
    /**
     * The context is kept for the sort preference, the user id and the other helpers built inside
     * the query methods.
     */
    Context context;

    /**
     * The leading and trailing spaces let this clause follow WHERE directly. If movie_category
     * holds only ids "1" and "2", a movie with id "7", an empty id or a null id counts as
     * uncategorised.
     */
    private static final String UNCATEGORISED = " (category_id IS NULL OR category_id='' OR category_id NOT IN (SELECT category_id FROM movie_category)) ";

    /**
     * The table has no key, so a category inserted twice is stored and listed twice.
     */
    private String movieCategoriesSql = "CREATE TABLE IF NOT EXISTS movie_category("
            + "category_id TEXT,"
            + "name TEXT"
            + ")";
    /**
     * insertMovies never sets id, so it takes the rowid, and readMovies skips column 0.
     */
    private String moviesSql = "CREATE TABLE IF NOT EXISTS movies("
            + "id INTEGER PRIMARY KEY,"
            + "num INTEGER,"
            + "name TEXT,"
            + "stream_type TEXT,"
            + "stream_id INTEGER,"
            + "stream_icon TEXT,"
            + "rating TEXT,"
            + "added TEXT,"
            + "category_id TEXT,"
            + "container_extension TEXT,"
            + "direct_source TEXT"
            + ")";

    public MovieDatabase(Context context) {
        super(context, "moviedb.db", null, 1);
        this.context = context;
    }

    public void insertMovieCategories(List<MovieCategriesModelClass> categories) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            // The transaction commits the whole batch once instead of once per row.
            database.beginTransaction();
            // One ContentValues object is reused. Each pass puts both keys again, so no value
            // carries over from the previous category.
            ContentValues values = new ContentValues();
            for (MovieCategriesModelClass category : categories) {
                values.put("category_id", category.getCategoryId());
                values.put("name", category.getCategoryName());
                database.insert("movie_category", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    public void insertMovies(ArrayList<MoviesDataModelClass> movies) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            // Every key is put on each pass, so a null field replaces the previous movie's value
            // instead of inheriting it.
            ContentValues values = new ContentValues();
            for (MoviesDataModelClass movie : movies) {
                values.put("num", movie.getNum());
                values.put("name", movie.getName());
                values.put("stream_type", movie.getStreamType());
                values.put("stream_id", movie.getStreamId());
                values.put("stream_icon", movie.getStreamIcon());
                values.put("rating", movie.getRating());
                values.put("added", movie.getAdded());
                values.put("category_id", movie.getCategoryId());
                values.put("container_extension", movie.getContainerExtension());
                values.put("direct_source", movie.getDirectSource());
                database.insert("movies", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    public ArrayList<MovieCategriesModelClass> getMovieCategories() {
        ArrayList<MovieCategriesModelClass> categories = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT category_id, name FROM movie_category", null);
            while (cursor.moveToNext()) {
                MovieCategriesModelClass category = new MovieCategriesModelClass();
                category.setCategoryId(cursor.getString(0));
                category.setCategoryName(cursor.getString(1));
                categories.add(category);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            return null;
        }
        return categories;
    }

    public int getCategoryCount(String categoryId) {
        int count = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor;
            // Writing the constant first means a null id falls through to the last branch, where
            // String.valueOf turns it into "null" and the query counts only rows holding that
            // text.
            if ("-1".equals(categoryId)) {
                cursor = database.rawQuery("SELECT COUNT(*) FROM movies", null);
            } else if ("-2".equals(categoryId)) {
                cursor = database.rawQuery("SELECT COUNT(*) FROM movies WHERE" + UNCATEGORISED, null);
            } else {
                cursor = database.rawQuery("SELECT COUNT(*) FROM movies WHERE category_id=?", new String[]{String.valueOf(categoryId)});
            }
            // COUNT(*) returns exactly one row, so count stays 0 only when the query itself fails.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return count;
    }

    /**
     * Sorted by the movie sort preference (stored under "LiveSort"): "1" newest added first, "2"
     * name A-Z, "3" name Z-A, anything else in download order.
     */
    public ArrayList<MoviesDataModelClass> getMoviesByCategory(String categoryId) {
        String where;
        String[] args = null;
        if ("-1".equals(categoryId)) {
            where = "";
        } else if ("-2".equals(categoryId)) {
            where = " WHERE" + UNCATEGORISED;
        } else {
            where = " WHERE category_id=?";
            args = new String[]{String.valueOf(categoryId)};
        }
        String sort = AppPrefs.getLiveSort(context);
        String order = "";
        if (sort.equals("1")) {
            // The added column holds text, so the cast is needed for numeric order. As text "95"
            // sorts above "120", but as integers 120 comes first.
            order = " ORDER BY CAST(added AS INTEGER) DESC";
        } else if (sort.equals("2")) {
            // NOCASE places "apple" before "Banana", while plain ordering would put uppercase
            // first.
            order = " ORDER BY name COLLATE NOCASE ASC";
        } else if (sort.equals("3")) {
            order = " ORDER BY name COLLATE NOCASE DESC";
        }
        // For category "5" with sort "2", this runs "SELECT * FROM movies WHERE category_id=?
        // ORDER BY name COLLATE NOCASE ASC" with the argument "5".
        return readMovies("SELECT * FROM movies" + where + order, args);
    }

    public ArrayList<MoviesDataModelClass> getAllMovies() {
        return readMovies("SELECT * FROM movies", null);
    }

    /**
     * The movies the current user started in the player, last started first (PlaybackDatabase
     * keeps them).
     */
    public ArrayList<MoviesDataModelClass> getRecentMovies() {
        return new PlaybackDatabase(context).getRecentMovies(AppPrefs.getUserID(context));
    }

    public ArrayList<MoviesDataModelClass> searchMovies(String query) {
        // The query is wrapped in % wildcards, and SQLite's LIKE ignores ASCII case, so "star"
        // matches "Star Wars". A % or _ typed by the user also acts as a wildcard.
        return readMovies("SELECT * FROM movies WHERE name LIKE ?", new String[]{"%" + query + "%"});
    }

    /**
     * The movies that have a backdrop stored for the home page.
     */
    public ArrayList<MoviesDataModelClass> getBackdropMovies() {
        ArrayList<MovieSeriesDataModelClass> backdrops = new BackdropDbHelper(context).getBackdrops();
        ArrayList<String> ids = new ArrayList<>();
        // One placeholder is added per id, so three movie backdrops give "?,?,?" with three
        // arguments, and the ids stay out of the SQL text.
        StringBuilder marks = new StringBuilder();
        if (backdrops != null) {
            for (MovieSeriesDataModelClass backdrop : backdrops) {
                // Only backdrops whose stream type equals AppConstants.movieType are used. Other
                // types are skipped.
                if (AppConstants.movieType.equals(backdrop.getStreamType())) {
                    marks.append(ids.isEmpty() ? "?" : ",?");
                    ids.add(String.valueOf(backdrop.getMovieSeriesId()));
                }
            }
        }
        // With no ids, an empty list is returned without opening the database.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        return readMovies("SELECT * FROM movies WHERE stream_id IN (" + marks + ")", ids.toArray(new String[0]));
    }

    private ArrayList<MoviesDataModelClass> readMovies(String sql, String[] args) {
        ArrayList<MoviesDataModelClass> movies = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                MoviesDataModelClass movie = new MoviesDataModelClass();
                // Columns are read by position in the CREATE order, from 1 for num to 10 for
                // direct_source. This holds only because every caller selects *; a query naming
                // its own columns would shift these indexes.
                movie.setNum(cursor.getInt(1));
                movie.setName(cursor.getString(2));
                movie.setStreamType(cursor.getString(3));
                movie.setStreamId(cursor.getInt(4));
                movie.setStreamIcon(cursor.getString(5));
                movie.setRating(cursor.getString(6));
                movie.setAdded(cursor.getString(7));
                movie.setCategoryId(cursor.getString(8));
                movie.setContainerExtension(cursor.getString(9));
                movie.setDirectSource(cursor.getString(10));
                movies.add(movie);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            return null;
        }
        return movies;
    }

    /**
     * Empties categories and movies before a new import.
     */
    public void clearMovies() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            // The tables are dropped and onCreate is run again, so both come back empty with the
            // current schema rather than having their rows deleted one by one.
            database.execSQL("DROP TABLE IF EXISTS movie_category");
            database.execSQL("DROP TABLE IF EXISTS movies");
            onCreate(database);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(movieCategoriesSql);
        db.execSQL(moviesSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards all downloaded movies and categories until the next import refills
        // them.
        db.execSQL("DROP TABLE IF EXISTS movie_category");
        db.execSQL("DROP TABLE IF EXISTS movies");
        onCreate(db);
    }
}
