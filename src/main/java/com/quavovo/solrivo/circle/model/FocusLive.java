/*
 * A feed row holding a list of users plus hasMore and isRecommend flags; its type code is always
 * TOP_LIVE.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;

import java.util.List;

public class FocusLive extends CircleFeed {
    private boolean hasMore;
    private boolean isRecommend;
    private List<UserInfo> users;

    public List<UserInfo> getUsers() {
        return users;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    @Override
    public int getItemType() {
        // Constant whatever the field values are, so CircleFeed.isMoment is always false for this
        // row.
        return TOP_LIVE;
    }
}
