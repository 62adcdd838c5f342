/*
 * Immutable holder for one status code, set at construction and read through getStatus.
 */
package com.quavovo.solrivo.model;

final public class CheckForSpecialOffer {
    private final int status;

    public CheckForSpecialOffer(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }
}
