/*
 * Returns a fixed class-name string that MakeFriendViewModelKey passes on.
 */
package com.quavovo.solrivo.function.make_friends;

public final class MakeFriendViewModelName {
    public static String getClassName() {
        return "com.quavovo.solrivo.function.make_friends.MakeFriendViewModel";
    }
}
