package com.quavovo.solrivo.function.make_friends;

import zu.b_2;

public final class MakeFriendViewModelKey implements tv.a_2 {
    public static String getKey() {
        // Derived from the class name string, so the two change together.
        return b_2.c(MakeFriendViewModelName.getClassName());
    }
}
