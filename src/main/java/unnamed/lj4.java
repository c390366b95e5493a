package unnamed;

/**
 * A result that is ready.
 */
public final class lj4<T> {
    public final T result;

    public lj4(T result) {
        this.result = result;
    }
}
