package app.setup;

import android.os.Handler;
import android.os.Message;

/**
 * Callback put in front of the main thread's ActivityThread handler by
 * {@link QueuedWorkFlusher#installCallbackHook()}. Before the messages that make the platform wait
 * for pending SharedPreferences writes (service start/stop, activity pause/stop, sleeping, and on
 * API 28+ every lifecycle transaction), the queued finishers are dropped so the main thread does
 * not block on disk. Returns false, so the handler still processes every message itself.
 */
class MainHandlerCallback implements Handler.Callback {

    private static final int PAUSE_ACTIVITY = 101;
    private static final int PAUSE_ACTIVITY_FINISHING = 102;
    private static final int STOP_ACTIVITY_SHOW = 103;
    private static final int STOP_ACTIVITY_HIDE = 104;
    private static final int SERVICE_ARGS = 115;
    private static final int STOP_SERVICE = 116;
    private static final int SLEEPING = 137;
    private static final int EXECUTE_TRANSACTION = 159;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PAUSE_ACTIVITY:
            case PAUSE_ACTIVITY_FINISHING:
            case STOP_ACTIVITY_SHOW:
            case STOP_ACTIVITY_HIDE:
            case SERVICE_ARGS:
            case STOP_SERVICE:
            case SLEEPING:
            case EXECUTE_TRANSACTION:
                QueuedWorkFlusher.clearQueuedWork(String.valueOf(msg.what));
                break;
            default:
                break;
        }
        return false;
    }
}
