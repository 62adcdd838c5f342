/*
 * Holds one lyric word's text with its start, end and duration times.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class LyricWord implements Serializable {

    public long startTime;
    public long endTime;
    public long lineTime;//字时间
    public String word;//字

    public float txtLength;

    private static final long serialVersionUID = 2222786057012622462L;

    /**
     * Sets only the word and its duration, leaving startTime and endTime at 0.
     */
    public LyricWord(String word, long duration){
        this.lineTime = duration;
        this.word = word;
    }

    public LyricWord(String word, long startTime, long endTime, long duration){
        this.startTime = startTime;
        this.endTime = endTime;
        this.lineTime = duration;
        this.word = word;
    }
}
