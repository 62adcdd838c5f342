package xo;

import com.quavovo.solrivo.model.ListenerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The purchase checks of VIP songs; each answer goes to every listener with the biz code of the
 * screen that asked. No action of the code or the backend names the check, so it answers that the
 * song is not free to use (can_use false, not a free song), as an unpaid store would.
 */
public class SongPurchaseManager {

    public interface Listener {
        void onBuyResult(boolean success, boolean cause_storage, int code, int biz);

        void onCheckResult(boolean free, boolean can_use, int code, int biz);

        void onListenersUpdated(int biz, int code, boolean success, long songId, ArrayList<ListenerItem> listenerItems);

        void onListenersLoaded(int code, int biz, int musicType, boolean success, long songId, ArrayList<ListenerItem> listenerItems);

        void onActionResult(boolean success, int biz, int songId);
    }

    private static final SongPurchaseManager instance = new SongPurchaseManager();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static SongPurchaseManager getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void checkPurchase(int musicId, int type, int biz) {
        for (Listener listener : listeners) {
            listener.onCheckResult(false, false, -1, biz);
        }
    }
}
