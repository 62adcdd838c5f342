/*
 * A bottom wheel dialog that acts on one member of a room. It reads the member's uid and the room
 * id from its arguments and maps each wheel selection to a view-model request or a page open. When
 * a request succeeds, it reports a code to the optional Callback and dismisses itself. The view
 * model comes from a lazy built in the constructor; all four provider classes share one owner
 * lazy, which resolves to this dialog.
 */
package com.km.live.ui.card;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.km.core.dialog.base.BaseBottomWheelDialog;
import com.km.core.model.WheelItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import ui.wheel.WheelItemListener;

import router.AppRouter;

import viewmodel.LiveMemberRightViewModel;

public final class LiveMemberRightDialog extends BaseBottomWheelDialog {
    /**
     * Target member id; it is 0 when the arguments lack it, and onCreate then closes the dialog.
     */
    private int uid;
    private int roomId;
    /**
     * Optional; every success action checks it for null, so requests still run without a listener.
     */
    private Callback callback;
    /**
     * Unread until getViewModel is first called, which only happens after a wheel item is picked.
     */
    private final Lazy viewModel$delegate;

    public LiveMemberRightDialog() {
        // One lazily resolved owner is shared by the store, extras and factory producers.
        Lazy ownerDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(new FragmentOwnerProvider(this)));
        // The view model is built only when this lazy is first read. LazyThreadSafetyMode.NONE
        // leaves the owner lazy unsynchronized, so both should be read from a single thread.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(LiveMemberRightViewModel.class),
                new ViewModelStoreProvider(ownerDelegate),
                new CreationExtrasProvider(null, ownerDelegate),
                new ViewModelFactoryProvider(this, ownerDelegate));
    }

    @Override
    public void initView() {
        super.initView();
        // Wheel positions map to actions: 1, 2, 3, 6, 7 and 8 send a request, 4 opens the member's
        // page and 5 just closes. Any other index, including 0, is ignored.
        setListener(new WheelItemListener() {
            @Override
            public void onItemSelected(int index, WheelItem item) {
                // Throws NullPointerException for a null item before any action runs.
                Intrinsics.checkNotNullParameter(item, "item");
                switch (index) {
                    case 1:
                        requestFirstOption();
                        return;
                    case 2:
                        requestSecondOption();
                        return;
                    case 3:
                        requestThirdOption();
                        return;
                    // Indices 6, 7 and 8 go to the fourth, fifth and sixth request methods in that
                    // order, not by their names' order.
                    case 6:
                        requestFourthOption();
                        return;
                    case 8:
                        requestSixthOption();
                        return;
                    case 7:
                        requestFifthOption();
                        return;
                    case 4:
                        openMemberPage();
                        return;
                    case 5:
                        LiveMemberRightDialog.this.dismiss();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Missing arguments leave both ids at 0 rather than failing; Bundle.getInt also returns 0
        // for an absent key.
        Bundle arguments = getArguments();

        this.uid = arguments != null ? arguments.getInt("uid") : 0;

        Bundle arguments2 = getArguments();

        this.roomId = arguments2 != null ? arguments2.getInt("roomId") : 0;

        // A uid of 0 means there is no target member, so the dialog closes at once; a roomId of 0
        // is not checked.
        if (uid == 0) {
            dismiss();
        }
    }

    /**
     * Passing null throws; set this before a request completes, or its code is not delivered.
     */
    public final void setCallback(Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * The first call creates or fetches the view model through the providers; later calls return
     * that same instance.
     */
    private LiveMemberRightViewModel getViewModel() {
        return (LiveMemberRightViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Each request method sends a success function that reports a code and then dismisses. Its
     * last argument is a do-nothing function, so that path leaves the callback and the dialog
     * alone. This one sends level 400.
     */
    private final void requestFirstOption() {
        getViewModel().setMemberLevel(roomId, 400, uid, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                // The field is read when the success function runs, so a callback set after the
                // request was sent is still used.
                Callback callback = LiveMemberRightDialog.this.callback;
                if (callback != null) {
                    callback.onSecondarySelected(400);
                }
                // Dismiss runs whether or not a callback is set.
                LiveMemberRightDialog.this.dismiss();
            }
        }, NoOpActionOne.INSTANCE);
    }

    /**
     * State 1 is reported as primary code 2, the wheel index that chose it.
     */
    private final void requestSecondOption() {
        getViewModel().setMemberState(roomId, uid, 1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                Callback callback = LiveMemberRightDialog.this.callback;
                if (callback != null) {
                    callback.onPrimarySelected(2);
                }
                LiveMemberRightDialog.this.dismiss();
            }
        }, NoOpActionThree.INSTANCE);
    }

    /**
     * State 2 is reported as primary code 3.
     */
    private final void requestThirdOption() {
        getViewModel().setMemberState(roomId, uid, 2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                Callback callback = LiveMemberRightDialog.this.callback;
                if (callback != null) {
                    callback.onPrimarySelected(3);
                }
                LiveMemberRightDialog.this.dismiss();
            }
        }, NoOpActionTwo.INSTANCE);
    }

    /**
     * Level 300 is passed to onSecondarySelected unchanged.
     */
    private final void requestFourthOption() {
        getViewModel().setMemberLevel(roomId, 300, uid, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                Callback callback = LiveMemberRightDialog.this.callback;
                if (callback != null) {
                    callback.onSecondarySelected(300);
                }
                LiveMemberRightDialog.this.dismiss();
            }
        }, NoOpActionFour.INSTANCE);
    }

    /**
     * Restriction 1 is reported as primary code 7, matching the wheel index.
     */
    private final void requestFifthOption() {
        getViewModel().setMemberRestriction(roomId, uid, 1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                Callback callback = LiveMemberRightDialog.this.callback;
                if (callback != null) {
                    callback.onPrimarySelected(7);
                }
                LiveMemberRightDialog.this.dismiss();
            }
        }, NoOpActionSix.INSTANCE);
    }

    /**
     * Restriction 2 is reported as primary code 8.
     */
    private final void requestSixthOption() {
        getViewModel().setMemberRestriction(roomId, uid, 2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                Callback callback = LiveMemberRightDialog.this.callback;
                if (callback != null) {
                    callback.onPrimarySelected(8);
                }
                LiveMemberRightDialog.this.dismiss();
            }
        }, NoOpActionFive.INSTANCE);
    }

    /**
     * requireContext throws if the dialog is no longer attached; the uid used is the one read in
     * onCreate.
     */
    private final void openMemberPage() {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        AppRouter.openUserPage(requireContext, uid);
        dismiss();
    }

    /**
     * Primary codes equal the wheel index of the chosen option (2, 3, 7 or 8); secondary codes
     * carry the level sent (300 or 400).
     */
    public interface Callback {
        void onPrimarySelected(int code);
        void onSecondarySelected(int code);
    }
}
