package app.download2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import app.callback.DownloadCallback;
import app.download.ThreadPools;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download: GET {@code url} into {@code folder/fileName} on the download pool, with
 * listeners told of start, progress, error, finish and removal on the main thread. Saved tasks
 * are kept by tag, so creating a task for a tag that is already saved returns that task.
 */
public class DownloadTask<T, R extends DownloadTask> implements Runnable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    private static final Map<String, DownloadTask<?, ?>> TASKS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile OkHttpClient client;

    public final DownloadInfo info;
    private final DownloadCallback<T> callback;
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Future<?> future;
    private int retryCount;
    private int retriesLeft;

    private DownloadTask(String url, DownloadCallback<T> callback, String folder, String fileName, String tag) {
        this.callback = callback;
        this.info = new DownloadInfo();
        info.url = url;
        info.tag = tag;
        info.folder = folder;
        info.fileName = TextUtils.isEmpty(fileName) ? nameFromUrl(url) : fileName;
        info.filePath = new File(folder, info.fileName).getPath();
        info.status = NONE;
        info.task = this;
    }

    @SuppressWarnings("unchecked")
    public static <T> DownloadTask<T, ?> create(String url, DownloadCallback<T> callback, String folder,
                                                String fileName, String tag) {
        DownloadTask<?, ?> saved = TASKS.get(tag);
        if (saved != null) {
            return (DownloadTask<T, ?>) saved;
        }
        return new DownloadTask<T, DownloadTask>(url, callback, folder, fileName, tag);
    }

    private static String nameFromUrl(String url) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? String.valueOf(Math.abs(String.valueOf(url).hashCode())) : name;
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (DownloadTask.class) {
                if (client == null) client = new OkHttpClient();
            }
        }
        return client;
    }

    /** Keeps the task under its tag so later create() calls for the tag return it. */
    public DownloadTask<T, R> save() {
        TASKS.put(info.tag, this);
        return this;
    }

    /** Saves the task and marks it waiting to start. */
    public DownloadTask<T, R> prepare() {
        save();
        if (info.status == NONE || info.status == ERROR) info.status = WAITING;
        return this;
    }

    public DownloadTask<T, R> setPriority(int priority) {
        info.priority = priority;
        return this;
    }

    /** After a failed attempt the download is tried again, at most this many more times. */
    public DownloadTask<T, R> setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTask<T, R> register(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        return this;
    }

    /** Replaces all listeners with this one. */
    public DownloadTask<T, R> setListener(DownloadListener listener) {
        listeners.clear();
        return register(listener);
    }

    /** Starts the download unless it is running or already finished. */
    public synchronized void start() {
        if (info.status == LOADING || (future != null && !future.isDone())) return;
        File done = new File(info.filePath);
        if (info.status == FINISH && done.exists()) {
            post(() -> {
                for (DownloadListener l : listeners) l.onFinish(done, info);
            });
            return;
        }
        info.status = WAITING;
        retriesLeft = retryCount;
        future = ThreadPools.getInstance().getDownloadExecutor().submit(this);
    }

    /** Cancels the download, deletes its file and forgets the task. */
    public synchronized void remove() {
        Future<?> running = future;
        if (running != null) running.cancel(true);
        TASKS.remove(info.tag);
        new File(info.filePath).delete();
        info.status = NONE;
        post(() -> {
            for (DownloadListener l : listeners) l.onRemove(info);
        });
    }

    @Override
    public void run() {
        info.status = LOADING;
        info.currentSize = 0;
        post(() -> {
            for (DownloadListener l : listeners) l.onStart(info);
        });
        File target = new File(info.filePath);
        Request request = new Request.Builder().url(info.url).build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + info.url);
            }
            try (InputStream in = body.byteStream()) {
                callback.saveToFile(in, body.contentLength(), target, info,
                        progress -> post(() -> {
                            for (DownloadListener l : listeners) l.onProgress(progress);
                        }));
            }
            info.status = FINISH;
            info.fraction = 1f;
            post(() -> {
                for (DownloadListener l : listeners) l.onFinish(target, info);
            });
        } catch (IOException | RuntimeException e) {
            target.delete();
            synchronized (this) {
                if (future != null && future.isCancelled()) return;
            }
            if (retriesLeft > 0 && !Thread.currentThread().isInterrupted()) {
                retriesLeft--;
                run();
                return;
            }
            info.status = ERROR;
            info.error = e;
            post(() -> {
                for (DownloadListener l : listeners) l.onError(info);
            });
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
