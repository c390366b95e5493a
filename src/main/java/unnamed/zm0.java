package unnamed;

/**
 * Describes the data that a request reads.
 */
public class zm0 {
}
