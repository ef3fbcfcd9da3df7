/*
 * Stand-in for the show sites that the app scrapes, which cannot be reached from here (see README,
 * stubs/). It serves the sample pages in stubs/site/pages on 127.0.0.1 at a free port, with {BASE}
 * replaced by its own address and {SHOW} by the show that the path names (/YR/days.html), and points
 * the app at them: MainActivity.uri, the app's own setting, for the lists, and Ion's own loader
 * configuration for the cast addresses that the app fixes. It is no part of the app's classes.
 */
package standin;

import android.content.Context;
import android.net.Uri;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.SimpleLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import mileno.spoilers.soapopera.MainActivity;

public final class StandInSite {
    private static final String[] SHOWS = {"YR", "DOOL", "BB", "GH"};
    /** The pages of uri columns 1 to 6. */
    private static final String[] PAGES = {"days.html", "week.html", "recaps.html", "comings.html", "news.html", "cast-grid.html"};
    private static final Map<String, String> FIXED = Map.of(
            "https://www.cbs.com/shows/the_young_and_the_restless/cast/", "YR/cast-grid.html",
            "https://www.cbs.com/shows/the_bold_and_the_beautiful/cast/", "BB/cast-grid.html",
            "https://www.tvinsider.com/show/days-of-our-lives/", "DOOL/cast-dool.html");
    private static final Path PAGES_DIR = Paths.get("stubs/site/pages");
    private static String base;
    private static Ion pointedIon;

    private StandInSite() {
    }

    /** Starts the site once and returns its address, such as http://127.0.0.1:40123/. */
    public static synchronized String start() throws IOException {
        if (base != null) return base;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Path file = PAGES_DIR.resolve(parts[parts.length - 1]);
            byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
            int status = 404;
            if (parts.length == 3 && Files.isRegularFile(file)) {
                body = Files.readString(file).replace("{BASE}", base).replace("{SHOW}", parts[1])
                        .getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    /** Points the uri table and Ion's requests for the fixed cast addresses at the site. */
    public static synchronized void pointAppAt(Context context) throws IOException {
        start();
        for (int show = 1; show <= SHOWS.length; show++) {
            for (int column = 1; column <= PAGES.length; column++) {
                MainActivity.uri[show][column] = base + SHOWS[show - 1] + "/" + PAGES[column - 1];
            }
        }
        Ion ion = Ion.getDefault(context);
        if (ion == pointedIon) return;
        pointedIon = ion;
        ion.configure().insertLoader(new SimpleLoader() {
            @Override
            public Future<AsyncHttpRequest> resolve(Context context, Ion ion, AsyncHttpRequest request) {
                String path = FIXED.get(request.getUri().toString());
                if (path == null) return null;
                return new SimpleFuture<>(new AsyncHttpRequest(Uri.parse(base + path), request.getMethod(), request.getHeaders()));
            }
        });
    }
}
