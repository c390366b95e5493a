/*
 * Keeps the activity of one onActivityDestroyed call so execute can replay it later on the given
 * callbacks. The owner argument is not stored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityDestroyedAction implements CallbackAction {
    public final Activity activity;

    public ActivityDestroyedAction(WeakActivityCallbacks owner, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityDestroyed(activity);
    }
}
