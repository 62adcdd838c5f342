/*
 * Tracks one multi-file upload: it holds the token bean, the current stage and a progress percent,
 * and maps the stage to the file entry for that step. Stage starts at 1. Callers move through the
 * files by changing the stage.
 */
package com.quavovo.solrivo.utils.ucloud;

public class UCloud {

    public UCloudTokenBean bean;

    private int stage = 1;
    private int percent = 0;

    /**
     * Stages 1 to 4 give the mv, mv audio, mv cover and mv chorus lyric entries in that order. Any
     * other stage returns null. The bean must be set first, or stages 1 to 4 throw
     * NullPointerException.
     */
    public UCloudTokenBean.UploadInfo currFileInfo() {
        switch (stage) {
            case 1: return bean.getUcloud_mv_File();
            case 2: return bean.getUcloud_mv_audio_File();
            case 3: return bean.getUcloud_mv_cover_File();
            case 4: return bean.getUcloud_mv_chorus_lyric_File();
        }
        return null;
    }

    /**
     * This is the shorter sequence: stage 1 gives the audio entry and stage 2 the chorus lyric
     * entry. Stages 3 and above return null, so a caller looping on the stage can stop there.
     */
    public UCloudTokenBean.UploadInfo currSongFileInfo() {
        switch (stage) {
            case 1: return bean.getUcloud_audio_File();
            case 2: return bean.getUcloud_chorus_lyric_File();
        }
        return null;
    }

    public UCloudTokenBean getBean() {
        return bean;
    }

    public int getPercent() {
        return percent;
    }

    public int getStage() {
        return stage;
    }

    public void setBean(UCloudTokenBean bean) {
        this.bean = bean;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
