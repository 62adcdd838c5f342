package auth.internal;

public final class AuthClientOptions implements cc.a_2
{
}
