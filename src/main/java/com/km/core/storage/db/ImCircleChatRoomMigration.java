/*
 * Moves IMCircleInteractMsg from schema version 6 to 7 by adding chatRoomId and a nullable
 * chatRoomUsers column.
 */
package com.km.core.storage.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ImCircleChatRoomMigration extends Migration {
    public ImCircleChatRoomMigration() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // NOT NULL needs a default here, so existing rows get chatRoomId 0, which matches the "0"
        // default the schema validation expects.
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `chatRoomId` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `IMCircleInteractMsg` ADD COLUMN `chatRoomUsers` TEXT DEFAULT NULL");
    }
}
