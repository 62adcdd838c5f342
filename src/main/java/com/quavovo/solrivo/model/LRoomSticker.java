/*
 * Bundles a sticker's position, image URL, text and type, all set once by the constructor and left
 * public for direct reading or change.
 */
package com.quavovo.solrivo.model;

public class LRoomSticker {
    public String stickerText;
    public String stickerUrl;
    public double stickerX;
    public double stickerY;
    public int stickerType;

    public LRoomSticker(double stickerX,double stickerY,String stickerUrl,String stickerText,int stickerType) {
        this.stickerX = stickerX;
        this.stickerY = stickerY;
        this.stickerUrl = stickerUrl;
        this.stickerText = stickerText;
        this.stickerType = stickerType;
    }
}
