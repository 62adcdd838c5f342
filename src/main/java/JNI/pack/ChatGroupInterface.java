/*
 * Declares static native calls for group operations, most keyed by an int group id and some also
 * by a member's int user id. No static initializer here loads a library, so these resolve only
 * against native code already loaded before the first call. Results come back as ints, booleans or
 * Strings straight from native code.
 */
package JNI.pack;

public class ChatGroupInterface {
    public static native int createChatGroup(String name, String description, String tags, String extra);

    public static native boolean acceptInvice(int groupId, String message);

    public static native boolean rejectInvice(int groupId, String reason, String message);

    public static native int getAuth(int groupId);

    public static native void setAuth(int groupId, int auth);

    /**
     * Takes several user ids in one int array, with one shared message and extra string.
     */
    public static native int inviteUserToGroup(int groupId, int[] userIds, String message, String extra);

    public static native int joinGroup(int groupId, String message, String extra);

    public static native int setMemberRole(int groupId, int userId, int role);

    public static native int kickOff(int groupId, int userId, String reason);

    public static native int speekInGroup(int groupId, int userId, String message, String extra);

    public static native int exitGroup(int groupId, String reason);

    public static native void setName(int groupId, String name);

    public static native void setTags(int groupId, String tag1, String tag2, String tag3);

    public static native String getMemberInfos(int groupId);

    public static native String getMemberInfo(int groupId, int userId);

    public static native String getTags(int groupId);

    public static native boolean acceptApply(int groupId, int userId, String message);

    public static native boolean rejectApply(int groupId, int userId, String reason, String message);
}
