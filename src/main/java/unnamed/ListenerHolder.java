/*
 * Each listener sits in its own holder, and equals is not overridden, so the set keeps holders by
 * identity.
 */
package unnamed;

/**
 * Holds one registered listener.
 */
public class ListenerHolder<T> {
    public final T listener;

    public ListenerHolder(T listener) {
        this.listener = listener;
    }
}
