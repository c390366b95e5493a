/*
 * Each implementation stores the arguments of one event and calls the matching callback method in
 * execute.
 */
package unnamed;

import android.app.Application;

/**
 * One activity event, replayed on the callbacks that WeakActivityCallbacks wraps.
 */
public interface CallbackAction {
    void execute(Application.ActivityLifecycleCallbacks callbacks);
}
