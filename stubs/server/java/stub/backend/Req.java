// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file reads a request.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the app sends it: parameters from the query string (Retrofit @Query, legacy GET),
 * a form body (@FormUrlEncoded) or a multipart body (@Multipart, and every legacy POST), and the
 * files of a multipart body. A name given twice keeps its first value (the app's interceptor may add a
 * common parameter beside the caller's own).
 */
final class Req {

    /** An uploaded file part. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    /** Host the app addressed (proxy requests carry it in the absolute URI and in Host). */
    final String host;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    private final HttpExchange exchange;

    private Req(HttpExchange exchange, String path, String host) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        this.path = path;
        this.host = host;
    }

    static Req read(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        } else if (ex.getRequestURI().getPort() > 0) {
            host = host + ":" + ex.getRequestURI().getPort();
        }
        if (host == null) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        String path = ex.getRequestURI().getRawPath();
        Req req = new Req(ex, path == null || path.isEmpty() ? "/" : path, host);
        // '+' in a query is a plus sign here: the app writes phone numbers such as +886-… into queries
        req.addPairs(ex.getRequestURI().getRawQuery(), false);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                req.addPairs(new String(body, StandardCharsets.UTF_8), true);
            } else if (lower.startsWith("multipart/")) {
                String boundary = attribute(type, "boundary");
                if (boundary != null) {
                    req.addMultipart(body, boundary);
                }
            }
        }
        return req;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String param(String name) {
        return params.get(name);
    }

    String param(String name, String fallback) {
        String v = params.get(name);
        return v == null ? fallback : v;
    }

    /** The parameter as an int; fallback when absent, empty or not a number. */
    int intParam(String name, int fallback) {
        String v = params.get(name);
        if (v == null) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    /** The parameter as a double; NaN when absent or not a number. */
    double doubleParam(String name) {
        String v = params.get(name);
        if (v == null) return Double.NaN;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The app's base URL for links in answers, on the host the request was sent to. */
    String baseUrl() {
        return "http://" + host;
    }

    private void addPairs(String raw, boolean plusIsSpace) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(decode(k, plusIsSpace), decode(v, plusIsSpace));
        }
    }

    private static String decode(String s, boolean plusIsSpace) {
        if (!plusIsSpace) {
            s = s.replace("+", "%2B");
        }
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // a stray '%' the client did not encode
            return s;
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            // the CRLF before the next delimiter belongs to it
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            addPart(body, start, end);
            pos = next;
        }
    }

    private void addPart(byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int contentStart;
        if (headerEnd >= 0 && headerEnd <= end) {
            contentStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) return;
            contentStart = headerEnd + 2;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        String contentType = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            if (name.equals("content-disposition")) disposition = line.substring(colon + 1).trim();
            if (name.equals("content-type")) contentType = line.substring(colon + 1).trim();
        }
        if (disposition == null) return;
        String name = attribute(disposition, "name");
        if (name == null) return;
        String fileName = attribute(disposition, "filename");
        byte[] content = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, end));
        if (fileName != null) {
            // file lists arrive as name[]: keep the first under the plain name too
            files.putIfAbsent(name, new Upload(fileName, contentType, content));
            if (name.endsWith("[]")) {
                files.putIfAbsent(name.substring(0, name.length() - 2), new Upload(fileName, contentType, content));
            }
            return;
        }
        String value = new String(content, StandardCharsets.UTF_8);
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("application/json")) {
            value = Json.unquote(value);
        }
        params.putIfAbsent(name, value);
    }

    /** The value of attribute {@code name} in a header such as {@code form-data; name="x"}. */
    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq < 0) continue;
            if (!p.substring(0, eq).trim().equalsIgnoreCase(name)) continue;
            String v = p.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                v = v.substring(1, v.length() - 1);
            }
            return v;
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
