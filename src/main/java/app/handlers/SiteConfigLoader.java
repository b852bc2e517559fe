package app.handlers;

import android.content.Context;
import android.util.Log;

import com.example.apkgenerator.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SiteConfigLoader {
    // Hosts that serve <host>/apk_config/sites.json, tried after the cached ones
    public static final String[] fallbackHosts = {
            "https://site.example",
            "https://www.site.example",
            "https://app.site.example",
            "https://m.site.example",
            "https://cdn.site.example",
    };
    // Mirrors of a whole sites.json
    public static final String[] configUrls = {
            "https://mirror.site.example/apk_config/sites.json",
            "https://backup.site.example/apk_config/sites.json",
    };

    private SiteConfigLoader() {
    }

    /** Hosts from a JSON array or a comma-separated list; none for null or blank. */
    public static String[] parseBaseUrls(String raw) {
        ArrayList<String> hosts = new ArrayList<>();
        String trimmed = raw == null ? "" : raw.trim();
        if (trimmed.startsWith("[")) {
            JSONArray array = new JSONArray();
            try {
                array = new JSONArray(trimmed);
            } catch (Exception e) {
                Log.w("SiteConfig", "base_urls is not a JSON array: " + trimmed);
            }
            for (int i = 0; i < array.length(); i++) {
                hosts.add(array.optString(i));
            }
        } else {
            hosts.addAll(Arrays.asList(trimmed.split(",")));
        }
        ArrayList<String> result = new ArrayList<>();
        for (String host : hosts) {
            if (!host.trim().isEmpty()) {
                result.add(host.trim());
            }
        }
        return result.toArray(new String[0]);
    }

    public static void saveBaseUrls(Context context, String[] hosts) {
        context.getSharedPreferences("myPrefs", 0).edit()
                .putString("base_urls", new JSONArray(Arrays.asList(hosts)).toString())
                .apply();
    }

    public static String stripTrailingSlashes(String url) {
        String result = url.trim();
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** The first URL that answers 200 with a sites.json map, or null. */
    public static JSONObject fetchSiteConfig(String[] urls, String label) {
        for (String url : urls) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code != 200) {
                    Log.w("SiteConfig", label + " " + url + " answered " + code);
                    continue;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream input = connection.getInputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = input.read(buf)) != -1) {
                        body.write(buf, 0, n);
                    }
                }
                JSONObject config = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                if (isSiteMap(config)) {
                    return config;
                }
                Log.w("SiteConfig", label + " " + url + " is not a sites.json map");
            } catch (Exception e) {
                Log.w("SiteConfig", label + " " + url + " failed: " + e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        return null;
    }

    /** A sites.json map: a non-empty object whose every value is an object. */
    public static boolean isSiteMap(JSONObject config) {
        if (config.length() == 0) {
            return false;
        }
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            if (!(config.opt(keys.next()) instanceof JSONObject)) {
                return false;
            }
        }
        return true;
    }

    /** Records that the look guide was seen, so it never shows again. */
    public static void markGuideShown(MainActivity activity) {
        activity.prefs.edit().putBoolean("look_guide_shown", true).apply();
    }
}
