/*
 * Declares two natives: a public name setter and a private send to one user id.
 */
package JNI.pack;

public class IMInterface {
    public static native int setMyName(String name);

    private static native int talkto(int userId, int type, String message, String extra);
}
