/*
 * Declares a per-class check returning one of four access verdicts.
 */
package com.google.gson;

public interface ReflectionAccessFilter {
    enum FilterResult {
        ALLOW,
        INDECISIVE,
        BLOCK_INACCESSIBLE,
        BLOCK_ALL,
    }
    FilterResult check(Class<?> rawClass);
}
