package com.km.core.storage.db;

import androidx.room.RoomDatabase;

import account.dao.AccountRepository;
import account.dao.CircleInteractMsgDao;
import account.dao.LiteUserService;
import account.dao.UserInfoDao;

/**
 * The app-wide Room database ("wink.db", DatabaseProvider): the stored logins, the cached user
 * infos and lite user infos, and the circle interaction messages. Room's generated
 * AppDatabase_Impl supplies the DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract AccountRepository accountDao();

    public abstract UserInfoDao userInfoDao();

    public abstract LiteUserService liteUserInfoDao();

    public abstract CircleInteractMsgDao circleInteractMsgDao();
}
