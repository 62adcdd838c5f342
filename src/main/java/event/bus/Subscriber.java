/*
 * Callback that receives Event objects carrying payload type T.
 */
package event.bus;

public interface Subscriber<T>
{
    void onEvent(Event<T> event);
}
