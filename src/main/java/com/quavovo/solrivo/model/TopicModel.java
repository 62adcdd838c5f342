/*
 * Topic record filled from a JSON object by parseToTopic. Every field except listenNum is returned
 * as stored; getListenNum parses the stored string as an int and formats it through
 * TextFormatUtils.formatCount.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util.TextFormatUtils;

public class TopicModel {

    private int id;
    private String topic;
    private String topicDesc;
    private String img;
    private String bgImg;
    private String listenNum;
    private String songNum;
    private String createTime;

    /**
     * Creates the instance reflectively through the no-arg constructor, so clazz must be
     * TopicModel or a subclass; anything else fails the cast. Missing keys do not throw: optInt
     * gives 0 and optString gives an empty string.
     */
    public static TopicModel parseToTopic(JSONObject json, Class clazz) {
        TopicModel info = null;
        try {
            info = (TopicModel) clazz.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        info.id = (json.optInt("id"));
        info.topic = (json.optString("topic"));
        info.topicDesc = (json.optString("topicDesc"));
        info.img = (json.optString("img"));
        info.bgImg = (json.optString("bgImg"));
        info.listenNum = (json.optString("listenNum"));
        info.songNum = (json.optString("songNum"));
        info.createTime = (json.optString("createTime"));
        return info;
    }

    /**
     * Shorthand that builds a plain TopicModel.
     */
    public static TopicModel parseToTopic(JSONObject json) {
        return parseToTopic(json, TopicModel.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    /**
     * An empty or null value is returned unchanged; a JSON object without "listenNum" yields an
     * empty string here. A non-empty value must be a decimal int, or Integer.parseInt throws
     * NumberFormatException.
     */
    public String getListenNum() {
        if (!TextUtils.isEmpty(listenNum))
            return TextFormatUtils.formatCount(Integer.parseInt(listenNum));
        return listenNum;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public String getSongNum() {
        return songNum;
    }

    public void setSongNum(String songNum) {
        this.songNum = songNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // id is left out of this text.
        return "TopicModel{" +
                "topic='" + topic + '\'' +
                ", topicDesc='" + topicDesc + '\'' +
                ", img='" + img + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", listenNum='" + listenNum + '\'' +
                ", songNum='" + songNum + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
