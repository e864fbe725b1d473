/*
 * Stores series categories and series in a local SQLite database and reads them back as lists,
 * counts, search results and a recent list. Each insert method writes a whole list in one
 * transaction, and clearSeries drops and recreates both tables so an import can start empty. Every
 * series read goes through readSeries, which builds model objects by column position, so the
 * series table layout and those reads must stay in step. countSeriesInCategory and
 * getSeriesByCategory turn a category id into the same three filters, so a count always matches
 * its list.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.SeriesCategoriesModelClass;
import com.torvarex.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

/**
 * Local copy of the server's series categories and series (get_series_categories, get_series),
 * as ImportActivity downloads them. Category id "-1" means every series, "-2" the series whose
 * category is empty or not among the categories.
 */
public class SeriesDatabase extends SQLiteOpenHelper {
    /**
     * Kept for reading the sort preference in getSeriesByCategory.
     */
    Context context;

    /**
     * Padded with spaces on both sides so it can be appended straight after "WHERE" and before an
     * ORDER BY. A series counts as uncategorised when its category_id is NULL, the empty string,
     * or an id with no row in series_category, so series whose category is missing still show up
     * somewhere.
     */
    private static final String UNCATEGORISED = " (category_id IS NULL OR category_id='' OR category_id NOT IN (SELECT category_id FROM series_category)) ";

    /**
     * Has no key or uniqueness constraint, so inserting the same category list twice stores every
     * category twice; clearSeries is what empties it before a new import.
     */
    private String seriesCategoriesSql = "CREATE TABLE IF NOT EXISTS series_category("
            + "category_id TEXT,"
            + "name TEXT"
            + ")";
    /**
     * Column order matters: readSeries reads SELECT * results by index, with id at 0 and
     * backdrop_path at 14, so adding or moving a column means shifting every index there. id is
     * never set on insert, so SQLite assigns it as the rowid.
     */
    private String seriesSql = "CREATE TABLE IF NOT EXISTS series("
            + "id INTEGER PRIMARY KEY,"
            + "num INTEGER,"
            + "name TEXT,"
            + "series_id INTEGER,"
            + "cover TEXT,"
            + "plot TEXT,"
            + "casts TEXT,"
            + "director TEXT,"
            + "genre TEXT,"
            + "releaseDate TEXT,"
            + "last_modified TEXT,"
            + "rating TEXT,"
            + "youtube_trailer TEXT,"
            + "category_id TEXT,"
            + "backdrop_path TEXT"
            + ")";

    /**
     * Version 1 of the file seriesdb.db; raising the version makes onUpgrade drop all stored data.
     */
    public SeriesDatabase(Context context) {
        super(context, "seriesdb.db", null, 1);
        this.context = context;
    }

