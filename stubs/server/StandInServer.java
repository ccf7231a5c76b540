// Stand-in for the app's backend (its servers can't be had here): answers each request path from a
// JSON file in a data folder, 404 where it has none, and logs each request's path and fields.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves http on port 80 and https on 443 of 127.0.0.1 (or the address of the setting
 * "standin.address", so that test JVMs running side by side each have their own) for the app's host names (the JVM reaches
 * them through -Djdk.net.hosts.file), and a WebSocket on the port of the setting "standin.ws.port".
 * A request for http(s)://HOST/PATH is answered with DATA/HOST/PATH.json; a WebSocket message with
 * DATA/ws/message.json. Settings (system properties): standin.data (the data folder),
 * standin.keystore and standin.keystore.password (the https certificate), standin.ws.port.
 */
public class StandInServer {

    /** One request as the app sent it. */
    public static class Request {
        public final String host;
        public final String path;
        public final Map<String, String> fields;

        Request(String host, String path, Map<String, String> fields) {
            this.host = host;
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return host + "/" + path + " " + fields;
        }
    }

    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private volatile File data;
    private final PrintStream log;
    private HttpServer http;
    private HttpsServer https;
    private WebSocketServer ws;

    public StandInServer(File data, PrintStream log) {
        this.data = data;
        this.log = log;
    }

    public void setData(File data) {
        this.data = data;
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void start() throws Exception {
        String address = System.getProperty("standin.address", "127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        ws = new WebSocketServer(new InetSocketAddress(address, Integer.getInteger("standin.ws.port", 1234))) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("message", message);
                record("ws", "", fields);
                File reply = new File(data, "ws/message.json");
                if (reply.isFile()) {
                    try {
                        conn.send(new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        log.println("stand-in: " + e);
                    }
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                log.println("stand-in ws: " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        ws.start();
    }

    public void stop() throws Exception {
        http.stop(0);
        https.stop(0);
        ws.stop();
    }

    private SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void record(String host, String path, Map<String, String> fields) {
        Request request = new Request(host, path, fields);
        requests.add(request);
        log.println("stand-in: " + request);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> fields = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
        record(host, path, fields);
        File file = new File(new File(data, host), path + ".json");
        byte[] reply = file.isFile() ? Files.readAllBytes(file.toPath()) : "{\"status\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts keep their value; a file part is logged as its file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = between(head, "name=\"");
            if (name == null) {
                continue;
            }
            String file = between(head, "filename=\"");
            String value = part.substring(end + 4).replaceFirst("\r\n$", "");
            fields.put(name, file != null ? "file:" + file : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String between(String text, String start) {
        int i = text.indexOf(start);
        return i < 0 ? null : text.substring(i + start.length(), text.indexOf('"', i + start.length()));
    }

    /** Runs the stand-in alone: java server.StandInServer [data folder]. */
    public static void main(String[] args) throws Exception {
        String data = args.length > 0 ? args[0] : System.getProperty("standin.data", "stubs/server/data");
        new StandInServer(new File(data), System.out).start();
    }
}
