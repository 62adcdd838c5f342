package resource;

import android.text.TextUtils;

import gift.GiftAnimQueue;
import gift.GiftDownloader;
import gift.GiftPlayer;

/**
 * The gift animations kept on the device (the unpacked "resource_new" archives in the gift folder of
 * GiftDownloader). contains tells whether a gift's animation is ready; getTask hands out a new play
 * task for it, and starts the download when it is not there yet (null until it is unpacked).
 */
public class AnimResourceCache {

    private static volatile AnimResourceCache instance;

    public static AnimResourceCache getInstance() {
        if (instance == null) {
            synchronized (AnimResourceCache.class) {
                if (instance == null) {
                    instance = new AnimResourceCache();
                }
            }
        }
        return instance;
    }

    /** Whether the unpacked animation of this gift is on the device. */
    public boolean contains(int giftId) {
        return GiftDownloader.getInstance().hasGiftFiles(giftId);
    }

    /**
     * A fresh task (callers fill in users and texts) for the gift's animation, typed svga, mp4 or
     * bundle by its folder; null while the animation is not on the device, whose download from url
     * is then started.
     */
    public GiftAnimQueue.GiftTask getTask(int giftId, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        GiftPlayer.GiftItem item = GiftDownloader.getInstance().getGiftInfo(giftId, url);
        if (item == null || TextUtils.isEmpty(item.path)) {
            return null;
        }
        GiftAnimQueue.GiftTask task = new GiftAnimQueue.GiftTask();
        task.url = url;
        task.path = item.path;
        task.type = item.type;
        int slash = item.path.lastIndexOf('/');
        task.fileName = slash >= 0 ? item.path.substring(slash + 1) : item.path;
        return task;
    }
}
