/*
 * Serializable profile of a live-room user: identity, avatar, room role and status, anchor and
 * guard levels, a title with its level, and body details. Most members are plain getter and setter
 * pairs. getAge is the only derived value, and it is computed on every call from the birthday
 * string.
 */
package com.km.live.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LiveUserInfo implements Serializable {

    /**
     * uid, role and status start at 0, while the other numeric fields stay null until set, so
     * callers of their getters must handle null.
     */
    private Integer uid = 0;
    private String nick;
    private String headImg;
    private Integer role = 0;         //房间角色
    private Integer status = 0;       //用户状态
    private Integer anchorLv;  //主播等级
    private Integer guardLv;   //守护等级
    private String singerTitle; //特长称号
    private Integer singerTitleLv; //特长称号等级
    /**
     * Expected as year-month-day text matching the pattern in getAge; text that fails to parse
     * makes getAge return 0.
     */
    private String birthday;
    private Integer height;
    private Integer weight;

    /**
     * Returns the whole years completed since birthday, or 0 when birthday is null, unparseable or
     * later than now.
     */
    public final int getAge() {
        if (birthday == null) return 0;

        // A new formatter is made on every call, so calls never share a SimpleDateFormat, which is
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date birthDate = sdf.parse(birthday);
            if (birthDate == null) return 0;

            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthDate);

            // A birthday later than now yields 0 rather than a negative age.
            if (now.before(birth)) {
                return 0;
            }

            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH);
            int dayNow = now.get(Calendar.DAY_OF_MONTH);

            int yearBirth = birth.get(Calendar.YEAR);
            int monthBirth = birth.get(Calendar.MONTH);
            int dayBirth = birth.get(Calendar.DAY_OF_MONTH);

            int age = yearNow - yearBirth;

            // Subtracts one when this year's birthday has not yet come; Calendar months are
            // zero-based on both sides, so the comparison still holds. Example: a year difference
            // of 30, birth month 6 day 20 and now month 6 day 10 give 29; on day 20 itself the age
            // stays 30.
            if (monthNow < monthBirth || (monthNow == monthBirth && dayNow < dayBirth)) {
                age--;
            }

            return age;
        } catch (ParseException e) {
            return 0;
        }
    }

    public final Integer getAnchorLv() {
        return anchorLv;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final Integer getGuardLv() {
        return guardLv;
    }

    public final String getHeadImg() {
        return headImg;
    }

    public final Integer getHeight() {
        return height;
    }

    public final String getNick() {
        return nick;
    }

    public final Integer getRole() {
        return role;
    }

    public final String getSingerTitle() {
        return singerTitle;
    }

    public final Integer getSingerTitleLv() {
        return singerTitleLv;
    }

    public final Integer getStatus() {
        return status;
    }

    public final Integer getUid() {
        return uid;
    }

    public final Integer getWeight() {
        return weight;
    }

    public final void setAnchorLv(Integer anchorLv) {
        this.anchorLv = anchorLv;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setGuardLv(Integer guardLv) {
        this.guardLv = guardLv;
    }

    public final void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public final void setHeight(Integer height) {
        this.height = height;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final void setRole(Integer role) {
        this.role = role;
    }

    public final void setSingerTitle(String singerTitle) {
        this.singerTitle = singerTitle;
    }

    public final void setSingerTitleLv(Integer singerTitleLv) {
        this.singerTitleLv = singerTitleLv;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setUid(Integer uid) {
        this.uid = uid;
    }

    public final void setWeight(Integer weight) {
        this.weight = weight;
    }
}
