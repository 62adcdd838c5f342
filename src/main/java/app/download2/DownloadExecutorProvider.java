/*
 * Builds one download thread pool per provider on first request and returns that same pool
 * afterwards, using double-checked locking on the class.
 */
package app.download2;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutorProvider {
	private static final TimeUnit keepAliveUnit = TimeUnit.HOURS;
	private int corePoolSize = 5;
	/**
	 * volatile so a thread that skips the lock sees a fully constructed pool.
	 */
	private volatile DownloadThreadPool executor;

	public DownloadThreadPool getExecutor() {
		if (executor == null) {
			synchronized (DownloadExecutorProvider.class) {
				if (executor == null) {
					executor = new DownloadThreadPool(corePoolSize, 10, 1, keepAliveUnit, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
				}
			}
		}
		return executor;
	}
}
