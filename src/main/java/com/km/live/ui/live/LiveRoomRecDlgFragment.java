/*
 * Shows a dialog whose body is a Compose panel of recommended live rooms, backed by a
 * LiveRoomRecViewModel scoped to this fragment. The constructor sets up a lazy ViewModel lookup.
 * onCreateView returns a ComposeView whose content wraps LiveRoomRecScreen.Panel in AppTheme, and
 * the panel fetches the ViewModel on its first composition. Tapping a room goes through the shared
 * OnItemClick function, which asks RoomNavigator to enter that room. Companion.newInstance builds
 * the fragment and puts the current room uid in its arguments Bundle.
 */
package com.km.live.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.km.core.dialog.base.EndDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import room.RoomNavigator;
import theme.AppTheme;
import utils.ViewUtils;

/**
 * 直播间 - 推荐房
 */
public final class LiveRoomRecDlgFragment extends EndDialogFragment {

    /**
     * Built in the constructor, but the ViewModel itself is fetched only on the first getValue
     * call, through the store and factory producers defined there.
     */
    private final Lazy viewModel;

    public static final Companion Companion = new Companion();
    public static final int ITEM_LIMIT = 8;

    @Override
    public int getDialogHeight() {
        // Fixed height of 118 passed through ViewUtils.dp, not measured from the Compose content.
        return ViewUtils.dp(118);
    }


    private LiveRoomRecViewModel obtainViewModel() {
        // The first call resolves the lazy from this fragment's ViewModelStore, so later calls,
        // including those made on recomposition, get the same instance until that store is
        // cleared.
        return (LiveRoomRecViewModel)viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = inflater.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Built in code with the inflater's context, with no XML layout, so container is not
        // needed here.
        ComposeView composeView = new ComposeView(context, null, 0);
        // The content lambda is created under key 1458549605 with tracking on; composition starts
        // only once the view is attached to a window.
        composeView.setContent((Function2)ComposableLambdaKt.composableLambdaInstance(1458549605,true,new Content()));
        return composeView;
    }

    /**
     * Outer composable body: applies AppTheme and places Inner inside it, so everything the panel
     * draws sees the app theme.
     */
    final class Content extends Lambda implements Function2<Composer,Integer,Unit>{

