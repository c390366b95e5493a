package unnamed;

/**
 * Argument and state checks: each throws when its condition is false.
 */
public final class jo0 {
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
