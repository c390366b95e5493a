package unnamed;

/**
 * Hears about data transfers; a source passes it on to its children.
 */
public interface go0 {
}
