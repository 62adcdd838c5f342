package com.quavovo.solrivo;

public interface AppInjector {

    /**
     * BaseApplication casts its component to this type and calls inject once.
     */
    void inject(App application);

}
