/*
 * Empty option set for a Play services API whose options are optional.
 */
package auth.internal;

import com.google.android.gms.common.api.Api;

public final class AuthClientOptions implements Api.ApiOptions.Optional
{
}
