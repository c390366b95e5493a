/*
 * Keeps one onActivityCreated call, its activity and saved-state bundle, so execute can replay it
 * later on whatever callbacks it is given. The owner argument is not stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCreatedAction implements CallbackAction {
    public final Activity activity;
    public final Bundle bundle;

    public ActivityCreatedAction(WeakActivityCallbacks owner, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void execute(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(activity, bundle);
    }
}
