/*
 * A Function0 that holds five values passed in at construction and, on every invoke, hands them
 * unchanged to UserCardDialogs.ManagerDialogContent.createContent, returning its result.
 */
package com.km.core.composewidget.user_card;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class UserCardProvider implements Function0 {

    /**
     * The five final fields are fixed when the object is built. Each invoke therefore passes the
     * same references, and the state holders carry whatever values they contain at that moment.
     */
    public final UserCardDialogs.UserCardTransport repositoryModule;
    public final UserCardDialogs.UserCardInfo serviceModule;
    public final MutableState contextHolder;
    public final State savedState;
    public final MutableState dispatcher;

    public UserCardProvider(UserCardDialogs.UserCardTransport repositoryModule, UserCardDialogs.UserCardInfo serviceModule, MutableState contextHolder, State savedState, MutableState dispatcher) {
        this.repositoryModule = repositoryModule;
        this.serviceModule = serviceModule;
        this.contextHolder = contextHolder;
        this.savedState = savedState;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        // The arguments go to createContent in constructor order. No value is cached between
        // calls, so createContent runs on every invoke.
        return UserCardDialogs.ManagerDialogContent.createContent(repositoryModule, serviceModule, contextHolder, savedState, dispatcher);
    }
}
