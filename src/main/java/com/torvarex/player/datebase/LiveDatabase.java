/*
 * Caches the live TV catalogue in three SQLite tables: categories, streams and EPG programme
 * entries. Batch inserts run inside one transaction per call. resetLiveTables and resetEpg drop
 * tables before a fresh load, and clearEpg deletes EPG rows in place. Readers rebuild model
 * objects by column position: streams by category or by a name match, the category list, and
 * programmes by channel or by a time between start and stop. The list readers return null, not an
 * empty list, when their query fails. EPG rows are tagged with the AppPrefs user id, which
 * getEpgAtTime filters on.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.LiveCategoriesModelClass;
import com.torvarex.player.modelClass.LiveDataModelClass;
import com.torvarex.player.modelClass.epg.EpgEntry;

import java.util.ArrayList;
import java.util.List;

public class LiveDatabase extends SQLiteOpenHelper {
    Context context;
    SQLiteDatabase database;

    /**
     * Column positions run from 0 id to 12 tv_archive_duration; getStreams and searchStreams read
     * by these indexes. Every field is TEXT, including num, stream_id, tv_archive and
     * tv_archive_duration, which the readers parse back into ints.
     */
    String liveStreamsSql = "CREATE TABLE IF NOT EXISTS live_streams("
            + "id INTEGER PRIMARY KEY,"
            + "num TEXT,"
            + "name TEXT,"
            + "stream_type TEXT,"
            + "stream_id TEXT,"
            + "stream_icon TEXT,"
            + "epg_channel_id TEXT,"
            + "added TEXT,"
            + "category_id TEXT,"
            + "custom_sid TEXT,"
            + "tv_archive TEXT,"
            + "direct_source TEXT,"
            + "tv_archive_duration TEXT"
            + ")";
    /**
     * The table has no key, so inserting the same categories again duplicates them;
     * resetLiveTables empties it before a reload.
     */
    private String liveCategoriesSql = "CREATE TABLE IF NOT EXISTS live_category("
            + "category_id TEXT,"
            + "name TEXT"
            + ")";
    /**
     * Column positions are 0 id_epg_aut0, 1 title, 2 start, 3 stop, 4 description, 5
     * user_id_referred and 6 channel_id. start and stop are TEXT, so range checks on them compare
     * strings, not times.
     */
    String epgSql = "CREATE TABLE IF NOT EXISTS epg("
            + "id_epg_aut0 INTEGER PRIMARY KEY,"
            + "title TEXT,"
            + "start TEXT,"
            + "stop TEXT,"
            + "description TEXT,"
            + "user_id_referred TEXT,"
            + "channel_id TEXT"
            + ")";

    public LiveDatabase(Context context) {
        // Only an upgrade from version 1 drops tables; see onUpgrade.
        super(context, "livedb.db", null, 2);
        this.context = context;
    }

    /**
     * All rows share one ContentValues, and every column is put again on each pass, so no value
     * from the previous stream carries into the next row. The result is the row id of the last
     * insert, which is -1 if that insert failed; it also stays -1 for an empty list or when
     * opening the database throws.
     */
    public Long insertStreams(ArrayList<LiveDataModelClass> liveStreams) {
        Long i = -1L;
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            for(LiveDataModelClass liveStream : liveStreams)
            {
                // Nulls are stored as "", except num, stream_id, tv_archive and
                // tv_archive_duration, which getStreams and searchStreams parse as ints: they get "0".
                if (liveStream.getNum() != null) {
                    // String.valueOf turns the number into text for the TEXT column; for example,
                    // 7 is stored as "7".
                    values.put("num", String.valueOf(liveStream.getNum()));
                } else {
                    values.put("num", "0");
                }
                if (liveStream.getName() != null) {
                    values.put("name", liveStream.getName());
                } else {
                    values.put("name", "");
                }
                if (liveStream.getStreamType() != null) {
                    values.put("stream_type", liveStream.getStreamType());
                } else {
                    values.put("stream_type","");
                }
                if (liveStream.getStreamId() != null) {
                    values.put("stream_id", liveStream.getStreamId());
                } else {
                    values.put("stream_id", "0");
                }
                if (liveStream.getStreamIcon() != null) {
                    values.put("stream_icon", liveStream.getStreamIcon());
                } else {
                    values.put("stream_icon", "");
                }
                if (liveStream.getEpgChannelId() != null) {
                    values.put("epg_channel_id", liveStream.getEpgChannelId());
                } else {
                    values.put("epg_channel_id", "");
                }
                if (liveStream.getAdded() != null) {
                    values.put("added", liveStream.getAdded());
                } else {
                    values.put("added", "");
                }
                if (liveStream.getCategoryId() != null) {
                    values.put("category_id", liveStream.getCategoryId());
                } else {
                    values.put("category_id", "");
                }
                if (liveStream.getCustomSid() != null) {
                    values.put("custom_sid", liveStream.getCustomSid());
                } else {
                    values.put("custom_sid","");
                }
                if (liveStream.getTvArchive() != null) {
                    values.put("tv_archive", liveStream.getTvArchive());
                } else {
                    values.put("tv_archive","0");
                }
                if (liveStream.getDirectSource() != null) {
                    values.put("direct_source", liveStream.getDirectSource());
                } else {
                    values.put("direct_source", "");
                }
                if (liveStream.getTvArchiveDuration() != null) {
                    values.put("tv_archive_duration", liveStream.getTvArchiveDuration());
                } else {
                    values.put("tv_archive_duration", "0");
                }
                // Each pass overwrites i, so only the last stream's insert result is returned.
                i = Long.valueOf(database.insert("live_streams", null, values));
            }
            // Marking the transaction successful before ending it commits every stream in the
            // batch at once.
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        }catch (SQLiteDatabaseLockedException e) {
            Log.w("msg", "exception");
        }catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
        return i;
    }

    /**
     * Both keys are overwritten on every pass, so the shared ContentValues cannot leak a field
     * into a later row. An empty list still opens and commits an empty transaction. In the catch
     * blocks, endTransaction runs without setTransactionSuccessful, so every category inserted in
     * this call is rolled back.
     */
    public void insertCategories(ArrayList<LiveCategoriesModelClass> liveCategories) {
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = this.getWritableDatabase();
            writableDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            int size = liveCategories.size();
            if (size != 0) {
                for(int i = 0; i < size; ++i) {
                    contentValues.put("category_id", liveCategories.get(i).getCategoryId());
                    contentValues.put("name", liveCategories.get(i).getCategoryName());
                    writableDatabase.insert("live_category", null, contentValues);
                }
            }
            writableDatabase.setTransactionSuccessful();
            writableDatabase.endTransaction();
            writableDatabase.close();
        } catch (SQLiteException e) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
                writableDatabase.close();
            }
            Log.e("msg", "exception" + e);
        }catch (Exception e) {
            if (writableDatabase != null) {
                writableDatabase.endTransaction();
                writableDatabase.close();
            }
        }
    }

    /**
     * Drops only the category and stream tables. onCreate uses IF NOT EXISTS, so it recreates
     * these two and leaves the existing epg table and its rows untouched.
     */
    public void resetLiveTables() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("DROP TABLE IF EXISTS live_category");
            database.execSQL("DROP TABLE IF EXISTS live_streams");
            onCreate(database);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Every entry is tagged with the current user id. The int is stored as text in the TEXT
     * column, for example 5 becomes '5', which is why getEpgAtTime compares it against a quoted
     * value.
     */
    public void insertEpg(List<EpgEntry> list) {
        try {
            int user_id = AppPrefs.getUserID(context);
            SQLiteDatabase database = getWritableDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            int listSize = list.size();
            if (listSize != 0) {
                for(int i = 0; i < listSize; ++i) {
                    values.put("title", list.get(i).getTitle());
                    values.put("start", list.get(i).getStart());
                    values.put("stop", list.get(i).getStop());
                    values.put("description", list.get(i).getDescription());
                    values.put("user_id_referred", user_id);
                    values.put("channel_id", list.get(i).getChannelId());
                    database.insert("epg", null, values);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Drops only epg; onCreate then recreates it, and its IF NOT EXISTS clauses leave the stream
     * and category tables as they are.
     */
    public void resetEpg() {
        try {
            SQLiteDatabase database = getWritableDatabase();
            database.execSQL("DROP TABLE IF EXISTS epg");
            onCreate(database);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Ordering follows the VOD sort preference, not a live-specific one. "1" sorts by added,
     * descending, as text; "2" and "3" sort by name ascending and descending; any other value adds
     * no ORDER BY, so SQLite decides the order.
     */
    public ArrayList<LiveDataModelClass> getStreams(String categoryId) {
        ArrayList<LiveDataModelClass> streams = new ArrayList<>();
        String sort = AppPrefs.getVODSort(context);
        SQLiteDatabase database = getReadableDatabase();
        database.beginTransaction();
        String SELECT_QUERY;
        String[] selectionArgs = null;
        // "-1" lists the streams of every category
        if (categoryId != null && categoryId.equalsIgnoreCase("-1")) {
            if (sort.equalsIgnoreCase("1")) {
                SELECT_QUERY = "SELECT * FROM live_streams  ORDER BY  added DESC ";
            } else if (sort.equalsIgnoreCase("2")) {
                SELECT_QUERY = "SELECT * FROM live_streams  ORDER BY  name ASC ";
            } else if (sort.equalsIgnoreCase("3")) {
                SELECT_QUERY = "SELECT * FROM live_streams ORDER BY  name DESC ";
            } else {
                SELECT_QUERY = "SELECT * FROM live_streams ";
            }
        } else {
            // The category id is bound as an argument, not concatenated. String.valueOf(null)
            // gives the text "null", so a null id matches only rows whose category_id is literally
            // "null".
            selectionArgs = new String[]{String.valueOf(categoryId)};
            if (sort.equalsIgnoreCase("1")) {
                SELECT_QUERY = "SELECT * FROM live_streams WHERE category_id=? ORDER BY  added DESC ";
            } else if (sort.equalsIgnoreCase("2")) {
                SELECT_QUERY = "SELECT * FROM live_streams WHERE category_id=? ORDER BY  name ASC ";
            } else if (sort.equalsIgnoreCase("3")) {
                SELECT_QUERY = "SELECT * FROM live_streams WHERE category_id=? ORDER BY  name DESC ";
            } else {
                SELECT_QUERY = "SELECT * FROM live_streams WHERE category_id=?";
            }
        }
        try {
            Cursor cursor = database.rawQuery(SELECT_QUERY, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    LiveDataModelClass movie = new LiveDataModelClass();
                    // insertStreams writes "0" for null numeric fields, so these columns normally
                    // parse. A non-numeric value throws NumberFormatException, which the generic
                    // catch below turns into a null result for the whole call.
                    movie.setNum(Integer.parseInt(cursor.getString(1)));
                    movie.setName(cursor.getString(2));
                    movie.setStreamType(cursor.getString(3));
                    movie.setStreamId(Integer.parseInt(cursor.getString(4)));
                    movie.setStreamIcon(cursor.getString(5));
                    movie.setEpgChannelId(cursor.getString(6));
                    movie.setAdded(cursor.getString(7));
                    movie.setCategoryId(cursor.getString(8));
                    movie.setCustomSid(cursor.getString(9));
                    movie.setTvArchive(Integer.parseInt(cursor.getString(10)));
                    movie.setDirectSource(cursor.getString(11));
                    movie.setTvArchiveDuration(Integer.parseInt(cursor.getString(12)));
                    streams.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            // The transaction ends without being marked successful; since this method only reads,
            // nothing is lost, and the caller gets null.
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            return null;
        }catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            return null;
        }
        return streams;
    }

    /**
     * The EPG channel id of the stored stream with this stream id; null when the stream is not
     * stored or the lookup fails. The favourite channels take their EPG id from here, since the
     * favourites table keeps none.
     */
    public String getEpgChannelId(int streamId) {
        String epgChannelId = null;
        try {
            SQLiteDatabase database = getReadableDatabase();
            // stream_id holds text, so the int is bound as its decimal string. If several rows
            // share the id, the first row returned wins.
            Cursor cursor = database.rawQuery("SELECT epg_channel_id FROM live_streams WHERE stream_id=?", new String[]{String.valueOf(streamId)});
            if (cursor.moveToFirst()) {
                epgChannelId = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            return null;
        }
        return epgChannelId;
    }

    /**
     * Returns every programme stored for the channel, whichever user inserted it, in no specified
     * order. Column 5, the user tag, is not copied; a failed query gives null.
     */
    public ArrayList<EpgEntry> getEpgByChannel(String channelId) {
        ArrayList<EpgEntry> epgList = new ArrayList<>();
        String SELECT_QUERY = "SELECT  * FROM epg WHERE channel_id=?";
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(channelId)});
            if (cursor.moveToFirst()) {
                do {
                    EpgEntry epg = new EpgEntry();
                    epg.setTitle(cursor.getString(1));
                    epg.setStart(cursor.getString(2));
                    epg.setStop(cursor.getString(3));
                    epg.setDescription(cursor.getString(4));
                    epg.setChannelId(cursor.getString(6));
                    epgList.add(epg);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (SQLiteException ex) {
            return null;
        }
        return epgList;
    }

    /**
     * Matches the current user's rows where epgTime lies between start and stop, both ends
     * included. The comparison is textual, so epgTime must use the same format and width as the
     * stored times; for example, "2" sorts after "10". Any exception gives null.
     */
    public ArrayList<EpgEntry> getEpgAtTime(String channelId, String epgTime) {
        int user_id = AppPrefs.getUserID(context);
        ArrayList<EpgEntry> epgList = new ArrayList<>();
        // The user id is quoted because user_id_referred is TEXT and insertEpg stores the number
        // as text.
        String SELECT_QUERY = "SELECT  * FROM epg WHERE user_id_referred='" + user_id + "' AND ? BETWEEN start AND stop";
        try {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.rawQuery(SELECT_QUERY, new String[]{String.valueOf(epgTime)});
            if (cursor.moveToFirst()) {
                do {
                    EpgEntry epg = new EpgEntry();
                    epg.setTitle(cursor.getString(1));
                    epg.setStart(cursor.getString(2));
                    epg.setStop(cursor.getString(3));
                    epg.setDescription(cursor.getString(4));
                    epg.setChannelId(cursor.getString(6));
                    epgList.add(epg);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex) {
            return null;
        }
        return epgList;
    }

    /**
     * No ORDER BY is given, so categories come back in whatever order SQLite returns. A failure
     * ends the transaction without committing and yields null.
     */
    public ArrayList<LiveCategoriesModelClass> getCategories() {
        ArrayList<LiveCategoriesModelClass> categories = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        database.beginTransaction();
        String SELECT_QUERY = "SELECT *FROM live_category";
        try {
            Cursor cursor = database.rawQuery(SELECT_QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    LiveCategoriesModelClass movie = new LiveCategoriesModelClass();
                    movie.setCategoryId(cursor.getString(0));
                    movie.setCategoryName(cursor.getString(1));
                    categories.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } catch (SQLiteException e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            return null;
        }catch (Exception e) {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            return null;
        }
        return categories;
    }

    /**
     * Counts the streams in one category. "-1" gets no special handling here, so it counts only
     * rows whose category_id is "-1". Any exception yields 0.
     */
    public int getStreamCount(String category_id) {
        String FAV_SELECT_QUERY = "SELECT  COUNT(*) FROM live_streams WHERE category_id=?";
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(FAV_SELECT_QUERY, new String[]{String.valueOf(category_id)});
            cursor.moveToFirst();
            int ID = cursor.getInt(0);
            cursor.close();
            return ID;
        }catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Substring match on the stream name. SQLite LIKE ignores case for ASCII letters, and % or _
     * typed by the user act as wildcards. An empty string matches every row that has a name. Any
     * exception, including a failed number parse, gives null.
     */
    public ArrayList<LiveDataModelClass> searchStreams(String cat_name) {
        ArrayList<LiveDataModelClass> streams = new ArrayList<>();
        AppPrefs.getVODSort(context);
        SQLiteDatabase database = getReadableDatabase();
        String selectQuery = "SELECT  * FROM live_streams WHERE name LIKE ? ";
        try {
            Cursor cursor = database.rawQuery(selectQuery, new String[]{"%" + cat_name + "%"});
            if (cursor.moveToFirst()) {
                do {
                    LiveDataModelClass movie = new LiveDataModelClass();
                    movie.setNum(Integer.parseInt(cursor.getString(1)));
                    movie.setName(cursor.getString(2));
                    movie.setStreamType(cursor.getString(3));
                    movie.setStreamId(Integer.parseInt(cursor.getString(4)));
                    movie.setStreamIcon(cursor.getString(5));
                    movie.setEpgChannelId(cursor.getString(6));
                    movie.setAdded(cursor.getString(7));
                    movie.setCategoryId(cursor.getString(8));
                    movie.setCustomSid(cursor.getString(9));
                    movie.setTvArchive(Integer.parseInt(cursor.getString(10)));
                    movie.setDirectSource(cursor.getString(11));
                    movie.setTvArchiveDuration(Integer.parseInt(cursor.getString(12)));
                    streams.add(movie);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception ex) {
            return null;
        }
        return streams;
    }

    /**
     * Deletes the EPG rows of every user but keeps the table, unlike resetEpg, which drops it.
     */
    public void clearEpg() {
        try {
            SQLiteDatabase database = getReadableDatabase();
            database = getWritableDatabase();
            database.execSQL("delete from epg");
            database.close();
        }catch (SQLiteException e) {
            Log.w("msg", "exception");
        }
    }

    /**
     * Every statement uses IF NOT EXISTS, which lets the reset methods call this to recreate only
     * the tables they just dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(liveCategoriesSql);
        sqLiteDatabase.execSQL(liveStreamsSql);
        sqLiteDatabase.execSQL(epgSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading from version 1 rebuilds the category and stream tables. The epg table is not
        // dropped; onCreate creates it if it is absent.
        if (oldVersion < 2) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS live_category");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS live_streams");
            onCreate(sqLiteDatabase);
        }
    }
}
