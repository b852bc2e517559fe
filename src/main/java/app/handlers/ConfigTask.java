package app.handlers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class ConfigTask implements Runnable {
    public final int mode;

    public ConfigTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    MainActivity mainActivity = this.activity;
                    mainActivity.resetProgress();
                    Toast.makeText(mainActivity, R.string.reset_done, 1).show();
                    return;
                }
            default:
                {
                    MainActivity mainActivity = this.activity;
                    String siteUrl = "https://site.example";
                    boolean updateAvailable = false;
                    String apkUrl = null;

                    /*
                     * Site config resolution, in order:
                     *   1. cached hosts plus the built-in hosts
                     *   2. the built-in mirror config URLs
                     *   3. apk_config_hosts / apk_sites_json from Firebase Remote Config
                     *   4. give up -> fall back to the hard-coded default site
                     */
                    Context appContext = mainActivity.getApplicationContext();
                    Set<String> allHosts = new LinkedHashSet<>(
                            Arrays.asList(SiteConfigLoader.parseBaseUrls(
                                    appContext.getSharedPreferences("myPrefs", 0)
                                            .getString("base_urls", null))));
                    String[] builtinHosts = SiteConfigLoader.fallbackHosts;
                    for (int hostIndex = 0; hostIndex < 5; hostIndex++) {
                        allHosts.add(SiteConfigLoader.stripTrailingSlashes(builtinHosts[hostIndex]));
                    }
                    String[] hostsToTry = allHosts.toArray(new String[0]);

                    String[] resolveUrls = new String[hostsToTry.length];
                    for (int hostIndex = 0; hostIndex < hostsToTry.length; hostIndex++) {
                        resolveUrls[hostIndex] = SiteConfigLoader.stripTrailingSlashes(hostsToTry[hostIndex]).concat("/apk_config/sites.json");
                    }

                    JSONObject _pc = SiteConfigLoader.fetchSiteConfig(resolveUrls, "primary");
                    if (_pc == null) _pc = SiteConfigLoader.fetchSiteConfig(SiteConfigLoader.configUrls, "mirror");
                    JSONObject fallbackSiteConfig = _pc;
                    if (fallbackSiteConfig == null) {
                        // No network source answered: Firebase Remote Config is the
                        // last remote source before the hard-coded default below.
                        List firebaseApps;
                        synchronized (J0.e_2.i) {
                            firebaseApps = new ArrayList<>(J0.e_2.j.values());
                        }
                        if (firebaseApps.isEmpty()) {
                            Log.w("SiteConfig",
                                    "Remote Config unavailable (brand built without google-services.json)");
                        } else try {
                            J0.e_2 firebaseApp = J0.e_2.b();
                            firebaseApp.a();
                            b1.d_2 rc = ((b1.m_2) firebaseApp.d.a(b1.m_2.class)).c();
                            b1.i_2 settingsBuilder = new b1.i_2();
                            settingsBuilder.a = 60L;
                            settingsBuilder.b = 300L;
                            settingsBuilder.a = 15L;
                            b1.i_2 settings = new b1.i_2();
                            settings.a = settingsBuilder.a;
                            settings.b = settingsBuilder.b;
                            b1.a_2 applySettings = new b1.a_2(rc, 0, settings);
                            androidx.fragment.app.u_2.e(androidx.fragment.app.u_2.g(rc.b, applySettings));
                            n0.n_2 fetchTask = rc.a();
                            androidx.fragment.app.u_2.f(fetchTask);
                            // Learned host pool first.
                            String[] rcHosts = SiteConfigLoader.parseBaseUrls(rc.b("apk_config_hosts"));
                            if (rcHosts.length > 0) {
                                SiteConfigLoader.saveBaseUrls(appContext, rcHosts);
                                ArrayList<String> freshPool = new ArrayList<>();
                                List<String> tried = Arrays.asList(hostsToTry);
                                for (String h : rcHosts) {
                                    if (!tried.contains(SiteConfigLoader.stripTrailingSlashes(h))) {
                                        freshPool.add(h);
                                    }
                                }
                                String[] fresh = freshPool.toArray(new String[0]);
                                String[] freshUrls = new String[fresh.length];
                                for (int freshIndex = 0; freshIndex < fresh.length; freshIndex++) {
                                    freshUrls[freshIndex] = SiteConfigLoader.stripTrailingSlashes(fresh[freshIndex]).concat("/apk_config/sites.json");
                                }
                                fallbackSiteConfig = SiteConfigLoader.fetchSiteConfig(freshUrls, "remote-config host");
                            }
                            // Otherwise a sites.json map stored directly in Remote Config.
                            if (fallbackSiteConfig == null) {
                                String raw = rc.b("apk_sites_json");
                                if (!raw.trim().isEmpty()) {
                                    JSONObject candidate = new JSONObject(raw);
                                    if (SiteConfigLoader.isSiteMap(candidate)) {
                                        fallbackSiteConfig = candidate;
                                    } else {
                                        Log.w("SiteConfig",
                                                "Remote Config apk_sites_json is not a sites.json map");
                                    }
                                }
                            }
                        } catch (Exception rcErr) {
                            Log.w("SiteConfig", "Remote Config discovery failed", rcErr);
                        }
                    }
                    if (fallbackSiteConfig == null) {
                        Log.w("SiteConfig",
                                "every config source failed; falling back to https://site.example");
                    }
                    if (fallbackSiteConfig != null) {
                        JSONObject siteData = fallbackSiteConfig.optJSONObject("tigerclub365com");

                        if (siteData != null) {
                            String url = siteData.optString("url", null);
                            if (url != null && !url.isEmpty() && !"null".equals(url)) {
                                siteUrl = url;
                            }
                            apkUrl = siteData.optString("apk", null);
                            if (apkUrl != null && (apkUrl.isEmpty() || "null".equals(apkUrl))) {
                                apkUrl = null;
                            }
                            String versionStr = siteData.optString("version-code", null);
                            if (versionStr != null && !versionStr.isEmpty()) {
                                try {
                                    int onlineCode = Integer.parseInt(versionStr.trim());
                                    if (onlineCode > 8) {
                                        updateAvailable = true;
                                    }
                                } catch (NumberFormatException e) {
                                    Log.w("MainActivity", "Could not parse remote version-code: " + versionStr);
                                }
                            }
                        } else {
                            Log.w("MainActivity", "No config entry for key 'tigerclub365com', using fallback URL");
                        }
                    } else {
                        Log.w("MainActivity", "Failed to fetch config, using fallback URL");
                    }
                    if (!siteUrl.isEmpty()) {
                        String trimmed = siteUrl.trim();
                        siteUrl = (trimmed.startsWith("http://") || trimmed.startsWith("https://"))
                                ? trimmed
                                : "https://" + trimmed;
                    }
                    mainActivity.mainHandler.post(new LoadUrlTask(mainActivity, siteUrl, updateAvailable, apkUrl));
                    return;
                }
        }
    }
}
