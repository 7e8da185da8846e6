/*
 * Stores one row per player in player_matches_info on the handle opened by CacheDatabaseImpl. Each
 * row holds the JSON text of the matches info, its last update, and the ticket from Config at save
 * time. Saving inserts and falls back to update when the row exists. Every reader queries by
 * player id, reads the first row and closes the cursor, returning an empty or zero value when no
 * row is found; isCached builds on getPlayerMatchesInfo.
 */
package com.fennenex.db.cachedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.fennenex.data.Config;
import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerMatchesInfoImpl extends CacheDatabaseImpl implements PlayerMatchesInfo {

    public PlayerMatchesInfoImpl(Context context) {
        super(context);
    }

    @Override
    public void savePlayerMatchesInfo(int playerId, MatchesInfo matchesInfo) {
        ContentValues cv = new ContentValues();
        cv.put(Tables.MatchesInfo.COLUMN_NAME_PLAYER_ID, playerId);
        cv.put(Tables.MatchesInfo.COLUMN_NAME_MATCHES_INFO, matchesInfo.getMatchesInfo().toString());
        cv.put(Tables.MatchesInfo.COLUMN_NAME_LAST_UPDATE, matchesInfo.getLastUpdate());
        // Tagging the row with the current ticket is what hasBeenReadInSession later compares
        // against.
        cv.put(Tables.MatchesInfo.COLUMN_NAME_TICKET, Config.ticket);
        // insertOrThrow fails on the UNIQUE player_id when a row exists, and the catch then
        // overwrites that row. For example, saving player 7 twice inserts once, then updates.
        try {
            db.insertOrThrow(Tables.MatchesInfo.TABLE_NAME, null, cv);
        } catch (SQLException e) {
            String whereFilter = String.format("%s=?", Tables.MatchesInfo.COLUMN_NAME_PLAYER_ID);
            db.update(Tables.MatchesInfo.TABLE_NAME, cv, whereFilter,
                    new String[]{playerId + ""});
        }
    }

    @Override
    public JSONObject getPlayerMatchesInfo(int playerId) {
        String whereFilter = String.format("%s=?", Tables.MatchesInfo.COLUMN_NAME_PLAYER_ID);
        Cursor cursor = db.query(Tables.MatchesInfo.TABLE_NAME,
                new String[]{Tables.MatchesInfo.COLUMN_NAME_MATCHES_INFO},
                whereFilter, new String[]{playerId + ""}, null, null, null);
        // player_id is UNIQUE, so at most one row matches and only the first is read.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(Tables.MatchesInfo.COLUMN_NAME_MATCHES_INFO);
            String strMatchesInfo = cursor.getString(idx);
            cursor.close();
            // Text that fails to parse yields this empty object, so callers see the same result as
            // for a missing row.
            JSONObject matchesInfo = new JSONObject();
            try {
                matchesInfo = new JSONObject(strMatchesInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return matchesInfo;
        }
        if (cursor != null) cursor.close();
        return new JSONObject();
    }

    @Override
    public boolean hasBeenReadInSession(int playerId) {
        String whereFilter = String.format("%s=?", Tables.MatchesInfo.COLUMN_NAME_PLAYER_ID);
        Cursor cursor = db.query(Tables.MatchesInfo.TABLE_NAME,
                new String[]{Tables.MatchesInfo.COLUMN_NAME_TICKET},
                whereFilter, new String[]{playerId + ""}, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(Tables.MatchesInfo.COLUMN_NAME_TICKET);
            String ticket = cursor.getString(idx);
            cursor.close();
            // A row saved without a ticket never counts as read in this session.
            if (ticket == null || ticket.length() == 0) return false;
            return Config.ticket.equals(ticket);
        }
        if (cursor != null) cursor.close();
        return false;
    }

    @Override
    public long getLastUpdate(int playerId) {
        String whereFilter = String.format("%s=?", Tables.MatchesInfo.COLUMN_NAME_PLAYER_ID);
        Cursor cursor = db.query(Tables.MatchesInfo.TABLE_NAME,
                new String[]{Tables.MatchesInfo.COLUMN_NAME_LAST_UPDATE},
                whereFilter, new String[]{playerId + ""}, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(Tables.MatchesInfo.COLUMN_NAME_LAST_UPDATE);
            // last_update is a TEXT column, so the value is read as a string and parsed; text that
            // is not a number gives 0, as does a missing row.
            String strUpdate = cursor.getString(idx);
            cursor.close();
            long lastUpdate = 0;
            try {
                lastUpdate = Long.parseLong(strUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lastUpdate;
        }
        if (cursor != null) cursor.close();
        return 0;
    }

    @Override
    public boolean isCached(int playerId) {
        JSONObject matchesInfo = getPlayerMatchesInfo(playerId);
        // True only when a row exists and its JSON parses to at least one key.
        return matchesInfo != null && matchesInfo.length() > 0;
    }
}
