/*
 * Keeps one serialized LeagueTactics blob in the league_tactics table, keyed by the current
 * Config.ticket value. Saving converts the object to bytes with Java serialization and stores them
 * under the ticket. Reading loads the row for the current ticket and deserializes it. When no row
 * matches that ticket, reading clears the whole table and returns null. This is how GetTacticsImpl
 * tells whether it must call the server.
 */
package com.fennenex.core.league.league.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.data.Config;
import com.fennenex.db.cachedatabase.CacheDatabaseImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LeagueTacticsCacheImpl extends CacheDatabaseImpl implements LeagueTacticsCache {

    public LeagueTacticsCacheImpl(Context context) {
        super(context);
    }

    @Override
    public LeagueTactics getLeagueTactics() {
        LeagueTactics leagueTactics = null;

        String whereId = String.format("%s=?", "ticket");
        // The lookup uses only the current ticket, so rows saved under another ticket value are
        // never returned.
        Cursor c = db.query("league_tactics", new String[]{"league_tactics_raw"}, whereId, new String[]{Config.ticket + ""}, null, null, null);

        if (c == null || c.getCount() == 0) {
            // A miss wipes every row, including any rows stored under other tickets, before null
            // is returned.
            db.delete("league_tactics", null, null);
            if (c != null) {
                c.close();
            }
            return null;
        }

        c.moveToFirst();
        // The cursor is closed right after the blob is read, so deserialization works only on the
        // in-memory bytes.
        byte[] leagueTacticsRaw = c.getBlob(c.getColumnIndex("league_tactics_raw"));
        c.close();
        ByteArrayInputStream bais = new ByteArrayInputStream(leagueTacticsRaw);
        ObjectInputStream in;

        try {
            in = new ObjectInputStream(bais);
            leagueTactics = (LeagueTactics) in.readObject();
            in.close();
            bais.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return leagueTactics;
    }

    @Override
    public void saveLeagueTactics(LeagueTactics leagueTactics) {
        // Clearing the table first leaves at most the one row inserted below.
        db.delete("league_tactics", null, null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out;

        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(leagueTactics);
            out.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put("ticket", Config.ticket);
        values.put("league_tactics_raw", baos.toByteArray());

        // If the insert throws, the row for the current ticket is updated with the same values
        // instead.
        try {
            db.insertOrThrow("league_tactics", null, values);
        } catch (SQLException e) {
            String whereId = String.format("%s=?", "ticket");
            db.update("league_tactics", values, whereId, new String[]{Config.ticket + ""});
        }
    }
}
