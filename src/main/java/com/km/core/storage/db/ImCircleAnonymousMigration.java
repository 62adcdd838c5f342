/*
 * Moves IMCircleInteractMsg from schema version 2 to 3 by adding a NOT NULL isAnonymous column,
 * which is filled with 0 for rows already stored.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ImCircleAnonymousMigration extends Migration {
    public ImCircleAnonymousMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `isAnonymous` INTEGER NOT NULL DEFAULT 0");
    }
}
