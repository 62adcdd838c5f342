/*
 * Groups three UCloudFileInfo records, for image, video and preview, with a shared cdnHost string.
 * It has no logic, and every field is null until set.
 */
package com.quavovo.solrivo.model;

public class UCloudFileInfoBean {
    private UCloudFileInfo imgFile;
    private UCloudFileInfo videoFile;
    private UCloudFileInfo previewFile;
    /**
     * Separate from the cdnHost inside each UCloudFileInfo; nothing here copies a value between
     * them.
     */
    private String cdnHost;

    public UCloudFileInfo getImgFile() {
        return imgFile;
    }

    public void setImgFile(UCloudFileInfo imgFile) {
        this.imgFile = imgFile;
    }

    public UCloudFileInfo getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(UCloudFileInfo videoFile) {
        this.videoFile = videoFile;
    }

    public UCloudFileInfo getPreviewFile() {
        return previewFile;
    }

    public void setPreviewFile(UCloudFileInfo previewFile) {
        this.previewFile = previewFile;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }
}
