/*
 * Serializable description of one effect tool, such as a sticker, face, hand, background or funny
 * tool, with image URLs, status, type, sort key and a download state. Fields are public and also
 * have getters and setters, except text, preview_id and downloadState.
 */
package com.km.core.model;

import java.io.Serializable;

public class FUTool implements Serializable {
    public long id;
    public String name;
    public String text = "";
    public String img_url;
    public String preview_img;
    public long status;
    public long type;
    public long kind;
    public long sort;
    public String source_img;

    public int preview_id;


    /**
     * Kind values compared against the long kind field; the int constants widen in those
     * comparisons.
     */
    public static final int KIND_STICKER = 1;
    public static final int KIND_FACE_TOOL = 2;
    public static final int KIND_HAND_TOOL = 3;
    public static final int KINE_BACKGROUND_TOOL = 4;
    public static final int KIN_FUNNY_TOOL = 5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPreview_img() {
        return preview_img;
    }

    public void setPreview_img(String preview_img) {
        this.preview_img = preview_img;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getKind() {
        return kind;
    }

    public void setKind(long kind) {
        this.kind = kind;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    /**
     * Values for downloadState; a new instance starts at 0, which is UNDOWNLOAD.
     */
    public static final int UNDOWNLOAD = 0;
    public static final int DOWNLOADED = 1;
    public static final int DOWNLOADING = 2;
    public int downloadState;
}
