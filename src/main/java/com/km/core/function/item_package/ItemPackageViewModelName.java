/*
 * Returns one fixed, fully qualified class-name string, with no state, lookup or reflection.
 */
package com.km.core.function.item_package;

public final class ItemPackageViewModelName {
    public static String getClassName() {
        // 返回 ItemPackageViewModel 的全限定类名
        return "com.km.core.function.item_package.ItemPackageViewModel";
    }
}
