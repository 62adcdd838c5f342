/*
 * Registers subscribers by event class, optionally with an Executor passed alongside.
 */
package event.bus;

import java.util.concurrent.Executor;

public interface EventBus
{
    <T> void subscribe(Class<T> type, Subscriber<? super T> subscriber);

    <T> void subscribeOn(Class<T> type, Executor executor, Subscriber<? super T> subscriber);
}
