/*
 * put returns this so calls can be chained; a second put with the same key replaces the earlier
 * value, as HashMap does.
 */
package unnamed;

import java.util.HashMap;

/**
 * Collects the metadata of a request under their keys.
 */
public class RequestBuilder {
    public final HashMap<String, Metadata> metadata = new HashMap<>();

    public RequestBuilder put(String key, Metadata data) {
        metadata.put(key, data);
        return this;
    }
}
