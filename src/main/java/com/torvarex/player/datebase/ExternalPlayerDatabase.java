/*
 * Keeps one row per added player app in externalplayertable: the label shown in lists, the package
 * name, and the activity class name used to launch it. addExternalPlayer appends a row and
 * getExternalPlayers reads every row back. SQLite errors are caught and ignored. A failed add
 * reports -1, and a failed read returns whatever players were collected before the error, which
 * may be an empty list.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvarex.player.modelClass.ExternalPlayerModelClass;

import java.util.ArrayList;

/**
 * The external player apps added in AddedExternalPlayerActivity, in the order they were added.
 * The package name is what settings stores as the chosen player.
 */
public class ExternalPlayerDatabase extends SQLiteOpenHelper {

    /**
     * id is an alias for the SQLite rowid, so an insert that leaves it out gets the next number,
     * and ORDER BY id follows insert order.
     */
    private String externalPlayerSql = "CREATE TABLE IF NOT EXISTS externalplayertable(id INTEGER PRIMARY KEY,"
            + "appname TEXT,packagename TEXT,classname TEXT)";

    public ExternalPlayerDatabase(Context context) {
        super(context, "externalplayerdatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(externalPlayerSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS externalplayertable");
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long addExternalPlayer(ExternalPlayerModelClass player) {
        long index = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("appname", player.getAppName());
            values.put("packagename", player.getPackageName());
            values.put("classname", player.getClassName());
            // Nothing checks for an existing row, so adding the same package twice stores it twice
            // and it is listed twice.
            index = getWritableDatabase().insert("externalplayertable", null, values);
        } catch (SQLiteException e) {
        }
        return index;
    }

    public ArrayList<ExternalPlayerModelClass> getExternalPlayers() {
        ArrayList<ExternalPlayerModelClass> players = new ArrayList<>();
        try {
            // Columns are read by index in the order of this SELECT: 0 is appname, 1 is
            // packagename and 2 is classname.
            Cursor cursor = getReadableDatabase().rawQuery("SELECT appname, packagename, classname FROM externalplayertable ORDER BY id", null);
            while (cursor.moveToNext()) {
                ExternalPlayerModelClass player = new ExternalPlayerModelClass();
                player.setAppName(cursor.getString(0));
                player.setPackageName(cursor.getString(1));
                player.setClassName(cursor.getString(2));
                players.add(player);
            }
            cursor.close();
        } catch (SQLiteException e) {
        }
        return players;
    }
}
