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

    private static ProxySelector previous;
    private static boolean installed;

    private AppRouting() {
    }

    static synchronized void install(String domain, InetSocketAddress server) {
        uninstall();
        String d = domain.toLowerCase(Locale.ROOT);
        ProxySelector before = ProxySelector.getDefault();
        List<Proxy> toServer = List.of(new Proxy(Proxy.Type.HTTP, server));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
                if ("http".equalsIgnoreCase(uri.getScheme()) && (host.equals(d) || host.endsWith("." + d))) {
                    return toServer;
                }
                return before == null ? List.of(Proxy.NO_PROXY) : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                if (before != null) before.connectFailed(uri, sa, ioe);
            }
        });
        previous = before;
        installed = true;
    }

    static synchronized void uninstall() {
        if (installed) {
            ProxySelector.setDefault(previous);
            previous = null;
            installed = false;
        }
    }
}
