/*
 * Wraps a remote binder under the auth service interface descriptor for AuthServiceClient.
 */
package auth.internal;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy extends BinderProxy implements IInterface
{
    AuthServiceProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
