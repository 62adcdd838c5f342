// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture. Once sent it has three entries in getImageList (original, thumbnail, large), all
 * pointing at the one stored copy.
 */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** Called once the picture is stored: fills the list from the stored copy. */
    void setStored(String url, String storedPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(storedPath, bounds);
        long size = new File(storedPath).length();
        imageList.clear();
        for (int type = V2TIM_IMAGE_TYPE_ORIGIN; type <= V2TIM_IMAGE_TYPE_LARGE; type++) {
            imageList.add(new V2TIMImage(type, url, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0), size));
        }
    }

    /** One size of the picture. */
    public static class V2TIMImage implements Serializable {
        private final int type;
        private final String url;
        private final int width;
        private final int height;
        private final long size;

        V2TIMImage(int type, String url, int width, int height, long size) {
            this.type = type;
            this.url = url;
            this.width = width;
            this.height = height;
            this.size = size;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getSize() {
            return size;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            LocalIMServer.get().download(url, path, callback);
        }
    }
}
