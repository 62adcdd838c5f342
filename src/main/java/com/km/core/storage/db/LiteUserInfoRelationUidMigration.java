/*
 * Moves LiteUserInfo from schema version 8 to 9 by adding a nullable INTEGER column relationUid,
 * which reads null for rows already stored.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LiteUserInfoRelationUidMigration extends Migration {
    public LiteUserInfoRelationUidMigration() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `LiteUserInfo` ADD COLUMN `relationUid` INTEGER DEFAULT NULL");
    }
}
