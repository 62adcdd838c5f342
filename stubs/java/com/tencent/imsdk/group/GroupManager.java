// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// Group events of the in-process store (com.tencent.imsdk.v2.LocalIMServer) reach the one listener set here.
package com.tencent.imsdk.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Holds the process's group listener and raises the in-process store's group events on it. */
public class GroupManager {
    private static final GroupManager INSTANCE = new GroupManager();

    private volatile GroupListener listener;

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public void setGroupListener(GroupListener listener) {
        this.listener = listener;
    }

    /** Called on the main thread by the store. */
    public void raiseDismissed(String groupID, String opUserID) {
        GroupListener l = listener;
        if (l != null) {
            l.onGroupDismissed(groupID, new GroupMemberInfo(opUserID));
        }
    }

    /** Called on the main thread by the store. */
    public void raiseInvited(String groupID, String opUserID, List<String> memberIDs) {
        GroupListener l = listener;
        if (l != null) {
            List<GroupMemberInfo> members = new ArrayList<>();
            for (String id : memberIDs) {
                members.add(new GroupMemberInfo(id));
            }
            l.onMemberInvited(groupID, new GroupMemberInfo(opUserID), members);
        }
    }

    /** Called on the main thread by the store. */
    public void raiseAttributes(String groupID, Map<String, String> attributes) {
        GroupListener l = listener;
        if (l != null) {
            l.onGroupAttributeChanged(groupID, attributes);
        }
    }
}
