/*
 * Hosts the live video in its bound container: for an anchor it sets up local video through
 * startRemoteView, and for a viewer it shows the room owner's remote video. While no PK is
 * running, it rebinds the video when the lifecycle owner starts, when the PK state changes and
 * when the owner's uid joins the channel, and it stops the anchor preview on stop. Nothing is
 * observed until observeState is called, which also registers this view as an engine event
 * listener and removes it again when the owner is destroyed. The other RoomEventListener callbacks
 * keep the interface's default behaviour.
 */
package com.quavovo.solrivo.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;

import com.km.core.view.InterceptFrameLayout;
import com.km.solrivo.R;

import session.UserSession;

import databinding.RendererBinding;

import utils.LifecycleUtils;

import listener.RoomEventListener;

import kotlin.jvm.internal.Reflection;

import com.km.live.ui.room.ViewModelFactoryProvider;
import com.km.live.ui.room.ViewModelStoreProvider;

import app.rtc.RtcEventListener;
import rtc.RtcManager;

import vo.LiveViewModel;
import vo.PkInviteViewModel;

public final class RendererLayout extends InterceptFrameLayout implements RoomEventListener {
   private final RendererBinding binding;
   /**
    * False until the first startRemoteView call; its negation is passed to setupLocalVideo, so
    * only that first call passes true.
    */
   private boolean remoteRequested;
   /**
    * Handle returned by addEventListener, used on destroy to remove this listener.
    */
   private RtcEventListener engineListener;
   /**
    * Both view models are resolved lazily through the shared store and factory providers on first
    * use.
    */
   private final Lazy<LiveViewModel> liveViewModel$delegate;
   private final Lazy<PkInviteViewModel> pkViewModel$delegate;

   public RendererLayout(Context context) {
      super(context);
      this.liveViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class),
              ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
      this.pkViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PkInviteViewModel.class),
              ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
      // Inflates the layout and attaches it to this view; the video container used by both setup
      // paths is part of it.
      this.binding = RendererBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
      this.setBackgroundResource(R.drawable.bg_live);
   }

   public RendererLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.liveViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(LiveViewModel.class),
              ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
      this.pkViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PkInviteViewModel.class),
              ViewModelStoreProvider.INSTANCE, ViewModelFactoryProvider.INSTANCE);
      this.binding = RendererBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
      this.setBackgroundResource(R.drawable.bg_live);
   }

   private final LiveViewModel getMLiveViewModel() {
      return this.liveViewModel$delegate.getValue();
   }

   private final PkInviteViewModel getMPKViewModel() {
      return this.pkViewModel$delegate.getValue();
   }

   private final void setUpRemoteView(long uid) {
      // engine with its default configuration
      RtcManager.INSTANCE.getEngine().setupRemoteVideo(this.binding.videoContainer, uid);
   }

   @Override
   public void onJoinSuccess() {
      // Kotlin interface default bodies are reached from Java through DefaultImpls, so these
      // overrides keep the default behaviour.
      RoomEventListener.DefaultImpls.onJoinSuccess(this);
   }

   @Override
   public void onNetworkQuality(int txQuality, int rxQuality) {
      RoomEventListener.DefaultImpls.onNetworkQuality(this, txQuality, rxQuality);
   }

   @Override
   public void onLastMileQuality(int lastMileQuality, int probeTxPacketLostRate) {
      RoomEventListener.DefaultImpls.onLastMileQuality(this, lastMileQuality, probeTxPacketLostRate);
   }

   @Override
   public void onRemoteUserJoined(long uid) {
      // Only the owner's stream and never the user's own uid: with owner 100 and local user 200, a
      // join by 100 sets up video, a join by any other uid is ignored, and nothing happens during
      // a PK.
      if (!this.getMPKViewModel().isInPk() && uid == this.getMLiveViewModel().ownerUid() && uid != UserSession.getUid()) {
         this.setUpRemoteView(uid);
      }
   }

   @Override
   public void onRtcStateChanged(int rtcCode) {
      RoomEventListener.DefaultImpls.onRtcStateChanged(this, rtcCode);
   }

   /**
    * Each call adds another lifecycle observer, PK-state observer and engine listener; the engine
    * listener comes off when the lifecycle owner is destroyed.
    */
   public final void observeState() {
      LifecycleOwner lifecycleOwner = LifecycleUtils.getLifecycleOwner(this);
      lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
         @Override
         public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Tested before the PK check, so the engine listener is removed even while a PK is
            // running.
            if (event == Lifecycle.Event.ON_DESTROY) {
               RtcManager.INSTANCE.getEngine().removeEventListener(RendererLayout.this.engineListener);
            }
            if (!RendererLayout.this.getMPKViewModel().isInPk()) {
               // On start an anchor shows its own camera and a viewer shows the owner's stream.
               if (event == Lifecycle.Event.ON_START) {
                  if (RendererLayout.this.getMLiveViewModel().isAnchor()) {
                     RendererLayout.this.startRemoteView();
                  } else {
                     RendererLayout.this.setUpRemoteView(RendererLayout.this.getMLiveViewModel().ownerUid());
                  }
               } else if (event == Lifecycle.Event.ON_STOP && RendererLayout.this.getMLiveViewModel().isAnchor()) {
                  RtcManager.INSTANCE.getEngine().stopPreview();
               }
            }
         }
      });
      // Every PK state emitted, including the value delivered on registration, rebinds the video
      // once isInPk is false, so the video comes back to this container after a PK ends.
      this.getMPKViewModel().getPkState().observe(LifecycleUtils.getLifecycleOwner(this), pkState -> {
         Log.e("RendererLayout", "pkstate--" + pkState);
         if (!RendererLayout.this.getMPKViewModel().isInPk()) {
            if (RendererLayout.this.getMLiveViewModel().isAnchor()) {
               RendererLayout.this.startRemoteView();
            } else {
               RendererLayout.this.setUpRemoteView(RendererLayout.this.getMLiveViewModel().ownerUid());
            }
         }
      });
      // Set after both observers are added; the lifecycle observer reads this field only when the
      // destroy event arrives.
      this.engineListener = RtcManager.INSTANCE.getEngine().addEventListener(this);
   }

   public final void retryRemoteView(long uid) {
      // Applies the same checks as onRemoteUserJoined, for callers that repeat the remote setup
      // outside the join callback.
      if (!this.getMPKViewModel().isInPk() && uid == this.getMLiveViewModel().ownerUid() && uid != UserSession.getUid()) {
         this.setUpRemoteView(uid);
      }
   }

   public final void startRemoteView() {
      RtcManager.INSTANCE.getEngine().setupLocalVideo(this.binding.videoContainer, !this.remoteRequested, true);
      // Set after the engine call, so the first call still passes true.
      this.remoteRequested = true;
   }

   @Override
   public void onRequestToken() {
      RoomEventListener.DefaultImpls.onRequestToken(this);
   }

   @Override
   public void onRtcError(int error, String msg) {
      RoomEventListener.DefaultImpls.onRtcError(this, error, msg);
   }

   @Override
   public void onRtcWarning(int rtcCode) {
      RoomEventListener.DefaultImpls.onRtcWarning(this, rtcCode);
   }

   @Override
   public void onRemoteUserOffline(long uid) {
      RoomEventListener.DefaultImpls.onRemoteUserOffline(this, uid);
   }

   @Override
   public void onTokenWillExpire(String token) {
      RoomEventListener.DefaultImpls.onTokenWillExpire(this, token);
   }
}
