// Stand-in for the NetEase network diagnosis library (LDNetDiagnoService, no published artifact): runs DNS, TCP connect
// and reachability checks against the host it is given. Only what the app calls.
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.util.Collections;

/**
 * Diagnoses the network path to one host on a background thread: the device's network, the
 * host's DNS lookup, TCP connects to port 80 (or the port of a URL) of each address, and whether
 * each address answers (InetAddress.isReachable). Every result line goes to OnNetDiagnoUpdated,
 * then the whole log to OnNetDiagnoFinished.
 */
public class LDNetDiagnoService {
    private static final int TIMEOUT_MS = 3000;
    private static final int CONNECT_TRIES = 3;

    private final Context context;
    private final String domain;
    private final LDNetDiagnoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();

    public LDNetDiagnoService(Context context, String domain, LDNetDiagnoListener listener) {
        this.context = context.getApplicationContext();
        this.domain = domain;
        this.listener = listener;
    }

    /** Starts the diagnosis; it runs once per call. */
    public void execute() {
        Thread t = new Thread(this::run, "net-diagnosis");
        t.setDaemon(true);
        t.start();
    }

    private void line(String text) {
        synchronized (log) {
            log.append(text).append('\n');
        }
        if (listener != null) {
            main.post(() -> listener.OnNetDiagnoUpdated(text));
        }
    }

    private void run() {
        String host = domain == null ? "" : domain.trim();
        int port = 80;
        if (host.contains("://")) {
            URI uri = URI.create(host);
            port = uri.getPort() > 0 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
            host = uri.getHost() == null ? "" : uri.getHost();
        }
        line("Start diagnosis: " + host);
        localNetwork();
        InetAddress[] addresses = dns(host);
        if (addresses.length > 0) {
            for (InetAddress address : addresses) {
                connect(address, port);
            }
            for (InetAddress address : addresses) {
                reach(address);
            }
        }
        line("Diagnosis finished: " + host);
        String all;
        synchronized (log) {
            all = log.toString();
        }
        if (listener != null) {
            main.post(() -> listener.OnNetDiagnoFinished(all));
        }
    }

    private void localNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            line("Network: not connected");
        } else {
            String type = info.getTypeName();
            line("Network: " + (type == null || type.isEmpty() ? "active network" : type) + " connected");
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) {
                        line("Local IP (" + ni.getName() + "): " + a.getHostAddress());
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            line("Local IP: unknown (" + e.getMessage() + ")");
        }
    }

    private InetAddress[] dns(String host) {
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            StringBuilder ips = new StringBuilder();
            for (InetAddress a : addresses) {
                if (ips.length() > 0) {
                    ips.append(", ");
                }
                ips.append(a.getHostAddress());
            }
            line("DNS lookup of " + host + ": " + ips + " (" + (System.currentTimeMillis() - start) + "ms)");
            return addresses;
        } catch (IOException | SecurityException e) {
            line("DNS lookup of " + host + " failed: " + e.getMessage() + " (" + (System.currentTimeMillis() - start) + "ms)");
            return new InetAddress[0];
        }
    }

    private void connect(InetAddress address, int port) {
        StringBuilder times = new StringBuilder();
        int ok = 0;
        for (int i = 0; i < CONNECT_TRIES; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                times.append(System.currentTimeMillis() - start).append("ms ");
                ok++;
            } catch (IOException e) {
                times.append("failed(").append(e.getMessage()).append(") ");
            }
        }
        line("TCP connect " + address.getHostAddress() + ":" + port + ": " + ok + "/" + CONNECT_TRIES + " ok, " + times.toString().trim());
    }

    private void reach(InetAddress address) {
        long start = System.currentTimeMillis();
        try {
            boolean reachable = address.isReachable(TIMEOUT_MS);
            line("Ping " + address.getHostAddress() + ": " + (reachable ? "reachable" : "no answer") + " ("
                    + (System.currentTimeMillis() - start) + "ms)");
        } catch (IOException e) {
            line("Ping " + address.getHostAddress() + " failed: " + e.getMessage());
        }
    }
}
