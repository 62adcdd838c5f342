/*
 * Fetches and unpacks zip resource packs keyed by a numeric id under
 * StorageUtils.getResourceDir(). downloadResource saves "<id>resource.zip" there, and unzipAsync
 * unpacks it into the folder named by dropping ".zip", e.g. "7resource.zip" into "7resource".
 * hasResource treats a dot-free entry starting with "<id>resource" as present. loadResourceInfo
 * then finds the ".atlas" file inside it through a recursive search with a small wildcard matcher.
 * getResourceInfo does the same download-or-unpack routing as GiftDownloader.getGiftInfo, over the
 * "<id>resource" folder.
 */
package gift;

import android.text.TextUtils;

import app.callback.DownloadCallback;

import app.context.AppContextHolder;

import app.download.ThreadPools;

import app.util.AppLogger;
import app.util.FileUtils;
import app.util.StorageUtils;

import app.zip.ZipUtils;

import com.km.core.R;
import com.km.core.model.GiftResInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

import app.download2.DownloadInfo;
import app.download2.DownloadListener;
import app.download2.DownloadTask;

public class GiftResourceManager {

    private static GiftResourceManager instance;

    /**
     * Depth-first walk that adds the absolute path of every file whose name matches the wildcard
     * pattern. A missing or non-directory start logs an error and shows the failure toast instead.
     */
    public static void collectFiles(String sDirectory, String pattern, List<File> result) {
        File file = new File(sDirectory);
        if (!file.exists() || !file.isDirectory()) {
            AppLogger.logError("資源下載", sDirectory + " 不存在");
            ToastUtil.show(AppContextHolder.getContext(), R.string.resource_download_failed);
            return;
        }
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory()) {
                collectFiles(f.getAbsolutePath(), pattern, result);
            } else if (f.isFile()) {
                if (matchesPattern(pattern, f.getName())) {
                    result.add(f.getAbsoluteFile());
                }
            }
        }
    }

    /**
     * Scans the whole resource tree and returns the first ".atlas" file whose parent folder is
     * named exactly "<resId>resource". For example, id 7 matches ".../7resource/x.atlas" but not
     * ".../17resource/x.atlas".
     */
    private File findAtlasFile(int resId) {
        String dirPath = StorageUtils.getResourceDir();
        List<File> fileList = new ArrayList<>();
        GiftResourceManager.collectFiles(dirPath, "*.atlas", fileList);

        for (File f : fileList) {
            if (f.getParentFile().getName().equals(resId + "resource")) {
                return f;
            }
        }

        return null;
    }

    public static GiftResourceManager getInstance() {
        if (instance == null) {
            synchronized (GiftResourceManager.class) {
                if (instance == null) {
                    instance = new GiftResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Accepts only URLs whose last "/" segment ends with ".zip". It names the local file
     * "<resId>resource.zip" whatever the remote name, and creates the resource folder. Null makes
     * downloadResource do nothing.
     */
    private GiftResInfo buildResInfo(String url, int resId) {
        GiftResInfo giftResInfo = new GiftResInfo();
        String[] segments = url.split("/");
        String zipName = segments[segments.length - 1];
        if (zipName.endsWith(".zip")) {
            String fileName = resId + "resource.zip";
            giftResInfo.setFileName(fileName);
            giftResInfo.setResId(resId);
            File file = new File(StorageUtils.getResourceDir());
            if (!file.exists()) {
                file.mkdirs();
            }

            giftResInfo.setPath(file.getAbsolutePath());
            giftResInfo.setUrl(url);
            return giftResInfo;
        }
        return null;
    }

    /**
     * '*' tries every remaining suffix recursively, '?' consumes one character, and any other
     * character must match exactly. Trace for "*.atlas" against "a.atlas": at i=0 ".atlas" fails
     * on 'a', and at i=1 ".atlas" matches the rest, giving true.
     */
    private static boolean matchesPattern(String pattern, String string) {
        int patternLength = pattern.length();
        int stringLength = string.length();
        int i = 0;
        for (int j = 0; j < patternLength; j++) {
            char patternChar = pattern.charAt(j);
            if (patternChar == '*') {
                for (; i < stringLength; i++)
                    if (matchesPattern(pattern.substring(j + 1), string.substring(i)))
                        return true;
            } else if (patternChar == '?') {
                i++;
                if (i > stringLength)
                    return false;
            } else {
                if (i >= stringLength || patternChar != string.charAt(i))
                    return false;
                i++;
            }
        }
        return i == stringLength;
    }

    /**
     * "7resource" counts as present, while "7resource.zip" does not because of its dot. A missing
     * or unreadable folder gives a null listing and false.
     */
    public boolean hasResource(int resId) {
        String dir = StorageUtils.getResourceDir();
        File file = new File(dir);
        File[] files = file.listFiles();
        if (null == files) {
            return false;
        }
        boolean hasResource = false;
        for (File f : files) {
            if (f.getName().startsWith(resId + "resource") && !f.getName().contains(".")) {
                hasResource = true;
                break;
            }
        }
        return hasResource;
    }

    /**
     * Downloads when no unpacked folder exists or no atlas was found in it. Otherwise it only
     * deletes the file at the saved path and atlas base name, e.g. ".../7resource/x" for
     * "x.atlas".
     */
    public void downloadResource(String url, int resId) {
        final GiftResInfo resInfo = buildResInfo(url, resId);
        if (resInfo == null) return;
        GiftResInfo saveResInfo = getInstance().loadResourceInfo(resId);
        if (saveResInfo == null || TextUtils.isEmpty(saveResInfo.getPath())) {
            DownloadCallback downloadCallback = new DownloadCallback(url);
            DownloadTask.create(url, downloadCallback, resInfo.getPath(), resInfo.getFileName(), url)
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
                            unzipAsync(file.getAbsolutePath());
                            AppLogger.logError("HsingDownload", "onFinish：" + info.fileName);
                            //完成
                        }
                    }).start();

        } else {
            File file = new File(saveResInfo.getPath(), saveResInfo.getFileName());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Only the empty-folder case checks for an empty url. The second branch passes url to
     * downloadResource as it is.
     */
    public GiftPlayer.GiftItem getResourceInfo(int resId, String url) {
        File path = new File(StorageUtils.getResourceDir() + resId + "resource");
        boolean doDownload = true;

        File[] files = FileUtils.listFiles(path);
        if (files == null || files.length == 0) {
            if (!url.isEmpty()) {
                downloadResource(url, resId);
            }
            return null;
        }

        String type = files[0].getName();
        File[] types = FileUtils.listFiles(files[0]);
        if (types == null || types.length == 0) {
            if (files.length > 0 && files[0].getName().contains("zip")) {
                unzipAsync(files[0].getAbsolutePath());
                doDownload = false;
            }
            if (files.length > 1 && files[1].getName().contains("zip")) {
                unzipAsync(files[1].getAbsolutePath());
                doDownload = false;
            }

            if (doDownload) {
                downloadResource(url, resId);
            }
            return null;
        }

        GiftPlayer.GiftItem item = new GiftPlayer.GiftItem();
        item.path = types[0].getPath();
        item.type = type;
        item.id = resId + "";

        return item;
    }


    public GiftResInfo loadResourceInfo(int resId) {
        boolean captured = hasResource(resId);
        if (!captured) return null;

        GiftResInfo info = new GiftResInfo();
        info.setResId(resId);

        File file = findAtlasFile(resId);

        if (file != null) {
            info.setPath(file.getParent());
            info.setFileName(file.getName().replace(".atlas", ""));
        }

        return info;
    }

    /**
     * Children are removed before their parent, since File.delete only removes empty directories.
     */
    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }

    /**
     * Every ".zip" in the path is removed to form the output folder, e.g. "/r/7resource.zip"
     * becomes "/r/7resource". On failure the partial folder is deleted, except when the path has
     * no ".zip", where the output path equals the zip and deleting it would remove the zip itself.
     * The ".temp" sibling is deleted in every case.
     */
    public void unzipAsync(final String zipPath) {
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                try {
                    String zipFileString = zipPath;
                    String outPathString = zipFileString.replace(".zip", "");

                    ZipUtils.unzip(zipFileString, outPathString);

                    // 解壓完刪除 zip 檔
                    File zipFile = new File(zipPath);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                } catch (Exception e) {
                    AppLogger.logError("資源下載", zipPath + " 解壓失敗");
                    String outPath = zipPath.replace(".zip", "");
                    if (!outPath.equals(zipPath)) {
                        deleteRecursively(new File(outPath));
                    }
                } finally {
                    // 刪除 .temp 檔案
                    File tempFile = new File(zipPath + ".temp");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        });
    }
}
