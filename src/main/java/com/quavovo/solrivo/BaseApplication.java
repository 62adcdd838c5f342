/*
 * This base class sets up Hilt for the application. It builds the DaggerAppComponent through an
 * ApplicationComponentManager, with an ApplicationContextModule that wraps this application.
 * Members are injected into App once, at the start of onCreate, before MultiDexApplication's own
 * onCreate runs.
 */
package com.quavovo.solrivo;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseApplication extends MultiDexApplication implements GeneratedComponentManagerHolder {
    private boolean initialized = false;

    /**
     * The supplier runs when the manager first needs the component, building it from this
     * application as context.
     */
    private final ApplicationComponentManager component =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return DaggerAppComponent.builder()
                                    .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                                    .build();
                        }
                    });

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return component;
    }

    /**
     * The flag limits injection to one run; the cast fails unless generatedComponent returns an
     * AppInjector.
     */
    protected void injectMembers() {
        if (!initialized) {
            initialized = true;
            ((AppInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so App's injected fields are set when its
        // onCreate continues.
        injectMembers();
        super.onCreate();
    }
}
