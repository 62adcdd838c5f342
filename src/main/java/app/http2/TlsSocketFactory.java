/*
 * Abstract SSLSocketFactory declaring a TLSv1.2 list; configureTls returns the given OkHttp
 * builder unchanged.
 */
package app.http2;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public abstract class TlsSocketFactory extends SSLSocketFactory {
    private static final String[] TLS_VERSIONS = new String[]{"TLSv1.2"};

    public static OkHttpClient.Builder configureTls(OkHttpClient.Builder builder) {
        return builder;
    }
}
