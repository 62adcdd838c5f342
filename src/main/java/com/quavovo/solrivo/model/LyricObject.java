/*
 * Represents one lyric line with timing, chorus part markers and per-word timings. changeWordList
 * rebuilds the words so each ends where the next begins. getTimeLine sums their durations and
 * falls back to a parsed value.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LyricObject implements Serializable {
    public String lrc;

    public long begintime;
    public long endtime;
    public long tempBeginTime;

    public long timeline;
    public long timeLineFromParse;

    // 当前句是合唱中的哪一类字
    public final static int TYPE_MINE = 1;
    public final static int TYPE_YOURS = 2;
    public final static int TYPE_OURS = 3;
    public int mType;
    public boolean mIsSplit = false;
    public boolean mIsPart = false;
    public int mPartNumber = 0;
    public boolean mIsSelected;

    public long totalScoreMs;

    public boolean mIsAllLine = false;
    public ArrayList<LyricWord> wordList;
    private static final long serialVersionUID = -8637287083329214184L;
    public String Singer;
    public String Song;
    public float lrcLength;

    /**
     * Replaces the field with a new list. Each word ends at the next word's start, and the last
     * word ends at its own start plus lineTime. For starts 0, 300, 700 with lineTimes 250, 350,
     * 200, the end times become 300, 700, 900. A null list yields, and stores, an empty list.
     */
    public ArrayList<LyricWord> changeWordList(){
        ArrayList<LyricWord> wordList = new ArrayList<LyricWord>();

        if (this.wordList != null){
            int size = this.wordList.size();
            for (int i = 0;i < size; i++){
                if (i == size - 1){
                    wordList.add(new LyricWord(this.wordList.get(i).word, this.wordList.get(i).startTime, this.wordList.get(i).startTime + this.wordList.get(i).lineTime,this.wordList.get(i).lineTime));
                } else{
                    wordList.add(new LyricWord(this.wordList.get(i).word, this.wordList.get(i).startTime, this.wordList.get(i + 1).startTime,this.wordList.get(i).lineTime));
                }
            }
        }

        this.wordList = wordList;

        return wordList;
    }


    /**
     * Sums every word's lineTime, so lineTimes 250, 350 and 200 give 800. If there are no words or
     * the sum is 0, it returns timeLineFromParse.
     */
    public long getTimeLine() {
        long ret = 0;
        if (wordList!=null && wordList.size()>0){
            int size = wordList.size();
            for (int i=0 ; i < size ; i++){
                ret += wordList.get(i).lineTime;
            }
        }
        if(ret==0){
            ret = timeLineFromParse;
        }
        return ret;
    }

}
