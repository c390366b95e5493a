package unnamed;

/**
 * The client that a ResultSender reports for.
 */
public interface ResultHandler {
}
