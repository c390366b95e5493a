package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

public final class BundleNamesProvider implements BundleProvider<BundleSupplier<Bundle>> {
    /**
     * Copies the names into a fresh list on each call, so later set changes don't reach earlier
     * results.
     */
    @Override
    public final lj4<BundleSupplier<Bundle>> provide() {
        ArrayList<String> list = new ArrayList<>();
        for (String name : Set) {
            list.add(name);
        }
        return cj4.a(new BundleMaker(list));
    }

    public BundleNamesProvider(final Set<String> set) {
        this.Set = set;
    }

    public final Set<String> Set;
}
