package com.km.core.composewidget.user_card;

import a2.s1_2;
import a2.t3_2;

import kotlin.jvm.functions.Function0;

/**
 * Defers the call. It holds five arguments and passes them to createContent in the constructor's
 * order each time invoke runs.
 */
public final class UserCardProvider implements Function0 {

    public final UserCardDialogs.UserCardTransport repositoryModule;
    public final UserCardDialogs.UserCardInfo serviceModule;
    public final s1_2 contextHolder;
    public final t3_2 savedState;
    public final s1_2 dispatcher;

    public UserCardProvider(UserCardDialogs.UserCardTransport repositoryModule, UserCardDialogs.UserCardInfo serviceModule, s1_2 contextHolder, t3_2 savedState, s1_2 dispatcher) {
        this.repositoryModule = repositoryModule;
        this.serviceModule = serviceModule;
        this.contextHolder = contextHolder;
        this.savedState = savedState;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        // Every call builds a new result. Nothing is cached between calls.
        return UserCardDialogs.ManagerDialogContent.createContent(repositoryModule, serviceModule, contextHolder, savedState, dispatcher);
    }
}
