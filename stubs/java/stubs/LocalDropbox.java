// LocalDropbox: a local stand-in for the Dropbox API server, used when starting the app here and
// by the tests. It is NOT part of the app. It serves a folder on disk as the Dropbox root over plain
// HTTP on 127.0.0.1 and redirects the real Dropbox SDK's https://*.dropboxapi.com requests to it.
// Endpoints: POST /2/files/list_folder, /2/files/get_temporary_link, /2/files/download, and
// GET /link/<path> for the temporary links. Unknown paths answer 409 path/not_found like the real API.
// While the system property stubs.dropbox.offline is "true", the SDK's requests fail as they do on a
// phone without network.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

public final class LocalDropbox {
    // Kept in a System property, not a static field: each Robolectric sandbox has its own class loader.
    private static final String PORT_PROPERTY = "stubs.dropbox.port";
    public static final String OFFLINE_PROPERTY = "stubs.dropbox.offline";

    private LocalDropbox() {}

    /** Starts the server for {@code folder} and installs the https redirect, once per JVM. */
    public static synchronized void start(File folder) {
        if (System.getProperty(PORT_PROPERTY) != null) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> handle(exchange, folder));
            server.start();
            int port = server.getAddress().getPort();
            installRedirect(port);
            System.setProperty(PORT_PROPERTY, String.valueOf(port));
        } catch (IOException e) {
            throw new IllegalStateException("could not start the local Dropbox server", e);
        }
    }

    private static void installRedirect(int port) throws IOException {
        URL probe = new URL("https://example.com/"); // made before the factory: keeps the JDK's https handler
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return openConnection(u, Proxy.NO_PROXY);
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                if (u.getHost().endsWith(".dropboxapi.com")) {
                    if (Boolean.getBoolean(OFFLINE_PROPERTY)) {
                        throw new ConnectException("Network is unreachable");
                    }
                    return new URL("http://127.0.0.1:" + port + u.getFile()).openConnection(Proxy.NO_PROXY);
                }
                return new URL(probe, u.toString()).openConnection(proxy);
            }
        });
    }

    private static void handle(HttpExchange exchange, File root) throws IOException {
        try (exchange) {
            String uri = exchange.getRequestURI().getPath();
            String port = System.getProperty(PORT_PROPERTY);
            if (uri.startsWith("/link/")) {
                File file = find(root, uri.substring("/link".length()));
                if (file == null || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                return;
            }
            boolean download = uri.equals("/2/files/download");
            String arg = download
                    ? exchange.getRequestHeaders().getFirst("Dropbox-API-Arg")
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the path field of the request is read; every other argument the real API
            // accepts, such as recursive, is ignored.
            String path = JsonParser.parseString(arg).getAsJsonObject().get("path").getAsString();
            File file = find(root, path);
            if (uri.equals("/2/files/list_folder") && file != null && file.isDirectory()) {
                JsonArray entries = new JsonArray();
                // Unlike the real list_folder, which also returns subfolders and can page its
                // results, only the files directly in the folder are listed, sorted by name, and
                // has_more is always false.
                File[] files = file.listFiles(File::isFile);
                Arrays.sort(files, Comparator.comparing(File::getName));
                for (File f : files) {
                    entries.add(metadata(root, f));
                }
                JsonObject result = new JsonObject();
                result.add("entries", entries);
                result.addProperty("cursor", "cursor-" + path.toLowerCase());
                result.addProperty("has_more", false);
                sendJson(exchange, 200, result);
            } else if (uri.equals("/2/files/get_temporary_link") && file != null && file.isFile()) {
                JsonObject metadata = metadata(root, file);
                JsonObject result = new JsonObject();
                result.add("metadata", metadata);
                // The link is plain HTTP on the local port and, unlike the real temporary links,
                // never expires.
                result.addProperty("link", "http://127.0.0.1:" + port + "/link" + metadata.get("path_lower").getAsString());
                sendJson(exchange, 200, result);
            } else if (download && file != null && file.isFile()) {
                exchange.getResponseHeaders().set("Dropbox-API-Result", metadata(root, file).toString());
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else if (uri.equals("/2/files/list_folder") || uri.equals("/2/files/get_temporary_link") || download) {
                JsonObject notFound = new JsonObject();
                notFound.addProperty(".tag", "not_found");
                JsonObject error = new JsonObject();
                error.addProperty(".tag", "path");
                error.add("path", notFound);
                JsonObject result = new JsonObject();
                result.addProperty("error_summary", "path/not_found/..");
                result.add("error", error);
                sendJson(exchange, 409, result);
            } else {
                send(exchange, 400, "text/plain", ("Unknown API function: " + uri).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Resolves a Dropbox path under root, matching each name case-insensitively; null if missing. */
    private static File find(File root, String path) {
        File current = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            File[] children = current.listFiles();
            File match = null;
            for (File child : children != null ? children : new File[0]) {
                if (child.getName().equalsIgnoreCase(part)) {
                    match = child;
                }
            }
            if (match == null) {
                return null;
            }
            current = match;
        }
        return current;
    }

    private static JsonObject metadata(File root, File file) {
        String display = "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        String lower = display.toLowerCase();
        JsonObject entry = new JsonObject();
        entry.addProperty(".tag", "file");
        entry.addProperty("name", file.getName());
        entry.addProperty("path_lower", lower);
        entry.addProperty("path_display", display);
        entry.addProperty("id", "id:" + Integer.toHexString(lower.hashCode()));
        // Both timestamps are one fixed value for every file, and id and rev come from the hash of
        // the lower-case path, so unlike the real API's they stay the same when a file's contents
        // change.
        entry.addProperty("client_modified", "2019-01-01T00:00:00Z");
        entry.addProperty("server_modified", "2019-01-01T00:00:00Z");
        entry.addProperty("rev", String.format("%09x", lower.hashCode() & 0xffffffffL)); // the SDK wants 9+ hex digits
        entry.addProperty("size", file.length());
        return entry;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
