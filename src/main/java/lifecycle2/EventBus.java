package lifecycle2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide bus of int-coded events. A listener registers for a set of codes; {@link #post}
 * delivers an event to every listener registered for its code on the main thread (at once when
 * posted from the main thread). A sticky event is kept per code and handed to listeners that
 * register for that code later.
 */
public class EventBus {

    private static final String TAG = "EventBus";

    public static final EventBus instance = new EventBus();

    private final SparseArray<CopyOnWriteArrayList<EventListener>> listeners = new SparseArray<>();
    private final SparseArray<BusEvent> stickyEvents = new SparseArray<>();
    private volatile Handler mainHandler;

    public static EventBus getInstance() {
        return instance;
    }

    /** Binds delivery to the main looper; post() does the same on first use. */
    public void start() {
        handler();
    }

    private Handler handler() {
        Handler h = mainHandler;
        if (h == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                h = mainHandler;
            }
        }
        return h;
    }

    public void register(EventListener listener, int... codes) {
        if (listener == null || codes == null) return;
        List<BusEvent> sticky = new ArrayList<>();
        synchronized (listeners) {
            for (int code : codes) {
                CopyOnWriteArrayList<EventListener> list = listeners.get(code);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    listeners.put(code, list);
                }
                if (!list.contains(listener)) {
                    list.add(listener);
                }
                BusEvent event = stickyEvents.get(code);
                if (event != null) sticky.add(event);
            }
        }
        for (BusEvent event : sticky) {
            dispatchTo(listener, event);
        }
    }

    public void unregister(EventListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).remove(listener);
            }
        }
    }

    /** Delivers the event to the listeners of its code on the main thread. */
    public void post(final BusEvent event) {
        if (event == null) return;
        event.normalize();
        final List<EventListener> targets;
        synchronized (listeners) {
            if (event.sticky) {
                stickyEvents.put(event.code, event);
            }
            CopyOnWriteArrayList<EventListener> list = listeners.get(event.code);
            targets = list == null ? null : new ArrayList<>(list);
        }
        if (targets == null || targets.isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, event);
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, event);
                }
            });
        }
    }

    /** Drops the sticky event kept for a code. */
    public void removeSticky(int code) {
        synchronized (listeners) {
            stickyEvents.remove(code);
        }
    }

    private void deliver(List<EventListener> targets, BusEvent event) {
        for (EventListener listener : targets) {
            // A listener that unregistered while an earlier one ran is skipped.
            if (isRegistered(listener, event.code)) {
                invoke(listener, event);
            }
        }
    }

    private void dispatchTo(final EventListener listener, final BusEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invoke(listener, event);
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    invoke(listener, event);
                }
            });
        }
    }

    private boolean isRegistered(EventListener listener, int code) {
        synchronized (listeners) {
            CopyOnWriteArrayList<EventListener> list = listeners.get(code);
            return list != null && list.contains(listener);
        }
    }

    private static void invoke(EventListener listener, BusEvent event) {
        try {
            listener.onEvent(event);
        } catch (RuntimeException e) {
            // One failing listener must not keep the event from the others.
            Log.e(TAG, "listener failed on event " + event.code, e);
        }
    }

    /** Receives the events of the codes it registered for. */
    public interface EventListener {
        void onEvent(BusEvent event);
    }

    /** A listener that takes the event as {@link EventInfo}. */
    public interface OnEventListener extends EventListener {
    }

    /**
     * An event: an int code and what travels with it. Code and payload are readable under the
     * names the callers use (code/type/id/eventId/what; data/extra/obj/payload/message/content/
     * value/tool/result). When only one payload field is set, post() copies it to the unset ones.
     */
    public static class BusEvent {
        public int code;
        public int type;
        public int id;
        public int eventId;
        public int what;

        public Object data;
        public Object extra;
        public Object obj;
        public Object payload;
        public Object message;
        public Object content;
        public Object value;
        public Object tool;
        public Object result;
        public Object arg1;
        public Object arg2;
        /** A user's name and IM id, e.g. the conversation that event 440002 opens. */
        public Object name;
        public Object userId;
        public boolean flag;
        /** The gift a treasure event is about (6167, posted when a treasure's countdown ends). */
        public int giftId;
        /** Outcome of the operation the event reports, e.g. the code check of event 6204. */
        public boolean success;
        /** Kept by the bus and handed to later listeners of the code. */
        public boolean sticky;
        /** Set by a listener that has answered the event, so later listeners of the code leave it. */
        public boolean consumed;
        /** The request behind the event failed: its reply could not be read, or no reply came. */
        public boolean parseError;
        public boolean networkError;
        /** The request succeeded and found nothing (an empty page). */
        public boolean noData;
        /** The list a request delivers is empty (the friend list of event 307). */
        public boolean empty;
        /** The user and the list row a follow or unfollow result is about (ImManager's events). */
        public Object uid;
        public Object position;
        /** The operation was given up before its answer came (an album or portrait upload left with its screen). */
        public boolean cancelled;

        private final int initialCode;

        public BusEvent(int code) {
            this.initialCode = code;
            this.code = code;
            this.type = code;
            this.id = code;
            this.eventId = code;
            this.what = code;
        }

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isConsumed() {
            return consumed;
        }

        /** Whether the event reports a failed operation. */
        public boolean hasError() {
            return !success;
        }

        /** No reply came (the legacy album and profile screens' names). */
        public boolean isNetError() {
            return networkError;
        }

        /** The request failed: no reply came or it could not be read. */
        public boolean isFailed() {
            return networkError || parseError;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Takes a code changed after construction under any of its names, then fills payload aliases. */
        void normalize() {
            int changed = initialCode;
            if (code != initialCode) changed = code;
            else if (type != initialCode) changed = type;
            else if (id != initialCode) changed = id;
            else if (eventId != initialCode) changed = eventId;
            else if (what != initialCode) changed = what;
            code = type = id = eventId = what = changed;

            Object single = null;
            int set = 0;
            Object[] fields = {data, extra, obj, payload, message, content, value, tool, result};
            for (Object f : fields) {
                if (f != null) {
                    set++;
                    single = f;
                }
            }
            if (set == 1) {
                data = extra = obj = payload = message = content = value = tool = result = single;
            }
        }
    }

    public static class EventMessage extends BusEvent {
        public EventMessage(int code) {
            super(code);
        }
    }

    public static class EventInfo extends BusEvent {
        public EventInfo(int code) {
            super(code);
        }
    }
}
