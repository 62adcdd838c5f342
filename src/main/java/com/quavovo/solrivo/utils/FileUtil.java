/*
 * Passes through FileDirs.getAccompanyPath, returning its path unchanged.
 */
package com.quavovo.solrivo.utils;

import app.util.FileDirs;

public class FileUtil {
    public static String accompanyPath() {
        return FileDirs.getAccompanyPath();
    }
}
