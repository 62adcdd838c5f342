/*
 * Holds one list entry as mutable fields read and written through getters and setters, except for
 * the public isPlaying flag. Each entry carries a localType meant to match one of the three
 * LOCAL_TYPE constants, 0, 1 or 2. The class is Serializable, so serializing an entry also
 * serializes its user field. A non-null UserInfo there must itself be serializable, or the write
 * throws NotSerializableException.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import java.io.Serializable;

public class CustomSongsListItem implements Serializable {
    public static final int LOCAL_TYPE_CUSTOM = 0;
    public static final int LOCAL_TYPE_ADD = 1;
    public static final int LOCAL_TYPE_MY_COLLECTION = 2;
    /**
     * Public and not transient, so callers flip it directly and its current value is written out
     * with the other fields when the entry is serialized.
     */
    public boolean isPlaying;
    private String id ;
    private String billCover ;
    private String name ;
    private String kid ;
    private int uid ;
    private int collectNum ;
    private int shareNum ;
    private int isPrivate ;
    private String flag ;
    private String sids ;
    /**
     * Neither the setter nor the constructor checks the value, so any int is accepted, not only 0,
     * 1 or 2.
     */
    private int localType;
    /**
     * Stored apart from sids, and nothing here keeps this count in step with the sids string, so
     * callers must set both together.
     */
    private int sidNum ;
    private int addtime ;
    private int isDeleted ;
    private int praiseNum ;
    private String remark ;
    private UserInfo user ;

    public int getAddtime() {
        return addtime ;
    }

    public String getBillCover() {
        return billCover ;
    }

    public int getCollectNum() {
        return collectNum ;
    }

    public String getFlag() {
        return flag ;
    }

    public String getId() {
        return id ;
    }

    public int getIsDeleted() {
        return isDeleted ;
    }

    public int getIsPrivate() {
        return isPrivate ;
    }

    public String getKid() {
        return kid ;
    }

    public int getLocalType() {
        return localType ;
    }

    public String getName() {
        return name ;
    }

    public int getPraiseNum() {
        return praiseNum ;
    }

    public String getRemark() {
        return remark ;
    }

    public int getShareNum() {
        return shareNum ;
    }

    public int getSidNum() {
        return sidNum;
    }

    public String getSids() {
        return sids ;
    }

    public int getUid() {
        return uid ;
    }

    public UserInfo getUser() {
        return user ;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime ;
    }

    public void setBillCover(String billCover) {
        this.billCover = billCover ;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum ;
    }

    public void setFlag(String flag) {
        this.flag = flag ;
    }

    public void setId(String id) {
        this.id = id ;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted ;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate ;
    }

    public void setKid(String kid) {
        this.kid = kid ;
    }

    public void setLocalType(int localType) {
        this.localType = localType ;
    }

    public void setName(String name) {
        this.name = name ;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum ;
    }

    public void setRemark(String remark) {
        this.remark = remark ;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setSidNum(int sidNum) {
        this.sidNum = sidNum;
    }

    public void setSids(String sids) {
        this.sids = sids ;
    }

    public void setUid(int uid) {
        this.uid = uid ;
    }

    public void setUser(UserInfo user) {
        this.user = user ;
    }

    /**
     * Sets only localType: new CustomSongsListItem(LOCAL_TYPE_ADD) gives type 1, with every other
     * field null, 0 or false.
     */
    public CustomSongsListItem(int localType) {
        this.localType = localType;
    }

    /**
     * Leaves localType at its default 0, which equals LOCAL_TYPE_CUSTOM.
     */
    public CustomSongsListItem() {
        super();
    }
}
