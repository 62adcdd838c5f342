/*
 * Moves LiteUserInfo from schema version 5 to 6 by adding a nullable INTEGER column settings,
 * which reads null for rows already stored.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class LiteUserInfoSettingsMigration extends Migration {
    public LiteUserInfoSettingsMigration() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `LiteUserInfo` ADD COLUMN `settings` INTEGER DEFAULT NULL");
    }
}
