package b1;

/** Stand-in for the Remote Config settings: a fetch timeout and a minimum fetch interval, in seconds. */
public final class i_2 {
    public long a;
    public long b;
}
