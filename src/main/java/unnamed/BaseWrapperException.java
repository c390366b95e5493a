/*
 * Lets a checked exception pass through code that cannot declare it; getCause gives back the
 * original.
 */
package unnamed;

/**
 * An unchecked exception that wraps another throwable as its cause.
 */
public class BaseWrapperException extends RuntimeException {
    public BaseWrapperException(Throwable cause) {
        super(cause);
    }
}
