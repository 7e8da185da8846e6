/*
 * Keeps spy data in spy_data for the single user id given at construction, as a Java-serialized
 * SpyData blob next to the round number. saveSpyData serializes and inserts, updating the user's
 * row when it already exists. getSpyData and getRound read that row back, returning null and -1
 * when none is stored.
 */
package com.fennenex.db.cachedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fennenex.core.spy.spymain.model.SpyData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpyDataCacheImpl extends CacheDatabaseImpl implements SpyDataCache {
    /**
     * Every query and write is scoped to this id, so one instance only sees its own user's row.
     */
    private int userId;

    public SpyDataCacheImpl(int userId, Context context) {
        super(context);
        this.userId = userId;
    }

    @Override
    public SpyData getSpyData() {
        String where = String.format("%s=?", Tables.SpyData.COLUMN_NAME_USER_ID);
        Cursor cursor = db.query(Tables.SpyData.TABLE_NAME, new String[]{
                        Tables.SpyData.COLUMN_NAME_SPYDATA_RAW},
                where, new String[]{userId + ""}, null, null, null);

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(Tables.SpyData.COLUMN_NAME_SPYDATA_RAW);
            byte[] spyDataRaw = cursor.getBlob(idx);
            cursor.close();
            ByteArrayInputStream in = new ByteArrayInputStream(spyDataRaw);
            SpyData spyData = null;
            try {
                ObjectInputStream ois = new ObjectInputStream(in);
                // Deserialization yields null when the bytes cannot be read or the class is not
                // found, the same as a missing row.
                spyData = (SpyData) ois.readObject();
                ois.close();
                in.close();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            return spyData;
        }
        if (cursor != null) cursor.close();
        return null;
    }

    @Override
    public void saveSpyData(SpyData spyData, int round) {
        // Convertimos el objeto a bytes
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Closing the object stream flushes its buffered bytes into out before toByteArray
            // reads them.
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(spyData);
            os.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Introducimos los bytes
        ContentValues cv = new ContentValues();
        cv.put(Tables.SpyData.COLUMN_NAME_USER_ID, userId);
        cv.put(Tables.SpyData.COLUMN_NAME_ROUND, round);
        cv.put(Tables.SpyData.COLUMN_NAME_SPYDATA_RAW, out.toByteArray());
        // user_id is UNIQUE, so a second save for the same user makes insertOrThrow throw and the
        // row is updated instead, replacing both the blob and the round.
        try {
            db.insertOrThrow(Tables.SpyData.TABLE_NAME, null, cv);
        } catch (SQLException e) {
            String whereFilter = String.format("%s=?", Tables.SpyData.COLUMN_NAME_USER_ID);
            db.update(Tables.SpyData.TABLE_NAME, cv, whereFilter,
                    new String[]{userId + ""});
        }
    }

    @Override
    public int getRound() {
        String where = String.format("%s=?", Tables.SpyData.COLUMN_NAME_USER_ID);
        Cursor cursor = db.query(Tables.SpyData.TABLE_NAME, new String[]{
                        Tables.SpyData.COLUMN_NAME_ROUND},
                where, new String[]{userId + ""}, null, null, null);

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(Tables.SpyData.COLUMN_NAME_ROUND);
            int round = cursor.getInt(idx);
            cursor.close();
            return round;
        }
        if (cursor != null) cursor.close();
        // -1 marks that no row is stored for this user.
        return -1;
    }
}
