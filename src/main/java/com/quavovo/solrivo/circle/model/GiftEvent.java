/*
 * Carries a gift action's two users, gift, count and usid in public mutable fields.
 */
package com.quavovo.solrivo.circle.model;

import com.km.core.model.UserInfo;
import com.quavovo.solrivo.model.GiftBean;

import app.util.UserManager;

public class GiftEvent {
    public UserInfo fromUser;
    public UserInfo toUser;
    public int usid;
    public int num;
    public GiftBean giftInfo;

    public GiftEvent() {
        // Captures the current user at construction, so a later change of user does not update an
        // existing event.
        fromUser = UserManager.getInstance().getCurrentUser();
    }
}
