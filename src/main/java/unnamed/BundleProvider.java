package unnamed;

/**
 * Gives a result that may be ready now or later.
 */
public interface BundleProvider<T> {
    lj4<T> provide();
}
