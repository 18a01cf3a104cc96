package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app catalog server, which can't be had. It answers the exit screen's two
 * POST requests with the JSON in exit.json and popular.json of its folder, and serves the
 * icons those lists name from the folder's icons/ subfolder. It listens on 127.0.0.1 only;
 * point www.appcatalog.example at it with the hosts file next to it
 * (-Djdk.net.hosts.file=stubs/catalog/hosts).
 */
public class CatalogServer {

    static final String EXIT_PATH = "/PhotoMusicVideoCallerID/MusicExit/videocallerexit.php";
    static final String POPULAR_PATH = "/PhotoMusicVideoCallerID/MusicPopular/videocallerpopular.php";
    static final String ICONS_PATH = "/icons/";

    /** Starts the server on 127.0.0.1:port serving the files of dir; the caller stops it. */
    public static HttpServer start(final File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(dir, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    static void handle(File dir, HttpExchange exchange) throws IOException {
        readFully(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        if (path.equals(EXIT_PATH) || path.equals(POPULAR_PATH)) {
            String name = path.equals(EXIT_PATH) ? "exit.json" : "popular.json";
            sendFile(exchange, new File(dir, name), "application/json; charset=UTF-8");
        } else if (path.startsWith(ICONS_PATH)) {
            sendFile(exchange, new File(new File(dir, "icons"), path.substring(ICONS_PATH.length())), "image/png");
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** Runs the server on port 80 with the files of stubs/catalog (or of args[0]). */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/catalog");
        start(dir, 80);
        System.out.println("Catalog stand-in listening on http://127.0.0.1:80/ serving "
                + dir.getAbsolutePath());
    }
}
