package b1;

import java.util.concurrent.Callable;

/** Stand-in for the Remote Config task that applies settings (mode 0) to a remote config. */
public final class a_2 implements Callable<Void> {
    private final d_2 rc;
    private final int mode;
    private final i_2 settings;

    public a_2(d_2 rc, int mode, i_2 settings) {
        this.rc = rc;
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public Void call() {
        if (mode == 0) rc.settings = settings;
        return null;
    }
}
