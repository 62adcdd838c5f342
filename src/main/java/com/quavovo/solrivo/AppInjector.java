package com.quavovo.solrivo;

public interface AppInjector {

    /**
     * BaseApplication casts its component to this type and calls injectApp once.
     */
    void injectApp(App application);

}
