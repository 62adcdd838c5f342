/*
 * Gathers providers and turns them into one shared set of values. The first call to get builds the
 * set from the pending providers and then drops them. After that, addProvider resolves new
 * providers straight into the same set. Callers get an unmodifiable view of that live set, so
 * later additions show through views already handed out.
 */
package app.di;

import app.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects providers and resolves them into a set on first access; providers added afterwards are resolved at once.
 */
class SetProvider<T> implements Provider<Set<T>> {
    private volatile Set<T> resolved = null;
    /**
     * Backed by a ConcurrentHashMap, so equal providers are kept once and a null provider is
     * rejected with NullPointerException.
     */
    private volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

    SetProvider(Collection<Provider<T>> providers) {
        pending.addAll(providers);
    }

    @SuppressWarnings("unchecked")
    static SetProvider<?> of(Collection<Provider<?>> set) {
        // The collection must be a Set at runtime, or this cast throws ClassCastException.
        Set providerSet = (Set) set;
        return new SetProvider(providerSet);
    }

    private synchronized void resolvePending() {
        for (Provider<T> provider : pending) {
            resolved.add(provider.get());
        }
        // Setting pending to null marks resolution as done; get tests it so that later calls skip
        // the lock.
        pending = null;
    }

    synchronized void addProvider(Provider<T> provider) {
        if (resolved == null) {
            pending.add(provider);
        } else {
            resolved.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        if (pending != null) {
            synchronized (this) {
                if (resolved == null) {
                    // Values also go into a ConcurrentHashMap-backed set, so a provider that
                    // yields null fails with NullPointerException, and equal values collapse into
                    // one entry.
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    resolvePending();
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }
}
