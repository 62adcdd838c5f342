package app.im2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.context.AppContextHolder;
import app.download.ThreadPools;

import app.util.AppLogger;

import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.view.IMFileView;

import app.im3.ImMessageSender;

import listener.ImCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * IM 媒体文件上传队列管理
 */
public class ImMediaFileUploadManager implements Runnable{
    /**
     * Lazy singleton upload queue. A task's getTotal() is its state: 0 queued, 1 uploading, 2
     * ended (progress 100 or -1) but not yet reported, 3 reported and removable.
     */
    private static ImMediaFileUploadManager instance = null;

    private final String logTag = "IMMediaFileUploadManager";
    /**
     * The watchdog ticks every 2000 ms. Every third tick (6 s) removes reported tasks, which is
     * also what starts the next queued upload.
     */
    private final int retryDelayMs = 2000;
    private final int maxFailCount = 3;
    private int retryCount = 0;
    private final Context context;
    private List<FileTransferState> taskList;
    /**
     * With 1, a queued task starts only when no task is in state 1.
     */
    private int maxConcurrent = 1; /** 最大并发任务数 这里只允许处理一个任务 */

    /**
     * Goes false on the first enqueue and back to true when run() finds the queue empty. While it
     * is false, the watchdog keeps rescheduling itself.
     */
    private boolean idle = true;

    private Handler handler;

    public final int progressFailed = -1;
    public final int progressDone = 100;

    private ImMediaFileUploadManager() {
        context= AppContextHolder.getContext();
        taskList = new ArrayList<>();
        maxConcurrent = 1;
        this.idle = true;
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        AppLogger.logDebug(logTag, "初始化完成");
    }

    public static ImMediaFileUploadManager getInstance() {
        if (instance == null) {
            synchronized (ImMediaFileUploadManager.class) {
                if (instance == null) {
                    instance = new ImMediaFileUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tasks are keyed by message id. Enqueuing a known message only swaps in the new view, so a
     * rebound row keeps showing the same upload. The watchdog and run() start only from the idle
     * state.
     */
    public void enqueue(IMFileView view) {
        if (view == null) {
            return;
        }

        IMWrapTimMessage message = view.getMessage();
        if (message == null || TextUtils.isEmpty(message.id)){
            return;
        }
        int idx = indexOfTask(message.id);
        if (idx == -1) {
            addTask(view);
            if (idle) {
                idle = false;
                scheduleWatchdog();
                ThreadPools.getInstance().getMainExecutor().execute(this);
            }
            return;
        }
        updateTask(idx, view);
    }

    @Override
    public void run() {
        // Runs at start and after every cleanup. Setting idle here stops the watchdog at its next
        // tick.
        if (isQueueEmpty()) {
            AppLogger.logDebug(logTag, "队列已空");
            idle = true;
            return;
        }
        startPendingTasks();
    }

    /**
     * Keeps the task but drops its view. The outcome is then written to the message instead of a
     * view.
     */
    public void detachView(IMFileView view) {
        if (view == null) {
            return;
        }
        IMWrapTimMessage message = view.getMessage();
        if (message == null || TextUtils.isEmpty(message.id)) {
            return;
        }
        int idx = indexOfTask(message.id);
        if (idx != -1) {
            taskList.get(idx).setFileView(null);
        }
    }

    /** 执行任务 */
    private void executeTask(final FileTransferState task) {
        AppLogger.logDebug(logTag, "添加执行任务：" + task.getMessage().id);
        // Set before the upload starts, so countRunning() sees the task at once.
        task.setTotal(1);

        ImCallback callback = new ImCallback() {
            @Override
            public void onResponse(Object result, String errorCode) {
                // A null result is a failure: progress -1 and state 2. Only errorCode is logged.
                if (result == null) {
                    task.setProgress(progressFailed);
                    task.setTotal(2);
                    AppLogger.logError(logTag, errorCode);
                    return;
                }
                if(result instanceof Integer){
                    // Integer and Float progress are both accepted. A Float is truncated, so 99.9
                    // becomes 99, and only exactly 100 completes.
                    int progress = (int)result;
                    task.setProgress(progress);
                    if(progress == progressDone){
                        task.setTotal(2);
                    }
                }else if(result instanceof Float){
                    int progress = (int)((float)result);
                    task.setProgress(progress);
                    if(progress == progressDone){
                        task.setTotal(2);
                    }
                }
            }
        };

        ImMessageSender.getInstance().sendPendingMessage(task.getMessage(), callback);
    }

    /** 启动待执行的任务 */
    private void startPendingTasks() {
        if(taskList == null){
            taskList = new ArrayList<>();
        }
        int running = countRunning();
        int available = maxConcurrent - running;
        int pending = countPending();
        // Example: one upload running gives available 0, so nothing starts. None running with 3
        // queued starts just the first.
        int activeCount = Math.min(pending, available);

        if (activeCount <= 0){
            return;
        }

        int active = 0;
        for (int i = 0; i < taskList.size(); i++) {
            FileTransferState task = taskList.get(i);
            if (task.getTotal() == 0) {
                executeTask(task);
                active++;
                if (active >= activeCount) {
                    break;
                }
            }
        }
    }

    private void markMessageFailed(IMWrapTimMessage message) {
        if (message == null || TextUtils.isEmpty(message.id)) {
            return;
        }

        AppLogger.logInfo(logTag, "失敗了，修改狀態:" + message.id);
        message.status = 3;
    }

    private void scheduleWatchdog() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount++;
                syncTasks();
                if(retryCount == 3){
                    retryCount = 0;
                    try {
                        removeFinishedTasks();
                    }catch (Exception e){
                        AppLogger.logInfo(logTag,"no task was cleared");
                    }
                }

                // The chain ends once idle is set.
                if (!idle && handler != null) {
                    handler.postDelayed(this, retryDelayMs);
                }
            }
        }, retryDelayMs);
    }

