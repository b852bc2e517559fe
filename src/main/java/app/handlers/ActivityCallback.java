package app.handlers;

/** A listener that MainActivity creates for its own callbacks; nothing is called through this type. */
public interface ActivityCallback {
}
