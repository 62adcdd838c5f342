/*
 * Moves IMCircleInteractMsg from schema version 5 to 6 by adding a nullable TEXT column titleId,
 * which reads null for rows already stored.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ImCircleTitleIdMigration extends Migration {
    public ImCircleTitleIdMigration() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `titleId` TEXT DEFAULT NULL");
    }
}
