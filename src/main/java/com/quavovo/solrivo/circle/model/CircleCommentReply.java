/*
 * Holds the data of one comment reply as a plain mutable bean. Each private field has a matching
 * getter and setter, with no logic, checks or defaults. Nothing is initialised, so references stay
 * null and numbers stay zero until a setter assigns them.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

public class CircleCommentReply {
    /**
     * The from and to sides are stored twice: as UserInfo objects here and as plain ints in
     * sc_from and sc_to. Nothing keeps the two in step.
     */
    private UserInfo cc_from_info;
    private UserInfo cc_to_info;
    private String emoticon_id;//表情图片ID
    private String gif_url;
    private int id;
    /**
     * An int rather than a boolean, so callers test it against numeric values. It reads zero until
     * set.
     */
    private int is_praise;
    private int sc_comments;
    private String sc_content;//内容
    private int sc_from;
    private int sc_praise;//收到的赞
    /**
     * A long, unlike the int fields, so values beyond the int range fit. This class does not fix
     * the unit.
     */
    private long sc_time;
    private int sc_to;
    private String svg_url;
    private String thumb;//图片地址
    /**
     * Kept apart from id, so a reply carries both its own id and to_sc_id. Both read zero until
     * set.
     */
    private int to_sc_id;

    public UserInfo getCc_from_info() {
        return cc_from_info;
    }

    public UserInfo getCc_to_info() {
        return cc_to_info;
    }

    public String getEmoticon_id() {
        return emoticon_id;
    }

    public String getGif_url() {
        return gif_url;
    }

    public int getId() {
        return id;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getSc_comments() {
        return sc_comments;
    }

    public String getSc_content() {
        return sc_content;
    }

    public int getSc_from() {
        return sc_from;
    }

    public int getSc_praise() {
        return sc_praise;
    }

    public long getSc_time() {
        return sc_time;
    }

    public int getSc_to() {
        return sc_to;
    }

    public String getSvg_url() {
        return svg_url;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTo_sc_id() {
        return to_sc_id;
    }

    public void setCc_from_info(UserInfo cc_from_info) {
        this.cc_from_info = cc_from_info;
    }

    public void setCc_to_info(UserInfo cc_to_info) {
        this.cc_to_info = cc_to_info;
    }

    public void setEmoticon_id(String emoticon_id) {
        this.emoticon_id = emoticon_id;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setSc_comments(int sc_comments) {
        this.sc_comments = sc_comments;
    }

    public void setSc_content(String sc_content) {
        this.sc_content = sc_content;
    }

    public void setSc_from(int sc_from) {
        this.sc_from = sc_from;
    }

    public void setSc_praise(int sc_praise) {
        this.sc_praise = sc_praise;
    }

    public void setSc_time(long sc_time) {
        this.sc_time = sc_time;
    }

    public void setSc_to(int sc_to) {
        this.sc_to = sc_to;
    }

    public void setSvg_url(String svg_url) {
        this.svg_url = svg_url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTo_sc_id(int to_sc_id) {
        this.to_sc_id = to_sc_id;
    }
}
