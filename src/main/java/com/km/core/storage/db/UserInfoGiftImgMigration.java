/*
 * Moves UserInfo from schema version 3 to 4 by adding a nullable TEXT column giftImg, which reads
 * null for rows already stored.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class UserInfoGiftImgMigration extends Migration {
    public UserInfoGiftImgMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `UserInfo` ADD COLUMN `giftImg` TEXT DEFAULT NULL");
    }
}
