/*
 * Implements both listener interfaces without overriding any method, so every event falls to the
 * interfaces' default methods. It keeps the manager and the child's id so that each child gets a
 * listener of its own.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

/**
 * The listener that a manager adds to one child: it knows the manager and the child's id.
 */
public final class ForwardingEventListener implements MediaSourceEventListener, DrmSessionEventListener {
    public final PeriodSourceManager<?> manager;
    public final Object id;

    public ForwardingEventListener(PeriodSourceManager<?> manager, Object id) {
        this.manager = manager;
        this.id = id;
    }
}
