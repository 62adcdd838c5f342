/*
 * Returns the fully qualified ViewModel class name used as its key.
 */
package com.km.tim.ui.chat;

public final class IMChatViewModelName {
    public static String getClassName() {
        return "com.km.tim.ui.chat.IMChatViewModel";
    }
}
