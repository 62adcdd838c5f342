package app.http2;

import javax.net.ssl.SSLSocketFactory;

import app.net.SocketBuilder;

public abstract class TlsSocketFactory extends SSLSocketFactory {
    private static final String[] TLS_VERSIONS = new String[]{"TLSv1.2"};

    /**
     * Returns the builder unchanged.
     */
    public static SocketBuilder.Config configureTls(SocketBuilder.Config builder) {
        return builder;
    }
}
