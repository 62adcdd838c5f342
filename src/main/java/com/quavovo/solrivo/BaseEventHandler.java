/*
 * Abstract type joining AppInjector, whose injectApp BaseApplication calls, with ApiSource,
 * GiftPanelProvider, the fragment-context-fix entry point and the activity-retained builder entry
 * point.
 */
package com.quavovo.solrivo;

import com.km.core.composewidget.gift_panel.GiftPanelProvider;

import app.evaluation.ApiSource;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

public abstract class BaseEventHandler implements ApiSource, GiftPanelProvider, AppInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
