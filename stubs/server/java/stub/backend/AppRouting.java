// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file sends the app's
// plain-http requests for the backend's hosts to it, inside one JVM.
package stub.backend;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Locale;

/**
 * A JVM-wide {@link ProxySelector} that sends http:// requests for {@code domain} and its subdomains
 * (t.act.…, t.pay.…, t.translate.… in the app's test environment) to this server as an HTTP proxy,
 * and leaves every other request to the selector that was there before. OkHttp (the app's clients
 * and Coil) and HttpURLConnection (Glide) ask ProxySelector.getDefault() when a client is built,
 * so install it before the app builds its first client. No name resolution is needed: the proxy
 * is addressed by its socket address.
 */
final class AppRouting {
    /** The routed domain and the server it goes to; null while no server is routed. */
    private static volatile String domain;
    private static volatile List<Proxy> toServer;
    private static boolean installed;

    private AppRouting() {
    }

    /**
     * Routes {@code domain} to {@code server}. The selector is set once and follows the server routed
     * now, so a client built while an earlier server ran reaches the current one.
     */
    static synchronized void install(String domain, InetSocketAddress server) {
        AppRouting.domain = domain.toLowerCase(Locale.ROOT);
        AppRouting.toServer = List.of(new Proxy(Proxy.Type.HTTP, server));
        if (installed) return;
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String d = AppRouting.domain;
                List<Proxy> target = AppRouting.toServer;
                String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
                if (d != null && target != null && "http".equalsIgnoreCase(uri.getScheme())
                        && (host.equals(d) || host.endsWith("." + d))) {
                    return target;
                }
                return before == null ? List.of(Proxy.NO_PROXY) : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                if (before != null) before.connectFailed(uri, sa, ioe);
            }
        });
        installed = true;
    }

    /** Stops routing: requests for the domain go where they would without a server. */
    static synchronized void uninstall() {
        domain = null;
        toServer = null;
    }
}
