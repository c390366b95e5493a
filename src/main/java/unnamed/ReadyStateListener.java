/*
 * A single callback with no arguments; the implementer holds any state it needs to act on it.
 */
package unnamed;

public interface ReadyStateListener {
    void onReady();
}
