/*
 * Injection entry point that Hilt_VisitActivity calls on its generated component.
 */
package com.quavovo.solrivo.function.visit_page;

public interface VisitInjector {
    void injectVisitActivity(VisitActivity visitActivity);
}
