/*
 * Represents one selected photo or video, or an add placeholder, with all state held in public
 * mutable fields.
 */
package com.quavovo.solrivo.circle.model;

import android.net.Uri;

import com.km.core.group.photopicker.entity.Item;

public class CirclePhoto {
    public boolean isAdd;
    public Uri uri;
    public Uri thumbnailFile;
    public Uri hDFile;
    public String thumbnailUrl;
    public String hdCompleteUrl;
    public String keyStr;
    public boolean isCreation;

    /**
     * Builds the placeholder entry: only isAdd is true, the uri stays null and the sizes stay
     * zero.
     */
    public static CirclePhoto addItem(){
        CirclePhoto photo = new CirclePhoto();
        photo.isAdd = true;
        return photo;
    }

    public CirclePhoto() {

    }

    public int width;
    public int height;
    public boolean isVideo;

    /**
     * Sets only the source uri, the size and the video flag. The thumbnail, HD and URL fields stay
     * null or zero until assigned.
     */
    public CirclePhoto(Uri uri, int w, int h, boolean isVideo) {
        this.uri = uri;
        this.width = w;
        this.height = h;
        this.isVideo = isVideo;
    }

    public Item item;

    public Uri firstFrame;
    public int hdWidth;
    public int hdHeight;
    public int thumbnailWidth;
    public int thumbnailHeight;


}
