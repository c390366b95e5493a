package unnamed;

/**
 * Hears when a source has a new timeline.
 */
public interface xi0 {
    void onSourceInfoRefreshed(yi0 source, w85 timeline);
}
