/*
 * Bottom-sheet base for user card dialogs: each subclass supplies a layout id and gets a typed
 * data binding inflated in onCreateView. initObserver subscribes to bus events 3115 and 3116 and
 * turns successful ones into onCardShown and onCardHidden, hooks that do nothing unless
 * overridden. sendUserAction and sendUserActionCancel send those same codes through LiveSocket,
 * and openChat routes to a chat screen.
 */
package com.km.live.ui.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lifecycle2.EventBus;
import lifecycle2.LifecycleEventBinder;

import kotlin.Pair;

import com.km.core.dialog.base.BottomDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import router.AppRouter;

import socket.LiveSocket;

public abstract class BaseUserCardDialog<B extends ViewDataBinding> extends BottomDialogFragment {


    protected B binding;

    /**
     * Events of any other type, or with success false, are ignored.
     */
    private static void handleLiveEvent(BaseUserCardDialog dialog, EventBus.BusEvent event) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        switch (event.type) {
            case 3115:
                if (event.success) {
                    dialog.onCardShown();
                }
                break;

            case 3116:
                if (event.success) {
                    dialog.onCardHidden();
                }
                break;
        }
    }

    @Override
    public void initObserver() {
        super.initObserver();

        EventBus eventBus = EventBus.getInstance();
        Intrinsics.checkNotNullExpressionValue(eventBus, "getInstance(...)");
        // The binder ties the subscription to this fragment, and only the two card event types
        // reach handleLiveEvent.
        LifecycleEventBinder.INSTANCE.bindEventList(eventBus, this, new int[]{3115, 3116}, event -> handleLiveEvent(this, event));

    }

    public void sendUserAction(int uid, int role) {
        // Sends uid with code 3115 and a fixed value of 1.
        LiveSocket.getInstance().send(uid, 3115, 1);
    }

    public void onCardShown() {
    }

    /**
     * Throws through Intrinsics if the binding is read before onCreateView has set it.
     */
    protected final B getBinding() {
        B b = this.binding;
        if (b != null) {
            return b;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with the fragment's own inflater and not attached to container; the returned
        // root becomes the dialog's view.
        ViewDataBinding it = DataBindingUtil.inflate(getLayoutInflater(), this.getLayoutResId(), container, false);
        Intrinsics.checkNotNull(it);
        this.setBinding((B) it);
        return it.getRoot();
    }


    public void openChat(int uid, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // uid is sent as a string, together with the display name, to the /im/c2chat route.
        AppRouter.INSTANCE.navigateWithPairs(requireContext(), "/im/c2chat", new Pair[]{
                new Pair<>("uid", String.valueOf(uid)),
                new Pair<>("name", name),
        });
    }


    protected final void setBinding(B b) {
        Intrinsics.checkNotNullParameter(b, "<set-?>");
        this.binding = b;
    }

    public void sendUserActionCancel(int uid, int role) {
        LiveSocket.getInstance().cancel(uid, 3116);
    }

    public void onCardHidden() {
    }

    public abstract int getLayoutResId();
}
