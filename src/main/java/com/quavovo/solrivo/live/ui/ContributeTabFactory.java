/*
 * Shared zero-argument Kotlin function whose invoke builds a LiveContributeAudienceFragment with
 * argument 1; LiveRoomCADialog wraps it lazily as the first pager page, titled
 * this_live_contribute.
 */
package com.quavovo.solrivo.live.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ContributeTabFactory extends Lambda<LiveContributeAudienceFragment>
        implements Function0<LiveContributeAudienceFragment> {
    public static final ContributeTabFactory INSTANCE = new ContributeTabFactory();

    @Override
    public final LiveContributeAudienceFragment invoke() {
        return LiveContributeAudienceFragment.Factory.newInstance(1);
    }

    ContributeTabFactory() {
        super(0);
    }

}
