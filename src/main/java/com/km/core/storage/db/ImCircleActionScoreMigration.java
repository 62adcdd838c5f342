/*
 * Moves IMCircleInteractMsg from schema version 1 to 2 by adding two columns, action and score, in
 * one migrate call.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ImCircleActionScoreMigration extends Migration {
    public ImCircleActionScoreMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Existing rows get action 1, matching the default of "1" that UserDatabase_Impl expects
        // when it validates the schema.
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `action` INTEGER NOT NULL DEFAULT 1");
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `score` TEXT DEFAULT NULL");
    }
}
