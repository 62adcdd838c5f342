package app.escape;

import app.base.Transformer;

/**
 * An object that converts literal text into a format safe for inclusion in a
 * particular context.
 */
public abstract class Escaper {
    /**
     * Adapts escape to the Transformer interface, dispatching to the subclass implementation.
     */
    private final Transformer<String, String> escapeFunction = this::escape;

    /**
     * Protected void constructor for use by subclasses.
     */
    protected Escaper() {
    }

    /**
     * Returns the escaped form of {@code string}.
     */
    public abstract String escape(String string);

}
