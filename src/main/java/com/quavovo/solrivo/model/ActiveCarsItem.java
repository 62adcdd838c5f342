/*
 * Holds one animated-car entry: an id, an animation type, separate MP4, SVGA and plain URLs, and a
 * task id, all set and read through plain accessors with no validation.
 */
package com.quavovo.solrivo.model;

public class ActiveCarsItem {

    /**
     * These three constants are the candidate values for animation_type, but setAnimation_type
     * accepts any int, so callers must compare against them themselves.
     */
    public static final int TYPE_DEFAULT = 0; 
    public static final int TYPE_SVGA = 1; 
    public static final int TYPE_MP4 = 2; 
    
    private int animation_type;
    private int id; 
    private String mp4_url; 
    private String svga_url; 
    private String url;
    private long taskId;

    public int getAnimation_type() {
        return animation_type;
    }

    public int getId() {
        return id;
    }

    public String getMp4_url() {
        return mp4_url;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setAnimation_type(int animation_type) {
        this.animation_type = animation_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
