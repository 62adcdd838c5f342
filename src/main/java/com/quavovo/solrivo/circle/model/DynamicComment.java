/*
 * Holds one comment together with its replies as a mutable bean, with getter and setter pairs for
 * the private fields and one public flag. It shares most fields with CircleCommentReply but nests
 * a list of those replies in ccList. Its user info is named from_info rather than cc_from_info.
 * Nothing is initialised, so lists and objects read null and numbers read zero until set.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

import java.util.List;

public class DynamicComment {
    /**
     * May be null rather than empty until setCcList runs, so callers must check before iterating.
     */
    private List<CircleCommentReply> ccList;
    private String emoticon_id;//表情图片ID
    private UserInfo from_info;
    private String gif_url;
    private int id;
    private int is_praise;
    private int sc_comments;
    private String sc_content;//内容
    private int sc_praise;//收到的赞
    private long sc_time;
    private int sc_to;
    /**
     * sc_usid takes the place of the sc_from int in CircleCommentReply, so the two classes do not
     * match field for field.
     */
    private int sc_usid;
    private String svg_url;
    private String thumb;//图片地址
    private UserInfo to_info;
    private int to_sc_id;
    /**
     * Public and without accessors, unlike the other fields. It defaults to false and is left for
     * the caller to set.
     */
    public boolean firstOpen;

    public List<CircleCommentReply> getCcList() {
        // Returns the stored list itself, so changes made through it show up in this object.
        return ccList;
    }

    public String getEmoticon_id() {
        return emoticon_id;
    }

    public UserInfo getFrom_info() {
        return from_info;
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

    public int getSc_praise() {
        return sc_praise;
    }

    public long getSc_time() {
        return sc_time;
    }

    public int getSc_to() {
        return sc_to;
    }

    public int getSc_usid() {
        return sc_usid;
    }

    public String getSvg_url() {
        return svg_url;
    }

    public String getThumb() {
        return thumb;
    }

    public UserInfo getTo_info() {
        return to_info;
    }

    public int getTo_sc_id() {
        return to_sc_id;
    }

    public void setCcList(List<CircleCommentReply> ccList) {
        // Stores the given reference as is, so later changes the caller makes to that list are
        // seen here too.
        this.ccList = ccList;
    }

    public void setEmoticon_id(String emoticon_id) {
        this.emoticon_id = emoticon_id;
    }

    public void setFrom_info(UserInfo from_info) {
        this.from_info = from_info;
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

    public void setSc_praise(int sc_praise) {
        this.sc_praise = sc_praise;
    }

    public void setSc_time(long sc_time) {
        this.sc_time = sc_time;
    }

    public void setSc_to(int sc_to) {
        this.sc_to = sc_to;
    }

    public void setSc_usid(int sc_usid) {
        this.sc_usid = sc_usid;
    }

    public void setSvg_url(String svg_url) {
        this.svg_url = svg_url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTo_info(UserInfo to_info) {
        this.to_info = to_info;
    }

    public void setTo_sc_id(int to_sc_id) {
        this.to_sc_id = to_sc_id;
    }
}
