/*
 * Unlike BundleProvider, the value is built and returned right away on the calling thread.
 */
package unnamed;

/**
 * Makes a filled value, such as a Bundle, when asked.
 */
public interface BundleSupplier<T> {
    T get();
}
