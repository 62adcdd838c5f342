/*
 * Response for one topic page: the topic, its ordinary and pinned post lists, the users linked to
 * those posts, and an int finish flag. All of them are plain fields filled by setters and returned
 * unchanged.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

import java.util.List;

public class TopicMomentBO {

    private int finish;
    private Topic topic;

    private List<Moment> moments;
    /**
     * Pinned posts are kept apart from moments, so they appear only in this list unless the data
     * repeats them in both.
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

    public Topic getTopic() {
        return topic;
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
    public void setTopic(Topic topic) {
        this.topic = topic;
    }
    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }


}
