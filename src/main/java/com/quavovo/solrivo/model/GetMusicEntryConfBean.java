/*
 * Holds five int settings and a list of MusicEntryConfig entries, each made of an int color and
 * three strings. All fields are mutable and read as 0 or null until set.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class GetMusicEntryConfBean {

    /**
     * Declared together, all five start at 0, and the setters store any value without a range
     * check.
     */
    private int songPk, harmony, uploadVideo, maxVideoTime, maxVideoSize;

    private List<MusicEntryConfig> list;


    public int getHarmony() {
        return harmony ;
    }

    public List<MusicEntryConfig> getList() {
        return list ;
    }

    public int getMaxVideoSize() {
        return maxVideoSize ;
    }

    public int getMaxVideoTime() {
        return maxVideoTime ;
    }

    public int getSongPk() {
        return songPk ;
    }

    public int getUploadVideo() {
        return uploadVideo ;
    }

    public void setHarmony(int harmony) {
        this.harmony = harmony ;
    }

    public void setList(List<MusicEntryConfig> list) {
        this.list = list ;
    }

    public void setMaxVideoSize(int maxVideoSize) {
        this.maxVideoSize = maxVideoSize ;
    }

    public void setMaxVideoTime(int maxVideoTime) {
        this.maxVideoTime = maxVideoTime ;
    }

    public void setSongPk(int songPk) {
        this.songPk = songPk ;
    }

    public void setUploadVideo(int uploadVideo) {
        this.uploadVideo = uploadVideo ;
    }


    /**
     * Not static, so each instance keeps a reference to an enclosing GetMusicEntryConfBean and can
     * only be created through one, as in bean.new MusicEntryConfig().
     */
    public class MusicEntryConfig {
        /**
         * Kept as a number exactly as given; nothing here parses or converts it.
         */
        private int color;
        private String icon, name, url;
        public int getColor() {
            return color ;
        }
        public String getIcon() {
            return icon ;
        }
        public String getName() {
            return name ;
        }
        public String getUrl() {
            return url ;
        }

        public void setColor(int color) {
            this.color = color ;
        }

        public void setIcon(String icon) {
            this.icon = icon ;
        }

        public void setName(String name) {
            this.name = name ;
        }

        public void setUrl(String url) {
            this.url = url ;
        }
    }

}
