/*
 * Immutable record of a role change: the acting uid, the target uid and the target role.
 */
package com.quavovo.solrivo.live.bean;

public final class SetRoleInfo {
    public static final int $stable = 0;
    private final int to_role;
    private final int to_uid;

    private final int uid;

    /**
     * Arguments are uid, to_uid, to_role in that order, and all three are stored unchecked.
     */
    public SetRoleInfo(int uid, int to_uid, int to_role) {
        this.uid = uid;
        this.to_uid = to_uid;
        this.to_role = to_role;
    }

    public final int getTo_role() {
        return this.to_role;
    }

    public final int getTo_uid() {
        return this.to_uid;
    }

    public final int getUid() {
        return this.uid;
    }
}
