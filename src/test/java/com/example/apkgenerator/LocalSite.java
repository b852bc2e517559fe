package com.example.apkgenerator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.handlers.SiteConfigLoader;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A server on this machine for sites.json and APKs, and the app started against it. */
final class LocalSite {
    private final HttpServer server;
    private final Map<String, Object[]> routes = new ConcurrentHashMap<>();
    // Answers wait until the gate opens
    CountDownLatch gate = new CountDownLatch(0);

    LocalSite() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            Object[] route = routes.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, new byte[0]});
            byte[] body = (byte[]) route[1];
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders((int) route[0], body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    LocalSite serve(String path, int status, byte[] body) {
        routes.put(path, new Object[] {status, body});
        return this;
    }

    LocalSite sites(String json) {
        return serve("/apk_config/sites.json", 200, json.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        server.stop(0);
    }

    /** Starts the app with these cached hosts and waits until it loads a site. */
    static MainActivity start(String... hosts) {
        if (hosts.length > 0) {
            SiteConfigLoader.saveBaseUrls(RuntimeEnvironment.getApplication(), hosts);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
