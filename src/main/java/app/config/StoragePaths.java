/*
 * Computes fixed file and directory paths once, in the static block, from storage roots and a
 * directory name read from resources. Most recording, song and temp files sit directly under
 * appDir, which is the root storage path, then that name, then a trailing slash.
 */
package app.config;

import com.km.core.R;

import app.util.FileDirs;
import app.util.LocalizedStrings;

public class StoragePaths {
    public static final String accompanyPcmPath;
    public static final String appDir;
    public static final String cacheDir;
    public static final String composePcmPath;
    public static final String decAccomPcmPath;
    public static final String decOrigPcmPath;
    public static final String externalDir;
    public static final String guideDir;
    public static final String recordMp3TmpPath;
    public static final String recordPcmTmpPath;
    public static final String recorderInfoPath;
    public static final String recorderPcmPath;
    public static final String rootStorage;
    public static final String songDir;
    public static final String songTempMp3Path;
    public static final String tempCoverPath;
    public static final String tempDir;
    public static final String tempWavPath;
    public static final String warmMp3Path;
    private static final String rootDirName;

    static {
        rootStorage = FileDirs.getRootStorage();
        // rootDirName is assigned before any path that uses it. The compiler rejects a read of a
        // blank static final before its assignment, so this order cannot be broken silently.
        rootDirName = LocalizedStrings.getInstance().getString(R.string.root_dir);
        cacheDir = FileDirs.getCacheDir();
        externalDir = FileDirs.getExternalDir();
        songDir = FileDirs.getRootStorage() + "/" + rootDirName + "/song";
        guideDir = FileDirs.getRootStorage() + "/" + rootDirName + "/guide/";
        tempDir = FileDirs.getTempDir();
        // For example, with root storage "/sdcard" and root_dir "x", appDir is "/sdcard/x/" and
        // recorderPcmPath is "/sdcard/x/recorder.pcm". songDir has no trailing slash, while
        // guideDir and appDir do.
        appDir = FileDirs.getRootStorage() + "/" + rootDirName + "/";
        tempCoverPath = appDir + "tempCover.jpg";
        recorderPcmPath = appDir + "recorder.pcm";
        accompanyPcmPath = appDir + "accompany.pcm";
        recorderInfoPath = appDir + "recorder.info";
        decAccomPcmPath = appDir + "dec_accom.pcm";
        decOrigPcmPath = appDir + "dec_orig.pcm";
        composePcmPath = appDir + "compose.pcm";
        warmMp3Path = appDir + "warm.mp3";
        // This is the only path built on cacheDir, and no separator is added, so it contains one
        // only if cacheDir's value ends with one.
        tempWavPath = cacheDir + "tempx.wav";
        songTempMp3Path = appDir + "song_temp.mp3";
        recordMp3TmpPath = appDir + "recordmp3.tmp";
        recordPcmTmpPath = appDir + "recordpcm.tmp";
    }
}
