/*
 * Holds timing, level, position, score, draw area and indices for one word, with public fields and
 * no behaviour.
 */
package com.quavovo.solrivo.model;

import android.graphics.Rect;

public class WaveWord {
    public int startTime;
    public int lastTime;
    public int level;
    public int nextStartTime;
    public int position;
    public int score;
    public Rect drawRect;
    public int wordIndex;
    public int lyricIndex;
    public boolean isFeak;

    /**
     * Only the four arguments are taken in. wordIndex and lyricIndex start at -1, nextStartTime
     * and score at 0, isFeak is false and drawRect is null.
     */
    public WaveWord(int startTime, int lastTime, int level, int position) {
        this.drawRect = null;
        this.lastTime = 0;
        this.level = 0;
        this.nextStartTime = 0;
        this.position = 0;
        this.startTime = 0;
        this.wordIndex = -1;
        this.lyricIndex = -1;
        this.startTime = startTime;
        this.lastTime = lastTime;
        this.level = level;
        this.position = position;
        this.wordIndex = -1;
        this.drawRect = null;
    }
}
