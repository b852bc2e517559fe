package c1;

/** Stand-in for a Remote Config constants table that ConfigTask reads and does not use. */
public final class j_2 {
    public static final int[] j = {};

    private j_2() {
    }
}
