package b1;

/** Stand-in for the Remote Config component of a Firebase app. */
public final class m_2 {
    private final d_2 config;

    public m_2(d_2 config) {
        this.config = config;
    }

    public d_2 c() {
        return config;
    }
}
