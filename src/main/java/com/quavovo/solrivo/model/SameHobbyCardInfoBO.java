/*
 * Holds one page of hobby-match results: the SameHobby entries, the UserInfo users that go with
 * them, and an int hasNext flag.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配爱好的接口数据，存放歌曲和用户
 */
public class SameHobbyCardInfoBO {

    /**
     * An int rather than a boolean; this class only stores the value as received.
     */
    private int hasNext;
    private List<SameHobby> hobbyList;
    private ArrayList<UserInfo> users;

    public int getHasNext() {
        return hasNext;
    }

    public List<SameHobby> getHobbyList() {
        return hobbyList;
    }

    public ArrayList<UserInfo> getUsers() {
        return users;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setHobbyList(List<SameHobby> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public void setUsers(ArrayList<UserInfo> users) {
        this.users = users;
    }
}
