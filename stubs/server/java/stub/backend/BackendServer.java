// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file starts it.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The backend stand-in: an HTTP server on the loopback address, on the JDK's own HttpServer.
 * <ul>
 * <li>/index.php?action=Module.method: the API (GET query, form or multipart POST), answered by
 * {@link Api} from the {@link Store};</li>
 * <li>/sms_kit/index.php: the phone verification page ({@link SmsKit});</li>
 * <li>/static/…, /upload/…: pictures the answers link to ({@link Files}).</li>
 * </ul>
 * Requests may come directly (http://loopback:port/index.php?…) or through the server as an HTTP
 * proxy (absolute URIs such as http://t.act.solrivo.test/index.php?…, see {@link AppRouting});
 * answers link back to the host the request named. Legacy requests carry authpt/authts/authsign
 * (a native signature); this server does not check them.
 *
 * <p>Run: {@code java -cp <classes> stub.backend.BackendServer [port]} (port also from
 * -Dbackend.port or BACKEND_PORT; default 18080). In a test: {@code Handle h = BackendServer.start(0);
 * h.routeDomain("solrivo.test"); … h.stop();}
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    private BackendServer() {
    }

    /** A running server. */
    public static final class Handle implements AutoCloseable {
        private final HttpServer server;
        private final ExecutorService executor;
        private final Store store;
        private final Api api;

        private Handle(HttpServer server, ExecutorService executor, Api api) {
            this.server = server;
            this.executor = executor;
            this.store = api.store;
            this.api = api;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** http://loopback:port */
        public String baseUrl() {
            return "http://" + server.getAddress().getHostString() + ":" + port();
        }

        /** The server's state, to read or change from a test (lock it while doing so). */
        public Store store() {
            return store;
        }

        /** The last SMS code "sent" to a phone ("+CC-NUMBER"), or null. */
        public String lastSmsCode(String mobile) {
            synchronized (store) {
                return store.lastSmsCode(mobile);
            }
        }

        /**
         * Sends this JVM's http:// requests for the domain and its subdomains here (see
         * {@link AppRouting}); {@link #stop()} takes it back.
         */
        public Handle routeDomain(String domain) {
            AppRouting.install(domain, server.getAddress());
            return this;
        }

        public void stop() {
            AppRouting.uninstall();
            server.stop(0);
            executor.shutdownNow();
            try {
                executor.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void close() {
            stop();
        }
    }

    /** Starts a server with a fresh seeded store on the loopback address; port 0 picks a free one. */
    public static Handle start(int port) throws IOException {
        Store store = new Store();
        Seed.fill(store);
        Api api = new Api(store);
        SmsKit smsKit = new SmsKit(store);
        Files files = new Files(store);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", ex -> handle(ex, api, smsKit, files));
        server.start();
        return new Handle(server, executor, api);
    }

    private static void handle(HttpExchange ex, Api api, SmsKit smsKit, Files files) throws IOException {
        Reply reply;
        String what = ex.getRequestURI().getPath();
        try {
            Req r = Req.read(ex);
            if (r.path.equals("/index.php") || (r.path.equals("/") && r.has("action"))) {
                what = r.param("action", "(no action)");
                reply = api.call(r);
            } else if (r.path.equals("/pinghosts.json")) {
                reply = SettingsActions.pingHosts(r);
            } else if (r.path.startsWith("/pushmessage/")) {
                reply = PayPushGameUploadActions.pushReport(r, api.store);
            } else if (r.path.equals("/googleplay/productList.php")) {
                reply = PayPushGameUploadActions.productList(r, api.store);
            } else if (r.path.equals("/sms_kit/index.php")) {
                reply = smsKit.serve(r);
            } else if (r.path.startsWith("/static/") || r.path.startsWith("/upload/")) {
                reply = files.serve(r);
            } else {
                reply = Reply.notFound(r.path);
            }
        } catch (RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            log("error in " + what + ": " + trace);
            reply = Reply.json(500, Json.obj("response_status",
                    Json.obj("error", "Server error.", "code", 500, "report_code", 0)));
        }
        log(ex.getRequestMethod() + " " + what + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static void log(String line) {
        if (!Boolean.getBoolean("backend.quiet")) {
            System.out.println("[backend-stub] " + line);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = DEFAULT_PORT;
        String configured = args.length > 0 ? args[0]
                : System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        if (configured != null && !configured.isEmpty()) {
            port = Integer.parseInt(configured.trim());
        }
        Handle h = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(h::stop));
        log("backend stand-in listening on " + h.baseUrl() + " (actions: " + String.join(", ", h.api.names()) + ")");
        new CountDownLatch(1).await();
    }
}
