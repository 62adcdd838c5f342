package com.quavovo.solrivo.model;

/**
 * One category of the song catalog: its tag id and the name its row shows.
 */
public class SongTagsBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
