/*
 * Listener set whose notifyReady, synchronized on this set, calls onReady on each listener through
 * the inherited forEachListener.
 */
package unnamed;

import java.util.Set;

public final class ReadyListenerSet extends ListenerSet<ReadyStateListener> {
    public ReadyListenerSet(final Set<ListenerHolder<ReadyStateListener>> set) {
        super(set);
    }

    public final synchronized void notifyReady() {
        forEachListener(ReadyStateListener::onReady);
    }
}
