/*
 * Downloads a URL into a file, one AsyncTask per task id, with resume, retry and progress
 * reporting. enqueueTask registers a DownloadTask in a shared static map keyed by task id and runs
 * it on the download pool. The task writes into a ".temp" file next to the target and asks the
 * server only for the bytes after what that file already holds, then moves the file into place.
 * Progress goes out through whichever task is registered for the id at that moment. Results reach
 * the task's own listener and then the static listener list. After a thrown error the task copies
 * itself, and the manager's Handler runs the copy after 15, 30, then 60 seconds.
 */
package app.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.AppLogger;
import app.util.FileUtils;
import app.util.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import lifecycle2.EventBus;
import app.http2.BackupSwitch;
import app.http2.HttpClient;
import app.http2.SpeedMonitorTask;

/**
 * The task map and listener list are static, so every manager instance sees the same downloads;
 * each instance has its own Handler for delayed retries.
 */
public class DownloadManager implements Handler.Callback{
    /**
     * Holds the live task for each id. enqueueTask creates it lazily and cancelAll sets it to
     * null, so every reader checks for null first. A retry replaces the entry for its id with its
     * copy.
     */
    private static ConcurrentHashMap<Long, DownloadTask> tasks;
    /**
     * Told of every task's progress and completion, after each task's own listener; read only when
     * non-null.
     */
    private static ArrayList<DownloadListener> listeners;
    /**
     * Wait before a retry, indexed by the failing task's retryCount: 0 waits 15 s, 1 waits 30 s, 2
     * waits 60 s. A task with retryCount 3 gives up instead, so there are at most three retries.
     */
    private static final int[] retryDelays = {15000, 30000, 60000};

    /**
     * Bound to the looper of the thread that creates the manager. handleMessage starts retry
     * copies on it, and download posts the speed monitor to it.
     */
    private final Handler handler = new Handler(this);

    public interface DownloadListener {
        /**
         * statusCode 0 means the file was put in place or already existed. 1 means failure, an
         * empty URL or a non-2xx reply. 3 means free space ran short for the checked categories.
         */
        public void onComplete(long taskId, int statusCode, long fileSize, String filePath);

        /**
         * progress counts bytes in the temp file, including those kept from earlier attempts.
         * total is the server's length plus that kept offset, or just the offset when no length
         * header parses.
         */
        public void onProgress(long taskId, long progress, long total, String filePath);
    }

    /**
     * One download attempt; an AsyncTask can execute only once, so each retry is a fresh copy.
     */
    private static class DownloadTask extends AsyncTask<Object, Long, DownloadTask.DownloadResult> {
        private String url;
        private long taskId;
        private File file;
        private DownloadListener listener;
        /**
         * When true, the temp file is emptied first and the range starts at byte 0. Retry copies
         * set this to false so they keep the bytes already written.
         */
        private boolean resumable = true;
        private boolean force;
        /**
         * Number of retries before this attempt; it also indexes retryDelays when this attempt
         * asks for another retry.
         */
        private int retryCount;
        private long startTime;
        /**
         * Weak, so a pending task does not keep the manager's Handler alive; once the Handler is
         * cleared, no retry is scheduled.
         */
        private WeakReference<Handler> handlerRef = null;
        /**
         * Speed monitor of the current attempt. It is kept only when notifyProgress is set, so it
         * can be stopped and run one last time after the body is read.
         */
        private SpeedMonitorTask progressNotifier;

        private String category;
        private boolean notifyProgress;

        public DownloadTask(Handler handler) {
            handlerRef = new WeakReference<Handler>(handler);
        }

        /**
         * Outcome of one attempt: status 2 asks onPostExecute to retry, and any other value goes
         * to listeners.
         */
        public static class DownloadResult {
            private int status;
            private long costTime;
            private int resultCode;
            private String errorMessage;

            private long startTime;
        }

        static WeakReference<Handler> getHandlerRef(DownloadTask task) {
            return task.handlerRef;
        }

        static String getUrl(DownloadTask task) {
            return task.url;
        }

        static void setCategory(DownloadTask task, String category) {
            task.category = category;
        }

