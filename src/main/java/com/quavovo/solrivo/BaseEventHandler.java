package com.quavovo.solrivo;

import com.km.core.composewidget.gift_panel.GiftPanelProvider;

import app.evaluation.ApiSource;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Declares no members; subclasses implement every listed interface, AppInjector included.
 */
public abstract class BaseEventHandler implements ApiSource, GiftPanelProvider, AppInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
