/*
 * Returns the make-friends view model's fully qualified class name as a string key, through either
 * the static getKey or the Factory get.
 */
package com.quavovo.solrivo.function.make_friends;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MakeFriendViewModelKey implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(MakeFriendViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
