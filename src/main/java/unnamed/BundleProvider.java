/*
 * A ListenableFuture lets the caller attach a listener instead of blocking until the value
 * arrives.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Gives a result that may be ready now or later.
 */
public interface BundleProvider<T> {
    ListenableFuture<T> provide();
}
