/*
 * Moves LiteUserInfo from schema version 7 to 8 by adding two nullable INTEGER columns,
 * relationLevel and relation.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LiteUserInfoRelationMigration extends Migration {
    public LiteUserInfoRelationMigration() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Both columns default to NULL, so rows stored before the migration carry no relation data
        // until they are rewritten.
        db.execSQL("ALTER TABLE `LiteUserInfo` ADD COLUMN `relationLevel` INTEGER DEFAULT NULL");
        db.execSQL("ALTER TABLE `LiteUserInfo` ADD COLUMN `relation` INTEGER DEFAULT NULL");
    }
}
