package unnamed;

/**
 * A source's timeline.
 */
public class w85 {
}
