/*
 * Owns a DbHelper and one SQLiteDatabase handle that subclasses query directly; the constructor
 * opens it writable, so it is usable right away.
 */
package com.fennenex.db.cachedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CacheDatabaseImpl implements CacheDatabase {
    private DbHelper dbHelper;
    protected SQLiteDatabase db;

    public CacheDatabaseImpl(Context context) {
        dbHelper = new DbHelper(context);
        open(false);
    }

    @Override
    public void open(boolean readOnly) {
        // A held handle is reused, so asking for readOnly after the handle is open keeps the
        // current mode.
        if (db != null)
            return;
        if (readOnly)
            db = dbHelper.getReadableDatabase();
        else
            db = dbHelper.getWritableDatabase();
    }

    @Override
    public void close() {
        if (db != null) db.close();
        // Nulling the handle lets a later open fetch a new one from the helper.
        db = null;
        if (dbHelper != null) dbHelper.close();
    }

    @Override
    public boolean isOpen() {
        // Reads the held handle directly; no held handle means not open.
        return db != null && db.isOpen();
    }
}