        public final void render(Composer composer, int index) {
            // The changed flags masked with 0xb equal 2 when no parameter changed; if the composer
            // also allows skipping, the group is skipped and the previous UI stays as it was.
            if ((index & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    // The trace section uses the same key as the lambda so tooling can match them,
                    // and it runs only while a trace is recording.
                    ComposerKt.traceEventStart(1458549605, index, -1, "com.km.live.ui.live.LiveRoomRecDlgFragment.onCreateView.<anonymous>.<anonymous> (LiveRoomRecDlgFragment.kt:50)");
                }
                // Inner is remembered in this composer under key 408517028, so recompositions
                // reuse it instead of allocating a new lambda.
                AppTheme.provide((Function2)ComposableLambdaKt.composableLambda(composer, 408517028, true, new Inner()), composer, 6);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        @Override
        public Unit invoke(Composer composer, Integer index) {
            render(composer,index);
            return Unit.INSTANCE;
        }

        /**
         * Inner composable body: renders the recommendation panel with this fragment's ViewModel
         * and the shared click handler.
         */
        final class Inner extends Lambda implements Function2<Composer,Integer,Unit> {

            public final void render(Composer composer, int index) {
                if ((index & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(408517028, index, -1, "com.km.live.ui.live.LiveRoomRecDlgFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LiveRoomRecDlgFragment.kt:51)");
                    }
                    // obtainViewModel runs here during composition, after the view was created, so
                    // the lazy lookup reaches the fragment's ViewModelStore while the fragment is
                    // attached.
                    LiveRoomRecScreen.Panel.show(null, obtainViewModel(), (Function1<? super LiveRoomRecViewModel.RoomItem,Unit>)OnItemClick.INSTANCE, composer, 3520, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Unit invoke(Composer composer,Integer index) {
                render(composer,index);
                return Unit.INSTANCE;
            }

            Inner() {
                super(2);
            }
        }

        Content() {
            super(2);
        }
    }

    /**
     * Stateless handler kept as one shared instance, so every composition passes the same function
     * object to the panel.
     */
    static final class OnItemClick extends Lambda implements Function1<LiveRoomRecViewModel.RoomItem, Unit> {
        static final OnItemClick INSTANCE = new OnItemClick();

        public final void onItemClick(LiveRoomRecViewModel.RoomItem roomItem) {
            // A null room item throws here, before any navigation starts.
            Intrinsics.checkNotNullParameter(roomItem, "it");
            // Enters the tapped room by its uid and name through the RoomNavigator singleton; this
            // path always passes 0 as the third argument.
            RoomNavigator.Companion.getInstance().enterRoom(roomItem.getUid(), roomItem.getName(),0);

        }

        @Override
        public Unit invoke(LiveRoomRecViewModel.RoomItem o) {
            onItemClick(o);
            return Unit.INSTANCE;
        }

        OnItemClick() {
            super(1);
        }
    }

    public static final class Companion {

        /**
         * Stores curRoomUid under the key cur_room_uid in the arguments Bundle; arguments are
         * restored with the fragment, so the value survives recreation, which a constructor
         * parameter would not.
         */
        public final LiveRoomRecDlgFragment newInstance(int curRoomUid) {
            LiveRoomRecDlgFragment fragment = new LiveRoomRecDlgFragment();
            Bundle args = BundleKt.bundleOf(TuplesKt.to("cur_room_uid", curRoomUid));
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }
    }

    /**
     * A public no-argument constructor is needed because the framework recreates fragments by
     * reflection; it only wires up the lazy ViewModel and does not touch lifecycle state.
     */
    public LiveRoomRecDlgFragment() {
        // The store owner is this fragment itself, so the ViewModel lives as long as the fragment
        // rather than its activity.
        Function0<Fragment> fragmentProducer = new Function0<Fragment>() {
            @Override
            public final Fragment invoke() {
                return LiveRoomRecDlgFragment.this;
            }
        };
        // The owner lookup is computed once, without synchronization.
        Lazy owner = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new Function0<ViewModelStoreOwner>() {
                    @Override
                    public final ViewModelStoreOwner invoke() {
                        return (ViewModelStoreOwner) fragmentProducer.invoke();
                    }
                });
        // No custom extras are supplied, so the producer below always falls back to the owner's
        // default extras.
        Function0<CreationExtras> extrasProducer = null;
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(LiveRoomRecViewModel.class),
                new Function0<ViewModelStore>() {
                    @Override
                    public final ViewModelStore invoke() {
                        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
                    }
                },
                new Function0<CreationExtras>() {
                    @Override
                    public final CreationExtras invoke() {
                        CreationExtras extras;
                        if (extrasProducer != null) {
                            extras = extrasProducer.invoke();
                            if (extras != null) {
                                return extras;
                            }
                        }
                        // Fragment implements HasDefaultViewModelProviderFactory, so its default
                        // extras, which can carry the arguments Bundle, are used here; Empty
                        // applies only to owners without a default factory.
                        ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
                        HasDefaultViewModelProviderFactory factory;
                        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                            factory = (HasDefaultViewModelProviderFactory) storeOwner;
                        } else {
                            factory = null;
                        }
                        if (factory != null) {
                            extras = factory.getDefaultViewModelCreationExtras();
                        } else {
                            extras = CreationExtras.Empty.INSTANCE;
                        }
                        return extras;
                    }
                },
                new Function0<ViewModelProvider.Factory>() {
                    @Override
                    public final ViewModelProvider.Factory invoke() {
                        // Prefers the owner's default factory and falls back to this fragment's
                        // own factory only if that is missing; since the owner is this fragment,
                        // both come from the same object.
                        ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
                        HasDefaultViewModelProviderFactory factory;
                        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                            factory = (HasDefaultViewModelProviderFactory) storeOwner;
                        } else {
                            factory = null;
                        }
                        ViewModelProvider.Factory defaultViewModelProviderFactory;
                        if (factory != null) {
                            defaultViewModelProviderFactory = factory.getDefaultViewModelProviderFactory();
                            if (defaultViewModelProviderFactory != null) {
                                return defaultViewModelProviderFactory;
                            }
                        }
                        defaultViewModelProviderFactory = LiveRoomRecDlgFragment.this.getDefaultViewModelProviderFactory();
                        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
                        return defaultViewModelProviderFactory;
                    }
                });
    }

}
