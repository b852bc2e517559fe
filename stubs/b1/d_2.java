package b1;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config. No Firebase project exists for this brand, so there is no
 * server to fetch from: a fetch activates the values the registering code gave.
 */
public final class d_2 {
    public final Executor b = Runnable::run;
    public i_2 settings;
    private final Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();

    public d_2(Map<String, String> fetched) {
        this.fetched = fetched;
    }

    public n0.n_2 a() {
        return androidx.fragment.app.u_2.g(b, () -> {
            active.putAll(fetched);
            return null;
        });
    }

    public String b(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
