/*
 * Manages gift animation resources on disk as a process-wide singleton. A gift's zip downloads
 * into the resource directory as "<id>resource.zip", and on finish it is unzipped on a background
 * pool into a folder named "<id>resource", after which the zip is deleted. hasResource and
 * getResourceInfo look for that folder and the .atlas file inside it, and prepareResource builds a
 * player item from the folder's contents. When the folder is missing or still zipped,
 * prepareResource falls back to unzipping or downloading, and it returns null until a later call
 * finds the result. The int overloads only turn the id into its decimal string.
 */
package app.gift.resource;

import android.text.TextUtils;

import app.download.ThreadPools;

import app.util.FileDirs;
import app.util.FileUtils;
import app.util.AppLogger;

import com.km.core.R;
import com.km.core.model.GiftResInfo;

import app.callback.DownloadCallback;

import gift.GiftPlayer;

import app.context.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

import app.download2.DownloadInfo;
import app.download2.DownloadListener;
import app.download2.DownloadTask;

import app.zip.ZipUtils;

public class GiftResourceManager {
    /**
     * Built by the first getInstance call, with a double-checked lock so concurrent first calls
     * create a single instance.
     */
    private static GiftResourceManager instance = null;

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
     * Returns null unless the last "/" segment ends with ".zip", so a segment like "a.zip?v=2" is
     * rejected. Creates the resource directory as a side effect. For gift id 12 the file is
     * "12resource.zip", and stripping ".zip" at unzip time gives the folder "12resource" that the
     * lookups expect.
     */
    private GiftResInfo buildDownloadInfo(String originalUrl, String giftId) {
        GiftResInfo giftResInfo = new GiftResInfo();
        String[] split = originalUrl.split("/");
        if (!split[split.length - 1].endsWith(".zip")) {
            return null;
        }
        giftResInfo.setFileName(giftId + "resource.zip");
        File file = new File(FileDirs.getResourceDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        giftResInfo.setPath(file.getAbsolutePath());
        giftResInfo.setUrl(originalUrl);
        return giftResInfo;
    }

    public boolean hasResourceById(int giftId) {
        return hasResource(giftId + "");
    }

    public void downloadGiftById(String url, int giftId) {
        downloadGift(url, giftId + "");
    }

    public GiftPlayer.GiftItem prepareResourceById(int giftId, String url) {
        return prepareResource(giftId + "", url);
    }

    /**
     * Returns null when no extracted folder exists. Path and name are set only if an atlas is
     * found, and every ".atlas" is removed from the name, e.g. "fire.atlas" becomes "fire".
     */
    public GiftResInfo getResourceInfo(String giftId) {
        if (!hasResource(giftId)) {
            return null;
        }
        GiftResInfo giftResInfo = new GiftResInfo();
        File atlasFile = findAtlasFile(giftId);
        if (atlasFile != null) {
            giftResInfo.setPath(atlasFile.getParent());
            giftResInfo.setFileName(atlasFile.getName().replace(".atlas", ""));
        }
        return giftResInfo;
    }

    /**
     * Recurses into subdirectories and adds matching files as absolute Files to result. A missing
     * or non-directory path logs an error, shows a failure toast and leaves result untouched.
     */
    public static void collectFiles(String dirPath, String pattern, List result) {
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory()) {
            AppLogger.logError("資源下載", dirPath + " 不存在");
            ToastUtil.show(AppContextHolder.getContext(), R.string.resource_download_failed);
            return;
        }
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                collectFiles(child.getAbsolutePath(), pattern, result);
            } else if (child.isFile() && matchesPattern(pattern, child.getName())) {
                result.add(child.getAbsoluteFile());
            }
        }
    }

    // Wildcard match: '*' matches any run of characters, '?' any single character.
    private static boolean matchesPattern(String pattern, String name) {
        int patternLength = pattern.length();
        int nameLength = name.length();
        int patternIndex = 0;
        int nameIndex = 0;
        while (patternIndex < patternLength) {
            char ch = pattern.charAt(patternIndex);
            // A '*' tries the rest of the pattern against every suffix from the current position
            // and returns on the first success. If none matches, the name is fully consumed and
            // the loop carries on past the star, e.g. "*.atlas" on "a.atlas" succeeds at suffix
            // ".atlas".
            if (ch == '*') {
                while (nameIndex < nameLength) {
                    if (matchesPattern(pattern.substring(patternIndex + 1), name.substring(nameIndex))) {
                        return true;
                    }
                    nameIndex++;
                }
                patternIndex++;
                continue;
            }
            if (ch != '?') {
                if (nameIndex >= nameLength || ch != name.charAt(nameIndex)) {
                    return false;
                }
                nameIndex++;
                patternIndex++;
            } else {
                // A '?' consumes one character and fails only when the name has already run out.
                nameIndex++;
                if (nameIndex > nameLength) {
                    return false;
                }
                patternIndex++;
            }
        }
        // The whole name must be consumed, so "*.atlas" does not match "x.atlas.bak".
        return nameIndex == nameLength;
    }

    /**
     * Walks the whole resource tree and returns the first .atlas file whose direct parent is named
     * exactly "<giftId>resource". Which file is first follows listFiles order.
     */
    private File findAtlasFile(String giftId) {
        String resourceDir = FileDirs.getResourceDir();
        ArrayList<File> atlasFiles = new ArrayList<>();
        String folderName = giftId + "resource";
        collectFiles(resourceDir, "*.atlas", atlasFiles);
        for (File file : atlasFiles) {
            if (file.getParentFile().getName().equals(folderName)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Checks only the top level, and requires no dot in the name so that the extracted folder
     * counts but "<id>resource.zip" does not.
     */
    public boolean hasResource(String giftId) {
        File[] listFiles = new File(FileDirs.getResourceDir()).listFiles();
        if (listFiles == null) {
            return false;
        }
        for (File file : listFiles) {
            String name = file.getName();
            if (name.startsWith(giftId + "resource") && !name.contains(".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns without downloading when the URL is not a zip or when an extracted folder already
     * exists. The listener unzips the file on finish, logs start and error, and ignores progress.
     */
    public void downloadGift(String url, String giftId) {
        GiftResInfo downloadInfo = buildDownloadInfo(url, giftId);
        if (downloadInfo == null) {
            return;
        }
        GiftResInfo resourceInfo = getInstance().getResourceInfo(giftId);
        if (resourceInfo != null && !TextUtils.isEmpty(resourceInfo.getPath())) {
            File file = new File(resourceInfo.getPath(), resourceInfo.getFileName());
            if (file.exists()) {
                return;
            }
            return;
        }
        DownloadCallback downloadCallback = new DownloadCallback(url);
        DownloadTask.create(url, downloadCallback, downloadInfo.getPath(), downloadInfo.getFileName(), url).prepare().register(new DownloadListener(url) {
            @Override
            public void onError(DownloadInfo info) {
                AppLogger.logError("GiftDownload", "onError：" + info.status);
            }

            @Override
            public void onProgress(DownloadInfo info) {
            }

            @Override
            public void onStart(DownloadInfo info) {
                AppLogger.logError("GiftDownload", "onStart：" + info.url);
            }

            @Override
            public void onFinish(File file, DownloadInfo info) {
                GiftResourceManager.this.unzipResource(file.getAbsolutePath());
                AppLogger.logError("GiftDownload", "onFinish：" + info.status);
            }
        }).start();
    }

    /**
     * The folder path is plain string concatenation, so the folder is found only when
     * getResourceDir ends with a separator.
     */
    public GiftPlayer.GiftItem prepareResource(String giftId, String url) {
        File[] files = FileUtils.listFiles(new File(FileDirs.getResourceDir() + giftId + "resource"));
        if (files != null && files.length != 0) {
            // The first entry's name becomes the item type and its first child the path, e.g.
            // "12resource/svga/a.svga" gives type "svga".
            String name = files[0].getName();
            File[] subFiles = FileUtils.listFiles(files[0]);
            if (subFiles != null && subFiles.length != 0) {
                GiftPlayer.GiftItem giftItem = new GiftPlayer.GiftItem();
                giftItem.path = subFiles[0].getPath();
                giftItem.type = name;
                giftItem.id = giftId;
                return giftItem;
            }
            // Unzips whichever of the first two entries contains "zip", and downloads only when
            // neither does. Every branch returns null because unzipping runs asynchronously, so a
            // later call must pick up the result.
            boolean needDownload = false;
            if (files.length <= 0 || !files[0].getName().contains("zip")) {
                needDownload = true;
            } else {
                unzipResource(files[0].getAbsolutePath());
            }
            if (files.length > 1 && files[1].getName().contains("zip")) {
                unzipResource(files[1].getAbsolutePath());
            } else if (needDownload) {
                downloadGift(url, giftId);
                return null;
            }
            return null;
        }
        // With no folder on disk, a download starts only for a non-empty URL, and the method still
        // returns null.
        if (url != null && !url.isEmpty()) {
            downloadGift(url, giftId);
            return null;
        }
        return null;
    }

    /**
     * Runs on the short-task pool and extracts next to the zip, into its path minus ".zip". The
     * zip is deleted only after a successful unzip, failures are logged and not rethrown, and the
     * finally block always removes any "<zip>.temp" file.
     */
    public void unzipResource(final String zipPath) {
        ThreadPools.getInstance().executeShort(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        ZipUtils.unzip(zipPath, zipPath.replace(".zip", ""));
                        File zipFile = new File(zipPath);
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    } catch (Exception e) {
                        AppLogger.logError("資源下載", zipPath + " 解壓失敗");
                    }
                } finally {
                    File tempFile = new File(zipPath + ".temp");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        });
    }
}
