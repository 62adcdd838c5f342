/*
 * Holds one circle post as read from JSON, with counters, media lists and the poster, and keeps
 * its counters in step with other copies through MomentSimple. toSimple takes the nine mutable
 * counter and flag fields out, and swap merges such a snapshot back into a Moment that has the
 * same usid. A snapshot field left at MomentSimple.NO_VALUE means "keep the current value", so one
 * snapshot can carry just the fields that changed. The outSyncEvent of a snapshot then toggles the
 * like state on top of the merged values.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Moment extends CircleFeed implements Serializable {
    private int official;
    private int type;
    private int usid;//动态id
    /**
     * Gson fills desc from the JSON key new_desc, not from a key named desc.
     */
    @SerializedName("new_desc")
    private String desc;//描述
    //type为1时返回图片/type为2时返回视频
    private List<CircleFile> photo;//图片
    private List<CircleFile> video;//视频
    private int likes;//点赞人数
    private int comments;//评论人数
    private int is_like;//是否点赞
    private int is_live;//是否直播中
    private long us_addtime;
    private int charm;//魅力值
    private int senders;//送礼人数
    private int coins;//金币
    private int status; //动态审核状态；2：未通过 1：删除 0：正常
    private List<String> topics; //推荐圈子话题
    private List<LinkBean> link;

    private int us_uid;//用户id
    private UserInfo userInfo;

    public int getCharm() {
        return charm;
    }

    public int getCoins() {
        return coins;
    }


    public int getComments() {
        return comments;
    }

    public String getDesc() {
        return desc;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_live() {
        return is_live;
    }

    /**
     * Only type 2 maps to item type 2; every other type, including 0 and any unknown value, is
     * shown as item type 1.
     */
    @Override
    public int getItemType() {
        return type == 2 ? 2 : 1;
    }

    public int getLikes() {
        return likes;
    }

    public List<LinkBean> getLink() {
        return link;
    }

    public int getOfficial() {
        return official;
    }

    public List<CircleFile> getPhoto() {
        return photo;
    }

    public int getSenders() {
        return senders;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getTopics() {
        return topics;
    }

    public int getType() {
        return type;
    }

    public long getUs_addtime() {
        return us_addtime;
    }

    public int getUs_uid() {
        return us_uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getUsid() {
        return usid;
    }

    public List<CircleFile> getVideo() {
        return video;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLink(List<LinkBean> link) {
        this.link = link;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setPhoto(List<CircleFile> photo) {
        this.photo = photo;
    }

    public void setSenders(int senders) {
        this.senders = senders;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUs_addtime(long us_addtime) {
        this.us_addtime = us_addtime;
    }

    public void setUs_uid(int us_uid) {
        this.us_uid = us_uid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUsid(int usid) {
        this.usid = usid;
    }

    public void setVideo(List<CircleFile> video) {
        this.video = video;
    }

    /**
     * Merges a snapshot only when it has the same usid; a snapshot for another post is ignored
     * without error. Because -1 is the NO_VALUE marker, a real value of -1 can never be carried
     * over by this merge.
     */
    public void swap(MomentSimple momentSimple) {
        if (momentSimple.usid!=this.usid) {
            return;
        }

        // Each line keeps the current value when the snapshot field is NO_VALUE and takes the
        // snapshot's value otherwise. For example, likes 5 with snapshot likes -1 stays 5, and
        // with snapshot likes 8 it becomes 8.
        is_like =momentSimple.is_like== MomentSimple.NO_VALUE?is_like:momentSimple.is_like;
        is_live =momentSimple.is_live== MomentSimple.NO_VALUE?is_live:momentSimple.is_live;
        likes =momentSimple.likes== MomentSimple.NO_VALUE?likes:momentSimple.likes;
        comments =momentSimple.comments== MomentSimple.NO_VALUE?comments:momentSimple.comments;
        charm =momentSimple.charm== MomentSimple.NO_VALUE?charm:momentSimple.charm;
        senders =momentSimple.senders== MomentSimple.NO_VALUE?senders:momentSimple.senders;
        coins =momentSimple.coins== MomentSimple.NO_VALUE?coins:momentSimple.coins;
        official =momentSimple.official== MomentSimple.NO_VALUE?official:momentSimple.official;
        status =momentSimple.status== MomentSimple.NO_VALUE?status:momentSimple.status;

        // The like event runs after the counters are copied, so it adjusts the merged count. For
        // example, likes 5 with snapshot likes NO_VALUE and event 1 gives is_like 1 and likes 6.
        // Any other event value, including NO_VALUE, changes nothing here.
        switch (momentSimple.outSyncEvent){
            case 1:
                is_like=1;
                likes++;
                break;
            case 2:
                is_like=0;
                // Clamps at zero so an unlike on a post that shows 0 likes stays at 0 and does not
                // go to -1.
                likes=Math.max(0, likes-1);
                break;
        }
    }

    /**
     * The snapshot's outSyncEvent stays NO_VALUE, so swapping it into another copy only overwrites
     * counters and never adds or removes a like. usid, desc, media, topics, links and the poster
     * are not included.
     */
    public MomentSimple toSimple(){
        MomentSimple momentSimple = new MomentSimple(usid);
        momentSimple.is_like=this.is_like;
        momentSimple.is_live=this.is_live;
        momentSimple.likes=this.likes;
        momentSimple.comments=this.comments;
        momentSimple.charm=this.charm;
        momentSimple.senders=this.senders;
        momentSimple.coins=this.coins;
        momentSimple.official=this.official;
        momentSimple.status=this.status;
        return momentSimple;
    }



}