        static void setForce(DownloadTask task, boolean force) {
            task.force = force;
        }

        static void setNotifyProgress(DownloadTask task, boolean notifyProgress) {
            task.notifyProgress = notifyProgress;
        }

        static void setStartTime(DownloadTask task, long startTime) {
            task.startTime = startTime;
        }

        static void setResumable(DownloadTask task, boolean resumable) {
            task.resumable = resumable;
        }

        static void setListener(DownloadTask task, DownloadListener listener) {
            task.listener = listener;
        }

        static void setRetryCount(DownloadTask task, int retryCount) {
            task.retryCount = retryCount;
        }

        static void setFile(DownloadTask task, File file) {
            task.file = file;
        }

        static void setTaskId(DownloadTask task, long taskId) {
            task.taskId = taskId;
        }

        static void setUrl(DownloadTask task, String url) {
            task.url = url;
        }

        /**
         * Copies everything the next attempt needs and bumps retryCount, which download compares
         * against 3 to stop retrying. The copy gets the same Handler; the caller decides
         * resumable.
         */
        private DownloadTask copyForRetry(DownloadTask task) {
            DownloadTask newTask = new DownloadTask(handlerRef.get());
            newTask.url = task.url;
            newTask.taskId = task.taskId;
            newTask.file = task.file;
            newTask.listener = task.listener;
            newTask.resumable = task.resumable;
            newTask.force = task.force;
            newTask.retryCount = task.retryCount + 1;
            newTask.startTime = task.startTime;
            newTask.category = task.category;
            newTask.notifyProgress = task.notifyProgress;
            return newTask;
        }

        /**
         * Returns 0 when the header is missing or not a number, because Long.parseLong throws
         * NumberFormatException for null and bad text; the error is only logged.
         */
        private long parseContentLength(URLConnection connection) {
            String length = "";
            long totalSize = 0;
            try {
                length = connection.getHeaderField("content-length");
                totalSize = Long.parseLong(length);
            } catch (NumberFormatException e) {
                AppLogger.logError("DownloadExecutor", "parse response content-length error, length : "
                        + (length != null ? length : "null"));
            }
            return totalSize;
        }

        /**
         * Builds a connection with a 10 s connect timeout, a 40 s read timeout and no caching; the
         * caller adds the Range header and connects.
         */
        private URLConnection createConnection(String url) throws IOException {
            URLConnection connection = new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(40000);
            connection.setRequestProperty("user-agent", HttpClient.getUserAgent());
            return connection;
        }

        /**
         * Runs on the download pool using the fields set before execution.
         */
        @Override
        protected DownloadResult doInBackground(Object... params) {
            return download(url, taskId, file, resumable, force, handlerRef.get(), notifyProgress);
        }

