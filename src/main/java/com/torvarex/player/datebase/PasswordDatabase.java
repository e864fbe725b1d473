package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvarex.player.modelClass.PasswordModel;
import com.torvarex.player.modelClass.PasswordStatusModel;

import java.util.ArrayList;

/**
 * The parental lock store, per app user id: the lock password of each account user name, and the
 * lock flag of each category ("1" locked, "0" unlocked) that ParentalLockAdapter toggles.
 */
public class PasswordDatabase extends SQLiteOpenHelper {

    /**
     * PasswordModel keeps the user name in password, the lock password in message and the user id
     * in attempts; these columns hold them under their meaning.
     */
    private String passwordTableSql = "CREATE TABLE IF NOT EXISTS passwordtable(id INTEGER PRIMARY KEY,"
            + "username TEXT,password TEXT,userid INTEGER)";
    /**
     * PasswordStatusModel keeps the category id in username, the user name in status, the flag in
     * message and the user id in attempts.
     */
    private String statusTableSql = "CREATE TABLE IF NOT EXISTS passwordstatustable(id INTEGER PRIMARY KEY,"
            + "categoryid TEXT,username TEXT,status TEXT,userid INTEGER)";

    public PasswordDatabase(Context context) {
        super(context, "passworddatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(passwordTableSql);
        db.execSQL(statusTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS passwordtable");
        db.execSQL("DROP TABLE IF EXISTS passwordstatustable");
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long addPassword(PasswordModel passwordModel) {
        long index = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("username", passwordModel.getPassword());
            values.put("password", passwordModel.getMessage());
            values.put("userid", passwordModel.getAttempts());
            index = getWritableDatabase().insert("passwordtable", null, values);
        } catch (SQLiteException e) {
        }
        return index;
    }

    /**
     * Replaces the lock password stored for this user name and user id; returns the rows changed.
     */
    public int updatePassword(String username, String newPassword, int userId) {
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("password", newPassword);
            count = getWritableDatabase().update("passwordtable", values, "username=? AND userid=?",
                    new String[]{username, String.valueOf(userId)});
        } catch (SQLiteException e) {
        }
        return count;
    }

    /**
     * The stored lock passwords of this user id, empty when none is set.
     */
    public ArrayList<PasswordModel> getPasswords(int userId) {
        ArrayList<PasswordModel> passwords = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT username, password, userid FROM passwordtable WHERE userid=?",
                    new String[]{String.valueOf(userId)});
            while (cursor.moveToNext()) {
                PasswordModel passwordModel = new PasswordModel();
                passwordModel.setPassword(cursor.getString(0));
                passwordModel.setMessage(cursor.getString(1));
                passwordModel.setAttempts(cursor.getInt(2));
                passwords.add(passwordModel);
            }
            cursor.close();
        } catch (SQLiteException e) {
            throw e;
        }
        return passwords;
    }

    /**
     * Every category lock record of this user id; a category is locked when its message is "1".
     */
    public ArrayList<PasswordStatusModel> getPasswordStatuses(int userId) {
        ArrayList<PasswordStatusModel> statuses = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT categoryid, username, status, userid FROM passwordstatustable WHERE userid=?",
                    new String[]{String.valueOf(userId)});
            while (cursor.moveToNext()) {
                statuses.add(readStatus(cursor));
            }
            cursor.close();
        } catch (SQLiteException e) {
            throw e;
        }
        return statuses;
    }

    /**
     * The lock record of one category. With no stored record an empty model comes back, which the
     * caller fills and adds.
     */
    public PasswordStatusModel getPasswordStatus(String userKey, String categoryId, int userId) {
        PasswordStatusModel status = new PasswordStatusModel();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT categoryid, username, status, userid FROM passwordstatustable"
                            + " WHERE username=? AND categoryid=? AND userid=?",
                    new String[]{userKey, categoryId, String.valueOf(userId)});
            if (cursor.moveToFirst()) {
                status = readStatus(cursor);
            }
            cursor.close();
        } catch (SQLiteException e) {
        }
        return status;
    }

    public int updatePasswordStatus(String userKey, String categoryId, String status, int userId) {
        int count = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("status", status);
            count = getWritableDatabase().update("passwordstatustable", values, "username=? AND categoryid=? AND userid=?",
                    new String[]{userKey, categoryId, String.valueOf(userId)});
        } catch (SQLiteException e) {
        }
        return count;
    }

    public long addPasswordStatus(PasswordStatusModel passwordStatus) {
        long index = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("categoryid", passwordStatus.getUsername());
            values.put("username", passwordStatus.getStatus());
            values.put("status", passwordStatus.getMessage());
            values.put("userid", passwordStatus.getAttempts());
            index = getWritableDatabase().insert("passwordstatustable", null, values);
        } catch (SQLiteException e) {
        }
        return index;
    }

    private PasswordStatusModel readStatus(Cursor cursor) {
        PasswordStatusModel status = new PasswordStatusModel();
        status.setUsername(cursor.getString(0));
        status.setStatus(cursor.getString(1));
        status.setMessage(cursor.getString(2));
        status.setAttempts(cursor.getInt(3));
        return status;
    }
}