    /**
     * One transaction covers the whole list so the rows are committed together. The single
     * ContentValues is reused because each pass overwrites both keys before inserting. An empty
     * list commits an empty transaction. An SQLiteException is only logged, so the caller gets no
     * sign of it.
     */
    public void insertSeriesCategories(ArrayList<SeriesCategoriesModelClass> categories) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            for (SeriesCategoriesModelClass category : categories) {
                values.put("category_id", category.getCategoryId());
                values.put("name", category.getCategoryName());
                database.insert("series_category", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    /**
     * Returns the rowid of the last insert, or -1 for an empty list or a failure.
     */
    public Long insertSeries(ArrayList<SeriesDataModelClass> seriesList) {
        // Each pass overwrites this with the insert result, so only the last row's result is
        // returned and an earlier row that could not be written does not show.
        Long id = -1L;
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            // Reused across rows; all fourteen columns are put again on each pass, so no value
            // carries over from the previous series.
            ContentValues values = new ContentValues();
            for (SeriesDataModelClass series : seriesList) {
                values.put("num", series.getNum());
                values.put("name", series.getName());
                values.put("series_id", series.getSeriesId());
                values.put("cover", series.getCover());
                values.put("plot", series.getPlot());
                values.put("casts", series.getCast());
                values.put("director", series.getDirector());
                values.put("genre", series.getGenre());
                values.put("releaseDate", series.getReleaseDate());
                values.put("last_modified", series.getLastModified());
                values.put("rating", series.getRating());
                values.put("youtube_trailer", series.getYoutubeTrailer());
                values.put("category_id", series.getCategoryId());
                values.put("backdrop_path", series.getBackdropPath());
                id = database.insert("series", null, values);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return id;
    }

    /**
     * Returns null rather than an empty list when the query throws, so callers must check for
     * both.
     */
    public ArrayList<SeriesCategoriesModelClass> getSeriesCategories() {
        ArrayList<SeriesCategoriesModelClass> categories = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery("SELECT category_id, name FROM series_category", null);
            while (cursor.moveToNext()) {
                SeriesCategoriesModelClass category = new SeriesCategoriesModelClass();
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

    /**
     * Returns 0 both for an empty category and when the query throws. Example: with series in
     * categories "5", "" and "9" and only "5" stored as a category, "-1" counts 3, "-2" counts 2
     * and "5" counts 1.
     */
    public int countSeriesInCategory(String categoryId) {
        int count = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor;
            if ("-1".equals(categoryId)) {
                cursor = database.rawQuery("SELECT COUNT(*) FROM series", null);
            } else if ("-2".equals(categoryId)) {
                cursor = database.rawQuery("SELECT COUNT(*) FROM series WHERE" + UNCATEGORISED, null);
            } else {
                cursor = database.rawQuery("SELECT COUNT(*) FROM series WHERE category_id=?", new String[]{String.valueOf(categoryId)});
            }
            // COUNT(*) yields one row; the check only guards the cursor.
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
     * Sorted by the series sort preference: "1" last modified first, "2" name A-Z, "3" name Z-A,
     * anything else in download order.
     */
    public ArrayList<SeriesDataModelClass> getSeriesByCategory(String categoryId) {
        // Only the plain category filter binds an argument; the "-1" and "-2" branches leave args
        // null because their SQL has no placeholder.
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
        String sort = AppPrefs.getSeriesSort(context);
        String order = "";
        // The cast makes last_modified, stored as text, compare as a number: "1700000000" sorts
        // above "999", which text ordering would reverse. Text that does not start with digits
        // casts to 0 and sorts after every positive value.
        if (sort.equals("1")) {
            order = " ORDER BY CAST(last_modified AS INTEGER) DESC";
        } else if (sort.equals("2")) {
            // NOCASE makes "apple" and "Banana" sort as a, b instead of putting all capitals
            // first; it folds ASCII letters only.
            order = " ORDER BY name COLLATE NOCASE ASC";
        } else if (sort.equals("3")) {
            order = " ORDER BY name COLLATE NOCASE DESC";
        }
        return readSeries("SELECT * FROM series" + where + order, args);
    }

    public ArrayList<SeriesDataModelClass> getAllSeries() {
        // Rows come back in storage order with no sort applied.
        return readSeries("SELECT * FROM series", null);
    }

    /**
     * The twenty series modified last.
     */
    public ArrayList<SeriesDataModelClass> getRecentSeries() {
        // Uses the same numeric cast as sort "1"; with fewer than twenty rows all of them are
        // returned.
        return readSeries("SELECT * FROM series ORDER BY CAST(last_modified AS INTEGER) DESC LIMIT 20", null);
    }

    public ArrayList<SeriesDataModelClass> searchSeries(String query) {
        // The query is bound as a parameter wrapped in %, so it matches anywhere in the name;
        // SQLite's LIKE ignores case for ASCII letters, and % or _ typed by the user act as
        // wildcards. An empty query matches every series.
        return readSeries("SELECT * FROM series WHERE name LIKE ?", new String[]{"%" + query + "%"});
    }

    /**
     * Shared reader for every series query; it expects SELECT * so the column indexes match the
     * table layout, and it skips column 0, the rowid. It returns null instead of a list when the
     * query throws, and the four public series readers pass that straight on.
     */
    private ArrayList<SeriesDataModelClass> readSeries(String sql, String[] args) {
        ArrayList<SeriesDataModelClass> seriesList = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                SeriesDataModelClass series = new SeriesDataModelClass();
                series.setNum(cursor.getInt(1));
                series.setName(cursor.getString(2));
                series.setSeriesId(cursor.getInt(3));
                series.setCover(cursor.getString(4));
                series.setPlot(cursor.getString(5));
                series.setCast(cursor.getString(6));
                series.setDirector(cursor.getString(7));
                series.setGenre(cursor.getString(8));
                series.setReleaseDate(cursor.getString(9));
                series.setLastModified(cursor.getString(10));
                series.setRating(cursor.getString(11));
                series.setYoutubeTrailer(cursor.getString(12));
                series.setCategoryId(cursor.getString(13));
                series.setBackdropPath(cursor.getString(14));
                seriesList.add(series);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            return null;
        }
        return seriesList;
    }

    /**
     * Empties categories and series before a new import.
     */
    public void clearSeries() {
        try {
            // Drops both tables and recreates them through onCreate, so the schema strings stay
            // the one place that defines the table layout.
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("DROP TABLE IF EXISTS series_category");
            database.execSQL("DROP TABLE IF EXISTS series");
            onCreate(database);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so clearSeries and onUpgrade can call this after
        // their drops, and a repeated call changes nothing.
        db.execSQL(seriesCategoriesSql);
        db.execSQL(seriesSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored category and series before the tables are
        // rebuilt.
        db.execSQL("DROP TABLE IF EXISTS series_category");
        db.execSQL("DROP TABLE IF EXISTS series");
        onCreate(db);
    }
}