        /**
         * Returns status 0 on success, 1 on cancel or a non-retryable failure, 2 when a thrown
         * error should be retried, and 3 when space is short. The caller schedules the retry, not
         * this method.
         */
        protected DownloadResult download(String url, final long taskId, File targetFile, boolean isResume,
                                          boolean force, final Handler handler, boolean notifyProgress) {
            DownloadResult result = new DownloadResult();
            result.startTime = System.currentTimeMillis();
            InputStream inputStream = null;
            RandomAccessFile tmpFile = null;
            try {
                // Bytes land in a ".temp" sibling, so the target only appears once the download is
                // complete.
                File tmpDownloadFile = new File(targetFile.getParent(), targetFile.getName() + ".temp");
                long writeOffset = 0;
                if (isResume) {
                    tmpDownloadFile.delete();
                    tmpDownloadFile.createNewFile();
                }

                // Existing temp bytes become the resume point: with 1000 bytes kept, the request
                // asks for bytes=1000- and writing continues at offset 1000.
                writeOffset = tmpDownloadFile.length();
                tmpFile = new RandomAccessFile(tmpDownloadFile, "rw");
                tmpFile.seek(writeOffset);

                // Cancellation is checked before connecting, after connecting, for each chunk and
                // after the loop; each check returns status 1 without moving the temp file.
                if (isCancelled()) {
                    AppLogger.logInfo("DownloadExecutor", "Task is cancelled --- taskid " + taskId);
                    result.status = 1;
                    return result;
                }

                AppLogger.logDebug("DownloadExecutor", "execute download. url: " + url + " ,skip " + writeOffset);
                URLConnection connection = createConnection(url);
                connection.setRequestProperty("Range", "bytes=" + writeOffset + "-");
                connection.connect();

                if (isCancelled()) {
                    AppLogger.logInfo("DownloadExecutor", "Task is cancelled --- taskid " + taskId);
                    result.status = 1;
                    return result;
                }

                // Non-HTTP connections keep 200 and are read as a full body.
                int responseCode = 200;
                if (connection instanceof HttpURLConnection) {
                    responseCode = ((HttpURLConnection) connection).getResponseCode();
                } else if (connection instanceof HttpsURLConnection) {
                    responseCode = ((HttpsURLConnection) connection).getResponseCode();
                }

                result.resultCode = responseCode;

                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    // A full body (200) replaces any partial bytes kept from an earlier attempt.
                    if (responseCode == HttpURLConnection.HTTP_OK && writeOffset > 0) {
                        tmpFile.setLength(0);
                        tmpFile.seek(0);
                        writeOffset = 0;
                    }
                    // Total expected size: with 1000 bytes kept and a 206 carrying content-length
                    // 9000, this is 10000. After a 200 the offset has already been reset to 0.
                    long contentLength = parseContentLength(connection) + writeOffset;
                    AppLogger.logDebug("DownloadExecutor", "url: " + url + " ,contentLength: " + contentLength);

                    // Only these three categories check free space first. A shortage posts an
                    // event and ends with status 3 without reading the body.
                    if (("accompany".equals(this.category) ||
                            "avatar_res".equals(this.category) ||
                            "avatar_patch".equals(this.category)) &&
                            !StorageUtils.hasEnoughSpace(contentLength)) {
                        EventBus.getInstance().post(new EventBus.EventMessage(-110));
                        result.status = 3;
                    } else {
                        inputStream = connection.getInputStream();
                        byte[] data = new byte[4096];
                        int readCount = inputStream.read(data);

                        // downloadedBytes counts only this attempt's bytes, while totalBytes
                        // includes the kept offset.
                        final SpeedMonitorTask task = new SpeedMonitorTask(handler);
                        task.mediaType = this.category;
                        task.mediaUrl = this.url;
                        task.mediaId = this.taskId;
                        task.startTime = System.currentTimeMillis();
                        task.totalBytes = contentLength;

                        // The monitor is sent to the Handler as a callback message to run after 10
                        // s. The Handler runs such messages itself instead of passing them to
                        // handleMessage.
                        if (notifyProgress) {
                            progressNotifier = task;
                            handler.sendMessageDelayed(Message.obtain(handler, task), 10000);
                        }

                        long downloadedSize = writeOffset;
                        while (readCount != -1) {
                            if (isCancelled()) {
                                AppLogger.logInfo("DownloadExecutor", "Task is cancelled --- taskid " + taskId);
                                result.status = 1;
                                return result;
                            }

                            // Following the 1000-of-10000 example, a first 4096-byte read gives
                            // progress 5096 of 10000, while the monitor sees 4096.
                            downloadedSize = downloadedSize + readCount;
                            task.downloadedBytes = downloadedSize - writeOffset;
                            tmpFile.write(data, 0, readCount);

                            // Report download progress out.
                            if (DownloadManager.getTasks() != null) {
                                // Progress goes through the task now registered for the id, which
                                // after a retry is the copy rather than this instance.
                                DownloadTask downloadTask = (DownloadTask) DownloadManager.getTasks().get(taskId);
                                if (downloadTask != null) {
                                    downloadTask.reportProgress(downloadedSize, contentLength);
                                }
                            }
                            readCount = inputStream.read(data);
                        }

                        // Marks the monitor finished and runs it once on this thread for a final
                        // report.
                        if (notifyProgress) {
                            if (progressNotifier != null) {
                                progressNotifier.stopped = true;
                                progressNotifier.finished = true;
                                progressNotifier.run();
                            }
                        }

                        if (isCancelled()) {
                            AppLogger.logInfo("DownloadExecutor", "Task is cancelled --- taskid " + taskId);
                            result.status = 1;
                            return result;
                        }

                        // With force, AvatarParam puts the temp file in place of targetFile.
                        if (force) {
                            AvatarParam.getInstance().handleDownloadedFile(tmpDownloadFile);
                        } else {
                            FileUtils.moveFile(tmpDownloadFile.getPath(), targetFile.getPath());
                        }
                        // Reached only after the body was fully read and the file handed on.
                        result.status = 0;
                    }
                } else {
                    AppLogger.logWarning("DownloadExecutor", "execute download response code: " + responseCode);
                    // Range not satisfiable: start over without the partial temp file.
                    if (!isResume && responseCode == 416) {
                        // The nested call has isResume true, so it recreates the temp file empty
                        // and cannot come back through this branch.
                        return download(url, taskId, targetFile, true, force, handler, notifyProgress);
                    }
                    // Any other HTTP status, such as 404, fails at once with no retry; only thrown
                    // errors lead to a retry.
                    result.status = 1;
                }
            } catch (Exception e) {
                // Connect, read, write and move failures land here, and the exception message is
                // kept in the result.
                AppLogger.logError("DownloadExecutor", "execute download error " + e);
                result.errorMessage = e.getMessage();
                if (isCancelled()) {
                    AppLogger.logInfo("DownloadExecutor", "Task is cancelled --- taskid " + taskId);
                    result.status = 1;
                } else if (retryCount >= 3) {
                    // Retrying stops once retryCount reaches 3, that is, when the third retry also
                    // fails; the result then becomes a plain failure.
                    if (notifyProgress) {
                        BackupSwitch.recordSwitch(true);
                    }
                    result.status = 1;
                } else {
                    // Status 2 makes onPostExecute schedule a copy with a higher retryCount.
                    result.status = 2;
                }
            } finally {
                // Close errors are ignored so they cannot replace the status already set.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e22) {
                    }
                }
                if (tmpFile != null) {
                    try {
                        tmpFile.close();
                    } catch (IOException e222) {
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(DownloadResult result) {
            super.onPostExecute(result);
            // Runs on the main thread.
            Handler handler = handlerRef.get();
            // A retry neither removes the task from the map nor notifies listeners. The copy takes
            // its slot, and the Handler starts it after retryDelays[retryCount], for example 15 s
            // after the first failure.
            if (result.status == 2) {
                if (handler != null) {
                    DownloadTask newTask = copyForRetry(this);
                    // The copy continues from the temp bytes this attempt left behind.
                    newTask.resumable = false;
                    DownloadManager.addTask(taskId, newTask);
                    Message msg = Message.obtain();
                    msg.obj = newTask;
                    handler.sendMessageDelayed(msg, DownloadManager.getRetryDelays()[retryCount++]);
                }
                AppLogger.logInfo("DownloadExecutor", "RETRY " + retryCount);
                return;
            }

            result.costTime = System.currentTimeMillis() - result.startTime;
            // Frees the id, so the next enqueueTask for it starts a new task.
            DownloadManager.getTasks().remove(taskId);
            if (listener != null) {
                // File.length() is 0 when targetFile does not exist, as after a failure.
                listener.onComplete(taskId, result.status, file.length(), file.getPath());
            }
            // Global listeners are told after the task's own listener, with the same values.
            if (DownloadManager.getListeners() != null) {
                Iterator<DownloadListener> iterator = DownloadManager.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onComplete(taskId, result.status, file.length(), file.getPath());
                }
            }
        }

        /**
         * Cancelled tasks skip onPostExecute, so no listener hears of a cancel and the map entry
         * stays until enqueueTask or cancelAll replaces it.
         */
        @Override
        protected void onCancelled(DownloadResult result) {
        }

        /**
         * Runs on the main thread for each publishProgress call; values hold the downloaded bytes,
         * then the total bytes.
         */
        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            if (listener != null) {
                listener.onProgress(taskId, values[0], values[1], file.getPath());
            }
            if (DownloadManager.getListeners() != null) {
                Iterator<DownloadListener> iterator = DownloadManager.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onProgress(taskId, values[0], values[1], file.getPath());
                }
            }
        }

        /**
         * Public entry to publishProgress, which download calls on whichever task is registered
         * for the id.
         */
        public void reportProgress(Long... values) {
            publishProgress(values);
        }

    }

    static int[] getRetryDelays() {
        return retryDelays;
    }

    static ArrayList getListeners() {
        return listeners;
    }

    static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * Registers a task, replacing any earlier one for the id; it does nothing while the map is
     * null after cancelAll.
     */
    static void addTask(long taskId, DownloadTask task) {
        putTask(taskId, task);
    }

    private static void putTask(long taskId, DownloadTask task) {
        if (tasks != null) {
            tasks.put(taskId, task);
        }
    }

    /**
     * Cancels every registered task with interruption and drops the map; the next enqueueTask
     * creates a new one.
     */
    public void cancelAll() {
        ConcurrentHashMap<Long, DownloadTask> concurrentHashMap = tasks;
        if (concurrentHashMap != null) {
            for (DownloadTask task : concurrentHashMap.values()) {
                task.cancel(true);
            }
            tasks.clear();
            tasks = null;
        }
    }

    /**
     * Decides per id whether to report at once, start a new task, or reuse the registered one. A
     * different URL for a busy id cancels the old task and starts over; the same URL only swaps
     * the listener and restarts the task if it is not running.
     */
    protected void enqueueTask(String url, long taskId, File file, DownloadListener listener, boolean resume,
                               boolean force, String category, boolean notifyProgress) {
        // An empty URL is reported as status 1 through the given listener without touching the
        // map.
        if (TextUtils.isEmpty(url)) {
            listener.onComplete(taskId, 1, file.length(), file.getPath());
            return;
        }
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
        if (!tasks.containsKey(taskId) || !url.equals(DownloadTask.getUrl(tasks.get(taskId)))) {
            // An existing target with resume false counts as already downloaded and is reported as
            // status 0 without any network call.
            if (file.exists() && !resume) {
                listener.onComplete(taskId, 0, file.length(), file.getPath());
                return;
            }
            DownloadTask oldTask = tasks.get(taskId);
            if (oldTask != null) {
                oldTask.cancel(true);
            }
            // Registered before execution so that the progress lookup in download finds this task.
            DownloadTask task = new DownloadTask(handler);
            putTask(taskId, task);
            DownloadTask.setUrl(task, url);
            DownloadTask.setTaskId(task, taskId);
            DownloadTask.setFile(task, file);
            DownloadTask.setListener(task, listener);
            DownloadTask.setResumable(task, resume);
            DownloadTask.setForce(task, force);
            DownloadTask.setStartTime(task, System.currentTimeMillis());
            DownloadTask.setCategory(task, category);
            DownloadTask.setNotifyProgress(task, notifyProgress);
            task.executeOnExecutor(ThreadPools.getInstance().getDownloadExecutor());
            return;
        }
        DownloadTask task = tasks.get(taskId);
        DownloadTask.setListener(task, listener);
        // Resets the retry budget and removes pending Handler messages whose object is this task,
        // so a queued delayed start does not also run.
        DownloadTask.setRetryCount(task, 0);
        if (DownloadTask.getHandlerRef(task) != null) {
            DownloadTask.getHandlerRef(task).get().removeCallbacksAndMessages(task);
        }
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            task.executeOnExecutor(ThreadPools.getInstance().getDownloadExecutor());
        }
    }

    /**
     * Receives only retry messages, whose obj is the copy; the copy runs unless it has already
     * finished.
     */
    @Override
    public boolean handleMessage(Message msg) {
        DownloadTask task = (DownloadTask) msg.obj;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.executeOnExecutor(ThreadPools.getInstance().getDownloadExecutor());
        }
        return true;
    }
}
