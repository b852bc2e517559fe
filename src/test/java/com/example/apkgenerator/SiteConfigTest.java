/*
 * Checks how MainActivity picks the site to load at start, from site maps served by LocalSite
 * hosts or by a registered remote config, and when it offers an update. Each test reads the last
 * URL the WebView loaded and the latest alert dialog. Remote config comes from the static J0.e_2
 * registry, so tearDown empties it.
 */
package com.example.apkgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.handlers.SiteConfigLoader;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SiteConfigTest {
    /**
     * Site map template: the first %s is the host serving the apk, the second the version code as
     * a string; the url carries no scheme.
     */
    private static final String SITE = "{\"tigerclub365com\":{\"url\":\"shop.example/home\",\"apk\":\"%s/app.apk\",\"version-code\":\"%s\"}}";
    private final LocalSite site = new LocalSite();
    private final LocalSite other = new LocalSite();

    @After
    public void tearDown() {
        site.stop();
        other.stop();
        // The map is static and outlives a test, so a remote config registered in one test would
        // still answer in the next; locking on i matches the stub's own lookup.
        synchronized (J0.e_2.i) {
            J0.e_2.j.clear();
        }
    }

    private static String loaded(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Registers a default app whose remote config activates these values on fetch, and returns the
     * config so a test can read the settings the app applied.
     */
    private static b1.d_2 register(Map<String, String> values) {
        b1.d_2 rc = new b1.d_2(values);
        synchronized (J0.e_2.i) {
            J0.e_2.j.put("[DEFAULT]", new J0.e_2(new b1.m_2(rc)));
        }
        return rc;
    }

    @Test
    public void newerVersionLoadsTheSiteAndOffersTheUpdate() {
        // 9 is above the version the app treats as current (8 gives no dialog in the next test),
        // so the update is offered.
        site.sites(String.format(SITE, site.host(), "9"));
        MainActivity activity = LocalSite.start(site.host());

        assertEquals("https://shop.example/home", loaded(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getText(R.string.update_title), shadowOf(dialog).getTitle());
        assertEquals(activity.getText(R.string.update_message), shadowOf(dialog).getMessage());
        assertEquals("Not now", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The download button starts the download and keeps the dialog open
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void currentVersionLoadsTheSiteWithoutDialog() {
        site.sites(String.format(SITE, site.host(), "8"));
        MainActivity activity = LocalSite.start(site.host());

        assertEquals("https://shop.example/home", loaded(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sourcesThatFailOrAreNoSiteMapAreSkipped() {
        site.serve("/apk_config/sites.json", 500, new byte[0]);
        other.sites("{\"tigerclub365com\":\"not an object\"}");
        LocalSite third = new LocalSite().sites("{\"tigerclub365com\":{\"url\":\"http://third.example\"}}");
        // Sources are tried in order: the first answers 500, the second maps the key to a string
        // rather than an object, so only the third gives a site; a trailing slash on a host is
        // accepted.
        MainActivity activity = LocalSite.start(site.host(), other.host() + "/", third.host());
        third.stop();

        assertEquals("http://third.example", loaded(activity));
    }

    @Test
    public void noEntryOrNoAnswerFallsBackToTheDefaultSite() {
        site.sites("{\"othersite\":{\"url\":\"other.example\"}}");
        // A map without the tigerclub365com key gives the built-in default site, as does a host
        // that no longer answers.
        assertEquals("https://site.example", loaded(LocalSite.start(site.host())));

        site.stop();
        assertEquals("https://site.example", loaded(LocalSite.start(site.host())));
    }

    @Test
    public void remoteConfigHostsAreTriedAndCachedWhenNothingElseAnswers() {
        site.sites(String.format(SITE, site.host(), "8"));
        b1.d_2 rc = register(Map.of("apk_config_hosts", "[\"" + site.host() + "\"]"));
        MainActivity activity = LocalSite.start();

        assertEquals("https://shop.example/home", loaded(activity));
        // With no hosts passed, only remote config could name one; the app applied settings with b
        // set to 300, and saved the answering host under base_urls for later starts.
        assertEquals(300L, rc.settings.b);
        assertArrayEquals(new String[] {site.host()}, SiteConfigLoader.parseBaseUrls(
                activity.prefs.getString("base_urls", null)));
    }

    @Test
    public void remoteConfigSitesJsonIsUsedWhenItIsASiteMap() {
        register(Map.of("apk_sites_json", "{\"tigerclub365com\":{\"url\":\"rc.example\"}}"));
        assertEquals("https://rc.example", loaded(LocalSite.start()));
    }

    @Test
    public void baseUrlsAreReadAsJsonOrAsAList() {
        String[] hosts = {"http://a.example", "http://b.example/"};
        // As a comma list, entries are trimmed, blank ones dropped and a trailing slash kept; text
        // starting with [ that is not valid JSON gives no hosts instead of being split.
        assertArrayEquals(hosts, SiteConfigLoader.parseBaseUrls(" http://a.example, ,http://b.example/ "));
        assertArrayEquals(hosts, SiteConfigLoader.parseBaseUrls("[\"http://a.example\",\"http://b.example/\"]"));
        assertEquals(0, SiteConfigLoader.parseBaseUrls(null).length);
        assertEquals(0, SiteConfigLoader.parseBaseUrls("[broken").length);
    }
}
