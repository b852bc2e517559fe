package J0;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase app. This brand ships no google-services.json, so the app itself
 * registers none; j holds the apps that were registered, by name.
 */
public final class e_2 {
    public static final Object i = new Object();
    public static final Map<String, e_2> j = new HashMap<>();

    public final Components d;

    public e_2(b1.m_2 remoteConfig) {
        this.d = new Components(remoteConfig);
    }

    public static e_2 b() {
        synchronized (i) {
            e_2 app = j.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default Firebase app is not initialized");
            return app;
        }
    }

    /** Checks that the app is still usable; a stand-in app is never deleted. */
    public void a() {
    }

    /** The app's components, by class. */
    public static final class Components {
        private final b1.m_2 remoteConfig;

        Components(b1.m_2 remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public Object a(Class<?> type) {
            return type == b1.m_2.class ? remoteConfig : null;
        }
    }
}
