/*
 * Application lifecycle callbacks that hold the real callbacks only through a weak reference, so
 * registering this wrapper does not keep them alive. Each lifecycle method wraps its arguments in
 * an action object and passes it to dispatch, which runs the action on the real callbacks while
 * they still exist. After they have been collected, the next event unregisters this wrapper from
 * the application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class WeakActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final WeakReference<Application.ActivityLifecycleCallbacks> callbacksRef;
    public final Application application;
    /**
     * Keeps dispatch from unregistering a second time when further events arrive before removal
     * takes effect.
     */
    public boolean unregistered;

    public WeakActivityCallbacks(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        unregistered = false;
        callbacksRef = new WeakReference<Application.ActivityLifecycleCallbacks>(callbacks);
        this.application = application;
    }

    // Forwards to the wrapped callbacks, or unregisters once they have been collected
    public final void dispatch(CallbackAction callbackAction) {
        try {
            // Reading the reference once into a local keeps the callbacks strongly held between
            // the null check and the call.
            Application.ActivityLifecycleCallbacks callbacks = callbacksRef.get();
            if (callbacks != null) {
                callbackAction.execute(callbacks);
            } else if (!unregistered) {
                application.unregisterActivityLifecycleCallbacks(this);
                unregistered = true;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        // Each action is given this wrapper plus the event's own arguments and runs only through
        // dispatch.
        dispatch(new ActivityCreatedAction(this, activity, bundle));
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        dispatch(new ActivityDestroyedAction(this, activity));
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        dispatch(new ActivityPausedAction(this, activity));
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        dispatch(new ActivityResumedAction(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
        dispatch(new SaveInstanceStateAction(this, activity, bundle));
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        dispatch(new ActivityStartedAction(this, activity));
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        dispatch(new ActivityStoppedAction(this, activity));
    }
}
