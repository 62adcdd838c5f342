/*
 * Finds a gift's stored animation file, and starts a download or unpacks an already downloaded zip
 * when no file is ready yet. getGiftInfo looks in the gift's folder under
 * StorageUtils.getGiftDir(). An empty folder leads to downloadGift, whose finish callback passes
 * the saved file to unzipAndClean. An entry with no children and "zip" in its name is unpacked
 * instead of downloaded again. Until a later call finds the unpacked files the result is null, so
 * callers are expected to ask again.
 */
package gift;

import app.callback.DownloadCallback;

import app.download.ThreadPools;

import app.util.AppLogger;
import app.util.FileUtils;
import app.util.StorageUtils;

import app.zip.ZipUtils;

import java.io.File;

import app.download2.DownloadInfo;
import app.download2.DownloadListener;
import app.download2.DownloadTask;

public class GiftDownloader {

    private static GiftDownloader instance;

    /**
     * Lazily creates the single shared instance, checking again under the class lock so two racing
     * first callers do not both construct one.
     */
    public static GiftDownloader getInstance() {
        if (instance == null) {
            synchronized (GiftDownloader.class) {
                if (instance == null) {
                    instance = new GiftDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once while the unpack runs on the short-task pool, so the zip can still exist
     * when getGiftInfo looks again. An IllegalArgumentException from the first unzip leads to one
     * retry through unzipFallback. Any other exception is only logged and the zip is kept.
     */
    private void unzipAndClean(final String zipPath, final String outPath) {
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtils.unzip(zipPath, outPath);
                    // 解壓完刪除 zip 檔
                    deleteSourceFile();
                } catch (Exception e) {
                    if (e instanceof IllegalArgumentException) {
                        try {
                            ZipUtils.unzipFallback(zipPath, outPath, true);
                            // 解壓完刪除 zip 檔
                            deleteSourceFile();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AppLogger.logError(getClass().getName(), "-----解压失败2----" + ex.getMessage());
                        }

                    } else {
                        AppLogger.logError(getClass().getName(), "-----解压失败1----" + e.getMessage());
                    }
                } finally {
                    // 刪除 .temp 檔案
                    deleteTempFile();
                }
            }

            // Removes the "<zip>.temp" sibling, e.g. "/g/7/a.zip.temp". The finally block calls it
            // whether the unpack succeeded or not.
            private void deleteTempFile() {
                File tempFile = new File(zipPath + ".temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }

            private void deleteSourceFile() {
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }
        });
    }
    public static final String TYPE_BUNDLE = "bundle";
    public static final String TYPE_MP4 = "mp4";
    public static final String TYPE_SVGA = "svga";

    /**
     * Checks the subfolders svga, bundle and mp4, in that order, under the gift folder, e.g.
     * ".../7/svga". It returns true at the first file whose name contains the matching ".type". A
     * missing folder gives a null listing and is skipped.
     */
    public boolean hasGiftFiles(int giftId) {
        String[] list = new String[]{TYPE_SVGA, TYPE_BUNDLE, TYPE_MP4};

        for (String type : list) {
            File path = new File(StorageUtils.getGiftDir() + giftId + "/" + type);
            File[] files = path.listFiles();

            if (null != files) {
                for (File f : files) {
                    if (f.getName().contains("." + type)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Saves into the gift's own folder with an empty file-name argument and priority 3, and the
     * finish callback unpacks into that same folder. Errors are only logged, so a failed download
     * leaves the folder unchanged and the next getGiftInfo call starts it again.
     */
    public void downloadGift(String url, int giftId) {
        DownloadCallback downloadCallback = new DownloadCallback(url);
        DownloadTask.create(url, downloadCallback, StorageUtils.getGiftDir() + giftId, "", url)
                .setPriority(3)
                .save()
                .register(new DownloadListener(url) {
                    @Override
                    public void onError(DownloadInfo info) {
                        AppLogger.logError("HsingDownload", "onError：" + info.fileName);
                    }

                    @Override
                    public void onRemove(DownloadInfo info) {
                    }

                    @Override
                    public void onStart(DownloadInfo info) {
                        AppLogger.logError("HsingDownload", "onStart：" + info.url);
                    }

                    @Override
                    public void onFinish(File file, DownloadInfo info) {
                        //解壓到指定路徑
                        unzipAndClean(file.getAbsolutePath(), StorageUtils.getGiftDir() + giftId);
                        AppLogger.logError("HsingDownload", "onFinish：" + info.fileName);
                        //完成
                    }
                }).start();
    }

    /**
     * Takes the first entry of the gift folder as the type folder and the first file inside it as
     * the path. For example, ".../7/svga/a.svga" gives type "svga" and that file as path.
     */
    public GiftPlayer.GiftItem getGiftInfo(int giftId, String url) {
        File path = new File(StorageUtils.getGiftDir() + giftId);
        boolean doDownload = true;

        File[] files = FileUtils.listFiles(path);
        if (files == null || files.length == 0) {
            downloadGift(url, giftId);
            return null;
        }

        String type = files[0].getName();
        File[] types = FileUtils.listFiles(files[0]);
        // The first entry has no children, as with a downloaded zip. Only the first two entries
        // are checked for "zip" in the name. Either match starts an unpack and suppresses a new
        // download.
        if (types == null || types.length == 0) {
            if (files.length > 0 && files[0].getName().contains("zip")) {
                unzipAndClean(files[0].getAbsolutePath(), StorageUtils.getGiftDir() + giftId);
                doDownload = false;
            }
            if (files.length > 1 && files[1].getName().contains("zip")) {
                unzipAndClean(files[1].getAbsolutePath(), StorageUtils.getGiftDir() + giftId);
                doDownload = false;
            }

            if (doDownload) {
                downloadGift(url, giftId);
            }
            return null;
        }

        GiftPlayer.GiftItem item = new GiftPlayer.GiftItem();
        item.path = types[0].getPath();
        item.type = type;
        item.id = giftId + "";

        return item;
    }
}
