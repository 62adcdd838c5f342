/*
 * Returns one fixed fully qualified class-name string, identical on every call.
 */
package chat.mic;

public final class NoticeSettingClassName {
    public static String getClassName() {
        return "com.km.core.function.chat.viewmodel.NoticeSettingViewModel";
    }
}
