/*
 * Builds a content URI for a file through this app's FileProvider, whose authority is the package
 * name followed by ".file.provider".
 */
package com.km.core.common;

import android.net.Uri;

import androidx.core.content.FileProvider;

import app.context.AppContextHolder;

import java.io.File;

public class HSingFileProvider extends FileProvider {
    public static Uri toContentUri(File file) {
        return FileProvider.getUriForFile(AppContextHolder.getContext(),
                AppContextHolder.getContext().getPackageName() + ".file.provider",
                file);
    }
}
