/*
 * Keeps one onActivitySaveInstanceState call, its activity and out-state bundle, so execute can
 * replay it on the given callbacks. The owner argument is not stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class SaveInstanceStateAction implements CallbackAction {
    public final Activity activity;
    public final Bundle bundle;

    public SaveInstanceStateAction(WeakActivityCallbacks owner, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void execute(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(activity, bundle);
    }
}
