/*
 * Reaches into Android framework internals by reflection. clearQueuedWork empties the pending work
 * finisher queue of android.app.QueuedWork. installCallbackHook sets a MainHandlerCallback as the
 * callback of the ActivityThread main handler.
 */
package app.setup;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedWorkFlusher {

	private static ConcurrentLinkedQueue<Runnable> pendingFinishers = null;
	private static boolean initialized = false;

	public static void clearQueuedWork(String text) {
		// The queue is looked up only on the first call. If that lookup fails, pendingFinishers
		// stays null and later calls do nothing.
		if (!initialized) {
			captureQueuedWork();
			initialized = true;
		}
		if (pendingFinishers != null) {
			pendingFinishers.clear();
		}
	}

	private static void captureQueuedWork() {
		// Any failure, such as a missing field, is swallowed and leaves pendingFinishers null.
		try {
			Field field = Class.forName("android.app.QueuedWork").getDeclaredField("sPendingWorkFinishers");
			field.setAccessible(true);
			pendingFinishers = (ConcurrentLinkedQueue<Runnable>) field.get(null);
			return;
		} catch (Throwable th) {
		}
	}

	public static void installCallbackHook() {
		// Any reflection failure is swallowed, leaving the handler unchanged.
		try {
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			Object activityThread = clazz.getDeclaredMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
			Field field = clazz.getDeclaredField("mH");
			field.setAccessible(true);
			Handler handler = (Handler) field.get(activityThread);
			Field callbackField = Handler.class.getDeclaredField("mCallback");
			callbackField.setAccessible(true);
			callbackField.set(handler, new MainHandlerCallback());
		} catch (Throwable th) {
		}
	}
}
