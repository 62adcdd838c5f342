package com.quavovo.solrivo.model;

/**
 * One gift of a rare gift's collection list (UserRareGiftInfoItem.collect_gifts, parsed by Gson):
 * the id, name and image that CollectGiftAdapter shows.
 */
public class RareCollectGift {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
