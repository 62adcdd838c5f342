package com.km.live.ui.room;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.km.live.ui.room.base.BaseLiveRoomActivity;

public abstract class Hilt_LiveRoomActivity extends BaseLiveRoomActivity implements yu.b_2 {
    private volatile vu.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_LiveRoomActivity() {
      super();
      // The constructor only registers the listener; injection runs once the listener receives a
      // context.
      initInjection();
    }

    private void initInjection() {
        addOnContextAvailableListener(new g.b_2() {
          @Override
          public void a(Context context) {
            injectIfNeeded();
          }
        });
    }

    /**
     * Get the manager for generating and providing the component.
     */
    public final vu.a_2 componentManager() {
        // Double-checked locking on a volatile field; createComponentManager runs at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This method can be overriden to change the creation behavior.
     */
    protected vu.a_2 createComponentManager() {
        return new vu.a_2(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a repeated context callback leaves the already-injected
            // activity untouched.
            injected = true;
            ((LiveRoomActivityInjector) U()).inject((LiveRoomActivity) yu.d_2.a(this));
        }
    }

    @Override
    public final Object U() {
        return componentManager().U();
    }

    /**
     * 我们需要把defaultViewModelProviderFactory 傳給當前的Activity.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return uu.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
