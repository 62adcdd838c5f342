/*
 * Moves the Room schema from version 2 to 3 by adding a nullable TEXT column phone to Account, so
 * existing rows read null there.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AccountPhoneMigration extends Migration {
    public AccountPhoneMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `Account` ADD COLUMN `phone` TEXT DEFAULT NULL");
    }
}
