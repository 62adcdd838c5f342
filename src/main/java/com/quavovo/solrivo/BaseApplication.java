package com.quavovo.solrivo;

import androidx.multidex.MultiDexApplication;

import wu.a_2;

import yu.b_2;

abstract class BaseApplication extends MultiDexApplication implements b_2 {
    private boolean initialized = false;

    private final vu.d_2 component =
            new vu.d_2(
                    new vu.e_2() {
                        @Override
                        public Object get() {
                            // Builds a new component on each call of get.
                            return DaggerAppComponent.builder()
                                    .appModule(new a_2(BaseApplication.this))
                                    .build();
                        }
                    });

    @Override
    public final Object U() {
        return getComponent().U();
    }

    public final vu.d_2 getComponent() {
        return component;
    }

    /**
     * The flag limits injection to one run; the cast fails unless U returns an AppInjector.
     */
    protected void injectMembers() {
        if (!initialized) {
            initialized = true;
            ((AppInjector) U()).inject((App) yu.d_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before MultiDexApplication.onCreate and before the body of App.onCreate.
        injectMembers();
        super.onCreate();
    }
}
