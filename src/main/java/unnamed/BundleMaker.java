/*
 * Builds the bundle only when get is called. Each call makes a new Bundle from the list held since
 * construction, which may be null.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Makes a Bundle that holds the names under "names".
 */
public final class BundleMaker implements BundleSupplier<Bundle> {
    public final ArrayList<String> names;

    public BundleMaker(ArrayList<String> names) {
        this.names = names;
    }

    @Override
    public Bundle get() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("names", names);
        return bundle;
    }
}
