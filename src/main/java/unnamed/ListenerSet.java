/*
 * forEachListener passes each listener to the action in the order of the set given at
 * construction. An exception from the action stops the loop for the listeners not yet reached.
 */
package unnamed;

import java.util.Set;
import java.util.function.Consumer;

/**
 * A set of registered listeners, each in its holder.
 */
public class ListenerSet<T> {
    public final Set<ListenerHolder<T>> holders;

    public ListenerSet(Set<ListenerHolder<T>> holders) {
        this.holders = holders;
    }

    public void forEachListener(Consumer<T> action) {
        for (ListenerHolder<T> holder : holders) {
            action.accept(holder.listener);
        }
    }
}
