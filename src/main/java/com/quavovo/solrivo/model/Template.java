/*
 * Immutable template record whose equality and hash depend only on id.
 */
package com.quavovo.solrivo.model;

import kotlin.jvm.internal.Intrinsics;

public final class Template {
    private final int id;
    private final int vip;
    private final String name;
    private final String path;
    private final String preview_path;
    private final String version;
    private final int isScore;

    public static final int $stable = 0;

    /**
     * path and version must be non-null, or checkNotNullParameter throws during construction. name
     * and preview_path may be null.
     */
    public Template(int id, int vip, String name, String path, String preview_path, String version, int isScore) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(version, "version");
        this.id = id;
        this.vip = vip;
        this.name = name;
        this.path = path;
        this.preview_path = preview_path;
        this.version = version;
        this.isScore = isScore;
    }

    public final int getId() {
        return this.id;
    }

    public final int getVip() {
        return this.vip;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getPreview_path() {
        return this.preview_path;
    }

    public final String getVersion() {
        return this.version;
    }

    public final int isScore() {
        return this.isScore;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares id only, so two templates with id 7 but different paths or versions are equal.
        return obj instanceof Template && ((Template)obj).id == this.id;
    }

    @Override
    public int hashCode() {
        // Hash follows from id alone, which keeps it consistent with equals for hash-based
        // collections.
        return Integer.hashCode(this.id);
    }
}
