package unnamed;

/**
 * A value that a request carries under a key.
 */
public class Metadata {
}
