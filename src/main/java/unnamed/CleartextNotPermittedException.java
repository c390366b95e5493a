/*
 * ExoPlayer HTTP data-source exception raised when cleartext HTTP is blocked; it keeps the
 * IOException cause and the DataSpec being opened.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;

import java.io.IOException;

public final class CleartextNotPermittedException extends HttpDataSourceException {
    public CleartextNotPermittedException(IOException cause, DataSpec dataSpec) {
        // TYPE_OPEN marks this as a failure while opening the connection.
        super("Cleartext HTTP traffic not permitted. See https://exoplayer.dev/issues/cleartext-not-permitted", cause, dataSpec, TYPE_OPEN);
    }
}
