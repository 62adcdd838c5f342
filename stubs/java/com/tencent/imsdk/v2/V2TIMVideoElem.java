// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

/** A video with its snapshot picture; the snapshot's size is read from the picture file. */
public class V2TIMVideoElem extends V2TIMElem {
    private final String videoPath;
    private final String videoType;
    private final int duration;
    private final String snapshotPath;
    private final int snapshotWidth;
    private final int snapshotHeight;
    String videoUrl;
    String snapshotUrl;

    V2TIMVideoElem(String videoPath, String videoType, int duration, String snapshotPath) {
        this.videoPath = videoPath;
        this.videoType = videoType;
        this.duration = duration;
        this.snapshotPath = snapshotPath;
        int[] size = {0, 0};
        if (snapshotPath != null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(snapshotPath, bounds);
            size[0] = Math.max(bounds.outWidth, 0);
            size[1] = Math.max(bounds.outHeight, 0);
        }
        this.snapshotWidth = size[0];
        this.snapshotHeight = size[1];
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        LocalIMServer.get().answerUrl(videoUrl, callback);
    }

    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        LocalIMServer.get().answerUrl(snapshotUrl, callback);
    }
}
