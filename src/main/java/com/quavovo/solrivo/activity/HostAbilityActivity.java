/*
 * Activity that registers as an event bus listener but ignores every event it receives.
 */
package com.quavovo.solrivo.activity;

import lifecycle2.EventBus;

import com.km.core.base.BasicActivity;

/**
 * 主播能力
 */
public final class HostAbilityActivity extends BasicActivity implements EventBus.EventListener {

    @Override
    public void onEvent(EventBus.BusEvent e) {
    }
}
