package app.handlers;

import android.content.pm.ActivityInfo;

/** One launcher look: a launcher activity-alias of MainActivity. */
public final class LookEntry {
    public final ActivityInfo info;

    public LookEntry(ActivityInfo info) {
        this.info = info;
    }
}
