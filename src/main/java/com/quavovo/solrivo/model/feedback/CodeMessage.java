/*
 * Pairs a numeric code with a message string in public, mutable fields.
 */
package com.quavovo.solrivo.model.feedback;

public class CodeMessage {
    public int code;
    public String message;
}
