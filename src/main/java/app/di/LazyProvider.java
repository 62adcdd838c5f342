package app.di;

import app.inject.Provider;

/**
 * Provider that takes its value from the wrapped provider once, caches it and then releases the wrapped provider.
 */
public class LazyProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Object value = UNINITIALIZED;
    private volatile Provider<T> provider;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = value;
        // A private sentinel marks the empty state instead of null, so a provider that returns
        // null is still called only once.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    value = result = provider.get();
                    // Released so it can be collected; it is never called again.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
