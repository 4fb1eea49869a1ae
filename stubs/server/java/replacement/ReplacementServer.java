package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for every remote service the app reaches (PB statistics, pay tracking, feedback and redeem, the update
 * host, the dynamic config and the Efun platform services): one small HTTP server on 127.0.0.1:80 that serves each
 * host name by its own {@link Service}. {@code stubs/hosts} points the host names at this machine. State is kept in
 * memory; catalogue content comes from the files in {@code stubs/server/data}.
 */
public final class ReplacementServer {

    /** One remote service: the host names it answers, and how it answers a call. */
    public interface Service {
        String[] hosts();

        void handle(Call call) throws IOException;
    }

    private static HttpServer server;
    private static final Map<String, Service> BY_HOST = new HashMap<>();

    private ReplacementServer() {
    }

    static List<Service> services() {
        return Arrays.asList(
                new UpdateService(),
                new PlatformService(),
                new DynamicConfigService(),
                new PbService(),
                new InviteService(),
                new PayService());
    }

    /**
     * Starts the server once per JVM; later calls do nothing. The flag is a system property because each Robolectric
     * sandbox loads this class anew: tests that read a service's state must share one sandbox configuration.
     */
    public static synchronized void start() throws IOException {
        if (server != null || System.getProperties().putIfAbsent("replacement.server", "started") != null) {
            return;
        }
        for (Service service : services()) {
            for (String host : service.hosts()) {
                BY_HOST.put(host, service);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
        server.createContext("/", exchange -> {
            Call call = new Call(exchange);
            Service service = BY_HOST.get(call.host());
            try {
                if (service == null) {
                    call.respond(404, "no service for " + call.host());
                } else {
                    service.handle(call);
                }
            } catch (RuntimeException e) {
                call.respond(500, String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** A data file of the server, under {@code stubs/server/data}. */
    public static Path data(String name) {
        return Paths.get("stubs", "server", "data", name);
    }

    /** The bytes of a data file, or null when there is no such file (or the name leaves the data folder). */
    public static byte[] dataBytes(String name) throws IOException {
        Path file = data(name);
        return name.contains("..") || !Files.isRegularFile(file) ? null : Files.readAllBytes(file);
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
    }

    /** Lower-case hex md5 of the text (UTF-8). */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query pairs as sent, not decoded, sorted by key. */
    public static TreeMap<String, String> rawPairs(String query) {
        TreeMap<String, String> pairs = new TreeMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            pairs.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return pairs;
    }

    /**
     * True when the pairs' "sign" (taken out of them) is the first 8 hex of md5 over the others as "k:v|k:v", sorted
     * by key: the sign of the PB SDK's StatUtils, which the update checker signs with too.
     */
    public static boolean pairsSigned(TreeMap<String, String> pairs) {
        String sign = pairs.remove("sign");
        StringJoiner signed = new StringJoiner("|");
        pairs.forEach((key, value) -> signed.add(key + ":" + value));
        return md5(signed.toString()).substring(0, 8).equals(sign);
    }

    /** The text zlib-deflated, for the SDKs that inflate their answers. */
    public static byte[] deflate(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("replacement server on 127.0.0.1:80");
    }

    /** One HTTP exchange, with its query and form parameters. */
    public static final class Call {
        private final HttpExchange exchange;
        private byte[] body;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String host() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                return "";
            }
            int colon = host.indexOf(':');
            return colon < 0 ? host : host.substring(0, colon);
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        /** The query as sent, not decoded. */
        public String rawQuery() {
            String query = exchange.getRequestURI().getRawQuery();
            return query == null ? "" : query;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public byte[] body() throws IOException {
            if (body == null) {
                body = exchange.getRequestBody().readAllBytes();
            }
            return body;
        }

        /** Query parameters, then url-encoded form parameters of the body. */
        public Map<String, String> params() throws IOException {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(rawQuery(), params);
            String type = header("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body(), StandardCharsets.UTF_8), params);
            }
            return params;
        }

        public static void parseForm(String form, Map<String, String> into) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public void respond(int status, byte[] content, String type) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
            if (content.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        }

        /** The content, or 404 when there is none. */
        public void respondOrNotFound(byte[] content, String type) throws IOException {
            if (content == null) {
                respond(404, "nothing at " + path());
            } else {
                respond(200, content, type);
            }
        }

        public void respond(int status, String content) throws IOException {
            respond(status, content.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }

        public void respondJson(String json) throws IOException {
            respond(200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }
}
