/*
 * Defines the SQLite schema of the cache file for the three stores. The framework calls onCreate
 * for a new file and onUpgrade when the stored version is below DATABASE_VERSION. Table and column
 * names come from Tables, and each statement is built with String.format.
 */
package com.fennenex.db.cachedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "fmcache.db";
    /**
     * Raising this makes existing installs run onUpgrade with their old version.
     */
    private static final int DATABASE_VERSION = 3;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(obtainSQLUserMatchesInfoCreateEntries());
        db.execSQL(obtainSQLSpyDataCreateEntries());
        db.execSQL(obtainSQLLeagueTacticsCreateEntries());
    }

    private String obtainSQLSpyDataCreateEntries() {
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s INTEGER UNIQUE, %s INTEGER, %s BLOB)",
                Tables.SpyData.TABLE_NAME,
                Tables.SpyData._ID,
                Tables.SpyData.COLUMN_NAME_USER_ID,
                Tables.SpyData.COLUMN_NAME_ROUND,
                Tables.SpyData.COLUMN_NAME_SPYDATA_RAW);
    }

    private String obtainSQLLeagueTacticsCreateEntries() {
        return String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s TEXT, %s BLOB)",
                Tables.LeagueTactics.TABLE_NAME,
                Tables.LeagueTactics._ID,
                Tables.LeagueTactics.COLUMN_NAME_TICKET,
                Tables.LeagueTactics.COLUMN_NAME_LEAGUETACTICS_RAW);
    }

    private String obtainSQLUserMatchesInfoCreateEntries() {
        // The UNIQUE player_id makes a second insert for the same player fail, and the store
        // relies on that failure to switch to update.
        return String.format(
                "CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER UNIQUE, %s TEXT, %s TEXT, %s TEXT)",
                Tables.MatchesInfo.TABLE_NAME,
                Tables.MatchesInfo._ID,
                Tables.MatchesInfo.COLUMN_NAME_PLAYER_ID,
                Tables.MatchesInfo.COLUMN_NAME_MATCHES_INFO,
                Tables.MatchesInfo.COLUMN_NAME_LAST_UPDATE,
                Tables.MatchesInfo.COLUMN_NAME_TICKET);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative: from version 1 both tables are added, and from version 2 only
        // league_tactics is added. IF NOT EXISTS keeps each statement harmless if the table is
        // already there.
        if (oldVersion < 2)
            db.execSQL(obtainSQLSpyDataCreateEntries());
        if (oldVersion < 3)
            db.execSQL(obtainSQLLeagueTacticsCreateEntries());
    }
}
