/*
 * Dagger factory for MicManageClassName's string; get delegates to getPath, which applies Dagger's
 * non-null provides check.
 */
package chat.mic;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class MicManagePath implements Factory<String> {
    public static String getPath() {
        return Preconditions.checkNotNullFromProvides(MicManageClassName.getClassName());
    }

    @Override
    public String get() {
        return getPath();
    }
}
