/*
 * Each provide() call copies the names set into a new list, in the set's iteration order. It
 * returns an already-completed future that wraps a BundleMaker over that list.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Set;

public final class BundleNamesProvider implements BundleProvider<BundleSupplier<Bundle>> {
    @Override
    public final ListenableFuture<BundleSupplier<Bundle>> provide() {
        // The list is rebuilt on every call, so a later change to names does not reach a
        // BundleMaker built earlier.
        ArrayList<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return Futures.immediateFuture(new BundleMaker(list));
    }

    public BundleNamesProvider(final Set<String> names) {
        this.names = names;
    }

    public final Set<String> names;
}
