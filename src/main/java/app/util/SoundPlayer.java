/*
 * Plays one short new-message sound from a SoundPool that is loaded when the class is first used.
 */
package app.util;

import android.media.AudioManager;
import android.media.SoundPool;

import com.km.core.R;

import app.context.AppContextHolder;

public class SoundPlayer {
    private static final SoundPool soundPool;
    private static final int notifySoundId;
    static {
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        notifySoundId = soundPool.load(AppContextHolder.getContext(), R.raw.im_new_msg_notity, 1);
        try {
            // load is asynchronous; the half-second pause on the initialising thread lets it
            // finish before the first play.
            Thread.sleep(500);// 先加载
        } catch (InterruptedException ignored) {
        }
    }

    public static void playNotifySound(){
        if(null != soundPool)
            soundPool.play(notifySoundId, 1, 1, 0, 0, 1f);
    }
}
