/*
 * Pairs one post with one user record for a post detail response, each reached through its own
 * getter and setter.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

public class MomentDetailBO {

    private Moment moments;
    private UserInfo users;

    public Moment getMoments() {
        return moments;
    }

    public UserInfo getUsers() {
        return users;
    }

    public void setMoments(Moment moments) {
        this.moments = moments;
    }

    public void setUsers(UserInfo users) {
        this.users = users;
    }
}
