package app.im2;

import app.download.ThreadPools;

import storage.DatabaseProvider;

public class ImUnreadHelper {
    /**
     * Marks the stored notices of this type read, on the short-task pool, so the caller never
     * blocks on the database.
     */
    public static void clearUnread(final int type){
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                DatabaseProvider.INSTANCE.getCurrentUserDatabase().circleInteractMsgDao().markAsRead(type);
            }
        });
    }

}
