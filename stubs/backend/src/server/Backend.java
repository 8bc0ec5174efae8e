// Stand-in for the app's backend server: the HTTP/HTTPS server itself (see the class comment).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server: a small HTTP and HTTPS server on
 * this machine (ports 80 and 443; stubs/hosts sends the app's host names here) that answers
 * the forms the app posts to ws/NAME.php from the data it keeps, serves pictures under
 * /manager/upload/, and hosts the chat service that the QuickBlox stand-in talks to.
 */
public class Backend {

    /** One ws/NAME.php endpoint: the posted form in, the JSON answer (object or array) out. */
    public interface Endpoint {
        Object answer(Map<String, String> form) throws Exception;
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
    private static final Map<String, HttpHandler> PREFIXES = new LinkedHashMap<String, HttpHandler>();
    private static HttpServer http;
    private static HttpsServer https;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on ports 80 and 443");
        Thread.currentThread().join();
    }

    /** Forgets everything the stand-in stored (users, connects, activities, uploads, mails, chat...) and any endpoint a test put in, for tests. */
    public static void reset() {
        Store.reset();
        Endpoints.register();
    }

    /** Starts the servers once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (http != null)
            return;
        Endpoints.register();
        HttpHandler root = new HttpHandler() {
            public void handle(HttpExchange exchange) {
                dispatch(exchange);
            }
        };
        http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/", root);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", root);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    public static void endpoint(String name, Endpoint endpoint) {
        ENDPOINTS.put("/ws/" + name, endpoint);
    }

    /** Hands every request whose path starts with the prefix to the handler. */
    public static void prefix(String prefix, HttpHandler handler) {
        PREFIXES.put(prefix, handler);
    }

    private static void dispatch(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, HttpHandler> e : PREFIXES.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    e.getValue().handle(exchange);
                    return;
                }
            }
            Endpoint endpoint = ENDPOINTS.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                return;
            }
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery(), "ISO-8859-1");
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), "ISO-8859-1"),
                    type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "ISO-8859-1"));
            Object answer;
            synchronized (Backend.class) {
                answer = endpoint.answer(form);
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    /** The form's fields, its escapes read in the charset the request declares. */
    public static Map<String, String> parseForm(String body, String charset) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        if (body == null || body.isEmpty())
            return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
        }
        return form;
    }

    public static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = Backend.class.getResourceAsStream("/keystore.p12");
        store.load(in, password);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
