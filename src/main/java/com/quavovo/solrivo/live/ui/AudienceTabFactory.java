/*
 * Shared zero-argument Kotlin function whose invoke builds a LiveContributeAudienceFragment with
 * argument 2; LiveRoomCADialog wraps it lazily as the second pager page, titled audience.
 */
package com.quavovo.solrivo.live.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AudienceTabFactory extends Lambda<LiveContributeAudienceFragment>
        implements Function0<LiveContributeAudienceFragment> {
    public static final AudienceTabFactory INSTANCE = new AudienceTabFactory();

    @Override
    public final LiveContributeAudienceFragment invoke() {
        return LiveContributeAudienceFragment.Factory.newInstance(2);
    }

    AudienceTabFactory() {
        super(0);
    }

}
