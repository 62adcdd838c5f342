/*
 * Holds app-wide thread pools and a main-looper Handler as one lazily built singleton. Each pool
 * names its threads with a prefix and a static counter. The main, long, short and download pools
 * share a rejection policy that resubmits refused work from the main looper after 2 s. The
 * download pool runs the AsyncTasks started by the download code.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    private static volatile ThreadPools instance;
    /**
     * Counters are static, so thread numbers keep rising across every use of each factory.
     */
    private static final AtomicInteger mainCounter = new AtomicInteger();
    private final ScheduledExecutorService scheduledExecutorService;
    private static final AtomicInteger longCounter = new AtomicInteger();
    private static final AtomicInteger shortCounter = new AtomicInteger();
    private final ExecutorService mainExecutor;
    private static final AtomicInteger downloadCounter = new AtomicInteger();

    final class LongThreadFactory implements ThreadFactory {
        LongThreadFactory() {
        }

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "long--" + ThreadPools.longCounter.getAndIncrement());
        }
    }

    final class DownloadThreadFactory implements ThreadFactory {
        DownloadThreadFactory() {
        }

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "download--" + ThreadPools.downloadCounter.getAndIncrement());
        }
    }

    /**
     * Re-submits a rejected task to the same pool after a delay instead of dropping it.
     */
    final class DelayedRetryPolicy extends DiscardOldestPolicy {
        DelayedRetryPolicy() {
        }

        /**
         * Does not call the discard-oldest logic, so nothing queued is dropped. If the pool is
         * still full after 2 s, execute is refused again and the task is posted again, repeating
         * until it fits or the pool shuts down.
         */
        public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor threadPoolExecutor) {
            if (!threadPoolExecutor.isShutdown() && runnable != null) {
                ThreadPools.this.mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        threadPoolExecutor.execute(runnable);
                    }
                }, 2000);
            }
        }
    }

    final class ShortThreadFactory implements ThreadFactory {
        ShortThreadFactory() {
        }

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "short--" + ThreadPools.shortCounter.getAndIncrement());
        }
    }

    // Shares the download counter.
    final class UploadThreadFactory implements ThreadFactory {
        UploadThreadFactory() {
        }

        public Thread newThread(Runnable runnable) {
            // With download threads 0 and 1 already made, the next upload thread is named
            // upload--2.
            return new Thread(runnable, "upload--" + ThreadPools.downloadCounter.getAndIncrement());
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With no core threads and a hand-off queue, each task takes an idle thread or a new one, and
     * idle threads end after 60 s.
     */
    private final ExecutorService shortExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new ShortThreadFactory(), new DelayedRetryPolicy());

    /**
     * Uses 4 core threads, then queues 10 tasks, then grows to 10 threads: 20 tasks fit at once,
     * and the 21st goes to the delayed retry.
     */
    private final ExecutorService longExecutor = new ThreadPoolExecutor(4, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new LongThreadFactory(), new DelayedRetryPolicy());

    /**
     * Same limits as the long pool; when full, a download is posted again after 2 s.
     */
    private final ExecutorService downloadExecutor = new ThreadPoolExecutor(4, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new DownloadThreadFactory(), new DelayedRetryPolicy());

    /**
     * Up to 10 threads with no queue; an eleventh concurrent task goes to the stock discard-oldest
     * policy rather than the delayed retry.
     */
    private final ExecutorService uploadExecutor = new ThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS, new SynchronousQueue(), new UploadThreadFactory(), new DiscardOldestPolicy());

    final class MainThreadFactory implements ThreadFactory {
        MainThreadFactory() {
        }

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "imlong--" + ThreadPools.mainCounter.getAndIncrement());
        }
    }

    public ExecutorService getDownloadExecutor() {
        return downloadExecutor;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public ExecutorService getMainExecutor() {
        return mainExecutor;
    }

    public ExecutorService getShortExecutor() {
        return shortExecutor;
    }

    private ThreadPools() {
        // Built in the constructor, after the field initializers, with the same limits as the long
        // pool.
        ExecutorService executorService = new ThreadPoolExecutor(4, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(10), new MainThreadFactory(), new DelayedRetryPolicy());
        this.mainExecutor = executorService;
        this.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * The volatile instance and the lock make concurrent first calls share one instance.
     */
    public static ThreadPools getInstance() {
        if (instance == null) {
            synchronized (ThreadPools.class) {
                if (instance == null) {
                    instance = new ThreadPools();
                }
            }
        }
        return instance;
    }

    public void executeMain(Runnable runnable) {
        this.mainExecutor.execute(runnable);
    }

    public void executeLong(Runnable runnable) {
        this.longExecutor.execute(runnable);
    }

    public void executeShort(Runnable runnable) {
        this.shortExecutor.execute(runnable);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
