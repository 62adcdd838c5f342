/*
 * Binds to the Play services authentication service through GmsClient, supplying the service's
 * start action, its interface descriptor and extra request arguments. The extras bundle is fixed
 * at construction from the AuthProxyOptions. createServiceInterface turns the binder returned by
 * the connection into a typed interface, reusing a local object when the service runs in the same
 * process.
 */
package auth.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.AuthProxy;
import com.google.android.gms.auth.api.AuthProxyOptions;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class AuthServiceClient extends GmsClient<IInterface>
{
    /**
     * Sent with every get-service request; an empty Bundle when no AuthProxyOptions were given.
     */
    private final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, ClientSettings realClientSettings, AuthProxyOptions clientSettings,
            ConnectionCallbacks connectedCallback, OnConnectionFailedListener onConnectionFailedCallback)
    {
        super(
                context,
                looper,
                16,
                realClientSettings,
                connectedCallback,
                onConnectionFailedCallback
        );
        extras = clientSettings == null ? new Bundle() : clientSettings.zza();
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs()
    {
        return extras;
    }

    @Override
    protected final String getServiceDescriptor()
    {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction()
    {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean usesClientTelemetry()
    {
        return true;
    }

    /**
     * True only when the client settings name an account and that account has scopes for
     * AuthProxy.API; an empty account name or an empty scope set means no sign-in is required.
     */
    @Override
    public final boolean requiresSignIn()
    {
        ClientSettings clientSettings = getClientSettings();

        return !TextUtils.isEmpty(clientSettings.getAccountName())
                && !clientSettings.getApplicableScopes(AuthProxy.API).isEmpty();
    }

    @Override
    public final int getMinApkVersion()
    {
        return 12451000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder)
    {
        // A null binder yields no interface.
        if (iBinder == null)
        {
            return null;
        }

        // Returns the local object when the service lives in this process; otherwise a new proxy
        // wraps the remote binder.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");

        if (iInterface instanceof AuthServiceProxy)
        {
            return (AuthServiceProxy) iInterface;
        }
        else
        {
            return new AuthServiceProxy(iBinder);
        }
    }
}
