/*
 * Moves IMCircleInteractMsg from schema version 4 to 5 by adding a nullable TEXT column frameUrl,
 * which reads null for rows already stored.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ImCircleFrameUrlMigration extends Migration {
    public ImCircleFrameUrlMigration() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `frameUrl` TEXT DEFAULT NULL");
    }
}
