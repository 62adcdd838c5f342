/*
 * Downloads the source_img of an FUTool into FileDirs.getPath(), naming the file by the MD5 of its
 * URL, and reports the outcome on the EventBus. startDownload records each task in three places:
 * pendingTools and typeMap by task id, and downloadingUrls by URL. onComplete, called back by the
 * downloader, looks the task up, posts an event chosen by its ChatTargetType and drops the id and
 * URL. getLocalFile rebuilds the same MD5 name, so it finds a file only once that name has been
 * written.
 */
package app.util;

import com.km.core.model.FUTool;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

import app.download.DownloadManager;
import app.download.FileDownloader;
import lifecycle2.EventBus;

//FUTool 资源下载帮助类
public class FollowHelper implements DownloadManager.DownloadListener {
    /**
     * Created lazily; getInstance checks again inside the class lock so two racing callers still
     * get one object.
     */
    private static FollowHelper instance = null;
    //下载任务对应的FUTool
    private final HashMap<Long, FUTool> pendingTools = new HashMap<>();
    //所有下载任务队列
    private final HashSet<String> downloadingUrls = new HashSet<>();
    /**
     * Static, unlike the other maps, and read by onComplete to pick the event type.
     */
    private static final HashMap<Long, ChatTargetType> typeMap = new HashMap<>();

    public static FollowHelper getInstance() {
        if (null == instance) {
            synchronized (FollowHelper.class) {
                if (instance == null) {
                    instance = new FollowHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onProgress(long taskId, long current, long total,String path) {
    }

    /**
     * Status 0 sets flag true and 1 or 3 set it false; any other code leaves flag at its default
     * before the message is posted.
     */
    private void notifyStatus(int status,FUTool tool,int eventType){
        EventBus.EventMessage em=new EventBus.EventMessage(eventType);
        em.tool=tool;
        switch (status){
            case 0:
                em.flag=true;
                break;
            case 1:
            case 3:
                em.flag=false;
                break;
            default:
                break;
        }
        EventBus.getInstance().post(em);
    }

    /**
     * Dedupes by source_img, so a repeat call for a URL already downloading is ignored. taskId is
     * the current milliseconds plus tool.id: 1 000 000 + 42 = 1 000 042, raised by one until it
     * matches no pending task.
     */
    public synchronized void startDownload(FUTool tool,ChatTargetType type) {
        if(downloadingUrls.contains(tool.source_img)) return;
        downloadingUrls.add(tool.source_img);
        long timeToken = System.currentTimeMillis();
        long taskId = timeToken + tool.id;
        while (pendingTools.containsKey(taskId)) taskId++;
        typeMap.put(taskId,type);
        pendingTools.put(taskId, tool);
        try {//开始下载图片
            FileDownloader.getInstance().download(tool.source_img, taskId, Md5Utils.md5(tool.source_img)
                    , FileDirs.getPath(), this, true, false, null, false);
        }catch (Exception e){
            // A failed start undoes all three records, so a later call for the same URL is not
            // skipped as a duplicate.
            pendingTools.remove(taskId);
            typeMap.remove(taskId);
            downloadingUrls.remove(tool.source_img);
        }
    }

    public File getLocalFile(FUTool tool){
        File file = null;
        try {
            String localFileName=Md5Utils.md5(tool.source_img);
            String localFilePath=FileDirs.getPath()+localFileName;
            file=new File(localFilePath);
        }catch (Exception ignored){}
        // Null both when the file is absent and when its name could not be computed.
        return (file != null && file.exists()) ? file : null;
    }

    public boolean isDownloading(FUTool tool){
        return downloadingUrls.contains(tool.source_img);
    }

    @Override
    public void onComplete(long taskId, int code, long size, String path) {
        FUTool tool = pendingTools.get(taskId);
        if(typeMap.get(taskId) == ChatTargetType.STICKER){
            notifyStatus(code,tool,-12);
        }else if(typeMap.get(taskId) == ChatTargetType.ROOM){
            notifyStatus(code,tool,-14);
        }
        pendingTools.remove(taskId);
        downloadingUrls.remove(tool.source_img);
    }
}
