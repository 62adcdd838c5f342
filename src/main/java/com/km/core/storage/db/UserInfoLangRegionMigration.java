/*
 * Moves UserInfo from schema version 6 to 7 by adding three nullable TEXT columns: langStr,
 * reg_region and login_region.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class UserInfoLangRegionMigration extends Migration {
    public UserInfoLangRegionMigration() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Each column needs its own ALTER TABLE because SQLite adds only one column per statement.
        db.execSQL("ALTER TABLE `UserInfo` ADD COLUMN `langStr` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `UserInfo` ADD COLUMN `reg_region` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `UserInfo` ADD COLUMN `login_region` TEXT DEFAULT NULL");
    }
}
