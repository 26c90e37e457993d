package com.elvaria.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's feed server (config, teams, stats and section feeds over HTTP): serves the
 * files of a folder by their path with GET on loopback, 404 for anything else. The app finds it
 * through its config host setting; feed URLs inside the served files use the app's own
 * ${configHost} template value. Other addresses of its files in the JSON it serves (image
 * addresses, which the app takes as they are) name it as ${server}: it writes its host there.
 */
public class FeedServer {

    private final File mRoot;
    private HttpServer mServer;

    public FeedServer(File root) {
        mRoot = root;
    }

    /**
     * Starts on a free port of 127.0.0.1.
     */
    public FeedServer start() throws IOException {
        return start(0);
    }

    public FeedServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mServer.start();
        return this;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * @return host:port of this server, the value of the app's config host setting.
     */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    /**
     * @return The URL of the file at the supplied path under the root.
     */
    public String url(String path) {
        return "http://" + getHost() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(mRoot, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                && file.getPath().startsWith(mRoot.getCanonicalPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
        if (found && file.getName().endsWith(".json")) {
            // addresses of its own files that the app takes as they are (thumbnails) name this server
            body = new String(body, "UTF-8").replace("${server}", getHost()).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", found ? contentType(file.getName()) : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /**
     * Serves the folder of the first argument on the port of the second (default 8089) until
     * the process ends.
     */
    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(new File(args.length > 0 ? args[0] : "stubs/data"))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("Feed server on " + server.url(""));
    }
}
