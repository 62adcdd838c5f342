package com.quavovo.solrivo;

import com.km.core.composewidget.gift_panel.GiftPanelProvider;

import app.evaluation.ApiSource;

import ru.a_2;

import vu.b_2;

/**
 * Declares no members; subclasses implement every listed interface, AppInjector included.
 */
public abstract class BaseEventHandler implements ApiSource, GiftPanelProvider, AppInjector,
        a_2.a_3, b_2.b_3, yu.a_2 {
}