    private synchronized void addTask(IMFileView fileView) {
        FileTransferState task = new FileTransferState();
        task.setFileView(fileView);
        task.setMessage(fileView.getMessage());
        if(taskList == null){
            taskList = new ArrayList<>();
        }
        taskList.add(task);
    }

    private boolean isQueueEmpty() {
        return taskList == null || taskList.size() == 0;
    }

    private void updateTask(int idx, IMFileView view) {
        if (taskList == null) {
            return;
        }
        FileTransferState task = taskList.get(idx);
        task.setFileView(view);
    }


    private int indexOfTask(String id) {
        if(taskList == null){
            taskList = new ArrayList<>();
        }
        for (int i = 0; i < taskList.size(); i++) {
            FileTransferState task = taskList.get(i);
            IMWrapTimMessage message = task.getMessage();
            // Ids are compared ignoring case. Stored messages are non-null because enqueue rejects
            // null ones.
            if(message.id.equalsIgnoreCase(id)){
                return i;
            }
        }

        return -1;
    }

    /** 同步任务状态 */
    private void syncTasks() {
        // Only states 1 and 2 are handled. Without a view, a running task is left alone until it
        // ends.
        for(FileTransferState task : taskList) {
            if (task.getTotal() == 1 || task.getTotal() == 2) {
                IMFileView fileView = task.getFileView();
                if (fileView != null) {
                    int progress = task.getProgress();
                    switch (progress) {
                        case progressFailed:
                            fileView.startDownloading();
                            task.setTotal(3);
                            break;
                        case progressDone:
                            fileView.setDownloadProgress(task.getProgress());
                            task.setTotal(3);
                            break;
                        default:
                            fileView.setDownloadProgress(task.getProgress());
                            break;
                    }
                } else {
                    int progress = task.getProgress();
                    switch (progress) {
                        case progressFailed:
                            markMessageFailed(task.getMessage()); //上传失败，标记消息状态
                            task.setTotal(3);
                            break;
                        case progressDone:
                            task.setTotal(3);
                            break;
                    }
                }
            }

        }
    }
    /** 清除完成的任务 */
    private synchronized void removeFinishedTasks() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        int count=0;
        Iterator<FileTransferState> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            FileTransferState item = iterator.next();
            if(item.getTotal() == 3){
                iterator.remove();
                count++;
            }
        }
        AppLogger.logDebug(logTag,"已完成数量:" + count);
        ThreadPools.getInstance().getMainExecutor().execute(this);
    }

    /** 统计运行中的任务数 */
    private int countRunning() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        int running = 0;
        for (FileTransferState task : taskList) {
            if (task.getTotal() == 1) {
                ++running;
            }
        }
        AppLogger.logDebug(logTag, "运行中任务数:" + running);
        return running;
    }

    private int countPending() {
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        int count = 0;
        for (FileTransferState task : taskList) {
            if (task.getTotal() == 0) {
                ++count;
            }
        }
        AppLogger.logDebug(logTag, "未激活数量:" + count);
        return count;
    }
}
