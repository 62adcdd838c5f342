/*
 * Base for binder wrappers: keeps the remote IBinder and its interface descriptor, and hands the
 * binder back through asBinder.
 */
package auth.internal;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxy implements IInterface
{
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }
}
