package unnamed;

import java.io.IOException;

/**
 * Wraps the IOException and data spec under a fixed cleartext message.
 */
public final class CleartextNotPermittedException extends on0 {
    public CleartextNotPermittedException(IOException cause, zm0 dataSpec) {
        super("Cleartext HTTP traffic not permitted. See https://exoplayer.dev/issues/cleartext-not-permitted", cause, dataSpec, 1);
    }
}
