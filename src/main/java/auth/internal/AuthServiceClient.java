package auth.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import hc.d_2;
import hc.i_2;

public final class AuthServiceClient extends com.google.android.gms.common.internal.c_2
{
    private final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, jc.c_2 realClientSettings, zb.c_2 clientSettings,
            d_2 connectedCallback, i_2 onConnectionFailedCallback)
    {
        super(
                context,
                looper,
                16,
                realClientSettings,
                connectedCallback,
                onConnectionFailedCallback
        );
        extras = clientSettings == null ? new Bundle() : clientSettings.a();
    }

    @Override
    protected final Bundle D()
    {
        return extras;
    }

    @Override
    protected final String H()
    {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String I()
    {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean V()
    {
        return true;
    }

    @Override
    public final boolean h()
    {
        jc.c_2 clientSettings = m0();

        return !TextUtils.isEmpty(clientSettings.b())
                && !clientSettings.e(zb.b_2.a).isEmpty();
    }

    @Override
    public final int o()
    {
        return 12451000;
    }

    @Override
    protected final IInterface v(IBinder iBinder)
    {
        if (iBinder == null)
        {
            return null;
        }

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
