// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// Group events of the in-process store (com.tencent.imsdk.v2.LocalIMServer) reach the one listener set here.
package com.tencent.imsdk.group;

import java.util.List;
import java.util.Map;

/** Group events, raised on the main thread. Every event is ignored unless a subclass overrides it. */
public abstract class GroupListener {
    public void onMemberInvited(String groupID, GroupMemberInfo opUser, List<GroupMemberInfo> memberList) {
    }

    public void onGroupInfoChanged(String groupID, List<GroupInfoChangeItem> changeInfoList) {
    }

    public void onGroupDismissed(String groupID, GroupMemberInfo opUser) {
    }

    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
