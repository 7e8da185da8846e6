/*
 * Holds the table and column name constants that DbHelper uses to build the schema and the stores
 * use in queries and writes. Each nested class implements BaseColumns to reuse its _ID name as the
 * integer primary key.
 */
package com.fennenex.db.cachedatabase;

import android.provider.BaseColumns;

public class Tables {

    public static abstract class MatchesInfo implements BaseColumns {
        public static final String TABLE_NAME = "player_matches_info";
        public static final String COLUMN_NAME_PLAYER_ID = "player_id";
        public static final String COLUMN_NAME_MATCHES_INFO = "matches_info";
        /**
         * Declared TEXT in the schema, so getLastUpdate parses it back to a long.
         */
        public static final String COLUMN_NAME_LAST_UPDATE = "last_update";
        public static final String COLUMN_NAME_TICKET = "ticket";
    }

    public static abstract class SpyData implements BaseColumns {
        public static final String TABLE_NAME = "spy_data";
        public static final String COLUMN_NAME_USER_ID = "user_id";
        public static final String COLUMN_NAME_ROUND = "round";
        public static final String COLUMN_NAME_SPYDATA_RAW = "spy_data_raw";
    }

    public static abstract class LeagueTactics implements BaseColumns {
        public static final String TABLE_NAME = "league_tactics";
        public static final String COLUMN_NAME_TICKET = "ticket";
        public static final String COLUMN_NAME_LEAGUETACTICS_RAW = "league_tactics_raw";
    }
}
