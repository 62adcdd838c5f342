package com.km.core.storage.db;

import androidx.room.RoomDatabase;

import account.dao.CircleInteractMsgDao;

/**
 * One Room database per signed-in uid ("uid_<uid>.db", DatabaseProvider.getUserDatabase), holding
 * that user's circle interaction messages. UserDatabase_Impl supplies the DAO.
 */
public abstract class UserDatabase extends RoomDatabase {

    public abstract CircleInteractMsgDao circleInteractMsgDao();
}
