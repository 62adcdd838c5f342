package chat.mic;

import tv.a_2;

import zu.b_2;

public final class RoomStartPushPath implements a_2 {
    public static String getPath() {
        // Path follows the class name string, so renaming it changes this.
        return b_2.c(RoomStartPushClassName.getClassName());
    }
}
