/*
 * Plain mutable holder with from, to, num, title, type and lv_type fields, exposed only through
 * getters and setters, plus two pairs of int constants.
 */
package com.quavovo.solrivo.model;

public class ImToast {
    /**
     * Each pair of constants uses the values 0 and 1; the setters accept any int, and nothing in
     * this class checks type or lv_type against these constants.
     */
    public static final int LV_TYPE_LEVEL = 1;
    public static final int LV_TYPE_TITLE = 0;
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_TOAST = 0;
    private int from;

    private int lv_type;
    private int num;
    private String title;
    private int to;
    private int type;

    public int getFrom() {
        return this.from;
    }

    public int getLv_type() {
        return this.lv_type;
    }

    public int getNum() {
        return this.num;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTo() {
        return this.to;
    }

    public int getType() {
        return this.type;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLv_type(int lv_type) {
        this.lv_type = lv_type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }
}
