/*
 * Carries one response string in a single public field.
 */
package com.quavovo.solrivo.model.feedback;

public class Qiyu {
    public String qiyu_response;
}
