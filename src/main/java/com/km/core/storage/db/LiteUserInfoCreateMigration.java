/*
 * Moves a Room schema from version 1 to 2 by creating the LiteUserInfo table, keyed by uid, with
 * required pendant and timestamp columns.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LiteUserInfoCreateMigration extends Migration {
    public LiteUserInfoCreateMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run without error when the table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LiteUserInfo` (`uid` INTEGER NOT NULL, `pendant` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
    }
}
