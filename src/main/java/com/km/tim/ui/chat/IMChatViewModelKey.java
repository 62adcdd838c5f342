package com.km.tim.ui.chat;

import tv.a_2;

import zu.b_2;

/**
 * Holds no state; the key is recomputed from the class name on every call.
 */
public final class IMChatViewModelKey implements a_2 {
    public static String getKey() {
        return b_2.c(IMChatViewModelName.getClassName());
    }
}
