/*
 * Runs one of four jobs on the activity chosen by mode, reusing a single string field as toast
 * text, a JavaScript result or a URL. Mode 1 is posted to the main handler by JsBooleanCallback.
 * Mode 2 is run on the activity's background executor by UpdateClickListener; it streams the APK
 * into app storage and posts progress, the finished file or a failure back through the main
 * handler.
 */
package app.handlers;

import android.widget.Toast;

import com.example.apkgenerator.MainActivity;

public final class MainActivityTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final String url;

    public MainActivityTask(MainActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        // 0: show a toast, 1: apply a JavaScript result, 2: download the update APK, otherwise load the URL
        switch (mode) {
            case 0: {
                Toast.makeText(activity, url, 1).show();
                return;
            }
            case 1: {
                // The pending flag is cleared before the result is applied; only the bare literal
                // true, in any case, marks the touch as on an iframe, while null or any other
                // value, a quoted string included, gives false.
                activity.iframeCheckPending = false;
                activity.touchOnIframe = "true".equalsIgnoreCase(url);
                activity.updateRefreshEnabled();
                return;
            }
            case 2: {
                MainActivity a2 = activity;
                String urlStr = url;
                android.os.Handler mainHandler = a2.mainHandler;
                long total2 = 0;
                java.io.FileOutputStream output = null;
                java.io.InputStream input = null;
                java.net.HttpURLConnection connection = null;
                try {
                    connection = (java.net.HttpURLConnection) new java.net.URL(urlStr).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(60000);
                    connection.connect();
                    // Any status other than 200 is thrown so it ends in the catch like every other
                    // failure.
                    if (connection.getResponseCode() != 200) {
                        throw new IllegalStateException("APK download failed with code " + connection.getResponseCode());
                    }
                    java.io.File cachedApk;
                    java.io.File dir = a2.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        throw new IllegalStateException("Downloads directory unavailable");
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IllegalStateException("Could not create downloads directory");
                    }
                    cachedApk = new java.io.File(dir, "apkgenerator-update.apk");
                    input = connection.getInputStream();
                    // false truncates, so an earlier download under the same fixed name is
                    // overwritten.
                    output = new java.io.FileOutputStream(cachedApk, false);
                    int total = connection.getContentLength();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = input.read(buf)) != -1) {
                        output.write(buf, 0, n);
                        total2 += n;
                        // A length of -1, meaning the server sent none, skips progress; the loop
                        // still copies every byte.
                        if (total > 0) {
                            // Only post progress updates when the percentage changes
                            int p = (int) ((total2 * 100L) / total);
                            if (p != a2.downloadPercent) {
                                a2.downloadPercent = p;
                                mainHandler.post(new A.DownloadProgressTask(a2, p, 1));
                            }
                        }
                    }
                    output.flush();
                    // Posted only after the whole body is copied and flushed.
                    mainHandler.post(new A.InstallTask(a2, 8, cachedApk));
                } catch (Exception ex) {
                    android.util.Log.e("MainActivity", "Failed to download update APK", ex);
                    mainHandler.post(new ConfigTask(a2, 0));
                } finally {
                    // Runs on success and failure alike, so updateDownloading is cleared and
                    // UpdateClickListener can start another download; the percent goes back to -1.
                    a2.updateDownloading = false;
                    a2.downloadPercent = -1;
                    if (output != null) {
                        try { output.close(); } catch (Exception ignored) {}
                    }
                    if (input != null) {
                        try { input.close(); } catch (Exception ignored) {}
                    }
                    if (connection != null) connection.disconnect();
                }
                return;
            }
            default:
                activity.webView.loadUrl(url);
                return;
        }
    }
}
