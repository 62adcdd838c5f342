/*
 * Holds feed data as a mutable bean with no logic: moments and top_moments as separate lists, a
 * users list and an int finish value.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

import java.util.List;

public class FollowMomentBO {
    /**
     * An int, not a boolean, so callers compare it with numbers; it reads zero until set.
     */
    private int finish;
    private List<Moment> moments;
    /**
     * Kept apart from moments, so any merging of the two lists happens outside this class.
     */
    private List<Moment> top_moments;
    private List<UserInfo> users;

    public int getFinish() {
        return finish;
    }

    public List<Moment> getMoments() {
        return moments;
    }

    public List<Moment> getTop_moments() {
        return top_moments;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setMoments(List<Moment> moments) {
        this.moments = moments;
    }

    public void setTop_moments(List<Moment> top_moments) {
        this.top_moments = top_moments;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }
}
